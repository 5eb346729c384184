/*
 * Callback that receives a single error message as a string.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

public interface AttachmentListener {

    public void onError(String error);

}
