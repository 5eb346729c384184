/*
 * Each test registers a quad shape through PhysicsUtilsTest, starts a world of doors and script
 * objects, runs ten frames so the scripts and physics have run, then moves or turns objects and
 * checks the result. The door tests pair each camera with its own door at a different distance,
 * and the carregar test moves a character body until it reaches the object its field names.
 */
package JAVARuntime;

import static org.junit.Assert.*;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Physics.Objects.PhysicsUtilsTest;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.vecmath.Quat4f;

/** The scripts that ask physics: door buttons by ray (leaserInteract, leaserInteract2) and carregar's contact. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsScriptsTest {
    private static String script(String name, String fields) {
        // The script object is named after its script, and fields must be a whole JSON object with
        // its braces.
        return "{'name':'" + name + "','components':[{'class':'JavaComponent','script':'" + name + "','fields':" + fields + "}]}";
    }

    /**
     * Places a named object on the x axis at height and depth 0.
     */
    private static String at(String name, float x) {
        return "{'name':'" + name + "','transform':{'position':{'x':" + x + ",'y':0,'z':0}}}";
    }

    private static boolean shown(String name) {
        return GameHarness.find(name).isEnabled();
    }

    @Test
    public void doorButtonsShowWhileTheCameraFacesTheDoorNearEnough() {
        // The quad shape must be registered before the world starts so the doors get colliders.
        PhysicsUtilsTest.registerQuad();
        GameHarness.start(GameHarness.world("{'objects':[" + at("Cam", 0) + "," + at("Cam2", 10) + ",{'name':'Btn'},{'name':'Btn2'},"
                + PhysicsUtilsTest.door("Door", 0, 0, 2.5f) + "," + PhysicsUtilsTest.door("Door1", 10, 0, 0.8f) + ","
                + script("leaserInteract", "{'cam':'Cam','btn':'Btn'}") + ","
                + script("leaserInteract2", "{'cam':'Cam2','btn':'Btn2'}") + "]}").getAbsolutePath());
        GameHarness.frames(10);
        assertTrue(shown("Btn"));
        assertTrue(shown("Btn2"));

        GameObject cam = GameHarness.find("Cam"), cam2 = GameHarness.find("Cam2");
        // The quaternion (0, 1, 0, 0) is a half turn about y, so both cameras now look away from
        // their doors.
        cam.transform.setRotation(new Quat4f(0, 1, 0, 0));
        cam2.transform.setRotation(new Quat4f(0, 1, 0, 0));
        GameHarness.frames(1);
        assertFalse(shown("Btn"));
        assertFalse(shown("Btn2"));

        // Back at the identity rotation but moved farther from their doors, both buttons must stay
        // hidden, so distance alone hides them.
        cam.transform.setRotation(new Quat4f(0, 0, 0, 1));
        cam2.transform.setRotation(new Quat4f(0, 0, 0, 1));
        cam.transform.setPosition(0, 0, -1);
        cam2.transform.setPosition(10, 0, -0.5f);
        GameHarness.frames(1);
        assertFalse(shown("Btn"));
        assertFalse(shown("Btn2"));
    }

    @Test
    public void carregarOpensItsWorldOnceThePlayerTouchesVoltar() {
        PhysicsUtilsTest.registerQuad();
        String next = GameHarness.world("{'objects':[{'name':'Next'}]}").getAbsolutePath();
        GameHarness.start(GameHarness.world("{'objects':[{'name':'carregar','physics':{'controller':{'class':'Characterbody'}},"
                + "'components':[{'class':'JavaComponent','script':'carregar','fields':{'mundo':'" + next + "','Voltar':'Exit'}}]},"
                + PhysicsUtilsTest.door("Exit", 5, 0, 0) + "," + PhysicsUtilsTest.door("Voltar", 0, 0, 0.3f) + "]}").getAbsolutePath());
        GameHarness.frames(10);
        // It overlaps an object named "Voltar", but its field names "Exit".
        assertTrue(((com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Characterbody)
                GameHarness.find("carregar").getObjectPhysics().controller).colliderWithName("Voltar"));
        // Touching Voltar alone has not opened the next world.
        assertNull(GameHarness.find("Next"));

        GameHarness.find("carregar").transform.setPosition(4, 0, 0);
        // At x 4 the body reaches Exit at x 5, and three frames later the Next world is loaded.
        GameHarness.frames(3);
        assertNotNull(GameHarness.find("Next"));
    }
}
