/*
 * Checked signal that a part's bone budget is full; the triangle is deferred.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

public class MaxBonesPerPartReachedException extends Exception {
	public MaxBonesPerPartReachedException() {
		super();
	}
}
