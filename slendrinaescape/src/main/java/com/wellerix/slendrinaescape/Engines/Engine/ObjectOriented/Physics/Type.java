package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics;

/** The kinds of physics controller an object may have. */
public enum Type {
    Rigidbody, Characterbody
}
