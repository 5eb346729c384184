/*
 * Lists what a page needs from the main screen: the Android activity, context and assets, the
 * surface view, which side panels are open and their measured sizes, the current page, checks for
 * and posting to the UI thread, and a project-swap callback.
 */
package com.wellerix.slendrinaescape.Activities.Main;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.wellerix.slendrinaescape.Engines.Engine.Renders.OGLSurfaceView;

public interface PageToMainListener {

    Activity getActivity();
    Context getContext();
    String getPackageName();
    AssetManager getAssets();
    boolean isBottomOpen();
    boolean isLeftOpen();
    boolean isRightOpen();
    OGLSurfaceView getSurfaceView();
    Main.CurrentPage getCurrentPage();
    int measureTopPanels();
    int measureBottomPanels();
    int measureLeftPanels();
    int measureRightPanels();
    boolean isUIThread();
    void runOnUIThread(Runnable run);
    void onSwapProject();
}
