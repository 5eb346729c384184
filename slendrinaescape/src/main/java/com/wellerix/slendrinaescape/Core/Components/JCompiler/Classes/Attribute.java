/*
 * Pairs a simulated name with get and set Method records; both start empty and are final, so
 * callers fill in their fields rather than replace them.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes;

public class Attribute {

    public final Method        get                 = new Method();
    public final Method        set                 = new Method();
    public final String        simulatedName;

    public Attribute(String simulatedName){
        this.simulatedName = simulatedName;
    }

    public String getSimulatedName() {
        return simulatedName;
    }

    public Method getGet() {
        return get;
    }

    public Method getSet() {
        return set;
    }
}
