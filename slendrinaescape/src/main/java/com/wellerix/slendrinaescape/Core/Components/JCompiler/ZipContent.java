/*
 * Pairs an internal path with a normalised simulated path.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

public class ZipContent {

    public String internalDir;
    public String simulatedDir;

    public ZipContent(String internalDir, String simulatedDir) {
        this.internalDir = internalDir;
        // Single pass: "a//b" becomes "a/b", but "a///b" becomes "a//b".
        this.simulatedDir = simulatedDir.replace("//","/");
    }
}
