/*
 * Each test builds a small world as JSON text from the helper builders, starts Main on it through
 * GameHarness, then drives frames, taps, presses and touch moves and checks enabled flags and
 * component fields. Worlds are written with single quotes, and start swaps them for double quotes
 * before the file is written. rect hands out separate screen slots from the static counter slot,
 * so the buttons of one world do not overlap. Tests that check saving tap a save button, call
 * restart on the same path and compare what the reloaded world holds.
 */
package JAVARuntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Camera.Camera;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Light.Light;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIProgressBar;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIRect;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIText;
import com.wellerix.slendrinaescape.Engines.Engine.World.World;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The touch-driven scripts, each on its own world, started through Main and tapped on its view. */
@RunWith(RobolectricTestRunner.class)
public class InputScriptsTest {
    /**
     * Next top-row slot for rect; it is static, so it keeps counting across tests and only its
     * value mod 12 is used.
     */
    private static int slot;

    private static String obj(String name, boolean enabled, String... components) {
        // With no components the list is written as an empty [] array.
        return "{'name':'" + name + "','enabled':" + enabled + ",'components':[" + String.join(",", components) + "]}";
    }

    /** A 100x100 rect in the next slot of the screen's top row. */
    private static String rect() {
        // Slot 0 gives left 0 and slot 3 gives left 300; slot 12 wraps back to 0.
        int left = 100 * (slot++ % 12);
        // Left plus right margin is always 1180, so every slot keeps the same width; for left 200
        // the right margin is 980.
        return "{'class':'SUIRect','LeftMargin':" + left + ",'TopMargin':0,'RightMargin':" + (1180 - left)
                + ",'BottomMargin':620}";
    }

    private static String button(String name, String key) {
        // Tests press the button by its object name, while the script reads it by key through
        // Input.getKey.
        return obj(name, true, rect(), "{'class':'SUIButton','key':'" + key + "'}");
    }

    private static String script(String name, String fields) {
        // Every script object is named Logic; fields is the inner part of a JSON object, and its
        // values name other objects in the world.
        return obj("Logic", true, "{'class':'JavaComponent','script':'" + name + "','fields':{" + fields + "}}");
    }

    /** Starts Main on a world of these objects and runs its first frame; gives the world's path. */
    private static String start(String... objects) {
        String json = "{'objects':[" + String.join(",", objects) + "]}";
        // Names and values must not contain an apostrophe, since every one becomes a double quote
        // here.
        String path = GameHarness.world(json.replace('\'', '"')).getAbsolutePath();
        restart(path);
        return path;
    }

    /** Starts Main and runs frames until its world is in: the first frame that runs it. */
    private static void restart(String path) {
        // The world is remembered by identity, so a change is seen even when the new world loads
        // from the same path.
        World before = WorldController.loadedWorld;
        GameHarness.start(path);
        // After 10 frames it gives up without an error, and the test's later asserts fail instead.
        for (int i = 0; i < 10 && WorldController.loadedWorld == before; i++) GameHarness.frames(1);
    }

    private static boolean on(String name) {
        // find gives null for a missing name, so a wrong name throws NullPointerException here
        // rather than returning false.
        return GameHarness.find(name).isEnabled();
    }

    private static void tapFrame(String name) {
        GameHarness.tap(name);
        // One frame after the tap lets the scripts see the press.
        GameHarness.frames(1);
    }

    @Test
    public void ativaEDesativaObjetoShowsItsObjectForItsTime() {
        start(button("Btn", "a"), obj("Obj", true),
                script("AtivaEDesativaObjeto", "'botaoAtivar':'Btn','objetoParaAtivar':'Obj','tempoDeAtivacao':1"));
        // Obj is written enabled, so false here shows the script hid it on its first frame.
        assertFalse(on("Obj"));
        tapFrame("Btn");
        assertTrue(on("Obj"));
        GameHarness.frames(30);
        tapFrame("Btn");
        GameHarness.frames(19);
        assertTrue(on("Obj"));
        GameHarness.frames(15);
        assertFalse(on("Obj"));
    }

    @Test
    public void ativarObjetosShowsItsObjectAfterItsSeconds() {
        start(obj("Obj", false), script("AtivarObjetos", "'objetoParaAtivar':'Obj','segundosParaAtivar':0.5"));
        // Counting the first frame from start, 27 frames are not yet 0.5 seconds and 33 are.
        GameHarness.frames(26);
        assertFalse(on("Obj"));
        GameHarness.frames(6);
        assertTrue(on("Obj"));
    }

    @Test
    public void hudMovesRWhileEIsHeldAndRestoresWhatItSaved() {
        String world = start(obj("R", true, rect()), obj("J", true, rect()), obj("P", true, rect()),
                button("E", "E"), button("Save", "salverc"), script("HUD", "'R':'R','J':'J','P':'P'"));
        SUIRect r = GameHarness.find("R").findComponent(SUIRect.class);
        GameHarness.press("E");
        GameHarness.frames(1);
        // Each of 5 frames while E is held must lower LeftMargin while keeping it above -500.
        for (int i = 0, last = r.LeftMargin; i < 5; i++, last = r.LeftMargin) {
            GameHarness.frames(1);
            assertTrue(r.LeftMargin < last && r.LeftMargin > -500);
        }
        GameHarness.release("E");
        GameHarness.frames(2);
        int moved = r.LeftMargin;
        tapFrame("Save");
        // Restarting Main on the same path checks that the saved margin outlives the activity.
        restart(world);
        assertEquals(moved, GameHarness.find("R").findComponent(SUIRect.class).LeftMargin);
    }

    @Test
    public void javaFpsShowsTheFrameRateInItsColours() {
        start(obj("Txt", true, "{'class':'SUIText'}"), script("JavaFps", "'Fps_Text':'Txt'"));
        SUIText text = GameHarness.find("Txt").findComponent(SUIText.class);
        // One frame of 0.04 s is 1 / 0.04 = 25 fps, shown with red 225; a 0.1 s frame gives 10 fps
        // and red 0.
        GameHarness.frames(1, 0.04f);
        assertEquals("25", text.text);
        assertEquals(225f, text.color.r, 0);
        GameHarness.frames(1, 0.1f);
        assertEquals("10", text.text);
        assertEquals(0f, text.color.r, 0);
    }

    @Test
    public void sairDoGameFinishesMain() {
        start(button("Sair", "Sair"), script("SairDoGame", ""));
        assertFalse(GameHarness.main.isFinishing());
        tapFrame("Sair");
        // SairDoGame reaches Main through GameController.quit, which calls finish.
        assertTrue(GameHarness.main.isFinishing());
    }

    @Test
    public void confgSwapsUiTogglesShadowsStepsTheCameraAndRestoresThePlayer() {
        String world = start(obj("Player", true), obj("UIplayer", false), obj("imagem", true),
                obj("Cam", true, "{'class':'Camera'}"), obj("Luz", true, "{'class':'Light'}"),
                obj("Rp", true, "{'class':'SUIProgressBar','value':50}"),
                obj("Rd", true, "{'class':'SUIProgressBar','value':40.7}"),
                button("abri", "abri"), button("sair", "sair"), button("save", "save"), button("sb", "sb"),
                button("mais", "maisr"), button("menos", "menosr"), script("confg", "'Player':'Player',"
                        + "'UIplayer':'UIplayer','imagem':'imagem','rdbar':'Rd','rpbar':'Rp','cam':'Cam','abiente':'Luz'"));
        assertTrue(on("UIplayer") && !on("imagem"));
        tapFrame("abri");
        assertTrue(!on("UIplayer") && on("imagem"));
        tapFrame("sair");
        assertTrue(on("UIplayer") && !on("imagem"));

        Light light = GameHarness.find("Luz").findComponent(Light.class);
        tapFrame("sb");
        assertTrue(light.shadowEnabled);
        GameHarness.frames(1);
        tapFrame("sb");
        assertFalse(light.shadowEnabled);

        Camera cam = GameHarness.find("Cam").findComponent(Camera.class);
        // The render distance is checked before any button is used.
        assertEquals(200, cam.renderDistance);
        GameHarness.press("mais");
        GameHarness.frames(3);
        GameHarness.release("mais");
        GameHarness.frames(1);
        // The percentage starts from Rp's value of 50, holding mais for 3 frames gives 53, and one
        // menos tap gives 52, which Rp then shows.
        assertEquals(53, cam.renderPercentage);
        tapFrame("menos");
        assertEquals(52, cam.renderPercentage);
        assertEquals(52f, GameHarness.find("Rp").findComponent(SUIProgressBar.class).value, 0);

        GameHarness.find("Player").transform.setPosition(1, 2, 3);
        tapFrame("save");
        restart(world);
        // Player was moved to y 2 before saving, so the reloaded world must restore that height.
        assertEquals(2f, GameHarness.find("Player").transform.getPosition().getY(), 0);
    }

    @Test
    public void contlSwitchesBetweenItsTwoLayouts() {
        String[] names = {"hud1", "hud2", "hud3", "sav", "im", "cg", "savr", "sairc", "imagem", "uip"};
        // The expected enabled state of each name after C is tapped; S must give the exact
        // opposite.
        boolean[] controle = {true, true, true, false, false, false, true, true, false, true};
        // The ten named objects plus two buttons and the script fill indices 0 to 12.
        String[] objects = new String[names.length + 3];
        String[] fields = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            objects[i] = obj(names[i], true);
            fields[i] = "'" + names[i] + "':'" + names[i] + "'";
        }
        objects[10] = button("C", "controle");
        objects[11] = button("S", "sairc");
        objects[12] = script("contl", String.join(",", fields));
        start(objects);
        tapFrame("C");
        // The name is the assert message, so a failure says which object is wrong.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], controle[i], on(names[i]));
        tapFrame("S");
        for (int i = 0; i < names.length; i++) assertEquals(names[i], !controle[i], on(names[i]));
    }

    @Test
    public void somEnablesItsObjectWhileTheJoystickIsDraggedSideways() {
        start(obj("Joy", true, rect(), "{'class':'SUIJoystick'}"), obj("Som", true), script("som", "'joy':'Joy','som':'Som'"));
        assertFalse(on("Som"));
        GameHarness.press("Joy");
        // A purely vertical drag of 30 must leave Som off; only the sideways drag turns it on, and
        // release turns it off again.
        GameHarness.touch(MotionEvent.ACTION_MOVE, "Joy", 0, 30);
        GameHarness.frames(1);
        assertFalse(on("Som"));
        GameHarness.touch(MotionEvent.ACTION_MOVE, "Joy", 30, 0);
        GameHarness.frames(1);
        assertTrue(on("Som"));
        GameHarness.release("Joy");
        GameHarness.frames(1);
        assertFalse(on("Som"));
    }
}
