/*
 * Wraps a Class, capturing its full and simple names and building its simulated attributes when
 * constructed. It also records whether the class is assignable to JsonSerializer, which holds when
 * the class is that type, extends it or implements it. toString yields the simple name, so
 * wherever the object is printed or listed only the short name appears.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes;

import JAVARuntime.JsonSerializer;

public class OfficialClass {

    private final Class cls;

    private String fullName;
    private String simpleName;

    private final SimulatedAttributes simulatedAttributes = new SimulatedAttributes();
    private boolean isRuntimeSerializable = false;

    public OfficialClass(Class cls){
        this.cls = cls;
        this.fullName = cls.getName();
        this.simpleName = cls.getSimpleName();

        this.simulatedAttributes.createSimulations(cls);

        if(JsonSerializer.class.isAssignableFrom(cls)){
            this.isRuntimeSerializable = true;
        }
    }

    public Class getCls() {
        return cls;
    }

    public String getFullName() {
        return fullName;
    }
    public String getSimpleName() {
        return simpleName;
    }

    public SimulatedAttributes getSimulatedAttributes(){
        return simulatedAttributes;
    }

    public boolean isRuntimeSerializable() {
        return isRuntimeSerializable;
    }

    @Override
    public String toString(){
        return getSimpleName();
    }
}
