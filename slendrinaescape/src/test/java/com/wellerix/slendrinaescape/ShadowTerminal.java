package com.wellerix.slendrinaescape;

import com.wellerix.slendrinaescape.Activities.Editor.Panels.Console.Terminal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps what the engine hands to the console, whose log calls do nothing in the exported game. */
@Implements(Terminal.class)
public class ShadowTerminal {
    public static final List<String> lines = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void log(List<String> message) {
        lines.add(String.join("", message));
    }

    @Implementation
    protected static void logError(String message) {
        lines.add(message);
    }
}
