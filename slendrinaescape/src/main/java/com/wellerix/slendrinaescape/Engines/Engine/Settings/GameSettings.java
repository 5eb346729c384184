package com.wellerix.slendrinaescape.Engines.Engine.Settings;

import com.wellerix.slendrinaescape.Engines.Engine.World.World;

/** The project's game settings, read by Engine from PROJECT/settings.config. */
public class GameSettings {

    /** Called once the settings are read; no setting has a default to put back here. */
    public void onDeserialize() {
    }

    /** Called each frame with the world being drawn; no setting applies to a world here. */
    public void update(World world) {
    }
}
