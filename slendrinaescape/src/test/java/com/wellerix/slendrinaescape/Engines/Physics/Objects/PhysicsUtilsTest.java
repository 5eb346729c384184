/*
 * Tests PhysicsUtils.traceRay against static bodies shaped by a quad mesh, and the stride and
 * index-type handling of NativeBufferVertexData. The quad is parsed from JSON and registered with
 * VertexManager before any world naming it loads; door writes each object's JSON, and trace casts
 * a ray from a point on the x axis.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

import static org.junit.Assert.*;

import com.bulletphysics.collision.shapes.ScalarType;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.Laser.LaserHit;
import com.wellerix.slendrinaescape.Engines.Engine.Laser.Ray;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data.VertexData;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Manager.VertexManager;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeIntBuffer;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.vecmath.Vector3f;

@RunWith(RobolectricTestRunner.class)
public class PhysicsUtilsTest {
    /**
     * Built on first use and kept for the JVM, so later calls reuse the same Vertex.
     */
    private static Vertex quad;

    /** Registers (once per test JVM) the compiled project's "quad.vertex": a 2x2 square in the XY plane around its object, UV 0..1. */
    public static void registerQuad() {
        if (quad == null) {
            quad = ClassExporter.getBuilder().fromJson("{\"vertices\":[-1,-1,0, 1,-1,0, 1,1,0, -1,1,0],"
                    + "\"uvs\":[0,0, 1,0, 1,1, 0,1],\"triangles\":[0,1,2, 0,2,3]}", VertexData.class).toVertex();
            quad.addLink(quad);
        }
        // Under the compiled project's folder, where the game's imports look.
        VertexManager.addVertexDirect("compiled/quad.vertex", quad);
    }

    /** An object at (x, y, z) with a static body shaped by the quad. */
    public static String door(String name, float x, float y, float z) {
        // The collider names "quad.vertex", the entry registerQuad adds, so registerQuad has to
        // run before a world holding a door is loaded.
        return "{\"name\":\"" + name + "\",\"transform\":{\"position\":{\"x\":" + x + ",\"y\":" + y + ",\"z\":" + z
                + "},\"state\":\"Static\"},\"physics\":{\"controller\":{\"class\":\"Rigidbody\"},"
                + "\"colliders\":[{\"type\":\"Model\",\"vertex\":\"quad.vertex\"}]}}";
    }

    private static LaserHit trace(float x, Vector3 dir) {
        return PhysicsUtils.traceRay(new Ray(new Ray.RayDirection(new Vector3(x, 0, 0), dir), 10), Engine.physicsEngine);
    }

    @Test
    public void traceRayReportsTheNearestModelWithItsUV() {
        registerQuad();
        // Far is listed first, so the hit has to come from the nearer object rather than from load
        // order.
        GameHarness.start(GameHarness.world("{\"objects\":[" + door("Far", 0, 0, 4) + "," + door("Near", 0, 0, 2)
                + "]}").getAbsolutePath());
        GameHarness.frames(8);

        // From (0.5, 0, 0) along +z the ray meets Near's quad at z = 2, distance 2; the quad spans
        // -1..1 with UV 0..1, so x = 0.5 gives u = (0.5 + 1) / 2 = 0.75, y = 0 gives v = 0.5, and
        // the normal -z faces the ray's start.
        LaserHit hit = trace(0.5f, new Vector3(0, 0, 1));
        assertEquals("Near", hit.gameObject.getName());
        assertEquals("Near", hit.colliderObject.getName());
        assertEquals(2, hit.distance, 1e-4);
        assertEquals(0.5f, hit.point.x, 1e-4);
        assertEquals(2, hit.point.z, 1e-4);
        assertEquals(-1, hit.faceNormal.z, 1e-4);
        assertEquals(0.75f, hit.uvCoord.x, 1e-4);
        assertEquals(0.5f, hit.uvCoord.y, 1e-4);

        // x = 3 passes beside the 2-wide quads and the -z ray points away from both; a null ray, a
        // null direction or a null physics engine must also give null.
        assertNull(trace(3, new Vector3(0, 0, 1)));
        assertNull(trace(0, new Vector3(0, 0, -1)));
        assertNull(PhysicsUtils.traceRay(null, Engine.physicsEngine));
        assertNull(PhysicsUtils.traceRay(new Ray(null, 10), Engine.physicsEngine));
        assertNull(PhysicsUtils.traceRay(new Ray(new Ray.RayDirection(new Vector3(), new Vector3(0, 0, 1)), 10), null));
    }

    @Test
    public void nativeBufferVertexDataReadsStridesAndIndexTypes() {
        NativeBufferVertexData data = new NativeBufferVertexData();
        data.vertexData = new NativeFloatBuffer(8);
        data.vertexData.set(0, 1, 2, 3, 9, 4, 5, 6, 9);
        data.vertexStride = 4;
        // With a stride of 4 floats, vertex 1 starts at float 4 and reads (4, 5, 6); the 9s are
        // skipped padding.
        assertEquals(new Vector3f(4, 5, 6), data.getVertex(1, new Vector3f()));

        data.indexData = new NativeIntBuffer(4);
        data.indexData.set(0, 7, 0, -1, 0);
        data.indexStride = 2;
        // With a stride of 2, index 1 sits at int 2, which holds -1: as SHORT it is expected as
        // 65535, -1 read as an unsigned 16-bit value, as INTEGER as -1, and FLOAT indices throw.
        data.indexType = ScalarType.SHORT;
        assertEquals(65535, data.getIndex(1));
        data.indexType = ScalarType.INTEGER;
        assertEquals(-1, data.getIndex(1));
        assertEquals(7, data.getIndex(0));
        data.indexType = ScalarType.FLOAT;
        assertThrows(IllegalStateException.class, () -> data.getIndex(0));
    }
}
