/*
 * Single-method callback that runs an action and reports a boolean.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

public interface BooleanInterface {
    public boolean run();
}
