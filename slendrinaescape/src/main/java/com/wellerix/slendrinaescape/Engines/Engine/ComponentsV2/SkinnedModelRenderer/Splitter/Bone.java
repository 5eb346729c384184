/*
 * Holds one joint used by a split mesh part: its id in the source skeleton, its compact index
 * within the part, and the matrix to render it with.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

import java.util.Arrays;

public class Bone {
	int originalID, newID;
	float[] renderMatrix;

	public int getNewID() {
		return this.newID;
	}

	public float[] getRenderMatrix() {
		return this.renderMatrix;
	}

	public Bone duplicateForAnotherSkinnedModelRenderer() {
		Bone c = new Bone();
		c.originalID = originalID;
		c.newID = newID;
		if (renderMatrix != null) {
			c.renderMatrix = Arrays.copyOf(renderMatrix, renderMatrix.length);
		}
		return c;
	}
}
