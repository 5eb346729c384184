/*
 * Callback that receives a string value through its update method.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

public interface JCompilerToActivity {
    public void update(String value);
}
