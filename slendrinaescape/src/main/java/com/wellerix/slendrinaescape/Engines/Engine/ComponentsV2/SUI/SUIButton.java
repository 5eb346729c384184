/*
 * In each pre-update the button checks the current touches against its object's SUIRect. On a hit
 * it records the frame number and holds the named key. isPressed is true only while the current
 * frame number matches the recorded one.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Input.Input;
import com.wellerix.slendrinaescape.Engines.Input.VOS.Touch;

/** Pressed while a touch lies in its object's SUIRect; a pressed button holds the key it names. */
public class SUIButton extends Component {
    @Expose public String key;
    /**
     * -1 marks that no press has been seen yet.
     */
    private long pressedFrame = -1;
    private JAVARuntime.SUIButton run;

    @Override
    public void preUpdate(GameObject go, boolean isEditor) {
        SUIRect rect = go.findComponent(SUIRect.class);
        // Without an SUIRect on the object, the button never registers a press.
        if (rect == null) return;
        for (Touch touch : Input.getTouches()) {
            if (rect.contains(touch.x, touch.y)) {
                pressedFrame = Input.getFrame();
                if (key != null) Input.holdKey(key);
                // One touch inside the rect is enough; the key is held once per frame at most.
                return;
            }
        }
    }

    public boolean isPressed() {
        // Nothing resets pressedFrame: once the frame counter moves on, this becomes false.
        return pressedFrame == Input.getFrame();
    }

    @Override
    public JAVARuntime.SUIButton toJAVARuntime() {
        return run == null ? (run = new JAVARuntime.SUIButton(this)) : run;
    }
}
