/*
 * Marker annotation, kept at runtime, that reflective code can look up.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JRTNullableArgument {
}
