/*
 * Tracks which project is loaded through static state and resolves project folders on disk.
 * LoadCompiled switches the loaded name to the "@compiled@" sentinel, which
 * getLoadedProjectLocation maps to an asset path instead of the projects directory. Each location
 * method writes the shared loadedProjectLocation before returning it. getProjectList reports the
 * subfolder names of the projects directory.
 */
package com.wellerix.slendrinaescape.Core.Components.ProjectController;

import android.content.Context;

import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Core.Components.ProjectController.Extends.Copy.Copy;
import com.wellerix.slendrinaescape.Core.Components.ProjectController.Extends.Deletion.Deletion;
import com.wellerix.slendrinaescape.Core.Core;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ProjectController {
    /**
     * Starts empty, so before any load the location resolves to the projects directory plus a
     * trailing slash.
     */
    private static String loadedProjectName = "";
    private static String loadedProjectLocation;
    public static Deletion deletion = new Deletion();
    public static Copy copy = new Copy();

    public ProjectController(){

    }

    public void LoadCompiled(){
        loadedProjectName = "@compiled@";
    }

    public static String getLoadedProjectName(){
        return loadedProjectName;
    }

    public static String getLoadedProjectLocation(){
        return getLoadedProjectLocation(Main.getContext());
    }

    public static String getLoadedProjectLocation(Context context){
        // Recomputed on every call: with name "Demo" and projects directory "/p" the result is
        // "/p/Demo"; the sentinel ignores the directory entirely.
        if(loadedProjectName.equals("@compiled@")) loadedProjectLocation = "@@ASSET@@/compiled";
        else
            loadedProjectLocation = Core.settingsController.editor.getProjectsDirectory(context) + "/" + loadedProjectName;
        return loadedProjectLocation;
    }

    public static String getProjectLocation(String project, Context context){
            loadedProjectLocation = Core.settingsController.editor.getProjectsDirectory(context) + "/" + project;
        return loadedProjectLocation;
    }

    public static String getProjectLocationWESF(String project, Context context){
        loadedProjectLocation = Core.settingsController.editor.getProjectsDirectoryWESF(context) + "/" + project;
        return loadedProjectLocation;
    }

    /**
     * listFiles returns null for a missing or unreadable directory, giving an empty list; plain
     * files are skipped and the order follows listFiles.
     */
    public static List<String> getProjectList(Context context){
        List<String> projects = new LinkedList<>();
        File localPath = new File(Core.settingsController.editor.getProjectsDirectory(context));
        File[] files = localPath.listFiles();
        if(files != null){
            for (File file : files) {
                if (file.isDirectory()) {
                    projects.add(file.getName());
                }
            }
        }
        return projects;
    }

}
