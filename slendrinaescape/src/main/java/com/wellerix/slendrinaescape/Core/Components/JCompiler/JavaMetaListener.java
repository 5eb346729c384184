/*
 * Callback notified once compilation finishes, with no arguments.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

public interface JavaMetaListener {

    public void onCompileFinish();

}
