/*
 * Checks that SkinningSplitter cuts a skinned mesh with more joints than the GPU joint limit into
 * parts, each with its own vertex data and bone list. model() builds separate triangles, each
 * skinned to three consecutive joints. matrices() tags each joint's matrix with its index, so
 * every part's triangles and bones can be traced back to the source. The tests cover the split
 * itself, reuse across splitters and model states, and the progress reported by loadAsync.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

import static org.junit.Assert.*;

import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkeletonBone.Utils.JointMatrix;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Matrix4;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Point3;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data.VertexData;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Engine.World.AWLL;
import com.wellerix.slendrinaescape.Engines.Graphics.Utils.GPUPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinningSplitterTest {
    /**
     * JOINTS is also the joint quantity passed to the splitter, and it must exceed
     * GPUPlatform.getMaxJointQuantity() for the first test's split to happen.
     */
    private static final int JOINTS = 100, TRIS = 100;

    /** Triangle t: corners at (t, corner, 0), each on joints t, t+1, t+2 (mod JOINTS). */
    private static Vertex model() {
        VertexData d = new VertexData();
        d.vertices = new float[TRIS * 9];
        d.joints = new float[TRIS * 9];
        d.weights = new float[TRIS * 9];
        d.triangles = new int[TRIS * 3];
        for (int v = 0; v < TRIS * 3; v++) {
            d.triangles[v] = v;
            d.vertices[v * 3] = v / 3;
            d.vertices[v * 3 + 1] = v % 3;
            // Triangle t uses joints t, t+1 and t+2, wrapped at JOINTS; for t = 99 that gives 99,
            // 0 and 1.
            for (int j = 0; j < 3; j++) d.joints[v * 3 + j] = (v / 3 + j) % JOINTS;
        }
        Vertex vertex = d.toVertex();
        // The second test expects no parts after apply() and parts once update() has run, so the
        // model is returned in the updated state.
        vertex.update();
        return vertex;
    }

    /** A matrix for every joint but 5. */
    private static JointMatrix[] matrices() {
        JointMatrix[] m = new JointMatrix[JOINTS];
        for (int i = 0; i < JOINTS; i++) {
            // Joint 5 stays null so the first test can check that its bone falls back to the
            // identity matrix.
            if (i == 5) continue;
            m[i] = new JointMatrix();
            m[i].jointIndex = i;
            m[i].matrix = new float[16];
            m[i].matrix[0] = i;
        }
        return m;
    }

    @Test
    public void splitsModelOverJointLimitIntoParts() {
        JointMatrix[] joints = matrices();
        SkinningSplitter splitter = new SkinningSplitter();
        splitter.parallelUpdate(joints, model(), JOINTS);

        assertTrue(splitter.requireSplittedRendering());
        // Expected bones per part: ceil(JOINTS / limit) parts share the joints between them; with
        // a limit of 32 that is 4 parts of at most 25 bones.
        int jointsPerPart = (int) Math.ceil(JOINTS / Math.ceil(JOINTS / (float) GPUPlatform.getMaxJointQuantity()));
        boolean[] seen = new boolean[TRIS];
        Vector3 tmp = new Vector3();
        for (int p = 0; p < splitter.partsCount(); p++) {
            Part part = splitter.partAt(p);
            assertTrue(part.boneCount() <= jointsPerPart);
            Vertex v = part.getVertex();
            for (int t = 0; t < v.getTrianglesCount(); t++) {
                Point3 tri = v.getTriangleAt(t);
                // Every corner of triangle t has x = t, so the first corner's x names the source
                // triangle; a repeat fails here, and a miss fails in the last loop.
                int original = (int) v.getVerticeAt(tri.x, tmp).x;
                assertFalse(seen[original]);
                seen[original] = true;
                for (int corner : new int[]{tri.x, tri.y, tri.z}) {
                    v.getJointsAt(corner, tmp);
                    // A part's joint slots index its own bone list; mapping them back must give t,
                    // t+1 and t+2 in their original slot order.
                    assertEquals(original, part.boneAtIndex((int) tmp.x).originalID);
                    assertEquals((original + 1) % JOINTS, part.boneAtIndex((int) tmp.y).originalID);
                    assertEquals((original + 2) % JOINTS, part.boneAtIndex((int) tmp.z).originalID);
                }
            }
            for (Bone bone : part.getBoneList()) {
                float[] expected = bone.originalID == 5 ? Matrix4.getIdentityMatrix() : joints[bone.originalID].matrix;
                assertArrayEquals(expected, bone.getRenderMatrix(), 0);
            }
        }
        for (boolean s : seen) assertTrue(s);
    }

    @Test
    public void waitsForPendingWorkReusesCachedSplitAndNeedsNoneBelowLimit() {
        Vertex model = model();
        model.apply();
        SkinningSplitter first = new SkinningSplitter();
        first.parallelUpdate(matrices(), model, JOINTS);
        assertFalse(first.requireSplittedRendering());
        model.update();
        first.parallelUpdate(matrices(), model, JOINTS);
        assertTrue(first.requireSplittedRendering());

        SkinningSplitter second = new SkinningSplitter();
        second.parallelUpdate(matrices(), model, JOINTS);
        assertEquals(first.partsCount(), second.partsCount());
        for (int p = 0; p < first.partsCount(); p++) {
            // Part vertices built for the same model are shared between splitters, but each
            // splitter gets its own Bone objects.
            assertSame(first.partAt(p).getVertex(), second.partAt(p).getVertex());
            assertNotSame(first.partAt(p).boneAtIndex(0), second.partAt(p).boneAtIndex(0));
        }

        // One joint under the limit needs no split, even on a splitter that split before.
        second.parallelUpdate(matrices(), model, GPUPlatform.getMaxJointQuantity() - 1);
        assertFalse(second.requireSplittedRendering());
    }

    @Test
    public void loadAsyncReportsProgressUpToOneAndFinishes() {
        List<Float> progress = new ArrayList<>();
        boolean[] finished = {false};
        SkinningSplitter splitter = new SkinningSplitter();
        splitter.loadAsync(new GameObject("Skin"), matrices(), model(), JOINTS, new AWLL() {
            public void setMessage(String message) {
            }

            public void setStepProgress(float p) {
                progress.add(p);
            }

            public void notifyFinish() {
                finished[0] = true;
            }
        });

        // These are checked right after the call, so loadAsync must have finished, listener calls
        // included, before it returns.
        assertTrue(finished[0]);
        assertTrue(splitter.requireSplittedRendering());
        assertEquals(0f, progress.get(0), 0);
        assertEquals(1f, progress.get(progress.size() - 1), 0);
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));
        assertTrue(progress.size() > TRIS);
    }
}
