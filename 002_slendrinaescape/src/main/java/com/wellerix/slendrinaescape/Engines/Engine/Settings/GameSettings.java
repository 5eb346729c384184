package com.wellerix.slendrinaescape.Engines.Engine.Settings;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.World.World;

/** The project's game settings, read by Engine from PROJECT/settings.config. */
public class GameSettings {
    @Expose
    public String name = "Game";

    /** Puts back the defaults of values the file set to null. */
    public void onDeserialize() {
        if (name == null) name = "Game";
    }

    /** Called each frame with the world being drawn; no setting applies to a world here. */
    public void update(World world) {
    }
}
