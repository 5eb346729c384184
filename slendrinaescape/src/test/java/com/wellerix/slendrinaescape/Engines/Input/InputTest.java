/*
 * Checks how synthetic touches on a button object and a joystick object drive key "k" and the
 * joystick's value vector. A two-object world is loaded through GameHarness, and every assertion
 * follows a frame stepped after its touches.
 */
package com.wellerix.slendrinaescape.Engines.Input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIJoystick;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import JAVARuntime.Input.Key;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

    @Test
    public void keysFollowTheirButtonsAndTheJoystickItsOwnTouch() {
        // Single quotes keep the JSON readable and are swapped for double quotes before the world
        // file is written.
        String world = ("{'objects':[{'name':'B','components':[{'class':'SUIRect','LeftMargin':0,'TopMargin':0,"
                + "'RightMargin':1180,'BottomMargin':620},{'class':'SUIButton','key':'k'}]},"
                + "{'name':'J','components':[{'class':'SUIRect','LeftMargin':200,'TopMargin':0,"
                + "'RightMargin':980,'BottomMargin':620},{'class':'SUIJoystick'}]}]}").replace('\'', '"');
        GameHarness.start(GameHarness.world(world).getAbsolutePath());
        GameHarness.frames(3);
        Key k = JAVARuntime.Input.getKey("k");
        Vector2 joy = GameHarness.find("J").findComponent(SUIJoystick.class).getValue();

        GameHarness.press("B");
        GameHarness.frames(1);
        // The test expects isDown only in the first frame after the press, and isPressed for as
        // long as the touch stays.
        assertTrue(k.isDown() && k.isPressed());
        GameHarness.frames(1);
        assertTrue(!k.isDown() && k.isPressed());
        // A touch that began outside the joystick moves it not, and leaves the button it left.
        GameHarness.touch(MotionEvent.ACTION_MOVE, "J", 10, 0);
        GameHarness.frames(1);
        assertFalse(k.isPressed());
        assertEquals(0, joy.x, 0);
        GameHarness.touch(MotionEvent.ACTION_CANCEL, "J", 0, 0);

        GameHarness.press("J");
        // The value is expected to be clamped: a 500-pixel push right gives x = 1, while 25 pixels
        // up (negative screen y) gives y = 0.5, so screen y is inverted.
        GameHarness.touch(MotionEvent.ACTION_MOVE, "J", 500, -25);
        GameHarness.frames(1);
        assertEquals(1, joy.x, 0);
        assertEquals(0.5f, joy.y, 0);

        GameHarness.touch(MotionEvent.ACTION_CANCEL, "J", 0, 0);
        // A disabled object's button is expected to ignore a full tap, and the joystick, whose
        // touch was cancelled, to read 0.
        GameHarness.find("B").setEnabled(false);
        GameHarness.tap("B");
        GameHarness.frames(1);
        assertFalse(k.isPressed());
        assertEquals(0, joy.x, 0);
    }
}
