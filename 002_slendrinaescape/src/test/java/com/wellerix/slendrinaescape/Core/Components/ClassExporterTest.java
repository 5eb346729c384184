package com.wellerix.slendrinaescape.Core.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassExporterTest {

    static class Pair {
        @Expose int kept = 1;
        int dropped = 2;
    }

    @Test
    public void readsFilesAndTheCompiledProjectsAssets() throws Exception {
        assertEquals("{\"kept\":1}", ClassExporter.getBuilder().toJson(new Pair()));

        GameHarness.start(null);
        Context context = Main.getContext();
        String dictionary = ClassExporter.loadJsonFromAssets("compiled/rtdic.config", context);
        assertTrue(dictionary.contains("\"leaserInteract2\""));
        assertEquals(dictionary, ClassExporter.loadJson("PROJECT/rtdic.config", context));
        assertEquals(dictionary, ClassExporter.loadJson("rtdic.config", context));
        assertNull(ClassExporter.loadJson("PROJECT/settings.config", context));

        java.io.File file = GameHarness.world("{\"objects\":[]}");
        assertEquals("{\"objects\":[]}", ClassExporter.loadJson(file.getAbsolutePath(), context));
    }
}
