/*
 * Builds the one Gson that reads world files, starting from ClassExporter's configuration. A
 * Component or PhysicsController is read by looking up its "class" member in a registry of simple
 * names and deserializing the object as that class. An ObjectComponents is read from a JSON array,
 * each element going through the Component path. Elements whose name is not registered come back
 * null and are left out, so the rest of the world still loads. The registry is filled in a static
 * block, and the Gson is created once when the class initializes; gson() shares that instance.
 */
package com.wellerix.slendrinaescape.Engines.Engine.World;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Camera.Camera;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.JavaComponent.JavaComponent;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Light.Light;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIButton;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUICircularProgressBar;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIJoystick;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIProgressBar;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIRect;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SUI.SUIText;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.ObjectComponents;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Characterbody;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.PhysicsController;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Rigidbody;

import java.util.HashMap;
import java.util.Map;

/**
 * The world file's Gson: a component or physics controller is a JSON object naming its class's
 * simple name under "class"; an object's components are a JSON array of them.
 */
public class WorldJson {
    /** The engine classes a world file may name. */
    private static final Class<?>[] CLASSES = {JavaComponent.class, SUIRect.class, SUIButton.class,
            SUIText.class, SUIProgressBar.class, SUICircularProgressBar.class, SUIJoystick.class,
            Camera.class, Light.class, Rigidbody.class, Characterbody.class};
    /**
     * Keyed by simple name: if two classes in CLASSES shared one, the later put would replace the
     * earlier.
     */
    private static final Map<String, Class<?>> registry = new HashMap<>();

    static {
        // For example, "Rigidbody" maps to Rigidbody.class.
        for (Class<?> c : CLASSES) registry.put(c.getSimpleName(), c);
    }

    private static final JsonDeserializer<Object> byClass = (json, type, context) -> {
        JsonObject o = json.getAsJsonObject();
        // An object with no "class" member makes o.get return null, and getAsString then throws.
        Class<?> c = registry.get(o.get("class").getAsString());
        // The adapter is registered for the exact base types only, so deserializing as the
        // concrete class c uses Gson's reflective reading rather than this lambda again.
        return c == null ? null : context.deserialize(o, c);
    };

    /**
     * newBuilder keeps the settings of the Gson from ClassExporter.getBuilder, and adds these
     * adapters without changing that Gson.
     */
    private static final Gson gson = ClassExporter.getBuilder().newBuilder()
            .registerTypeAdapter(Component.class, byClass)
            .registerTypeAdapter(PhysicsController.class, byClass)
            .registerTypeAdapter(ObjectComponents.class, (JsonDeserializer<ObjectComponents>) (json, type, context) -> {
                ObjectComponents components = new ObjectComponents();
                for (JsonElement e : json.getAsJsonArray()) {
                    Component c = context.deserialize(e, Component.class);
                    // A null from byClass means an unknown name; it is skipped, so
                    // [{"class":"Light"}, {"class":"Unknown"}] yields one component.
                    if (c != null) components.add(c);
                }
                return components;
            })
            .create();

    public static Gson gson() {
        // The same instance serves every caller, including world reads on the loader thread; a
        // Gson instance can be shared across threads.
        return gson;
    }
}
