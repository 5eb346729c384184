/*
 * Callback with one run method taking and returning nothing.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

public interface Interface {
    public void run();
}
