package com.wellerix.slendrinaescape.Engines.Engine.ObjController;

/**
 * Thrown when a file path is null or empty.
 */
public class InvalidFilePath extends RuntimeException {
}
