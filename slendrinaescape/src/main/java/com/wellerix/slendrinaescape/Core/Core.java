/*
 * Creates the app's shared compiler, class exporter, project controller and settings once, as
 * static instances made when the class is initialized. Editor builds the app's storage paths from
 * an Android Context.
 */
package com.wellerix.slendrinaescape.Core;

import android.content.Context;

import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.JCompiler;
import com.wellerix.slendrinaescape.Core.Components.ProjectController.ProjectController;

/**
 * The app's shared services.
 */
public class Core {

    public static final JCompiler jCompiler = new JCompiler();
    public static final ClassExporter classExporter = new ClassExporter();
    public static final ProjectController projectController = new ProjectController();
    public static final SettingsController settingsController = new SettingsController();

    public static class SettingsController {
        public final Editor editor = new Editor();
    }

    /**
     * Where the app keeps its files on the device.
     */
    public static class Editor {

        /**
         * The app's private files directory, as Context.getFilesDir gives it.
         */
        public String getAppDirectory(Context context) {
            return context.getFilesDir().getAbsolutePath();
        }

        public String getProjectsDirectory(Context context) {
            // Adds the folder name to the files directory. If that directory is F, the result is
            // F/Projects; no trailing separator is added.
            return getAppDirectory(context) + "/Projects";
        }

        public String getProjectsDirectoryWESF(Context context) {
            return getAppDirectory(context) + "/WESF";
        }
    }
}
