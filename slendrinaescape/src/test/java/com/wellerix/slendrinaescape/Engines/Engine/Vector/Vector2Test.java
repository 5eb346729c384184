/*
 * Checks Vector2 arithmetic, normalization, blending, rotation and JSON. Most operations return a
 * new vector and leave the operands alone, while the Local forms change the vector in place. lerp
 * takes its step from Main's frame time, which the first test sets through GameHarness.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import static org.junit.Assert.*;

import com.google.gson.JsonParser;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Vector2Test {
    private static final float HALF_PI = (float) (Math.PI / 2);

    private static void assertVec(float x, float y, Vector2 v) {
        assertEquals(x, v.x, 1e-5f);
        assertEquals(y, v.y, 1e-5f);
    }

    @Test
    public void lerpMovesByMainsFrameTimeAndTheVectorTravelsAsJson() {
        GameHarness.start(null);
        GameHarness.frames(2, 0.1f);
        Vector2 v = new Vector2();
        // The frame time is 0.1 s, so a speed of 2 moves 2 × 0.1 = 0.2 of the way from the origin
        // to (10, -20), giving (2, -4). A null target or zero speed changes nothing.
        v.lerp(new Vector2(10, -20), 2);
        assertVec(2, -4, v);
        v.lerp(null, 2);
        v.lerp(new Vector2(50, 50), 0);
        assertVec(2, -4, v);
        assertVec(2, -4, Vector2.fromJson(v.toJson()));
    }

    @Test
    public void arithmeticLeavesTheOperandsAndAcceptsThisAsOut() {
        Vector2 a = new Vector2(2, 3);
        assertVec(5, 7, a.add(new Vector2(3, 4)));
        assertVec(-1, -1, a.remove(3, 4));
        // A Vector3 operand contributes only its x and y.
        assertVec(4, 9, a.multiply(new Vector3(2, 3, 9)));
        assertVec(1, 0.75f, a.divide(2, 4));
        assertVec(2, 3, a);
        // dot with a scalar is 2·4 + 3·4 = 20.
        assertEquals(20, a.dot(4), 0);
        // The 2D cross product is 2·5 − 3·4 = −2, returned in z.
        assertEquals(-2, a.cross(new Vector2(4, 5)).getZ(), 0);
        assertSame(a, a.add(a, a));
        assertVec(4, 6, a);
        // addLocal adds the vector times the scalar: (4,6) + 2·(1,1) = (6,8), halved to (3,4),
        // minus 1 to (2,3), divided by (2,1) to (1,3).
        a.addLocal(new Vector2(1, 1), 2).mulLocal(0.5f).subLocal(1).divLocal(2, 1);
        assertVec(1, 3, a);
        assertTrue(a.equally(new Vector3(1, 3, 7)));
        assertFalse(a.equally(1, 3.001f));
        // zero() returns a new vector on each call.
        Vector2.zero().x = 5;
        assertVec(0, 0, Vector2.zero());
        assertThrows(IndexOutOfBoundsException.class, () -> a.get(2));
    }

    @Test
    public void normalizeGivesUnitLengthOrZero() {
        Vector2 v = new Vector2(3, 4);
        assertVec(0.6f, 0.8f, v.normalize());
        assertVec(3, 4, v);
        assertEquals(1, v.normalizeLocal().length(), 1e-6f);
        assertVec(0.6f, 0.8f, v);
        // A zero vector normalizes to zero, not NaN.
        assertVec(0, 0, new Vector2().normalize());
        assertVec(0, 0, new Vector2().normalizeLocal());
        // sqrtDistance gives 25 here, where distance gives 5.
        assertEquals(25, new Vector2().sqrtDistance(new Vector2(3, 4)), 0);
        assertEquals(5, new Vector2().distance(3, 4), 1e-6f);
    }

    @Test
    public void blendMovesByTheFractionEvenPastTheTarget() {
        Vector2 v = new Vector2(5, 10);
        // blend moves by a fraction of the gap: (5,10) moved halfway to (15,0) is (10,5).
        v.blend(new Vector2(15, 0), 0.5f);
        assertVec(10, 5, v);
        v.blend(null, 0.5f);
        assertVec(10, 5, v);
        v.blendQuick(20, 0.25f);
        assertVec(12.5f, 8.75f, v);
        // A fraction over 1 overshoots: from (12.5, 8.75) toward (0,0) by 1.5 lands at (-6.25,
        // -4.375).
        v.blendQuick(0, 0, 1.5f);
        assertVec(-6.25f, -4.375f, v);
    }

    @Test
    public void rotationTurnsCounterClockwiseAboutOriginOrPivot() {
        Vector2 v = new Vector2(1, 0);
        v.rotateLocal(HALF_PI);
        assertVec(0, 1, v);
        v.rotateLocal(HALF_PI);
        assertVec(-1, 0, v);
        Vector2 p = new Vector2(2, 1);
        // (2,1) is (1,0) from the pivot; turned a quarter counter-clockwise that becomes (0,1), so
        // the point is (1,2).
        p.rotateAroundPivotLocal(new Vector2(1, 1), HALF_PI);
        assertVec(1, 2, p);
    }

    @Test
    public void jsonKeepsOnlyExposedFieldsAndBadJsonGivesNull() {
        Vector2 v = new Vector2(1.5f, -2);
        // toJAVARuntime adds no keys to the JSON, which holds only x and y.
        v.toJAVARuntime();
        assertEquals(Set.of("x", "y"), JsonParser.parseString(v.toJson()).getAsJsonObject().keySet());
        assertNull(Vector2.fromJson("{\"x\":"));
        assertNull(Vector2.fromJson("[1,2]"));
        IVector2 i = ClassExporter.getBuilder().fromJson("{\"x\":3,\"y\":-2}", IVector2.class);
        assertEquals(3, i.x);
        assertEquals(-2, i.y);
        assertEquals(JsonParser.parseString("{\"x\":7,\"y\":7}"),
                JsonParser.parseString(ClassExporter.getBuilder().toJson(new IVector2(7))));
    }
}
