/*
 * Copies the bundled scripting runtime zip from the app assets into the runtime folder under the
 * app directory.
 */
package com.wellerix.slendrinaescape.Utils.Project;

import android.content.Context;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.JCompiler;
import com.wellerix.slendrinaescape.Core.Core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /**
     * Copies the scripting API's classes from the assets into the app's runtime folder, where the
     * compiler finds them.
     */
    public static void copyJavaRuntimeClasses(Context context) {
        File folder = new File(Core.settingsController.editor.getAppDirectory(context), JCompiler.RUNTIME_FOLDERNAME);
        // Creates the folder and any missing parents so the copy has a target.
        folder.mkdirs();
        try (InputStream in = context.getAssets().open("javaruntimelibraries.zip")) {
            // An existing copy is replaced; a failed open or copy is only printed and the method
            // returns normally.
            Files.copy(in, new File(folder, "javaruntimelibraries.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
