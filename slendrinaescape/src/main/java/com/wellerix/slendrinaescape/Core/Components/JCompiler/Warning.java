/*
 * CompilerOutput variant that passes false to its superclass constructor, optionally sets text and
 * line, and prefixes "Warning " to both toString and toTipString.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

public class Warning extends CompilerOutput {

    public Warning(){
        super(false);
    }

    public Warning(String text, int line){
        super(false);
        this.text        = text;
        this.line        = line;
    }

    @Override
    public String toString() {
        return "Warning " + super.toString();
    }

    @Override
    public String toTipString() {
        return "Warning " + super.toTipString();
    }
}
