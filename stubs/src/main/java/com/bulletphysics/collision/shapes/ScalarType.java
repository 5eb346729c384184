// Stand-in for the physics library's scalar types of mesh data.
package com.bulletphysics.collision.shapes;

public enum ScalarType {
    FLOAT, INTEGER, SHORT
}
