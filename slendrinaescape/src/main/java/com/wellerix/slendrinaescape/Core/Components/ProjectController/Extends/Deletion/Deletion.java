package com.wellerix.slendrinaescape.Core.Components.ProjectController.Extends.Deletion;

/**
 * ProjectController's project-deletion part; the exported game deletes no projects, so it holds nothing.
 */
public class Deletion {
}
