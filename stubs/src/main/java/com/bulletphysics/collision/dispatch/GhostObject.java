// Stand-in for the physics library's ghost object: keeps the objects whose world bounds met its own in the last step.
package com.bulletphysics.collision.dispatch;

import java.util.ArrayList;
import java.util.List;

public class GhostObject extends CollisionObject {
    final List<CollisionObject> overlappingObjects = new ArrayList<>();

    public int getNumOverlappingObjects() {
        return overlappingObjects.size();
    }

    public CollisionObject getOverlappingObject(int i) {
        return overlappingObjects.get(i);
    }
}
