/*
 * Groups a class's public getter and setter methods into attributes named by the text after "get"
 * or "set", with the first letter lowercased. createSimulations walks the methods in name order
 * and fills the shared attributes list through get, so a getter and a setter of the same name end
 * up in one Attribute.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Classes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The attributes a class simulates with public getX()/setX(value) methods.
 */
public class SimulatedAttributes {

    public final List<Attribute> attributes = new ArrayList<>();

    public void createSimulations(Class cls) {
        java.lang.reflect.Method[] methods = cls.getMethods();
        // Sorting by name gives a fixed attribute order; ties keep their original order because
        // Arrays.sort on objects is stable.
        Arrays.sort(methods, Comparator.comparing(java.lang.reflect.Method::getName));
        for (java.lang.reflect.Method m : methods) {
            String name = m.getName();
            // Methods from Object, such as getClass, are skipped, and so are the bare names "get"
            // and "set", which have no attribute name after them.
            if (m.getDeclaringClass() == Object.class || name.length() < 4) continue;
            boolean getter = name.startsWith("get") && m.getParameterCount() == 0 && m.getReturnType() != void.class;
            boolean setter = name.startsWith("set") && m.getParameterCount() == 1;
            if (!getter && !setter) continue;
            // For example, "getHealth" gives "health" and "getURL" gives "uRL".
            String simulated = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            Method target = getter ? get(simulated).get : get(simulated).set;
            target.name = name;
            target.present = true;
        }
    }

    /**
     * A linear search that creates the attribute on first use, so later lookups for the same name
     * return the same instance.
     */
    private Attribute get(String simulatedName) {
        for (Attribute attribute : attributes) {
            if (attribute.simulatedName.equals(simulatedName)) return attribute;
        }
        Attribute attribute = new Attribute(simulatedName);
        attributes.add(attribute);
        return attribute;
    }
}
