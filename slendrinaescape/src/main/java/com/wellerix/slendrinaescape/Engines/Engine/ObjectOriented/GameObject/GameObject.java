package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.Component;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Components.ObjectComponents;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.ObjectPhysics;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Transform.Transform;

import java.util.ArrayList;
import java.util.List;

import JAVARuntime.SpatialObject;

/**
 * An object of a world: a transform, components, physics and children. A world file gives the
 * exposed fields; the links back to this object are set as Engine's passes walk the tree.
 */
public class GameObject {
    @Expose
    public String name = "GameObject";
    @Expose
    public boolean enabled = true;
    @Expose
    public Transform transform = new Transform();
    @Expose
    public List<GameObject> children = new ArrayList<>();
    @Expose
    public ObjectComponents components = new ObjectComponents();
    @Expose
    public ObjectPhysics physics = new ObjectPhysics();

    /** The top-level object of this object's tree, set by Engine's pre-update pass. */
    public transient GameObject masterParent;
    /** The object a ray hit on this object is reported on. */
    public transient GameObject attachedTo;
    private transient boolean garbage;
    private transient SpatialObject run;

    public GameObject() {
    }

    public GameObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEditor() {
        return false;
    }

    public boolean isGarbage() {
        return garbage;
    }

    public int childrenCount() {
        return children.size();
    }

    public GameObject childAt(int index) {
        GameObject child = children.get(index);
        child.transform.parent = transform;
        return child;
    }

    public ObjectComponents getComponentsEngine() {
        components.gameObject = this;
        transform.setGameObject(this);
        return components;
    }

    public ObjectPhysics getObjectPhysics() {
        physics.gameObject = this;
        return physics;
    }

    /** The first component of the given type, or null. */
    public <T extends Component> T findComponent(Class<T> type) {
        for (int i = 0; i < components.size(); i++) {
            Component c = components.get(i);
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    /** Engine's per-frame state update: counts the object and its transform for the world. */
    public void update() {
        Engine.tempObjCount.incrementAndGet();
        transform.update();
    }

    /** Called on the physics thread before and after a step while the game runs; nothing to sync here. */
    public void prePhysics() {
    }

    public void posPhysics() {
    }

    /** A removed ghost leaves the engine: it and its children turn garbage. */
    public void ghostDetach() {
        turnGarbage();
    }

    /** Destroys this object and its children: bodies leave physics, ObjectUtils.notGarbage refuses them. */
    public void turnGarbage() {
        garbage = true;
        if (physics.controller != null) physics.controller.turnGarbage();
        for (int i = 0; i < children.size(); i++) {
            children.get(i).turnGarbage();
        }
    }

    public SpatialObject toJAVARuntime() {
        if (run == null) run = new SpatialObject(this);
        return run;
    }
}
