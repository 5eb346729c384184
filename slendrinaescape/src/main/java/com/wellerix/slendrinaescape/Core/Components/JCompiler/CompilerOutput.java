package com.wellerix.slendrinaescape.Core.Components.JCompiler;

/**
 * One message of a compile, an error or not, at a source line.
 */
public class CompilerOutput {

    public boolean error;
    public String text;
    public int line;

    public CompilerOutput(boolean error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "line " + line + ": " + text;
    }

    public String toTipString() {
        return text;
    }
}
