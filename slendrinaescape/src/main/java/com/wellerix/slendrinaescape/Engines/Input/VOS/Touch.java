package com.wellerix.slendrinaescape.Engines.Input.VOS;

/** One finger on the screen, in pixels from the top-left corner. */
public class Touch {
    public final int id;
    public final float startX, startY;
    public float x, y;
    public boolean released;
    /** Set once a frame has counted this touch. */
    public boolean seen;

    public Touch(int id, float x, float y) {
        this.id = id;
        this.startX = this.x = x;
        this.startY = this.y = y;
    }
}
