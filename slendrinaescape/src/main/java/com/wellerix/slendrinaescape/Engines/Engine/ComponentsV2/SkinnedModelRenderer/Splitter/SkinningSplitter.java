/*
 * Splits a skinned mesh whose joint count reaches the GPU's per-draw joint limit into several
 * parts. Each part gets its own vertex data, with joint indices remapped into a smaller bone
 * palette. parallelUpdate and loadAsync both sort the incoming joint matrices by jointIndex, then
 * call generate. generate either copies parts from a static cache keyed by source vertex and joint
 * quantity, or builds them with buildPartVertex, which greedily gives unused triangles to a part
 * until its bone budget is full. updateRenderMatrix then gives each part bone its joint's matrix,
 * and lpUpdate drops cache entries whose vertex no longer validates.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

import android.util.Log;

import com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler.Profile;
import com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler.ProfilerV2;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkeletonBone.Utils.JointMatrix;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Matrix4;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Point3;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Manager.VertexManager;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.References.VertexReference;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Engine.World.AWLL;
import com.wellerix.slendrinaescape.Engines.Graphics.Utils.GPUPlatform;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Point3Buffer;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector2Buffer;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector3Buffer;
import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.Mathf;
import com.wellerix.slendrinaescape.Engines.Utils.StringFunctions.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SkinningSplitter {
	/**
	 * Lock shared by all instances, guarding both static lists in lpUpdate and generate.
	 */
	private static final Object staticBlock = new Object();
	/**
	 * Cache of built parts, so another renderer using the same model and joint quantity copies
	 * them instead of splitting again.
	 */
	private static final List<Reference> references = new ArrayList<>();
	private static final List<Reference> removeReferences = new ArrayList<>();

	private interface ProgressListener {
		void updateProgress(float progress);
	}

	/**
	 * Stale entries are collected first and removed afterwards, so the list is not shrunk while it
	 * is being walked by index.
	 */
	public static void lpUpdate() {
		Profile profile = null;
		if (ProfilerV2.isActive()) {
			profile = ProfilerV2.pushProfile("Skinning update");
		}
		synchronized (staticBlock) {
			for (int i = 0; i < references.size(); i++) {
				Reference ref = references.get(i);
				if (!ref.validate()) {
					removeReferences.add(ref);
				}
			}
			references.removeAll(removeReferences);
			removeReferences.clear();
		}
		ProfilerV2.pop(profile);
	}

	private static class Reference {
		final List<Part> parts = new ArrayList<>();
		final VertexReference vertexReference;
		final int jointQuantity;

		/**
		 * Parts are copied into the entry's own list, so a later parts.clear() on the splitter
		 * does not empty the cached list.
		 */
		public Reference(Vertex originalVertex, List<Part> parts, int jointQuantity) {
			this.vertexReference = new VertexReference(originalVertex, "");
			this.jointQuantity = jointQuantity;
			this.parts.clear();
			this.parts.addAll(parts);
		}

		boolean validate() {
			return this.vertexReference.validate();
		}

		boolean compareVertex(Vertex vertex) {
			return this.vertexReference.get() == vertex;
		}

		Vertex getVertex() {
			return this.vertexReference.get();
		}
	}

	/**
	 * Source mesh for the current fresh build, read by the bone index getters and buildPartVertex;
	 * a cache hit does not change it.
	 */
	private Vertex originalModel;
	private JointMatrix[] orderedMatrices;
	/**
	 * One flag per source triangle while generating, null otherwise, which makes
	 * hasTrianglesNotSetted return false.
	 */
	private boolean[] trianglesUsed;

	private int generatedTriangles, totalTriangles;

	private final List<Part> parts = new ArrayList<>();

	/**
	 * Source vertex the current parts came from; a value other than the incoming model triggers a
	 * rebuild, and null always forces one.
	 */
	private Vertex buildedVertex;
	private int buildedJointQuantity = 0;
	/**
	 * Bone budget for each part, computed in generate.
	 */
	private int jointsPerPart;

	/**
	 * Splitting happens when jointQuantity is equal to or above the limit. The split is rebuilt
	 * when the joint quantity or the model changes, but not while the model still has TBN or
	 * bounding box work pending. After a failure both fields are nulled, so the next call tries
	 * again.
	 */
	public void parallelUpdate(JointMatrix[] jointMatrices, Vertex originalModel, int jointQuantity) {
		int maxSupportedJoints = GPUPlatform.getMaxJointQuantity();
		if (jointQuantity >= maxSupportedJoints) {
			prepareOrderedMatrixes(jointMatrices, jointQuantity);
			if (buildedJointQuantity != jointQuantity) {
				buildedVertex = null;
			}
			if (buildedVertex != originalModel && originalModel != null && !originalModel.pendingRegenTBN && !originalModel.pendingRecalculateBoundingBox) {
				try {
					generate(originalModel, jointQuantity, maxSupportedJoints, null);
				} catch (Exception e) {
					e.printStackTrace();
					this.originalModel = null;
					this.buildedVertex = null;
				}
			}
			// Runs on every call, including for parts taken from the cache.
			updateRenderMatrix(jointQuantity);
		} else {
			// Below the limit no parts are kept, so requireSplittedRendering returns false.
			parts.clear();
		}
	}

	/**
	 * Unlike parallelUpdate, generate is called whenever the limit is reached, with no check of
	 * buildedVertex, and progress is reported to the listener. The listener always ends at
	 * progress 1 with notifyFinish, even for null inputs or a failed build.
	 */
	public void loadAsync(final GameObject gameObject, JointMatrix[] jointMatrices, Vertex originalModel, final int jointQuantity, final AWLL listener) {
		listener.setMessage("(" + gameObject.getName() + "),(SkinnedModelRenderer),(Preparing bones)");
		listener.setStepProgress(0.0f);
		if (originalModel != null && jointMatrices != null) {
			int maxSupportedJoints = GPUPlatform.getMaxJointQuantity();
			if (jointQuantity >= maxSupportedJoints) {
				try {
					prepareOrderedMatrixes(jointMatrices, jointQuantity);
					generate(originalModel, jointQuantity, maxSupportedJoints, new ProgressListener() {
						@Override
						public void updateProgress(float progress) {
							listener.setStepProgress(progress);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					this.originalModel = null;
					this.buildedVertex = null;
				}
			} else {
				parts.clear();
			}
		}

		listener.setStepProgress(1.0f);
		listener.notifyFinish();
	}

	/**
	 * A valid cache entry with the same vertex and joint quantity is duplicated part by part. Each
	 * renderer then owns its bones while sharing the part vertices, and the method returns before
	 * any splitting.
	 */
	private void generate(Vertex originalModel, int jointQuantity, int maxSupportedJoints, ProgressListener progressListener) {
		synchronized (staticBlock) {
			for (int i = 0; i < references.size(); i++) {
				Reference ref = references.get(i);
				if (ref.validate()) {
					if (ref.compareVertex(originalModel) && ref.jointQuantity == jointQuantity) {
						parts.clear();
						for (int x = 0; x < ref.parts.size(); x++) {
							Part part = ref.parts.get(x);
							if (part == null) {
								continue;
							}
							parts.add(part.duplicateForAnotherSkinnedModelRenderer());
						}
						trianglesUsed = null;
						this.buildedVertex = ref.getVertex();
						buildedJointQuantity = jointQuantity;
						generatedTriangles = 0;
						totalTriangles = 0;
						return;
					}
				}
			}

			this.originalModel = originalModel;

			buildedJointQuantity = jointQuantity;

			trianglesUsed = new boolean[originalModel.getTrianglesCount()];
			totalTriangles = originalModel.getTrianglesCount();
			generatedTriangles = 0;
			parts.clear();

			// For 100 joints and a limit of 40, div is 2.5, giving 3 parts of up to ceil(100 / 3)
			// = 34 bones. Because partsCount times the limit is at least jointQuantity,
			// jointsPerPart never exceeds the limit.
			float div = jointQuantity / (float) maxSupportedJoints;

			int partsCount = (int) Mathf.ceil(div);

			jointsPerPart = (int) Mathf.ceil(jointQuantity / (float) partsCount);

			// A part that received no triangle is dropped, and the loop stops, since later parts
			// would find none either.
			for (int i = 0; i < partsCount; i++) {
				Part part = new Part();
				parts.add(part);

				try {
					buildPartVertex(i, part, progressListener);
				} catch (InvalidPartException e) {
					parts.remove(part);
					break;
				}
			}

			// The greedy fill can leave triangles unassigned after the estimated count, so extra
			// parts are added. Breaking on an empty part stops the loop when no remaining triangle
			// fits into a fresh part.
			while (hasTrianglesNotSetted()) {
				Part part = new Part();
				parts.add(part);
				try {
					buildPartVertex(parts.size() - 1, part, progressListener);
				} catch (InvalidPartException e) {
					parts.remove(part);
					break;
				}
			}

			trianglesUsed = null;
			this.buildedVertex = originalModel;
			// Registers the result so other instances can reuse it.
			references.add(new Reference(originalModel, parts, jointQuantity));
		}
	}

	/**
	 * The array is reallocated only when the joint quantity changes, which also resets
	 * buildedVertex to force a rebuild. Entries that are null or have a negative jointIndex are
	 * skipped, so their slots keep whatever they held before. A matrix with jointIndex 5 lands in
	 * slot 5.
	 */
	private void prepareOrderedMatrixes(JointMatrix[] jointMatrices, int jointQuantity) {
		if (orderedMatrices == null || orderedMatrices.length != jointQuantity) {
			orderedMatrices = new JointMatrix[jointQuantity];
			buildedVertex = null;
		}

		for (int i = 0; i < jointMatrices.length; i++) {
			JointMatrix jointMatrix = jointMatrices[i];

			if (jointMatrix == null) {
				continue;
			}

			if (jointMatrix.jointIndex < 0) {
				continue;
			}

			orderedMatrices[jointMatrix.jointIndex] = jointMatrix;
		}
	}

	/**
	 * Each bone refers to its joint's matrix array rather than a copy, so it sees that array's
	 * current contents. A missing joint, or an id outside the array, falls back to identity, and
	 * the out-of-range case is logged.
	 */
	private void updateRenderMatrix(int jointQuantity) {
		for (int i = 0; i < parts.size(); i++) {
			Part part = parts.get(i);
			for (int x = 0; x < part.boneCount(); x++) {
				Bone bone = part.boneAtIndex(x);
				if (bone.originalID < orderedMatrices.length) {
					JointMatrix joint = orderedMatrices[bone.originalID];
					if (joint != null) {
						bone.renderMatrix = joint.matrix;
					} else {
						bone.renderMatrix = Matrix4.getIdentityMatrix();
					}
				} else {
					bone.renderMatrix = Matrix4.getIdentityMatrix();
					Log.e("SkinningSplitter", "Invalid bone index, bigger than array at SkinningSplitter (id:" + bone.originalID + " , jointQuantity:" + jointQuantity + ", orderedMatrices.length:" + orderedMatrices.length + ")");
				}
			}
		}
	}

	private boolean hasTrianglesNotSetted() {
		if (trianglesUsed == null) {
			return false;
		}
		for (int i = 0; i < trianglesUsed.length; i++) {
			if (!trianglesUsed[i]) {
				return true;
			}
		}
		return false;
	}

	private final Vector3 tmpVec3 = new Vector3();
	private final Vector2 tmpVec2 = new Vector2();
	private final Point3 tmpPoint3 = new Point3();

	/**
	 * Scans every still-unused triangle in order and tries to add the bones of its three vertices.
	 * If the budget fills, the triangle stays unused for a later part, while bones already added
	 * for its earlier vertices remain in this part.
	 */
	private void buildPartVertex(int partIndex, Part part, ProgressListener progressListener) {
		Vertex vertex = new Vertex();
		part.vertex = vertex;
		part.releaseBuildData();

		Point3 triangle = tmpPoint3;

		for (int t = 0, tc = originalModel.getTrianglesCount(); t < tc; t++) {
			if (trianglesUsed[t]) {
				continue;
			}
			originalModel.getTriangleAt(t, triangle);
			boolean success = false;
			try {
				propagateBones(triangle.x, part);
				propagateBones(triangle.y, part);
				propagateBones(triangle.z, part);
				success = true;
			} catch (MaxBonesPerPartReachedException e) {
				// the triangle stays unused and is left for a later part
			}
			if (success) {
				{
					int v = triangle.x;
					for (int jointIndex = 0; jointIndex < 3; jointIndex++) {
						int b = getBoneIndexOfVertice(v, jointIndex);
						if (!part.hasBoneWithOriginalID(b)) {
							throw new RuntimeException("Failed vertice " + v + " with bone " + b + " at offset " + jointIndex);
						}
					}
				}

				{
					int v = triangle.y;
					for (int jointIndex = 0; jointIndex < 3; jointIndex++) {
						int b = getBoneIndexOfVertice(v, jointIndex);
						if (!part.hasBoneWithOriginalID(b)) {
							throw new RuntimeException("Failed vertice " + v + " with bone " + b + " at offset " + jointIndex);
						}
					}
				}

				{
					int v = triangle.z;
					for (int jointIndex = 0; jointIndex < 3; jointIndex++) {
						int b = getBoneIndexOfVertice(v, jointIndex);
						if (!part.hasBoneWithOriginalID(b)) {
							throw new RuntimeException("Failed vertice " + v + " with bone " + b + " at offset " + jointIndex);
						}
					}
				}

				trianglesUsed[t] = true;
				generatedTriangles++;

				// The triangle is recorded, and its vertices get compact indices in first-seen
				// order.
				PendingTriangle pendingTriangle = new PendingTriangle();
				pendingTriangle.tri = t;
				pendingTriangle.v0 = triangle.x;
				pendingTriangle.v1 = triangle.y;
				pendingTriangle.v2 = triangle.z;
				part.pendingTriangles.add(pendingTriangle);

				part.appendPendingVertice(pendingTriangle.v0);
				part.appendPendingVertice(pendingTriangle.v1);
				part.appendPendingVertice(pendingTriangle.v2);

				if (progressListener != null) {
					// Counts triangles across all parts, so 300 placed out of 1200 reports 0.25.
					float progress = generatedTriangles / (float) totalTriangles;
					progressListener.updateProgress(progress);
				}
			}
		}

		// An empty part tells generate that no remaining triangle fits, which ends part creation.
		if (part.pendingTriangles.isEmpty()) {
			throw new InvalidPartException("Failed");
		}

		Vector3Buffer newVertices = new Vector3Buffer(part.verticesCount());
		Vector3Buffer newNormals = new Vector3Buffer(part.verticesCount());
		Vector3Buffer newJoints = new Vector3Buffer(part.verticesCount());
		Vector3Buffer newWeights = new Vector3Buffer(part.verticesCount());
		Vector2Buffer newUvs = new Vector2Buffer(part.verticesCount());
		Point3Buffer newTriangles = new Point3Buffer(part.pendingTriangles.size());

		// Rewrites each triangle with the part's compact vertex indices.
		for (int i = 0; i < part.pendingTriangles.size(); i++) {
			PendingTriangle tri = part.pendingTriangles.get(i);
			PendingVertice vertice0 = part.findVertice(tri.v0);
			PendingVertice vertice1 = part.findVertice(tri.v1);
			PendingVertice vertice2 = part.findVertice(tri.v2);

			newTriangles.set(i, vertice0.newIndex, vertice1.newIndex, vertice2.newIndex);
		}

		// Copies each vertex's attributes from the source. Joint ids are remapped to the part's
		// newIDs, so source joints (7, 2, 9) with newIDs 0, 1, 2 become (0, 1, 2).
		for (int i = 0; i < part.verticesCount(); i++) {
			PendingVertice ver = part.verticeAtIndex(i);
			int oi = ver.originalIndex;

			newVertices.set(i, originalModel.getVerticeAt(oi, tmpVec3));
			newWeights.set(i, originalModel.getWeightsAt(oi, tmpVec3));

			// Normals and UVs are optional: an out-of-range read leaves that slot unset.
			try {
				newNormals.set(i, originalModel.getNormalAt(oi, tmpVec3));
			} catch (IndexOutOfBoundsException e) {
				// no normal for this vertice, left unset
			}

			try {
				newUvs.set(i, originalModel.getUVAt(oi, tmpVec2));
			} catch (IndexOutOfBoundsException e) {
				// no UV for this vertice, left unset
			}

			originalModel.getJointsAt(oi, tmpVec3);

			int oldJ0 = (int) tmpVec3.getX();
			int oldJ1 = (int) tmpVec3.getY();
			int oldJ2 = (int) tmpVec3.getZ();

			tmpVec3.setX(part.boneWithOriginalID(oldJ0).newID);
			tmpVec3.setY(part.boneWithOriginalID(oldJ1).newID);
			tmpVec3.setZ(part.boneWithOriginalID(oldJ2).newID);

			newJoints.set(i, tmpVec3);
		}

		vertex.setVertices(newVertices);
		vertex.setNormals(newNormals);
		vertex.setJoints(newJoints);
		vertex.setWeights(newWeights);
		vertex.setUVs(newUvs);
		vertex.setTriangles(newTriangles);
		vertex.apply();

		// The applied vertex is registered under a random id.
		VertexManager.addVertex(StringUtils.randomUUID(), vertex);

		// Staging data is dropped; the bones stay for the render-time joint remap.
		part.releaseBuildData();
	}

	/**
	 * Each of the three joint slots must hold a non-negative id. A negative id throws a
	 * RuntimeException, which buildPartVertex does not catch, so it reaches the callers of
	 * generate.
	 */
	private void propagateBones(int vertice, Part part) throws MaxBonesPerPartReachedException {
		for (int jointIndex = 0; jointIndex < 3; jointIndex++) {
			int j = getBoneIndexOfVertice(vertice, jointIndex);
			if (j >= 0) {
				if (!part.hasBoneWithOriginalID(j)) {
					// The budget is checked only when a new bone is needed; bones already in the
					// part cost nothing.
					if (part.boneCount() >= jointsPerPart) {
						throw new MaxBonesPerPartReachedException();
					}
					Bone bone = new Bone();
					bone.originalID = j;
					part.addBone(bone);
					if (!part.hasBoneWithOriginalID(j)) {
						throw new RuntimeException("Failed to write");
					}
				}
			} else {
				throw new RuntimeException("Vertice " + vertice + " bone " + j + " offset " + jointIndex);
			}
		}
	}

	/**
	 * Offsets 0 to 2 select the first, second or third joint channel; any other offset throws.
	 */
	private int getBoneIndexOfVertice(int vertice, int off) {
		switch (off) {
		case 0:
			return getBoneIndex1OfVertice(vertice);
		case 1:
			return getBoneIndex2OfVertice(vertice);
		case 2:
			return getBoneIndex3OfVertice(vertice);
		}
		throw new IllegalArgumentException();
	}

	private int getBoneIndex1OfVertice(int vertice) {
		return (int) originalModel.getJoints1At(vertice);
	}

	private int getBoneIndex2OfVertice(int vertice) {
		return (int) originalModel.getJoints2At(vertice);
	}

	private int getBoneIndex3OfVertice(int vertice) {
		return (int) originalModel.getJoints3At(vertice);
	}

	/**
	 * True whenever any parts exist, which happens only when the joint limit was reached.
	 */
	public boolean requireSplittedRendering() {
		return !parts.isEmpty();
	}

	public int partsCount() {
		return parts.size();
	}

	public Part partAt(int i) {
		return parts.get(i);
	}
}
