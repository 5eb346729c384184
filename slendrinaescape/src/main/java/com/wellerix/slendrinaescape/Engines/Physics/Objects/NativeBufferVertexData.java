/*
 * Adapts native float and int buffers to Bullet's VertexData, so a mesh shape can read and write
 * vertex positions and triangle indices directly from them. Each element position is the stride
 * times the index. Read and write failures are printed and swallowed.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

import com.bulletphysics.collision.shapes.ScalarType;
import com.bulletphysics.collision.shapes.VertexData;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeIntBuffer;

import javax.vecmath.Tuple3f;

public class NativeBufferVertexData extends VertexData {
    public NativeFloatBuffer vertexData;
    public int vertexStride;
    public int vertexCount;
    public ScalarType vertexType;

    public NativeIntBuffer indexData;
    public int indexStride;
    public int indexCount;
    public ScalarType indexType;

    @Override
    public int getVertexCount() {
        return vertexCount;
    }

    @Override
    public int getIndexCount() {
        return indexCount;
    }

    @Override
    public <T extends Tuple3f> T getVertex(int idx, T out) {
        // With vertexStride 3 and idx 2 the offset is 6, so x, y and z come from elements 6, 7 and
        // 8.
        int off = vertexStride * idx;

        // With no buffer, out is returned unchanged.
        if (vertexData != null) {
            try {
                out.x = vertexData.get(off + 0);
                out.y = vertexData.get(off + 1);
                out.z = vertexData.get(off + 2);
            }catch (Exception ex) {ex.printStackTrace();}
        }
        return out;
    }

    @Override
    public void setVertex(int idx, float x, float y, float z) {
        int off = vertexStride * idx;

        if (vertexData != null) {
            try {
                // Writes the three components starting at the same stride-based offset that
                // getVertex reads from.
                vertexData.set(off, x, y, z);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getIndex(int idx) {
        if (indexType == ScalarType.SHORT) {
            try {
                // Masking keeps the low 16 bits as unsigned, so a stored -1 becomes 65535.
                return indexData.get(idx * indexStride) & (0xffff); //unsigned short
            } catch (Exception ex) {ex.printStackTrace();}
        } else if (indexType == ScalarType.INTEGER) {
            try {
                return indexData.get(idx * indexStride);
            } catch (Exception ex) {ex.printStackTrace();}
        } else {
            throw new IllegalStateException("indices type must be short or integer");
        }
        // Reached only after a read failed in the short or integer branch; 0 is then returned as
        // the index.
        return 0;
    }
}
