/*
 * Links a source vertex index to its compact index inside one part.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

public class PendingVertice {
	int originalIndex;
	int newIndex;
}
