/*
 * Mutable accessor record whose name starts null and present starts false.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes;

public class Method {

    public String              name         = null;
    public boolean             present      = false;

    public Method(){}

}
