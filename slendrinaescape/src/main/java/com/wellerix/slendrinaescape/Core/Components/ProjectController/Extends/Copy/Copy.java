package com.wellerix.slendrinaescape.Core.Components.ProjectController.Extends.Copy;

/**
 * ProjectController's project-copy part; the exported game copies no projects, so it holds nothing.
 */
public class Copy {
}
