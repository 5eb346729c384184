/*
 * Unchecked error thrown by Part.boneWithOriginalID when the part has no bone for the requested
 * source joint id; its constructors only forward to RuntimeException.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

public class BoneNotFoundException extends RuntimeException {
	public BoneNotFoundException() {
		super();
	}

	public BoneNotFoundException(String message) {
		super(message);
	}

	public BoneNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public BoneNotFoundException(Throwable cause) {
		super(cause);
	}

	public BoneNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
