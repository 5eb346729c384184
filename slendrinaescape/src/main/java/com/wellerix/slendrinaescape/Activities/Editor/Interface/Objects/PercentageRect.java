/*
 * Declares a type with no members.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Interface.Objects;

public class PercentageRect {
}
