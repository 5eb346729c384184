/*
 * A marker annotation with no members, kept at default class retention.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Inspector.Utils;

public @interface RequireVIP {
}
