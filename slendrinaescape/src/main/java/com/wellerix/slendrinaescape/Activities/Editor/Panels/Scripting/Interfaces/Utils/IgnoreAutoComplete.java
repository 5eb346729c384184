/*
 * A marker annotation with no members that is kept at runtime, so reflection can read it.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Scripting.Interfaces.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreAutoComplete {
}
