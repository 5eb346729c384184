// Stand-in for the physics library's mesh data access: what a triangle mesh reads.
package com.bulletphysics.collision.shapes;

import javax.vecmath.Tuple3f;

public abstract class VertexData {
    public abstract int getVertexCount();

    public abstract int getIndexCount();

    public abstract <T extends Tuple3f> T getVertex(int idx, T out);

    public abstract void setVertex(int idx, float x, float y, float z);

    public abstract int getIndex(int idx);
}
