/*
 * Loads precompiled script classes from a runtime zip in the assets and keeps them in a static
 * list that the lookup methods search by name. onStart starts a background thread that first
 * copies runtime classes and collects reserved class names from a second asset zip. The thread
 * then copies the runtime zip, parses a JSON dictionary of scripts and loads each listed class
 * through a DexClassLoader. onStartProject blocks on that thread, so lookups made after it see the
 * filled list. The lookup methods create instances with the zero-argument constructor and report,
 * through listeners or a returned list, whether a class extends Component or CameraFilter.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

import JAVARuntime.CameraFilter;
import JAVARuntime.Component;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes.OfficialClass;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces.CameraFilterSearchListener;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces.SearchListener;
import com.wellerix.slendrinaescape.Core.Core;
import com.wellerix.slendrinaescape.Utils.ListTryGet;
import com.wellerix.slendrinaescape.Utils.Project.FileUtils;
import com.wellerix.slendrinaescape.Utils.ZipC.ZipListener;
import com.wellerix.slendrinaescape.Utils.ZipC.ZipUtils;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JCompiler {

    /**
     * Gates only the Log.d calls made by log(); the other paths print to System.err or print stack
     * traces whatever its value.
     */
    public static boolean allowLog = true;

    public static String TAG = "JCompiller";

    /**
     * Subfolder of the app directory that holds the copied javaruntime.zip and also serves as the
     * DexClassLoader output directory.
     */
    public static String RUNTIME_FOLDERNAME = "JAVARuntime";

    /**
     * Static, so every JCompiler instance and JCompillerUtils share it; each loadRuntimeZip run
     * clears it and refills it with one entry per dictionary class that loaded.
     */
    private static final ArrayList<LoadedClass> loadedClassesList = new ArrayList<>();
    
    /**
     * Classes registered through addOfficialClass; propagateExtendClasses skips creating instances
     * of any loaded class whose full name matches one of them.
     */
    private static final List<OfficialClass> itsmagicOfficialClasses = Collections.synchronizedList(new ArrayList<>());

    /**
     * Simple names of the .class entries in javaruntimelibraries.zip; null until the first
     * generateReservedClasses run, then reused and cleared on each later run.
     */
    public static List<String> reservedClasses = null;

    private Context context;
    /**
     * Becomes true only after javaruntime.zip has been written completely; loadRuntimeZip does
     * nothing while it is false.
     */
    public boolean fileCopied = false;
    /**
     * Only ever set to false here, when the copy fails or the dictionary lists no scripts.
     */
    public boolean librariesInstalled;
    /**
     * Parsed from compiled/rtdic.config; stays null if the JSON is malformed, and in that case no
     * classes are loaded.
     */
    private CompiledDictionary compiledDictionary;
    private Activity activity;

    /**
     * Created by onStart and joined by onStartProject, so onStart must be called first.
     */
    private Thread startThread = null;

    /**
     * Keeps the asset copying and class loading off the caller's thread. The steps run in order,
     * and prepareLibraries ends by loading the classes, so the loaded list is ready once the
     * thread finishes.
     */
    public void onStart(Context context) {
        this.context = context;
        startThread = new Thread() {
            @Override
            public void run() {

                FileUtils.copyJavaRuntimeClasses(context);
                generateReservedClasses();
                prepareLibraries();
            }
        };
        startThread.start();
    }

    /**
     * Waits for the setup thread before the project uses any loaded class; if the wait throws, the
     * error is printed and the method returns without waiting further.
     */
    public void onStartProject(Activity activity) {
        this.activity = activity;
        try {
            startThread.join();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the libraries zip out of the assets, unpacks it into javareflection, records the
     * class names it contains, then deletes the copy.
     */
    private void generateReservedClasses() {
        // Inicialize ou limpe a lista de classes reservadas global
        if (reservedClasses != null) {
            reservedClasses.clear();
        } else {
            reservedClasses = new ArrayList<>();
        }

        String librariesZip = Core.settingsController.editor.getAppDirectory(context) + "/javaruntimelibraries.zip";
        System.err.println("copying the runtime.zip from asssets to the internal storage to make it available to the compiler");
        //copy the runtime libraries zip from the asset folder to the app folder
        int BUF_SIZE = 8192;
        try {
            BufferedInputStream bis = new BufferedInputStream(context.getAssets().open("javaruntimelibraries.zip"));
            OutputStream zipWriter = new BufferedOutputStream(new FileOutputStream(librariesZip));
            byte[] buf = new byte[BUF_SIZE];
            int len;
            while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
                zipWriter.write(buf, 0, len);
            }
            zipWriter.close();
            bis.close();
        } catch (Exception e) {
            System.err.println("Error while copying from assets: " + e.getMessage());
            e.printStackTrace();
        }

        File runtimeFolder = new File(Core.settingsController.editor.getAppDirectory(context) + "/javareflection/");
        runtimeFolder.mkdirs();
        // mkdirs returns false when the folder already exists, so the folder's existence is
        // checked instead of that return value.
        if(runtimeFolder.exists()) {
            try {
                // every .class entry in the zip is a reserved class name
                ZipUtils.unpackZipListener(librariesZip, runtimeFolder.getAbsolutePath(), new ZipListener() {
                    @Override
                    public void onZipFile(File file) {
                        if(file != null && file.getName() != null) {

                            if(file.getName().endsWith(".class")) {
                                // For example, an entry named Vector3.class adds "Vector3";
                                // replace removes every ".class" occurrence in the name, not only
                                // the suffix.
                                reservedClasses.add(file.getName().replace(".class", ""));
                            }
                        }
                    }
                });
                // Deleted only once unpacking finishes; if unpacking throws IOException, the
                // copied zip stays on disk.
                new File(librariesZip).delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies compiled/javaruntime.zip into the runtime folder, parses the script dictionary, then
     * loads the classes. If the copy fails, it clears the loaded list, resets both flags and
     * returns before reading the dictionary.
     */
    public void prepareLibraries() {
        File runtimeFolder = new File(Core.settingsController.editor.getAppDirectory(context) + "/" + RUNTIME_FOLDERNAME + "/");
        String runtimeZip = runtimeFolder.getAbsolutePath() + "/javaruntime.zip";
        runtimeFolder.mkdirs();
        //copy the zip runtime librarie to the app home folder
        int BUF_SIZE = 8192;
        try {
            BufferedInputStream bis = new BufferedInputStream(context.getAssets().open("compiled/javaruntime.zip"));
            OutputStream zipWriter = new BufferedOutputStream(new FileOutputStream(runtimeZip));
            byte[] buf = new byte[BUF_SIZE];
            int len;
            while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
                zipWriter.write(buf, 0, len);
            }
            zipWriter.close();
            bis.close();
            fileCopied = true;
        }catch(Exception e) {
            e.printStackTrace();
            loadedClassesList.clear();
            librariesInstalled = false;
            fileCopied = false;
            return;
        }

        try {
            // The dictionary gives each script's class name, file path and meta folder. Only
            // JsonSyntaxException is caught here.
            compiledDictionary = Core.classExporter.getBuilder().fromJson(Core.classExporter.loadJsonFromAssets("compiled/rtdic.config", context).toString(), CompiledDictionary.class);
        }catch(JsonSyntaxException e) {
            e.printStackTrace();
        }

        loadRuntimeZip();
    }

    /**
     * Rebuilds the loaded list from the copied zip. Component's class loader is the parent, so the
     * runtime types the scripts reference resolve to the classes the app itself uses.
     */
    public void loadRuntimeZip() {
        File runtimeFolder = new File(Core.settingsController.editor.getAppDirectory(context) + "/" + RUNTIME_FOLDERNAME + "/");
        String runtimeZip = runtimeFolder.getAbsolutePath() + "/javaruntime.zip";

        if(fileCopied) {
            // A null library search path means the loader finds no native libraries for these
            // classes.
            DexClassLoader cl = new DexClassLoader(runtimeZip, runtimeFolder.getAbsolutePath(), null, Component.class.getClassLoader());

            // The list is cleared before loading, so repeated calls replace the entries instead of
            // appending duplicates.
            loadedClassesList.clear();

            if(compiledDictionary != null && compiledDictionary.javaScripts != null) {
                for(ClassDic javaScript : compiledDictionary.javaScripts) {
                    log("instantiating DexClassLoader and loading class");
                    try {
                        // Classes are looked up in the JAVARuntime package, so className "Player"
                        // loads JAVARuntime.Player. A class that fails is logged and skipped, so
                        // the list can hold fewer entries than the dictionary.
                        Class scriptClass = cl.loadClass("JAVARuntime." + javaScript.className);
                        loadedClassesList.add(new LoadedClass(new JavaMetaInfo(javaScript.filePath, javaScript.metaFolder, javaScript.className), javaScript.className, scriptClass));
                    }catch(Exception e) {
                        log("Error while instanciating class: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }else {
                librariesInstalled = false;
            }

            // Runs only after every class has been tried, so each successfully loaded user class
            // has its constructor and static initializer run once.
            propagateExtendClasses();
        }
    }

    /**
     * Creates one throwaway instance of each loaded class that is not official and swallows every
     * exception or error, so one failing class does not stop the rest. Holding the official list's
     * lock keeps it from changing during the name comparison.
     */
    public void propagateExtendClasses() {
        if(loadedClassesList.size() == 0) {
            return;
        }
        synchronized(itsmagicOfficialClasses) {
            for (int i = 0; i < loadedClassesList.size(); i++) {
                LoadedClass loadedClass = loadedClassesList.get(i);
                if (loadedClass != null) {
                    try {
                        if (loadedClass.classAddress != null) {
                            boolean officialClass = false;
                            String loadedClassName = loadedClass.classAddress.getName();
                            for (int j = 0; j < itsmagicOfficialClasses.size(); j++) {
                                OfficialClass itsmagicOfficialClass = itsmagicOfficialClasses.get(j);
                                // getName returns the package-qualified name, such as
                                // "JAVARuntime.Player", so official classes are matched by their
                                // full names.
                                if (itsmagicOfficialClass.getFullName().equals(loadedClassName)) {
                                    officialClass = true;
                                    break;
                                }
                            }
                            if (!officialClass) {
                                // instantiate user classes once; failures are ignored
                                loadedClass.classAddress.newInstance();
                            }
                        }
                    } catch (Exception | Error e) {
                    }
                }
            }
        }
    }

    /**
     * Lets callers pass either qualified or simple names; for example, "JAVARuntime.Player"
     * becomes "Player", the form stored in LoadedClass.className.
     */
    public static String correctName(String className) {
        if(className.contains("JAVARuntime.")) {
            return className.replace("JAVARuntime.", "");
        }else {
            return className;
        }
    }

    /**
     * Maps a Class back to its script file path by identity; returns null when this loader did not
     * load the class.
     */
    public String determineClassLocation(Class clazz) {
        for(int i=0; i<loadedClassesList.size(); i++) {
            LoadedClass loadedClass = ListTryGet.tryGet(i, loadedClassesList);
            if(loadedClass.classAddress == clazz) {
                return loadedClass.javaMetaInfo.filePath;
            }
        }

        return null;
    }

    /**
     * Linear search by simple name after correctName strips the prefix; the first match wins, and
     * the result is null when nothing matches.
     */
    public Class trySearchClass(String className) {
        String name = correctName(className);
        for(LoadedClass loadedClass : loadedClassesList) {
            if(loadedClass.className.equals(name)) {
                return loadedClass.classAddress;
            }
        }

        return null;
    }

    /**
     * Creates one instance of the class with that exact name and passes it to resultComponent if
     * it is a Component subclass; otherwise it sends one onError message. Unlike trySearchClass,
     * it compares the name as given, so a JAVARuntime. prefix makes the search miss. "Script not
     * found" is reported when no entry matches.
     */
    public void trySearchClassHasComponent(String className, SearchListener searchListener) {
        for(int i=0; i<loadedClassesList.size(); i++) {
            LoadedClass loadedClass = ListTryGet.tryGet(i, loadedClassesList);

            if(loadedClass.className.equals(className)) {
                Object instance = null;
                try {
                    instance = loadedClass.classAddress.newInstance();
                }catch(InstantiationException e) {
                    e.printStackTrace();
                    if(searchListener != null) {
                        searchListener.onError("Class must have a zero argument constructor");
                    }
                    return;
                }catch(IllegalAccessException e) {
                    if(searchListener != null) {
                        searchListener.onError("Class must be public and inside JavaRuntime package");
                    }
                    return;
                }catch(NoClassDefFoundError e) {
                    e.printStackTrace();
                    if(searchListener != null) {
                        searchListener.onError("java.lang.NoClassDefFoundError");
                    }
                    return;
                }catch(Exception e) {
                    if(searchListener != null) {
                        searchListener.onError(e.toString());
                    }
                    return;
                }catch(Error e) {
                    if(searchListener != null) {
                        searchListener.onError(e.toString());
                    }
                    return;
                }
                // The success call has no null check, so callers that expect a result must pass a
                // listener.
                if(instance != null && instance != Component.class && Component.class.isAssignableFrom(instance.getClass())) {
                    searchListener.resultComponent((Component)instance, loadedClass.classAddress);
                }else {
                    if(searchListener != null) {
                        searchListener.onError("Java class doesn't extends Component");
                    }
                }

                return;
            }
        }

        if(searchListener != null) {
            searchListener.onError("Script not found");
        }
    }

    /**
     * Follows the same flow as trySearchClassHasComponent but tests for CameraFilter and skips
     * null list entries; the error text for a non-filter class is the same one used for
     * components.
     */
    public void trySearchClassHasCameraFilter(String className, CameraFilterSearchListener searchListener) {
        for(int i=0; i<loadedClassesList.size(); i++) {
            LoadedClass loadedClass = ListTryGet.tryGet(i, loadedClassesList);

            if(loadedClass != null && loadedClass.className.equals(className)) {
                Object instance = null;
                try {
                    instance = loadedClass.classAddress.newInstance();
                }catch(InstantiationException e) {
                    e.printStackTrace();
                    if(searchListener != null) {
                        searchListener.onError("Class must have a zero argument constructor");
                    }
                    return;
                }catch(IllegalAccessException e) {
                    if(searchListener != null) {
                        searchListener.onError("Class must be public and inside JavaRuntime package");
                    }
                    return;
                }catch(NoClassDefFoundError e) {
                    e.printStackTrace();
                    if(searchListener != null) {
                        searchListener.onError("java.lang.NoClassDefFoundError");
                    }
                    return;
                }catch(Exception e) {
                    if(searchListener != null) {
                        searchListener.onError(e.toString());
                    }
                    return;
                }catch(Error e) {
                    if(searchListener != null) {
                        searchListener.onError(e.toString());
                    }
                    return;
                }
                if(instance != null && instance != CameraFilter.class && CameraFilter.class.isAssignableFrom(instance.getClass())) {
                    searchListener.resultComponent((CameraFilter)instance, loadedClass.classAddress);
                }else {
                    if(searchListener != null) {
                        searchListener.onError("Java class doesn't extends Component");
                    }
                }

                return;
            }
        }

        if(searchListener != null) {
            searchListener.onError("Script not found");
        }
    }

    /**
     * Builds the filter menu entries: it creates an instance of every loaded class, keeps the
     * CameraFilter subclasses, and pairs each with a slash-separated menu path. Classes that
     * cannot be instantiated are skipped.
     */
    public List<ListedFilter> getFilters() {
        List<ListedFilter> filters = new LinkedList<>();

        for(int i=0; i<loadedClassesList.size(); i++) {
            LoadedClass loadedClass = loadedClassesList.get(i);
            try {
                Object instance = null;
                try {
                    if(loadedClass != null) {
                        if(loadedClass.classAddress != null) {
                            instance = loadedClass.classAddress.newInstance();
                        }
                    }
                }catch(IllegalAccessException | InstantiationException
                        | NoClassDefFoundError
                        | NoSuchMethodError e) {
                    e.printStackTrace();
                    continue;
                }catch(Exception e) {
                    continue;
                }catch(Error e) {
                    continue;
                }
                if(instance != null && instance != CameraFilter.class && CameraFilter.class.isAssignableFrom(instance.getClass())) {
                    CameraFilter cameraFilter = (CameraFilter)instance;
                    String menuPath = cameraFilter.getFilterMenu();
                    if(menuPath == null) {
                        menuPath = "";
                    }
                    // With menu "Effects/" and class "Blur", the path is "Effects//Blur", which is
                    // collapsed to "Effects/Blur". A null or empty menu gives "/Blur", which is
                    // trimmed to "Blur".
                    String fullMenuPath = menuPath + "/" + loadedClass.className;
                    if(fullMenuPath.startsWith("/")) {
                        fullMenuPath = fullMenuPath.substring(1);
                    }
                    fullMenuPath = fullMenuPath.replace("//", "/");
                    filters.add(new ListedFilter(loadedClass.className, fullMenuPath, loadedClass.classAddress));
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }

        return filters;
    }

    /**
     * Always reports false.
     */
    public static boolean isCompiling() {
        return false;
    }

    private void log(String message) {
        if(allowLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * This accessor and the other official-class accessors lock the list, so a count and an
     * indexed read cannot interleave with a clear or an add.
     */
    public static int officialClassesCount() {
        synchronized(itsmagicOfficialClasses) {
            return itsmagicOfficialClasses.size();
        }
    }

    public static OfficialClass officialClassAt(int i) {
        synchronized(itsmagicOfficialClasses) {
            return itsmagicOfficialClasses.get(i);
        }
    }

    public static void clearOfficialClasses() {
        synchronized(itsmagicOfficialClasses) {
            itsmagicOfficialClasses.clear();
        }
    }

    /**
     * Duplicates are rejected through contains, which relies on OfficialClass's equals.
     */
    public static void addOfficialClass(OfficialClass officialClass) {
        synchronized(itsmagicOfficialClasses) {
            if(!itsmagicOfficialClasses.contains(officialClass)) {
                itsmagicOfficialClasses.add(officialClass);
            }
        }
    }

    /**
     * The static user-class accessors synchronize on loadedClassesList itself; an index taken from
     * userClassesCount can still go out of range if the list is cleared between the two calls.
     */
    public static int userClassesCount() {
        synchronized(loadedClassesList) {
            return loadedClassesList.size();
        }
    }

    public static boolean hasUserClasses() {
        synchronized(loadedClassesList) {
            return !loadedClassesList.isEmpty();
        }
    }

    public static LoadedClass userClassAt(int i) {
        synchronized(loadedClassesList) {
            return loadedClassesList.get(i);
        }
    }

    public static void clearUserClasses() {
        synchronized(loadedClassesList) {
            loadedClassesList.clear();
        }
    }
    
    /**
     * An entry already present according to LoadedClass's equals is not added again.
     */
    public static void addUserClass(LoadedClass loadedClass) {
	synchronized(loadedClassesList) {
	    if(!loadedClassesList.contains(loadedClass)) {
            	loadedClassesList.add(loadedClass);
	    }
        }
    }
}
