package com.wellerix.slendrinaescape.Core.Components.JCompiler;

/**
 * A class a compile produced; the compiled project ships its classes already built.
 */
public class CompiledClass {
}
