/*
 * Checks where projects live: the compiled project opened from the assets at start, named project
 * paths under the app files folder, and the list of project folders.
 */
package com.wellerix.slendrinaescape.Core.Components.ProjectController;

import static org.junit.Assert.*;

import android.content.Context;

import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startOpensTheCompiledProjectInTheAssets() {
        GameHarness.start(null);
        // With no world given, start opens the compiled project, whose location carries the asset
        // prefix.
        assertEquals("@compiled@", ProjectController.getLoadedProjectName());
        assertEquals("@@ASSET@@/compiled", ProjectController.getLoadedProjectLocation());
    }

    @Test
    public void namedProjectLocations() {
        assertEquals(context.getFilesDir().getAbsolutePath() + "/Projects/Demo",
                ProjectController.getProjectLocation("Demo", context));
        // WESF projects get their own folder beside Projects.
        assertEquals(context.getFilesDir().getAbsolutePath() + "/WESF/Demo",
                ProjectController.getProjectLocationWESF("Demo", context));
    }

    @Test
    public void projectListHoldsOnlyDirectories() throws Exception {
        // Before any project folder is made, the list is empty.
        assertTrue(ProjectController.getProjectList(context).isEmpty());
        File root = new File(context.getFilesDir(), "Projects");
        assertTrue(new File(root, "A").mkdirs() && new File(root, "B").mkdirs());
        // A plain file under Projects must be left out of the list.
        assertTrue(new File(root, "notes.txt").createNewFile());
        List<String> list = ProjectController.getProjectList(context);
        // Sorted before comparing, since a folder listing has no fixed order.
        Collections.sort(list);
        assertEquals(Arrays.asList("A", "B"), list);
    }
}
