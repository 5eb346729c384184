package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Input.Input;
import com.wellerix.slendrinaescape.Engines.Input.VOS.Touch;

/** Follows the touch that began in its object's SUIRect: offset from the centre, -1..1 per axis, y up. */
public class SUIJoystick extends Component {
    private final Vector2 value = new Vector2();
    private JAVARuntime.SUIJoystick run;

    @Override
    public void preUpdate(GameObject go, boolean isEditor) {
        value.set(0, 0);
        SUIRect rect = go.findComponent(SUIRect.class);
        if (rect == null) return;
        for (Touch touch : Input.getTouches()) {
            if (rect.contains(touch.startX, touch.startY)) {
                float halfW = (rect.right() - rect.LeftMargin) / 2f;
                float halfH = (rect.bottom() - rect.TopMargin) / 2f;
                value.set(clamp((touch.x - rect.LeftMargin - halfW) / halfW),
                        clamp((rect.TopMargin + halfH - touch.y) / halfH));
                return;
            }
        }
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    public Vector2 getValue() {
        return value;
    }

    @Override
    public JAVARuntime.SUIJoystick toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.SUIJoystick(this)) : run;
    }
}
