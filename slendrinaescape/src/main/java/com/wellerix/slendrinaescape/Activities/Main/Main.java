package com.wellerix.slendrinaescape.Activities.Main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.wellerix.slendrinaescape.Core.Core;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.Renders.OGLSurfaceView;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;

/**
 * The game's activity: opens the compiled project, loads its scripts and shows the engine's view.
 * The world to open is the path in the launching Intent's "world" extra.
 */
public class Main extends Activity {

    public enum CurrentPage { Game }

    private static Context context;
    public OGLSurfaceView surfaceView;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Core.projectController.LoadCompiled();
        Core.jCompiler.onStart(this);
        Core.jCompiler.onStartProject(this);
        Engine.onCoreStart();
        String world = getIntent().getStringExtra("world");
        if (world != null) WorldController.loadWorld(world);
        surfaceView = new OGLSurfaceView(this);
        setContentView(surfaceView);
    }

    /** The GL context goes with the activity. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Engine.lostContext();
    }
}
