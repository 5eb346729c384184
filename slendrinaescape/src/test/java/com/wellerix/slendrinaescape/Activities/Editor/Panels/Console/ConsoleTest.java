/*
 * Checks how Terminal turns a throwable into red markup lines, cutting the trace at engine frames,
 * and how ILog limits its texts to 500 characters.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Console;

import static org.junit.Assert.*;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.JavaJar;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.JavaComponent.JavaComponent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ConsoleTest {
    private static final String NL = System.lineSeparator();

    /**
     * Builds a RuntimeException with a made-up trace: frame i gets file line i+1, method execute
     * for a JavaJar class and repeat for the rest.
     */
    private static Throwable thrown(String msg, String... classes) {
        Throwable e = new RuntimeException(msg);
        StackTraceElement[] trace = new StackTraceElement[classes.length];
        for (int i = 0; i < classes.length; i++)
            trace[i] = new StackTraceElement(classes[i], classes[i].endsWith("JavaJar") ? "execute" : "repeat", "F.java", i + 1);
        e.setStackTrace(trace);
        return e;
    }

    @Test
    public void scriptErrorBecomesRedLinesCutAtTheEngine() {
        Throwable e = thrown("boom", "JAVARuntime.HUD", JavaComponent.class.getName(), "Engine");
        // Lines alternate with line separators, and JAVARuntime.HUD shows as HUD; the
        // JavaComponent frame and the one after it are dropped.
        assertEquals(Arrays.asList("'color=255,0,0'java.lang.RuntimeException: boom''", NL,
                "'color=255,0,0'\tat HUD.repeat(F.java:1)''", NL), Terminal.throwableToAdvancedStringList(e));
    }

    @Test
    public void traceRules() {
        // JavaJar.execute also cuts the trace.
        List<String> l = Terminal.throwableToAdvancedStringList(thrown("x", "JAVARuntime.A", "JAVARuntime.B", JavaJar.class.getName()));
        assertEquals(6, l.size());
        assertEquals("'color=255,0,0'\tat B.repeat(F.java:2)''", l.get(4));
        // Without engine frames the whole trace stays, causes included.
        Throwable e = new IllegalStateException("outer", thrown("inner", "JAVARuntime.C"));
        // An empty outer trace puts the Caused by line right after the header, at index 2, and the
        // cause's frame C at index 4.
        e.setStackTrace(new StackTraceElement[0]);
        l = Terminal.throwableToAdvancedStringList(e);
        assertTrue(l.get(2).contains("Caused by: java.lang.RuntimeException: inner"));
        assertEquals("'color=255,0,0'\tat C.repeat(F.java:1)''", l.get(4));
        assertTrue(l.stream().allMatch(s -> s.trim().isEmpty() || s.startsWith("'color=")));
    }

    @Test
    public void markup() {
        assertEquals("'color=255,0,0'a''", Terminal.red("a"));
        assertEquals("'color=#f1c40f'w''", Terminal.warningColor("w"));
        assertEquals("'color=1,2,3'c''", Terminal.color("c", "1,2,3"));
        assertEquals("__x__", Terminal.subline("x"));
        assertEquals("!tap=t'hi!!", Terminal.tap("hi", "t"));
    }

    @Test
    public void logCapsAt500() {
        String s620 = "m".repeat(620), s500 = "n".repeat(500), s499 = "o".repeat(499);
        // A null tag becomes empty and a 620-character message is cut to 500; a 500-character one
        // stays whole.
        ILog log = new ILog(null, s620);
        assertEquals("", log.tag);
        assertEquals(500, log.message.length());
        assertNull(log.tittle);
        assertEquals(s500, new ILog("t", s500, "link").message);
        // With a title, the title is cut to 500 and a 499-character message stays whole.
        log = new ILog("t", s620, s499, "link");
        assertEquals(500, log.tittle.length());
        assertEquals(s499, log.message);
        assertEquals("link", log.link);
        assertNull(new ILog("t", null).message);
        // The coloured constructor keeps whole texts.
        log = new ILog(null, s620, s620, "link", null);
        assertEquals(620, log.tittle.length());
        assertEquals(620, log.message.length());
    }
}
