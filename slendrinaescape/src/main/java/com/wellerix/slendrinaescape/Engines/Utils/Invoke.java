package com.wellerix.slendrinaescape.Engines.Utils;

/** A call kept for later, such as Engine.destroyInvokes run when a world is destroyed. */
public interface Invoke {
    void invoke();
}
