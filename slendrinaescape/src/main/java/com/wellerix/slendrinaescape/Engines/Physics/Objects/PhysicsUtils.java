/*
 * Casts a ray from a Ray description into a Bullet dynamics world and converts the nearest hit
 * into a LaserHit. Both entry points build the same segment: the normalized direction scaled by
 * the ray distance or 100000, added to the origin. They run a ClosestRayResultCallback filtered by
 * the ray's physics layer, then map its fields, the hit object's PhysicsController and its
 * Collider onto the result. traceRay first advances the engine's world by one short step with zero
 * gravity, while traceRayRuntime uses a given world without stepping it. Both return null on
 * missing input, a miss or a caught failure.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

import com.FromITsMagic.Layers.Layer;
import com.FromITsMagic.Layers.LayersController;
import com.bulletphysics.dynamics.DynamicsWorld;
import com.wellerix.slendrinaescape.Activities.Editor.Panels.Console.Terminal;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Collider.Collider;
import com.wellerix.slendrinaescape.Engines.Engine.Laser.LaserHit;
import com.wellerix.slendrinaescape.Engines.Engine.Laser.Ray;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.PhysicsController;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Physics.PhysicsEngine;

import javax.vecmath.Vector3f;

public class PhysicsUtils {
    /**
     * Per-thread scratch vectors reused on every call, so ray setup allocates nothing for
     * direction and ends; reuse works because the callback copies from and to and the LaserHit
     * copies dir.
     */
    private static final ThreadLocal<Vector3> dirTL = new ThreadLocal<Vector3>() {
        @Override
        protected Vector3 initialValue() {
            return new Vector3();
        }
    };

    private static final ThreadLocal<Vector3f> fromFTL = new ThreadLocal<Vector3f>() {
        @Override
        protected Vector3f initialValue() {
            return new Vector3f();
        }
    };

    private static final ThreadLocal<Vector3f> toFTL = new ThreadLocal<Vector3f>() {
        @Override
        protected Vector3f initialValue() {
            return new Vector3f();
        }
    };

    public static LaserHit traceRay(Ray r, PhysicsEngine engine) {
        if (r == null) {
            Terminal.logError("Trying to ray a null Ray");
            return null;
        }

        if (r.rayDirection == null) {
            Terminal.logError("Trying to ray a null RayDirection");
            return null;
        }

        // A null engine or world skips straight to the error log and a null result.
        if (engine != null && engine.dynamicsWorld != null) {
            Vector3 dir = dirTL.get();
            dir.set(r.rayDirection.dir);
            dir.normalizeLocal();

            // A positive distance sets the ray length, e.g. direction (0,0,2) with distance 5
            // becomes (0,0,5); zero or negative falls back to 100000 units.
            if (r.distance > 0) {
                dir.mulLocal(r.distance);
            } else {
                dir.mulLocal(100000);
            }

            Vector3f from = fromFTL.get();
            from.set(
                    r.rayDirection.origin.getX(),
                    r.rayDirection.origin.getY(),
                    r.rayDirection.origin.getZ()
            );

            Vector3f to = toFTL.get();
            to.set(
                    from.x + dir.getX(),
                    from.y + dir.getY(),
                    from.z + dir.getZ()
            );

            // Rays without a layer are tested against the default layer; otherwise the ray layer's
            // physics layer filters the hits.
            Layer layer = LayersController.DEFAULT_LAYER;
            if (r.layer != null) {
                layer = r.layer.getPhysicsLayer();
            }

            ClosestRayResultCallback rayCallback = new ClosestRayResultCallback(layer, from, to);

            // Hands the layer, the dispatcher's layer controller and the world to the callback
            // before the test runs.
            rayCallback.set(layer, engine.dynamicsWorld.getDispatcher().getLayerController(), engine.dynamicsWorld);

            // Gravity is set to zero and this method does not restore it, so the world keeps zero
            // gravity after the call.
            engine.dynamicsWorld.setGravity(new Vector3f());

            try {
                // One 0.01 s step with a single substep advances the world before the test;
                // failures, including AssertionError, are printed and the ray test still runs.
                engine.dynamicsWorld.stepSimulation(0.01f, 1, 0.01f);
            } catch (Exception | AssertionError ex) {
                ex.printStackTrace();
            }

            try {
                engine.dynamicsWorld.rayTest(from, to, rayCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (rayCallback.hasHit()) {
                    // The collision object's user pointer is cast to PhysicsController; any other
                    // type throws ClassCastException, which the catch below turns into a null
                    // result.
                    PhysicsController controller = (PhysicsController) rayCallback.collisionObject.getUserPointer();

                    if (controller != null) {
                        GameObject gameObject = controller.gameObject;

                        // Hits on an attached object are reported on the object it is attached to,
                        // one level up only.
                        if (gameObject.attachedTo != null) {
                            gameObject = gameObject.attachedTo;
                        }

                        // The collider comes from the shape's user pointer and stays null when the
                        // shape carries no Collider.
                        Collider collider = null;
                        if (rayCallback.collisionShape != null) {
                            Object pointer = rayCallback.collisionShape.getUserPointer();
                            if (pointer instanceof Collider) {
                                collider = (Collider) pointer;
                            }
                        }

                        LaserHit laserHit = new LaserHit();
                        laserHit.point = new Vector3(rayCallback.hitPointWorld);
                        // Copies dir before normalizing so the per-thread vector is left
                        // untouched; the result is the unit ray direction.
                        laserHit.laserNormal = new Vector3(dir).normalizeLocal();
                        laserHit.faceNormal = new Vector3(rayCallback.hitNormalWorld);
                        laserHit.faceNormalLocal = new Vector3(rayCallback.hitNormalLocal);
                        laserHit.gameObject = gameObject;
                        // Distance is measured from the ray origin to the interpolated hit point
                        // rather than taken from the hit fraction.
                        laserHit.distance = laserHit.point.distance(r.rayDirection.origin);
                        laserHit.t = 0;
                        laserHit.collider = collider;
                        laserHit.colliderObject = (collider != null) ? collider.gameObject : null;
                        // Shares the callback's hitFaceUV instance; the callback is created per
                        // call, so no other ray writes to it.
                        laserHit.uvCoord = rayCallback.hitFaceUV;

                        return laserHit;
                    }
                }
            } catch (Exception ex) {
                // Failures while building the result, such as a null game object, are printed and
                // end in a null return.
                ex.printStackTrace();
            }
        } else {
            Terminal.logError("Trying to ray a null world");
        }
        return null;
    }

    /**
     * Same ray build and hit mapping as traceRay, but on a caller-supplied world, without stepping
     * it or changing gravity; unlike traceRay it does not check rayDirection for null.
     */
    public static LaserHit traceRayRuntime(Ray r, DynamicsWorld world) {
        if (r == null) {
            Terminal.logError("Trying to ray a null ray");
            return null;
        }

        if (world == null) {
            Terminal.logError("Trying to ray a null world");
            return null;
        }

        Vector3 dir = dirTL.get();
        dir.set(r.rayDirection.dir);
        dir.normalizeLocal();

        if (r.distance > 0) {
            dir.mulLocal(r.distance);
        } else {
            dir.mulLocal(100000);
        }

        Vector3f from = fromFTL.get();
        from.set(
                r.rayDirection.origin.getX(),
                r.rayDirection.origin.getY(),
                r.rayDirection.origin.getZ()
        );

        Vector3f to = toFTL.get();
        to.set(
                from.x + dir.getX(),
                from.y + dir.getY(),
                from.z + dir.getZ()
        );

        Layer layer = LayersController.DEFAULT_LAYER;
        if (r.layer != null) {
            layer = r.layer.getPhysicsLayer();
        }

        ClosestRayResultCallback rayCallback = new ClosestRayResultCallback(layer, from, to);
        rayCallback.set(layer, world.getDispatcher().getLayerController(), world);

        try {
            // AssertionError is caught as well, so the assertion in addSingleResult cannot escape
            // this method.
            world.rayTest(from, to, rayCallback);
        } catch (Exception | AssertionError ex) {
            ex.printStackTrace();
        }

        try {
            if (rayCallback.hasHit()) {
                PhysicsController controller = (PhysicsController) rayCallback.collisionObject.getUserPointer();

                if (controller != null) {
                    GameObject gameObject = controller.gameObject;

                    if (gameObject.attachedTo != null) {
                        gameObject = gameObject.attachedTo;
                    }

                    Collider collider = null;
                    if (rayCallback.collisionShape != null) {
                        Object pointer = rayCallback.collisionShape.getUserPointer();
                        if (pointer instanceof Collider) {
                            collider = (Collider) pointer;
                        }
                    }

                    LaserHit laserHit = new LaserHit();
                    laserHit.point = new Vector3(rayCallback.hitPointWorld);
                    laserHit.laserNormal = new Vector3(dir).normalizeLocal();
                    laserHit.faceNormal = new Vector3(rayCallback.hitNormalWorld);
                    laserHit.faceNormalLocal = new Vector3(rayCallback.hitNormalLocal);
                    laserHit.gameObject = gameObject;
                    laserHit.distance = laserHit.point.distance(r.rayDirection.origin);
                    laserHit.t = 0;
                    laserHit.collider = collider;
                    laserHit.colliderObject = (collider != null) ? collider.gameObject : null;
                    laserHit.uvCoord = rayCallback.hitFaceUV;

                    return laserHit;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Null covers a miss, a hit with no PhysicsController and any caught failure while
        // building the result.
        return null;
    }
}
