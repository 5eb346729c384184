/*
 * Checks the script compiler against the compiled project's 13 user scripts and small classes
 * added as user scripts: lookup by name, script location, creating components and camera filters
 * with their error messages, filter menu paths, meta info, and attribute simulation for official
 * classes.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import JAVARuntime.CameraFilter;
import JAVARuntime.Component;
import JAVARuntime.HUD;
import JAVARuntime.JsonSerializer;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes.Attribute;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes.OfficialClass;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces.CameraFilterSearchListener;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces.SearchListener;
import com.wellerix.slendrinaescape.Core.Core;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JCompilerTest {

    /**
     * Its menu Color/ is joined with the class name, giving the url Color/Sepia.
     */
    public static class Sepia extends CameraFilter {
        @Override
        public String getFilterMenu() {
            return "Color/";
        }
    }

    public static class Blur extends CameraFilter {
    }

    /**
     * Not a Component; the component search rejects it once it is added as a user script.
     */
    public static class Plain {
    }

    public static class NoDefault extends Component {
        public NoDefault(int x) {
        }
    }

    /**
     * Counts constructions in a static field to show when the compiler instantiates a class.
     */
    public static class Counted {
        static int made;

        public Counted() {
            made++;
        }
    }

    /**
     * Gives count a getter only, speed both, and label a setter only, for attribute simulation.
     */
    public static class Bean implements JsonSerializer {
        public float getSpeed() { return 0; }
        public void setSpeed(float v) { }
        public int getCount() { return 0; }
        public void setLabel(String s) { }
    }

    private final JCompiler jc = Core.jCompiler;
    private final List<String> results = new ArrayList<>();
    private final List<Component> made = new ArrayList<>();

    @Before
    public void start() {
        GameHarness.start(null);
        // Empties the official class list so officialClassesCount counts only what a test adds.
        JCompiler.clearOfficialClasses();
    }

    /**
     * Registers a class as a user script whose meta path is Files/<simple name>.java.
     */
    private static void addUser(Class cls) {
        JCompiler.addUserClass(new LoadedClass(new JavaMetaInfo("Files/" + cls.getSimpleName() + ".java", "meta", cls.getSimpleName()), cls.getSimpleName(), cls));
    }

    private final SearchListener componentListener = new SearchListener() {
        public void resultComponent(Component component, Class purposeClass) {
            // Records the simple name when the made component's class is exactly the one searched,
            // else mismatch.
            results.add(component.getClass() == purposeClass ? purposeClass.getSimpleName() : "mismatch");
            made.add(component);
        }

        public void onError(String message) {
            results.add(message);
        }
    };

    private final CameraFilterSearchListener filterListener = new CameraFilterSearchListener() {
        public void resultComponent(CameraFilter cameraFilter, Class purposeClass) {
            results.add(cameraFilter.getClass().getSimpleName());
        }

        public void onError(String message) {
            results.add(message);
        }
    };

    @Test
    public void searchesByNameAndLocatesScripts() {
        assertSame(HUD.class, jc.trySearchClass("HUD"));
        assertSame(HUD.class, jc.trySearchClass("JAVARuntime.HUD"));
        assertNull(jc.trySearchClass("Missing"));
        assertEquals("Files/HUD.java", jc.determineClassLocation(HUD.class));
        // Plain was never registered with meta info, so it has no location.
        assertNull(jc.determineClassLocation(Plain.class));
    }

    @Test
    public void instantiatesComponentsOrReportsWhyNot() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < JCompiler.userClassesCount(); i++) {
            names.add(JCompiler.userClassAt(i).className);
            // Each user script instantiates as itself, so results equals names in the same order.
            jc.trySearchClassHasComponent(names.get(i), componentListener);
        }
        assertEquals(names, results);
        assertEquals(13, names.size());
        jc.trySearchClassHasComponent("HUD", componentListener);
        // made holds the 13 first instances, index 2 being HUD; searching HUD again makes a new
        // instance at index 13.
        assertNotSame(made.get(2), made.get(13));

        results.clear();
        addUser(Plain.class);
        addUser(NoDefault.class);
        jc.trySearchClassHasComponent("Missing", componentListener);
        jc.trySearchClassHasComponent("Plain", componentListener);
        jc.trySearchClassHasComponent("NoDefault", componentListener);
        // One message per failure: unknown name, not a Component, no zero-argument constructor.
        assertEquals(Arrays.asList("Script not found", "Java class doesn't extends Component",
                "Class must have a zero argument constructor"), results);
    }

    @Test
    public void findsCameraFiltersWithTheirMenuPaths() {
        addUser(Sepia.class);
        addUser(Blur.class);
        List<ListedFilter> filters = jc.getFilters();
        // Only the two added filters: none of the project's scripts is a CameraFilter, and the
        // list keeps addition order.
        assertEquals(2, filters.size());
        assertEquals("Color/Sepia", filters.get(0).url);
        assertEquals("Blur", filters.get(1).url);
        assertSame(Blur.class, filters.get(1).classAddress);

        jc.trySearchClassHasCameraFilter("Sepia", filterListener);
        jc.trySearchClassHasCameraFilter("HUD", filterListener);
        jc.trySearchClassHasCameraFilter("Missing", filterListener);
        // HUD is not a CameraFilter and gets the same message the component search uses.
        assertEquals(Arrays.asList("Sepia", "Java class doesn't extends Component", "Script not found"), results);
    }

    @Test
    public void readsMetaInfoOfLoadedScripts() {
        JavaMetaInfo meta = JCompillerUtils.searchJavaMetaInfo("HUD");
        assertEquals("Files/HUD.java", meta.filePath);
        assertNull(JCompillerUtils.searchJavaMetaInfo("Missing"));

        List<String> fields = new ArrayList<>();
        // Fields and methods come from the class the meta describes; asked about Plain, it returns
        // null.
        for (Field f : meta.getClassFields(HUD.class)) fields.add(f.getName());
        assertTrue(fields.contains("Speed"));
        assertTrue(fields.contains("myObject"));
        List<String> methods = new ArrayList<>();
        for (Method m : meta.getClassMethods(HUD.class)) methods.add(m.getName());
        assertTrue(methods.contains("repeat"));
        assertNull(meta.getClassFields(Plain.class));
    }

    @Test
    public void officialClassesSimulateAttributesAndAreNotInstantiated() {
        OfficialClass official = new OfficialClass(Bean.class);
        assertTrue(official.isRuntimeSerializable());
        List<String> seen = new ArrayList<>();
        // Each simulated attribute drops get or set from the method name and lower-cases the first
        // letter; a missing side has name null and present false.
        for (Attribute a : official.getSimulatedAttributes().attributes) {
            seen.add(a.getSimulatedName() + ":" + a.getGet().name + "/" + a.getSet().name
                    + ":" + a.getGet().present + a.getSet().present);
        }
        assertEquals(Arrays.asList("count:getCount/null:truefalse", "speed:getSpeed/setSpeed:truetrue",
                "label:null/setLabel:falsetrue"), seen);
        assertFalse(new OfficialClass(Plain.class).isRuntimeSerializable());

        addUser(Counted.class);
        // Reset because the counter is static; propagateExtendClasses then constructs Counted
        // once.
        Counted.made = 0;
        jc.propagateExtendClasses();
        assertEquals(1, Counted.made);
        JCompiler.addOfficialClass(new OfficialClass(Counted.class));
        // Adding the same official class again keeps the count at 1.
        JCompiler.addOfficialClass(JCompiler.officialClassAt(0));
        assertEquals(1, JCompiler.officialClassesCount());
        // After Counted is added as an official class, a second propagateExtendClasses constructs
        // nothing more.
        jc.propagateExtendClasses();
        assertEquals(1, Counted.made);
    }
}
