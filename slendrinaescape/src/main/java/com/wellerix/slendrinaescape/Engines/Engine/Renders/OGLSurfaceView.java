/*
 * Hosts an OpenGL ES 2.0 surface and hands every GL lifecycle callback to the static Engine. Touch
 * events go to Input. The renderer callbacks run on GLSurfaceView's own render thread, while
 * onTouchEvent runs on the UI thread.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Renders;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.Engines.Input.Input;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's GL view: its renderer drives the engine each frame; touches go to Input.
 */
public class OGLSurfaceView extends GLSurfaceView {

    public final Renderer renderer = new Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Engine.onSurfaceCreated(gl, config);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Engine.onSurfaceChanged(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Each frame runs three steps in a fixed order: update the engine, draw the currently
            // loaded world, then run the after-frame work.
            Engine.onFrameUpdate(getContext());
            Engine.onDrawFrame(WorldController.loadedWorld);
            Engine.afterFrameUpdate(getContext());
        }
    };

    public OGLSurfaceView(Context context) {
        super(context);
        // This must come before setRenderer, because GLSurfaceView rejects the call once a
        // renderer is set.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Engine is notified before the superclass handles the surface's destruction.
        Engine.surfaceDestroyed();
        super.surfaceDestroyed(holder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Input.onTouchEvent(event);
        // Every touch is consumed, so this view keeps receiving the rest of each gesture.
        return true;
    }
}
