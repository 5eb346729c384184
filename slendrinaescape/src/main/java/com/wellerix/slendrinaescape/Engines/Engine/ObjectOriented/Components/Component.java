package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;

/**
 * An engine component on a GameObject. ObjectComponents calls the per-frame hooks; the parallel
 * ones are called by Engine for components registered with Engine.addParallelComponent.
 */
public class Component {
    public transient GameObject gameObject;
    @Expose
    public boolean enabled = true;

    /** Set by ObjectComponents before start runs, so start runs once. */
    public transient boolean startRunned;
    /** Set by Engine before parallelStart runs, so parallelStart runs once. */
    public transient boolean privatedComponentParallelStartRunned;

    public void start(GameObject go, boolean isEditor) {
    }

    public void update(GameObject go, boolean isEditor) {
    }

    public void disabledUpdate(GameObject go, boolean isEditor) {
    }

    public void preUpdate(GameObject go, boolean isEditor) {
    }

    public void posUpdate(GameObject go, boolean isEditor) {
    }

    public void parallelStart(GameObject go, boolean isEditor) {
    }

    public void parallelUpdate(GameObject go, boolean isEditor) {
    }

    public void parallelDisabledUpdate(GameObject go, boolean isEditor) {
    }

    /** The script-side wrapper, for components that have one. */
    public Object toJAVARuntime() {
        return null;
    }

    public String getTittle() {
        return getClass().getSimpleName();
    }
}
