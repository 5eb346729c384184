/*
 * Marker annotation with no members; it carries no behaviour itself.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

public @interface ModifiedBulletClass {
}
