/*
 * Exposes one shared game view rectangle and a StaticCalls instance that always reports the view
 * as visible and returns that same rectangle.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.GameView;

import com.wellerix.slendrinaescape.Activities.Editor.Interface.Objects.PercentageRect;

public class GameView {

    public static final PercentageRect rect = new PercentageRect();
    public static final StaticCalls staticCalls = new StaticCalls() {
        public boolean isVisible() {return true;}
        public PercentageRect getRect() {return rect;}
    };
}
