/*
 * A triangle staged for a part: source vertex indices and triangle index.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

public class PendingTriangle {
	int v0, v1, v2;
	int tri;
}
