package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of one GameObject, stored in a world file as a JSON array. Each enabled
 * component gets start once, then update every frame; a disabled component, or every component
 * of a disabled object, gets disabledUpdate.
 */
public class ObjectComponents {
    public final List<Component> components = new ArrayList<>();
    public transient GameObject gameObject;

    /** Filled by the pre-update pass, read by Engine's parallel component workers. */
    public GameObject preUpdateObject;
    public boolean preUpdateIsEditor;
    public boolean preUpdateIsActive;

    public void add(Component component) {
        component.gameObject = gameObject;
        components.add(component);
    }

    public int size() {
        return components.size();
    }

    public Component get(int index) {
        return components.get(index);
    }

    public void preUpdate(boolean isEditor) {
        preUpdateObject = gameObject;
        preUpdateIsEditor = isEditor;
        preUpdateIsActive = true;
        for (int i = 0; i < components.size(); i++) {
            Component c = components.get(i);
            c.gameObject = gameObject;
            if (c.enabled) {
                c.preUpdate(gameObject, isEditor);
            }
        }
    }

    public void disabledPreUpdate(boolean isEditor) {
        preUpdateObject = gameObject;
        preUpdateIsEditor = isEditor;
        preUpdateIsActive = false;
        for (int i = 0; i < components.size(); i++) {
            components.get(i).gameObject = gameObject;
        }
    }

    public void update() {
        boolean isEditor = gameObject.isEditor();
        // Indexed with a fresh size, so a component added during the pass runs this frame.
        for (int i = 0; i < components.size(); i++) {
            Component c = components.get(i);
            if (c.enabled) {
                if (!c.startRunned) {
                    c.startRunned = true;
                    c.start(gameObject, isEditor);
                }
                c.update(gameObject, isEditor);
            } else {
                c.disabledUpdate(gameObject, isEditor);
            }
        }
    }

    public void disabledUpdate() {
        boolean isEditor = gameObject.isEditor();
        for (int i = 0; i < components.size(); i++) {
            components.get(i).disabledUpdate(gameObject, isEditor);
        }
    }

    public void posUpdate() {
        boolean isEditor = gameObject.isEditor();
        for (int i = 0; i < components.size(); i++) {
            Component c = components.get(i);
            if (c.enabled) {
                c.posUpdate(gameObject, isEditor);
            }
        }
    }
}
