package com.wellerix.slendrinaescape.Core.Components.GameController;

import android.app.Activity;

import com.wellerix.slendrinaescape.Activities.Main.Main;

/** The game runs while Main is open and not finishing; quit finishes Main. */
public class GameController {

    public static boolean isRunning() {
        Activity main = (Activity) Main.getContext();
        return main != null && !main.isFinishing();
    }

    /** The exported game has no pause, so this is isRunning. */
    public static boolean isRunningExcludePaused() {
        return isRunning();
    }

    public static void quit() {
        Activity main = (Activity) Main.getContext();
        if (main != null) main.finish();
    }
}
