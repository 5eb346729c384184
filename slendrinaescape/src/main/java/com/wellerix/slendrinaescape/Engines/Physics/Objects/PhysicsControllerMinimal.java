/*
 * Single-method contract reporting whether an implementer is currently enabled.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

public interface PhysicsControllerMinimal {
    boolean isEnabled ();
}
