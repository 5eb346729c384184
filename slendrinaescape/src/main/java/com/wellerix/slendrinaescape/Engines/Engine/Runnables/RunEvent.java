package com.wellerix.slendrinaescape.Engines.Engine.Runnables;

/** A slot of Engine's run ring: the runnable (or its weak reference) and whether it cancels. */
public class RunEvent {
    private Object pointer;
    private boolean cancel;

    public Object getPointer() {
        return pointer;
    }

    public void setPointer(Object pointer) {
        this.pointer = pointer;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
