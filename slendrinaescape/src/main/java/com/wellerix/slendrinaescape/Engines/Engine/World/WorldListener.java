package com.wellerix.slendrinaescape.Engines.Engine.World;

/** Told on the engine thread each time another world becomes the loaded one. */
public interface WorldListener {
    void onWorldChange();
}
