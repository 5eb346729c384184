/*
 * Callback with two signals: compilation finished, or compilation produced errors.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

public interface JavaMetaListener {

    public void onCompileFinish();
    public void onCompileErrors();

}
