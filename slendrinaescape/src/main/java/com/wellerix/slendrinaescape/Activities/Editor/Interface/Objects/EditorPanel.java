/*
 * Describes an editor panel's position, size, visibility and touch queries, and hands out one
 * shared JAVARuntime.EditorPanel wrapper. In this class every query returns a fixed default
 * (false, zero or null), and requestDetach does nothing.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Interface.Objects;

import JAVARuntime.GUIUtils;

import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Input.VOS.Touch;

public class EditorPanel {

    /**
     * Holds the wrapper that toJAVARuntime builds. It is null until the first call, so later calls
     * return the same instance.
     */
    JAVARuntime.EditorPanel run;

    public boolean isTouchInside(Touch touch) {return false;}
    public Touch determineTouch(GUIUtils.TouchFilter touchFilter, boolean consume) {return null;}
    public Touch determineTouch(GUIUtils.TouchFilter touchFilter, int requireIndex, boolean consume) {return null;}
    public Vector2 getTouchPosition(Touch touch) {return null;}
    public Vector2 getTouchPosition(Touch touch, Vector2 out) {return null;}
    public int getContentXPixels() {return 0;}
    public int getContentYPixels() {return 0;}
    public int getContentWPixels() {return 0;}
    public int getContentHPixels() {return 0;}
    public int getXPixels() {return 0;}
    public int getYPixels() {return 0;}
    public int getWPixels() {return 0;}
    public int getHPixels() {return 0;}
    public void requestDetach() {}
    public boolean isVisible() {return false;}
    public boolean isFloatingPanel() {return false;}
    public String getTittle() {return null;}
    /**
     * The copy starts with run null, so it gets its own wrapper rather than sharing this panel's.
     */
    public EditorPanel copy() {return new EditorPanel();}

    // Lazily creates and caches the runtime wrapper
    public JAVARuntime.EditorPanel toJAVARuntime() { return run == null ? (run = new JAVARuntime.EditorPanel(this)) : run; }
}
