package com.wellerix.slendrinaescape.Engines.Engine.World;

/** Progress of a piece of work done while a world loads. */
public interface AWLL {
    void setMessage(String message);

    void setStepProgress(float progress);

    void notifyFinish();
}
