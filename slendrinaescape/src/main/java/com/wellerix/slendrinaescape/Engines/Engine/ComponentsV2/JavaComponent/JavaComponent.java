/*
 * Binds a compiled script to its object. At start it asks the compiler for a component instance of
 * the script and links it to the object's wrapper. It then fills the public fields from the saved
 * JSON and calls the script's start, and each update calls repeat. Errors the script throws are
 * written to the terminal, so a failing script does not stop the frame.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.JavaComponent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Activities.Editor.Panels.Console.Terminal;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces.SearchListener;
import com.wellerix.slendrinaescape.Core.Components.JCompiler.JCompillerUtils;
import com.wellerix.slendrinaescape.Core.Core;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import JAVARuntime.SpatialObject;
import JAVARuntime.WorldFile;

/** Runs a script of the game on its object: start() once, then repeat() every frame. */
public class JavaComponent extends Component {
    @Expose public String script;
    /** Values of the script's public fields by field name. */
    @Expose public JsonObject fields;
    private JAVARuntime.Component instance;

    @Override
    public void start(GameObject go, boolean isEditor) {
        // instance is checked right after this call, so the script's start runs only if
        // resultComponent was called before this call returned.
        Core.jCompiler.trySearchClassHasComponent(script, new SearchListener() {
            @Override
            public void resultComponent(JAVARuntime.Component component, Class purposeClass) {
                // The object link and field values are set before instance is assigned, so the
                // script's start already sees them.
                component.myObject = go.toJAVARuntime();
                setFields(component, purposeClass);
                instance = component;
            }

            @Override
            public void onError(String message) {
                // On an error instance stays null, and update does nothing for this component from
                // then on.
                Terminal.logError(script + ": " + message);
            }
        });
        if (instance != null) {
            try {
                instance.start();
            } catch (Throwable e) {
                // Catching Throwable also logs Errors thrown by the script instead of letting them
                // escape into the engine loop.
                Terminal.log(Terminal.throwableToAdvancedStringList(e));
            }
        }
    }

    @Override
    public void update(GameObject go, boolean isEditor) {
        if (instance != null) {
            try {
                instance.repeat();
            } catch (Throwable e) {
                Terminal.log(Terminal.throwableToAdvancedStringList(e));
            }
        }
    }

    /**
     * Only fields that are public and have a saved entry are written. JSON entries with no
     * matching field are ignored, and each failure is logged so the remaining fields are still
     * set.
     */
    private void setFields(JAVARuntime.Component component, Class cls) {
        if (fields == null) return;
        for (Field f : JCompillerUtils.searchJavaMetaInfo(script).getClassFields(cls)) {
            JsonElement value = fields.get(f.getName());
            if (value == null || !Modifier.isPublic(f.getModifiers())) continue;
            try {
                f.set(component, valueOf(f.getType(), value));
            } catch (Exception e) {
                Terminal.logError(script + "." + f.getName() + ": " + e);
            }
        }
    }

    /** Numbers, strings and booleans as given; a WorldFile by path; anything else by object name. */
    private static Object valueOf(Class<?> type, JsonElement value) {
        // Primitives, String, Number subclasses and Boolean are parsed by Gson; for example, a
        // float field saved as 2.5 gets 2.5f.
        if (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class)
            return ClassExporter.getBuilder().fromJson(value, type);
        if (type == WorldFile.class)
            return new WorldFile(value.getAsString());
        // Any other type treats the saved string as an object name in the loaded world; if no
        // object has that name, the field gets null.
        GameObject o = WorldController.loadedWorld.findObject(value.getAsString());
        if (o == null) return null;
        if (type == SpatialObject.class) return o.toJAVARuntime();
        // Takes the first component on that object whose script wrapper is of the field's type.
        // Components whose toJAVARuntime returns null never match.
        for (Component c : o.getComponentsEngine().components) {
            Object run = c.toJAVARuntime();
            if (type.isInstance(run)) return run;
        }
        return null;
    }
}
