/*
 * Represents one slice of a skinned mesh whose bones fit within a joint budget. It holds the
 * slice's own Vertex, the bones it uses and staging data for building that vertex. addBone gives
 * bones sequential newIDs, so a bone's newID equals its position in boneList, and boneMap finds a
 * bone by its source joint id. Pending triangles and vertices are collected while the splitter
 * fills the part, and releaseBuildData discards them once the vertex is built. Duplication shares
 * the Vertex but copies the bones, so each renderer gets its own render matrices.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.SkinnedModelRenderer.Splitter;

import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Part {
	/**
	 * Assigned by the splitter when it builds the part; duplicates share the same object.
	 */
	Vertex vertex;

	private int boneCount;

	private final List<Bone> boneList = new ArrayList<>();
	private final Map<Integer, Bone> boneMap = new HashMap<>();

	final List<PendingTriangle> pendingTriangles = new ArrayList<>();

	private final Map<Integer, PendingVertice> pendingVertices = new HashMap<>();
	private final List<PendingVertice> pendingVerticeList = new ArrayList<>();

	/**
	 * Rejects a source joint id already present; otherwise the newID is the next list position, so
	 * adding joints 7, 2, 9 gives newIDs 0, 1, 2.
	 */
	public void addBone(Bone bone) {
		if (hasBoneWithOriginalID(bone.originalID)) {
			throw new RuntimeException("duplicate of " + bone.originalID);
		}
		bone.newID = boneList.size();
		boneList.add(bone);
		boneMap.put(bone.originalID, bone);
		boneCount++;
	}

	public int boneCount() {
		return boneCount;
	}

	public Bone boneAtIndex(int i) {
		return boneList.get(i);
	}

	public boolean hasBoneWithOriginalID(int originalID) {
		return boneMap.containsKey(originalID);
	}

	public Bone boneWithOriginalID(int originalID) {
		Bone bone = boneMap.get(originalID);
		if (bone == null) {
			throw new BoneNotFoundException("Bone " + originalID + " was not found");
		}
		return bone;
	}

	/**
	 * Deduplicates by source index and numbers vertices in first-seen order, so appending 40, 12,
	 * 40, 5 yields new indices 0, 1, 2 for 40, 12 and 5.
	 */
	public void appendPendingVertice(int originalIndex) {
		if (pendingVertices.containsKey(originalIndex)) {
			return;
		}
		PendingVertice pendingVertice = new PendingVertice();
		pendingVertice.originalIndex = originalIndex;
		pendingVertice.newIndex = pendingVerticeList.size();
		pendingVertices.put(originalIndex, pendingVertice);
		pendingVerticeList.add(pendingVertice);
	}

	/**
	 * Throws if the index was never appended.
	 */
	public PendingVertice findVertice(int originalIndex) {
		PendingVertice ver = pendingVertices.get(originalIndex);
		if (ver == null) {
			throw new RuntimeException();
		}
		return ver;
	}

	public int verticesCount() {
		return pendingVerticeList.size();
	}

	public PendingVertice verticeAtIndex(int i) {
		return pendingVerticeList.get(i);
	}

	/**
	 * Keeps the bones and the vertex, which rendering still needs for the joint remap.
	 */
	public void releaseBuildData() {
		pendingTriangles.clear();
		pendingVertices.clear();
		pendingVerticeList.clear();
	}

	public Vertex getVertex() {
		return vertex;
	}

	public List<Bone> getBoneList() {
		return boneList;
	}

	/**
	 * Copies each bone with its originalID and newID kept, so joint indices already written into
	 * the shared vertex stay valid; pending data is not copied.
	 */
	public Part duplicateForAnotherSkinnedModelRenderer() {
		Part c = new Part();
		c.vertex = vertex;
		c.boneCount = boneCount;
		for (int i = 0; i < boneList.size(); i++) {
			Bone bone = boneList.get(i);
			if (bone == null) {
				continue;
			}
			Bone cb = bone.duplicateForAnotherSkinnedModelRenderer();
			c.boneList.add(cb);
			c.boneMap.put(cb.originalID, cb);
		}
		return c;
	}
}
