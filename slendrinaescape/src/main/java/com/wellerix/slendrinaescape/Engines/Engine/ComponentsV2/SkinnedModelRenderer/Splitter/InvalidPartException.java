package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

/**
 * Thrown when a part could take no triangle.
 */
public class InvalidPartException extends RuntimeException {
    public InvalidPartException(String message) {
        super(message);
    }
}
