/*
 * Camera filter search callback: delivers the found filter with its purpose class, or an error
 * message.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

import JAVARuntime.CameraFilter;

public interface CameraFilterSearchListener {

    public void resultComponent(CameraFilter cameraFilter, Class purposeClass);

    public void onError(String message);

}
