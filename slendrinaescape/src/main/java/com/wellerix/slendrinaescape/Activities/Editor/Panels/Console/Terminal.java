/*
 * Provides the console's static logging entry points and the markup helpers that format console
 * text. In this class the log, logError, logMessage and logWarning overloads do nothing, and
 * hasObserver reports false. The markup helpers wrap text in inline tags for color,
 * underline-style underscores and tappable tagged spans. throwableToAdvancedStringList turns a
 * throwable's printed stack trace into red-marked chunks and cuts them off where the engine's own
 * frames begin.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Console;

import com.wellerix.slendrinaescape.Core.Components.JCompiler.JavaJar;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.JavaComponent.JavaComponent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

public class Terminal {
    public static void log(String title) {}
    
    public static void log(String... message) {}
    
    public static void log(List<String> message) {}
    
    public static boolean hasObserver() {return false;}
    
    public static void log(ILog log) {}
    
    public static void log(float message) {}
    
    public static void log(boolean message) {}
    
    public static void log(int message) {}
    
    public static void log(Throwable e) {}
    
    public static void logError(String log) {}
    
    public static void logError(float log) {}
    
    public static void logError(int log) {}
    
    public static void logError(Throwable e) {}
    
    public static void logMessage(String message) {}
    
    public static void logMessage(float message) {}
    
    public static void logMessage(long message) {}
    
    public static void logMessage(double message) {}
    
    public static void logMessage(short message) {}
    
    public static void logMessage(byte message) {}
    
    public static void logMessage(char message) {}
    
    public static void logMessage(int message) {}
    
    public static void logWarning(String log) {}
    
    public static void logWarning(String... log) {}
    
    /**
     * red and warningColor only choose the color argument that color() embeds.
     */
    public static String warningColor(String t) {return color(t, "#f1c40f");}
    
    public static String red(String t) {return color(t, "255,0,0");}
    
    public static String color(String t, String c) {
        // For example, color("Hi", "#f1c40f") returns 'color=#f1c40f'Hi'' with the color between
        // the first pair of quotes.
        return "'color=" + c + "'" + t + "''";
    }
    
    public static String subline(String t) {return "__" + t + "__";}
    
    public static String tap(String text, String tag) {
        // For example, tap("Open", "file1") returns !tap=file1'Open!! and pairs the visible text
        // with its tag.
        return "!tap=" + tag + "'" + text + "!!";
    }
    
    public static List<String> throwableToAdvancedStringList(Throwable e) {
        // Collect the stack trace as written chunks
        final List<String> traceChunks = new LinkedList<>();
        // The PrintWriter hands each piece of text it forwards to this Writer, so each chunk is
        // one piece that printStackTrace emitted, not necessarily one full line.
        e.printStackTrace(new PrintWriter(new Writer() {
            @Override
            public void write(char[] cbuf, int off, int len) throws IOException {
                traceChunks.add(new String(cbuf).substring(off, len));
            }

            @Override
            public void flush() throws IOException {}

            @Override
            public void close() throws IOException {}
        }));

        String javaJarName = JavaJar.class.getName();
        String javaComponentName = JavaComponent.class.getName();
        List<String> lines = new LinkedList<>();
        // Chunks are handled in print order, so everything after the first engine frame is left
        // out, including any later caused-by sections.
        for (int x = 0; x < traceChunks.size(); x++) {
            String chunk = traceChunks.get(x);
            boolean painted = false;
            // Stop at the engine's own frames
            if (chunk.contains(javaJarName + ".execute") || chunk.contains(javaComponentName)) {
                break;
            }
            try {
                if (chunk.trim().startsWith("at ") && chunk.contains("(") && chunk.contains(")")) {
                    String s = chunk.substring(chunk.lastIndexOf("(") + 1);
                    s.substring(0, s.lastIndexOf(")"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Each non-blank chunk is wrapped with red(). Whitespace-only chunks, such as bare
            // line breaks, pass through unmarked.
            if (!painted && !chunk.trim().isEmpty()) {
                chunk = red(chunk);
            }
            // The JAVARuntime. prefix is removed so script-facing names appear without their
            // package; for example, JAVARuntime.Log.d becomes Log.d.
            chunk = chunk.replace("JAVARuntime.", "");
            lines.add(chunk);
        }
        return lines;
    }
}
