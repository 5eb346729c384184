/*
 * In each pre-update the joystick is reset to zero, then the first touch that began inside the
 * object's SUIRect is found. That touch's current position, measured from the rect's centre, is
 * scaled by half the rect's size and clamped to -1..1 on each axis.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Input.Input;
import com.wellerix.slendrinaescape.Engines.Input.VOS.Touch;
import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.Mathf;

/** Follows the touch that began in its object's SUIRect: offset from the centre, -1..1 per axis, y up. */
public class SUIJoystick extends Component {
    private final Vector2 value = new Vector2();
    private JAVARuntime.SUIJoystick run;

    @Override
    public void preUpdate(GameObject go, boolean isEditor) {
        // With no SUIRect or no matching touch, the value stays (0,0).
        value.set(0, 0);
        SUIRect rect = go.findComponent(SUIRect.class);
        if (rect == null) return;
        for (Touch touch : Input.getTouches()) {
            // The test uses where the touch began, so a drag that leaves the rect still steers.
            if (rect.contains(touch.startX, touch.startY)) {
                // Example: screen width 1000 with both margins 100 gives right 900 and halfW 400;
                // a touch at x 700 gives (700-100-400)/400 = 0.5.
                float halfW = (rect.right() - rect.LeftMargin) / 2f;
                float halfH = (rect.bottom() - rect.TopMargin) / 2f;
                value.set(Mathf.clamp(-1f, (touch.x - rect.LeftMargin - halfW) / halfW, 1f),
                        Mathf.clamp(-1f, (rect.TopMargin + halfH - touch.y) / halfH, 1f));
                return;
            }
        }
    }

    /**
     * Returns the live vector that each pre-update overwrites, not a snapshot.
     */
    public Vector2 getValue() {
        return value;
    }

    @Override
    public JAVARuntime.SUIJoystick toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.SUIJoystick(this)) : run;
    }
}
