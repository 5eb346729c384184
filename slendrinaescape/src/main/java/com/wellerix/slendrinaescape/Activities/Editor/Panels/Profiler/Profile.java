/*
 * An empty type that serves as the handle ProfilerV2 pushes and pops.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler;

public class Profile {
}
