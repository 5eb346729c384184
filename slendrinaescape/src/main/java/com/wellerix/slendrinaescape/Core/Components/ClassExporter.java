package com.wellerix.slendrinaescape.Core.Components;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellerix.slendrinaescape.Core.Components.ProjectController.ProjectController;
import com.wellerix.slendrinaescape.Engines.Utils.IOFileLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes the engine's JSON: only @Expose fields count.
 */
public class ClassExporter {

    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static Gson getBuilder() {
        return gson;
    }

    /**
     * Opens a file path, or a path relative to the loaded project ("PROJECT/..." or plain). The
     * compiled project (@@ASSET@@/compiled) lives in the assets.
     */
    public static InputStream getInputStream(String path, Context context) throws IOException {
        String project = ProjectController.getLoadedProjectLocation(context);
        if (path.startsWith("PROJECT")) path = project + path.substring(7);
        if (new File(path).isFile()) return new FileInputStream(path);
        if (!project.startsWith("@@ASSET@@")) return new FileInputStream(project + "/" + path);
        String asset = path.replace("@@ASSET@@", "").replaceAll("^/+", "");
        try {
            return context.getAssets().open(asset);
        } catch (IOException e) {
            return context.getAssets().open(project.replace("@@ASSET@@/", "") + "/" + asset);
        }
    }

    /**
     * The text at that location, or null when it cannot be read.
     */
    public static String loadJson(String path, Context context) {
        try {
            return IOFileLoader.loadTextFromFile(getInputStream(path, context));
        } catch (IOException e) {
            return null;
        }
    }

    public static String loadJsonFromAssets(String path, Context context) {
        try {
            return IOFileLoader.loadTextFromFile(context.getAssets().open(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
