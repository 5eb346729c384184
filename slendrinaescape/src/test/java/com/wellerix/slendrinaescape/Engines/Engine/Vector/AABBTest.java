/*
 * Checks AABB: transforming by a column-major matrix, overlap and point tests on boundaries, and
 * when the cached radius is recomputed. box() takes the min corner first, while the constructor
 * takes the max, then the min, then the center.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import static org.junit.Assert.*;

import org.junit.Test;

public class AABBTest {

    private static AABB box(float xn, float yn, float zn, float x, float y, float z) {
        return new AABB(x, y, z, xn, yn, zn, (x + xn) / 2, (y + yn) / 2, (z + zn) / 2);
    }

    @Test
    public void matrixThatMirrorsAnAxisSwapsTheCorners() {
        AABB a = box(-1, 0, 0, 3, 2, 2);
        // Column-major: x mirrored, y doubled, moved by (10, 0, 5).
        float[] m = {-1, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 10, 0, 5, 1};
        AABB t = a.calculateForMatrix(m);
        // x from -1..3 mirrors to -3..1 and moves to 7..11, so min and max swap roles; the source
        // box is left unchanged.
        assertEquals(7, t.getMinX(), 0); assertEquals(11, t.getMaxX(), 0); assertEquals(9, t.getCx(), 0);
        assertEquals(0, t.getMinY(), 0); assertEquals(4, t.getMaxY(), 0); assertEquals(2, t.getCy(), 0);
        assertEquals(5, t.getMinZ(), 0); assertEquals(7, t.getMaxZ(), 0); assertEquals(6, t.getCz(), 0);
        assertEquals(3, a.getMaxX(), 0);
    }

    @Test
    public void touchingFacesOverlapAndFacePointsAreInside() {
        AABB a = box(0, 0, 0, 1, 1, 1);
        // Boxes that only share a face count as overlapping.
        assertTrue(a.overlaps(box(1, 0, 0, 2, 1, 1)));
        assertTrue(box(0, -1, 0, 1, 0, 1).overlaps(a));
        assertFalse(a.overlaps(box(1.01f, 0, 0, 2, 1, 1)));
        assertFalse(a.overlaps(box(0, 0, -2, 1, 1, -0.5f)));
        assertTrue(a.isInside(new Vector3(1, 0.5f, 0)));
        assertFalse(a.isInside(new Vector3(0.5f, 1.01f, 0.5f)));
    }

    @Test
    public void radiusIsCachedUntilTheBoundsChange() {
        AABB a = box(0, 0, 0, 2, 2, 2);
        assertEquals((float) Math.sqrt(3), a.getRadius(), 1e-6f);
        a.x = 8;
        assertEquals((float) Math.sqrt(3), a.getRadius(), 1e-6f);
        // A direct write to x leaves the cached radius as it was; setX refreshes it, measured from
        // the unchanged center (1,1,1) to the max corner (4,2,2), which is sqrt(9+1+1).
        a.setX(4);
        assertEquals((float) Math.sqrt(11), a.getRadius(), 1e-6f);
        a.getFromDimensions(new Dimensions(new float[]{-3, -4, 0}, new float[]{3, 4, 0}));
        assertEquals(5, a.getRadius(), 1e-6f);
        a.reset();
        assertEquals(0, a.getRadius(), 0);
    }
}
