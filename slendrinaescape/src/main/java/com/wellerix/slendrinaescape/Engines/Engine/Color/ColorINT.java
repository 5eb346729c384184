/*
 * Declares an empty colour type with no fields or methods.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Color;

public class ColorINT {
}
