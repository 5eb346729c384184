/*
 * Starts the game under Robolectric on a world built from JSON and checks that the project's
 * scripts are loaded and that the world's script components change which objects are enabled.
 */
package com.wellerix.slendrinaescape.Activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.JCompiler;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startLoadsScriptsAndRunsTheWorldsScripts() {
        String world = GameHarness.world("{\"objects\":["
                + "{\"name\":\"Hidden\",\"enabled\":true},{\"name\":\"Shown\",\"enabled\":false},"
                + "{\"name\":\"Logic\",\"enabled\":true,\"components\":["
                + "{\"class\":\"JavaComponent\",\"script\":\"AtivaEDesativaObjeto\",\"fields\":{\"objetoParaAtivar\":\"Hidden\"}},"
                + "{\"class\":\"JavaComponent\",\"script\":\"AtivarObjetos\",\"fields\":{\"objetoParaAtivar\":\"Shown\",\"segundosParaAtivar\":0.1}}]}]}")
                .getAbsolutePath();
        GameHarness.start(world);

        // The expected names are in String order, capitals before lower case.
        String[] scripts = {"AtivaEDesativaObjeto", "AtivarObjetos", "HUD", "JavaFps", "Loading", "PlayWorld",
                "SairDoGame", "carregar", "confg", "contl", "leaserInteract", "leaserInteract2", "som"};
        assertEquals(scripts.length, JCompiler.userClassesCount());
        for (int i = 0; i < scripts.length; i++) {
            assertEquals(scripts[i], JCompiler.userClassAt(i).className);
        }
        assertTrue(JCompiler.reservedClasses.contains("SpatialObject"));
        // Reserved names hold API classes such as SpatialObject but not user scripts such as HUD.
        assertFalse(JCompiler.reservedClasses.contains("HUD"));

        // Hidden starts enabled and Shown disabled; after 40 frames the first script has disabled
        // Hidden and the second, after its 0.1 s delay, has enabled Shown.
        GameHarness.frames(40);
        assertFalse(GameHarness.find("Hidden").isEnabled());
        assertTrue(GameHarness.find("Shown").isEnabled());
    }
}
