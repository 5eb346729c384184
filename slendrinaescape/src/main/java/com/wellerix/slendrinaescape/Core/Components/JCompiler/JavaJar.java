package com.wellerix.slendrinaescape.Core.Components.JCompiler;

/**
 * Runs user jars; the console cuts script stack traces at its frames.
 */
public class JavaJar {
}
