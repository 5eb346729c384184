/*
 * Lets callers ask a view for its percentage-based rectangle and whether it is visible.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.GameView;

import com.wellerix.slendrinaescape.Activities.Editor.Interface.Objects.PercentageRect;

public interface StaticCalls {
    PercentageRect getRect();
    boolean isVisible();
}
