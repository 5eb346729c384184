package com.wellerix.slendrinaescape.Activities.Editor.Panels.Console;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.JavaJar;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.JavaComponent.JavaComponent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

public class Terminal {
    public static void log(java.lang.String title) {}
    
    public static void log(java.lang.String... message) {}
    
    public static void log(java.util.List<java.lang.String> message) {}
    
    public static boolean hasObserver() {return false;}
    
    public static void log(com.wellerix.slendrinaescape.Activities.Editor.Panels.Console.ILog log) {}
    
    public static void log(float message) {}
    
    public static void log(boolean message) {}
    
    public static void log(int message) {}
    
    public static void log(java.lang.Throwable e) {}
    
    public static void logError(java.lang.String log) {}
    
    public static void logError(float log) {}
    
    public static void logError(int log) {}
    
    public static void logError(java.lang.Throwable e) {}
    
    public static void logMessage(java.lang.String message) {}
    
    public static void logMessage(float message) {}
    
    public static void logMessage(long message) {}
    
    public static void logMessage(double message) {}
    
    public static void logMessage(short message) {}
    
    public static void logMessage(byte message) {}
    
    public static void logMessage(char message) {}
    
    public static void logMessage(int message) {}
    
    public static void logWarning(java.lang.String log) {}
    
    public static void logWarning(java.lang.String... log) {}
    
    public static java.lang.String warningColor(java.lang.String t) {return color(t, "#f1c40f");}
    
    /**
     * For example, red("a") gives 'color=255,0,0'a''.
     */
    public static java.lang.String red(java.lang.String t) {return color(t, "255,0,0");}
    
    public static java.lang.String color(java.lang.String t, java.lang.String c) {
        // Wraps text in the console colour markup; c may be a hex value or an r,g,b triple.
        return "'color=" + c + "'" + t + "''";
    }
    
    /**
     * For example, subline("x") gives __x__.
     */
    public static java.lang.String subline(java.lang.String t) {return "__" + t + "__";}
    
    public static java.lang.String tap(java.lang.String text, java.lang.String tag) {
        // For example, tap("hi", "t") gives !tap=t'hi!!.
        return "!tap=" + tag + "'" + text + "!!";
    }
    
    /**
     * Turns a throwable's stack trace into console lines. It stops at the first chunk naming
     * JavaJar.execute or JavaComponent, colours non-blank chunks red and strips the "JAVARuntime."
     * prefix.
     */
    public static java.util.List<java.lang.String> throwableToAdvancedStringList(java.lang.Throwable e) {
        // Collect the stack trace as written chunks
        final List<String> compillerOutputs = new LinkedList<>();
        // Each write call becomes its own list entry, so an entry may be a whole line or a
        // fragment such as a line separator.
        e.printStackTrace(new PrintWriter(new Writer() {
            @Override
            public void write(char[] cbuf, int off, int len) throws IOException {
                String text = new String(cbuf);
                String destTest = text.substring(off, len);
                compillerOutputs.add(destTest);
            }

            @Override
            public void flush() throws IOException {}

            @Override
            public void close() throws IOException {}
        }));

        String javaJarName = JavaJar.class.getName();
        String javaComponentName = JavaComponent.class.getName();
        List<String> strs = new LinkedList<>();
        for (int x = 0; x < compillerOutputs.size(); x++) {
            String f = compillerOutputs.get(x);
            boolean painted = false;
            // Stop at the engine's own frames
            if (f.contains(javaJarName + ".execute") || f.contains(javaComponentName)) {
                // This is a break, not a skip, so every chunk after the first engine frame is
                // dropped as well.
                break;
            }
            try {
                if (f.trim().startsWith("at ") && f.contains("(") && f.contains(")")) {
                    String s = f.substring(f.lastIndexOf("(") + 1);
                    s.substring(0, s.lastIndexOf(")"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Whitespace-only chunks stay uncoloured, so no empty markup is produced for them.
            if (!painted && !f.trim().isEmpty()) {
                f = red(f);
            }
            // The prefix is stripped after colouring, so the markup wraps the original text.
            f = f.replace("JAVARuntime.", "");
            strs.add(f);
        }
        return strs;
    }
}
