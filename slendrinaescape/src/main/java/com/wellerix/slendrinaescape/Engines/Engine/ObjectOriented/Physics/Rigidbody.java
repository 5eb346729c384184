/*
 * Keeps a game object's transform and a JBullet RigidBody in step, one frame at a time. On the
 * first update() it builds the body from the transform and the compound collider shape. On every
 * later update() it pushes settings, gravity, velocity and pose into the body through prePhysic().
 * After the physics step, posPhysic() copies the simulated pose and velocities back. The lastSent*
 * fields cache what the body already holds, so costly setters run only when a value changes.
 * scheduleRefreshCompoound and onPhysics control when the body is re-inserted into or removed from
 * the dynamics world.
 */
package com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics;

import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.linearmath.DefaultMotionState;
import com.bulletphysics.linearmath.MotionState;
import com.bulletphysics.linearmath.Transform;
import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Core.Components.GameController.GameController;
import com.wellerix.slendrinaescape.Engines.Engine.Engine;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.ObjectUtils;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Physics.Utils.Freeze;
import com.wellerix.slendrinaescape.Engines.Engine.Quaternion.Quaternion;
import com.wellerix.slendrinaescape.Engines.Engine.Settings.Physics.ExposableLayerReference;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.Engines.Physics.Objects.PhysicsControllerMinimal;
import com.wellerix.slendrinaescape.Engines.Utils.Mathematicals.Mathf;

import java.io.Serializable;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class Rigidbody extends PhysicsController implements Serializable, PhysicsControllerMinimal {
    /**
     * Exposed fields are the serialized configuration; clone() copies exactly these, and the
     * runtime fields below them are rebuilt on demand.
     */
    @Expose
    public float mass = 1;
    @Expose
    public boolean useGravity = true;
    @Expose
    public Freeze freeze = new Freeze();
    @Expose
    public CollisionMode collisionMode = CollisionMode.Discrete;
    @Expose
    public float friction = 0.5f;
    @Expose
    public float linearDamping = 0.1f;
    @Expose
    public float angularDamping = 0.1f;
    @Expose
    public float restitution = 0.2f;
    @Expose
    public float ccdMotionThreshold = 0.1f;
    @Expose
    public float ccdSweptSphereRadius = 0.1f;
    @Expose
    private Directional physicsDirectional = Directional.ByDirectional;
    @Expose
    private Vector3 gravityMultiplier = new Vector3(1f);
    @Expose
    public ExposableLayerReference layerReference = new ExposableLayerReference();

    public Rigidbody(){ }

    public Rigidbody(float mass){
        this.mass = mass;
    }

    public Rigidbody(float mass, boolean useGravity, Freeze freeze, float friction, float linearDamping, float angularDamping) {
        this.mass = mass;
        this.useGravity = useGravity;
        this.freeze = freeze;
        this.friction = friction;
        this.linearDamping = linearDamping;
        this.angularDamping = angularDamping;
    }
    /**
     * Engine-side velocity; prePhysic pushes it into the body through physicsVelocity and
     * posPhysic overwrites it in place with the simulated result.
     */
    public Vector3 velocity = new Vector3();
    public Vector3f physicsVelocity = new Vector3f();

    public Vector3 angularVelocity = new Vector3();
    public Vector3f physicsAngularVelocity = new Vector3f();

    public RigidBody bulletRigidbody;
    public CompoundShape compoundShape;
    public Vector3f localInertia;
    public MotionState motionState;

    /**
     * Sentinel -1 can never equal the mass prePhysic sends (always positive or infinite), so
     * resetting to it forces mass and inertia to be resent.
     */
    public float lastSentMass = -1f;

    /**
     * Sentinel lies outside the clamped 0..1 range, so the first prePhysic always sends damping.
     */
    public float lastSentLinearDamping = -9999f, lastSentAngularDamping = -9999f;

    private final Vector3 lastFramePhysicsPosition = new Vector3();

    private Quat4f tmpQuat4f = new Quat4f();

    private boolean scheduleRefreshCompoound = false;

    private final Transform volatileBulletTransform = new Transform();

    private final Quat4f volatileQuat4f = new Quat4f();

    private com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Transform.Transform.State lastState = null;

    private boolean onPhysics = false;

    /**
     * The first call builds and registers the body and then runs prePhysic; later calls only run
     * prePhysic. addToPhysics must come first because prePhysic dereferences bulletRigidbody.
     */
    @Override
    public void update(GameObject go) {
        super.update(go);
        if(ObjectUtils.notGarbage(go)){
            shapesCount = getBulletShape().getNumChildShapes();

            if(onPhysics) {
                Engine.tempPhysicsObjs ++;
                Engine.tempPhysicsColliders += shapesCount;
                if(GameController.isRunningExcludePaused()) {
                    go.prePhysics();
                }
                prePhysic();
                // A deleted collider changed the compound shape, so the body is taken out and
                // added back to the world. lastSentMass is reset so the next prePhysic recomputes
                // inertia for the smaller shape.
                if (scheduleRefreshCompoound) {
                    if (onPhysics) {
                        lastSentMass = -1f;

                        try {
                            Engine.physicsEngine.dynamicsWorld.removeRigidBody(
                                    bulletRigidbody
                            );
                        }catch (Exception e){e.printStackTrace();}
                        Engine.physicsEngine.dynamicsWorld.addRigidBody(
                                bulletRigidbody
                        );
                    }
                    scheduleRefreshCompoound = false;
                }
            }
            if(onPhysics == false) {
                addToPhysics();
                prePhysic();
                onPhysics = true;
            }
        }
    }

    private int shapesCount;

    /**
     * Tears everything down so a later update() starts from nothing: the shape is cleared and
     * nulled, getBulletShape then builds a fresh one, and the sentinels force every setting to be
     * resent.
     */
    private void RemoveRigidbodyFromPhysics() {
        try {
            Engine.physicsEngine.dynamicsWorld.removeRigidBody(
                    bulletRigidbody
            );
        }catch (Exception e){e.printStackTrace();}

        bulletRigidbody.destroy();
        bulletRigidbody = null;
        compoundShape.clear();
        compoundShape = null;

        Engine.physicsEngine.removeRunningObject(this);
        onPhysics = false;
        scheduleRefreshCompoound = false;

        lastSentMass = -1f;
        lastSentLinearDamping = -9999f;
        lastSentAngularDamping = -9999f;
    }

    @Override
    public void disabledUpdate(GameObject gameObject) {
        super.disabledUpdate(gameObject);
        if(onPhysics) {
            RemoveRigidbodyFromPhysics();
        }
    }

    /**
     * Runs before each physics step and needs bulletRigidbody to exist. A mass of zero or less is
     * treated as 1, so mass -2 sends 1. Friction and damping pass through Mathf.clamp with bounds
     * 0 and 1 before use.
     */
    public void prePhysic(){
        if(!ObjectUtils.notGarbage(gameObject)) return;
        float mass = this.mass <= 0 ? 1: this.mass;
        float friction = Mathf.clamp(0,this.friction,1);
        bulletRigidbody.setFriction(friction);
        bulletRigidbody.setCollisionLayer(layerReference.getPhysicsLayer());

        float linearDamping = Mathf.clamp(0,this.linearDamping,1);
        float angularDamping = Mathf.clamp(0,this.angularDamping,1);
        if(lastSentAngularDamping != angularDamping || lastSentLinearDamping != linearDamping) {
            bulletRigidbody.setDamping(linearDamping, angularDamping);
            lastSentAngularDamping = angularDamping;
            lastSentLinearDamping = linearDamping;
        }

        bulletRigidbody.setRestitution(restitution);

        // Dynamic bodies get their real mass, with the AABB and inertia recomputed only when the
        // mass changed. Other bodies are given infinite mass once.
        if(gameObject.transform.isDynamicOrForced()){
            if(lastSentMass != mass){
                try {
                    compoundShape.recalculateLocalAabb();
                    compoundShape.calculateLocalInertia(mass, localInertia);
                }catch (Exception ignored){}
                bulletRigidbody.setMassProps(mass, localInertia);
                bulletRigidbody.updateInertiaTensor();
                lastSentMass = mass;
            }
        }else{
            if(lastSentMass != Float.POSITIVE_INFINITY) {
                try { compoundShape.calculateLocalInertia(Float.POSITIVE_INFINITY, localInertia);}catch (Exception e){}
                bulletRigidbody.setMassProps(Float.POSITIVE_INFINITY, localInertia);
                bulletRigidbody.updateInertiaTensor();
                lastSentMass = Float.POSITIVE_INFINITY;
            }
        }
        // A transform state change (for example, dynamic to static) re-inserts the body so the
        // world picks up its new mass properties.
        if(lastState != gameObject.transform.getState()){
            if(onPhysics){
                try {
                    Engine.physicsEngine.dynamicsWorld.removeRigidBody(
                            bulletRigidbody
                    );
                }catch (Exception e){e.printStackTrace();}
                Engine.physicsEngine.dynamicsWorld.addRigidBody(
                        bulletRigidbody
                );
            }
            lastState = gameObject.transform.getState();
        }

        // Bodies stay frozen until gravity is applied after the first frames
        boolean freezeFromStart = true;
        // getGravityMultiplier() is called only to make sure gravityMultiplier is non-null before
        // it is read below.
        if(useGravity){
            getGravityMultiplier();
            // Gravity starts only once gameRunningFrameCount exceeds START_PHYSICS_GRAVITY_AFTER_FRAMES.
            // Before that, freezeFromStart stays true.
            if(Engine.gameRunningFrameCount > Engine.START_PHYSICS_GRAVITY_AFTER_FRAMES) {
                // Gravity is the world gravity scaled per axis, zeroed on axes whose position is
                // frozen. World (0,-9.81,0), multiplier (1,2,1) and PY false give (0,-19.62,0).
                Vector3 enabledGravity = WorldController.loadedWorld.getPhysicsSettings().getEnabledGravity();
                bulletRigidbody.setGravity(new Vector3f(
                        freeze.PX ? 0f : (enabledGravity.getX() * this.gravityMultiplier.getX()),
                        freeze.PY ? 0f : (enabledGravity.getY() * this.gravityMultiplier.getY()),
                        freeze.PZ ? 0f : (enabledGravity.getZ() * this.gravityMultiplier.getZ())
                ));
                freezeFromStart = false;
            }else
                bulletRigidbody.setGravity(new Vector3f(0,0,0));
        }else
            bulletRigidbody.setGravity(new Vector3f(0,0,0));

        // Continuous mode turns on swept-sphere CCD with the configured values; Discrete sends
        // zeros.
        if(collisionMode == CollisionMode.Continuous) {
            bulletRigidbody.setCcdMotionThreshold(ccdMotionThreshold);
            bulletRigidbody.setCcdSweptSphereRadius(ccdSweptSphereRadius);
        }else{
            bulletRigidbody.setCcdMotionThreshold(0);
            bulletRigidbody.setCcdSweptSphereRadius(0);
        }
        // During the first frames, or whenever gravity is off, velocities are zeroed and the body
        // is snapped to the transform. This branch runs for every Directional value, including
        // PhysicOnly.
        if (freezeFromStart) {

                velocity.set(0);
                physicsVelocity.set(0, 0, 0);
                bulletRigidbody.setLinearVelocity(physicsVelocity);

                angularVelocity.set(0);
                physicsAngularVelocity.set(0, 0, 0);
                bulletRigidbody.setAngularVelocity(physicsAngularVelocity);

                setTransformationsToPhysics();
        }else if(physicsDirectional == Directional.ByDirectional || physicsDirectional == Directional.TransformOnly){
            if(gameObject.transform.isDynamicOrForced()) {
                velocity = getVelocity();

                physicsVelocity.set(velocity.getX(), velocity.getY(), velocity.getZ());
                bulletRigidbody.setLinearVelocity(physicsVelocity);

                angularVelocity = getAngularVelocity();

                physicsAngularVelocity.set(angularVelocity.getX(), angularVelocity.getY(), angularVelocity.getZ());
                bulletRigidbody.setAngularVelocity(physicsAngularVelocity);
            }else{
                velocity = getVelocity();

                physicsVelocity.set(0,0,0);
                bulletRigidbody.setLinearVelocity(physicsVelocity);

                angularVelocity = getAngularVelocity();

                physicsAngularVelocity.set(0,0,0);
                bulletRigidbody.setAngularVelocity(physicsAngularVelocity);
            }

            setTransformationsToPhysics();

        }
    }

    private final Vector3f tempForce = new Vector3f();

    /**
     * Reads the current world transform into a reused buffer, replaces only origin and rotation,
     * and writes it back. No Transform is allocated per frame.
     */
    private void setTransformationsToPhysics(){
        bulletRigidbody.getWorldTransform(volatileBulletTransform);

        Vector3 position = gameObject.transform.getCriticalPosition();

        volatileBulletTransform.origin.x = position.getX();
        volatileBulletTransform.origin.y = position.getY();
        volatileBulletTransform.origin.z = position.getZ();
        lastFramePhysicsPosition.set(position);
        try {
            // Exceptions and assertion errors from converting the rotation are caught so a bad
            // quaternion cannot abort the frame; the body then gets the quaternion built from
            // Quaternion.zero().
            volatileBulletTransform.setRotation(gameObject.transform.getCriticalRotation().toQuat4f(tmpQuat4f));
        }catch (Exception | AssertionError e){e.printStackTrace(); volatileBulletTransform.setRotation(Quaternion.zero().toQuat4f(tmpQuat4f));}

        bulletRigidbody.setWorldTransform(volatileBulletTransform);
    }

    /**
     * Runs after the physics step. It copies simulated results back only in ByDirectional or
     * PhysicOnly mode, and it returns early if the body has not been built yet.
     */
    @Override
    public void posPhysic() {
        super.posPhysic();
        if(bulletRigidbody == null) return;
        if(physicsDirectional == Directional.ByDirectional || physicsDirectional == Directional.PhysicOnly){

            if(physicsDirectional == Directional.PhysicOnly){
                bulletRigidbody.getWorldTransform(volatileBulletTransform);

            }else{
                bulletRigidbody.getWorldTransform(volatileBulletTransform);
            }

                // A NaN in the origin returns before anything is copied, which also skips
                // gameObject.posPhysics() for this frame.
                if(Float.isNaN(volatileBulletTransform.origin.x))
                    return;
                if(Float.isNaN(volatileBulletTransform.origin.y))
                    return;
                if(Float.isNaN(volatileBulletTransform.origin.z))
                    return;

            Vector3 pos = gameObject.transform.getCriticalPosition();
            // Frozen axes keep the transform's current coordinate. With PY set, a body pushed to
            // y=3 by the simulation stays at its old y.
            gameObject.transform.setPosition(
                    freeze.PX ? pos.getX() : volatileBulletTransform.origin.x,
                    freeze.PY ? pos.getY() : volatileBulletTransform.origin.y,
                    freeze.PZ ? pos.getZ() : volatileBulletTransform.origin.z
            );

            volatileBulletTransform.getRotation(volatileQuat4f);
            // A NaN rotation returns after the position was already written, so position and
            // rotation can be applied in different frames.
            if(Float.isNaN(volatileQuat4f.getW()))
                return;
            if(Float.isNaN(volatileQuat4f.getX()))
                return;
            if(Float.isNaN(volatileQuat4f.getY()))
                return;
            if(Float.isNaN(volatileQuat4f.getZ()))
                return;
            gameObject.transform.setRotation(volatileQuat4f);

                // velocity.set mutates the Vector3 object in place, so a vector handed to
                // setVelocity is itself overwritten each frame.
                bulletRigidbody.getLinearVelocity(physicsVelocity);
                velocity.set(physicsVelocity);

                bulletRigidbody.getAngularVelocity(physicsAngularVelocity);
                angularVelocity.set(physicsAngularVelocity);
        }
        if(GameController.isRunningExcludePaused())
            gameObject.posPhysics();
    }

    /**
     * Builds the body from the transform's current pose. Static transforms get mass 0, which
     * Bullet treats as an immovable body, and only dynamic ones get computed inertia.
     */
    private void addToPhysics(){
        float mass = this.mass <= 0 ? 1: this.mass;

        lastState = gameObject.transform.getState();

        if(gameObject.transform.isStaticOrForced()){
            mass = 0;
        }

        Transform bulletTransform = new Transform();
        bulletTransform.setIdentity();
        bulletTransform.origin.set(gameObject.transform.getCriticalPosition().toVector3f());
        try {
            bulletTransform.setRotation(gameObject.transform.getCriticalRotation().toQuat4f(tmpQuat4f));
        }catch (Exception e){
            e.printStackTrace();
            bulletTransform.setRotation(Quaternion.identity().toQuat4f(tmpQuat4f));
        }


        motionState = new DefaultMotionState(bulletTransform);
        localInertia = new Vector3f(0, 0, 0);
        if(gameObject.transform.isDynamicOrForced()) {
            getBulletShape().calculateLocalInertia(mass, localInertia);
        }

        bulletRigidbody = new RigidBody(mass,motionState,getBulletShape(),localInertia);
        // The user pointer lets code holding only the Bullet object find this Rigidbody.
        bulletRigidbody.setUserPointer(this);


        //add the body to the dynamics world
        bulletRigidbody.setCollisionLayer(
                layerReference.getPhysicsLayer()
        );
        // Deactivation is disabled so the body never sleeps and keeps receiving the per-frame
        // velocity and transform writes.
        bulletRigidbody.setActivationState(RigidBody.DISABLE_DEACTIVATION);
        Engine.physicsEngine.dynamicsWorld.addRigidBody(
                bulletRigidbody
        );
        // Registration here is undone by RemoveRigidbodyFromPhysics, reset and turnGarbage.
        Engine.physicsEngine.addRunningObject(this);
    }

    /**
     * Components are multiplied by 100 before being applied at the centre of mass, so
     * addForce(0,1,0) applies (0,100,0). The call does nothing before the body exists.
     */
    public void addForce(float x,float y,float z){
        if(bulletRigidbody != null) {
            tempForce.set(x * 100,y * 100,z * 100);
            bulletRigidbody.applyCentralForce(tempForce);
        }
    }

    public void addForce(Vector3 force){
        if(force == null) throw new NullPointerException("force can't be null");
        addForce(force.getX(),force.getY(),force.getZ());
    }

    /**
     * Only changes the engine-side vector; prePhysic passes it to the body on the next frame, and
     * only for dynamic bodies in ByDirectional or TransformOnly mode.
     */
    public void addVelocity(float x,float y,float z){
        velocity.addLocal(x,y,z);
    }

    public void addVelocity(Vector3 velocity){
        addVelocity(velocity.getX(),velocity.getY(),velocity.getZ());
    }


    /**
     * The refresh is deferred to the next update() rather than done inside the collider callback.
     */
    @Override
    public void onDeletedCollider() {
        super.onDeletedCollider();
        scheduleRefreshCompoound = true;
    }

    /**
     * Creates the vector on demand so callers never get null, for example after deserialization
     * leaves the field unset.
     */
    public Vector3 getAngularVelocity() {
        if(angularVelocity == null) angularVelocity = new Vector3();
        return angularVelocity;
    }

    public void setAngularVelocity(Vector3 angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    public Vector3 getVelocity() {
        return velocity;
    }

    /**
     * The vector is stored by reference, not copied.
     */
    public void setVelocity(Vector3 velocity) {
        if(velocity == null) throw new NullPointerException("velocity can't be null");
        this.velocity = velocity;
    }

    public Vector3 getGravityMultiplier() {
        if(gravityMultiplier == null) gravityMultiplier = new Vector3(1f);
        return gravityMultiplier;
    }

    public void setGravityMultiplier(Vector3 gravityMultiplier) {
        this.gravityMultiplier = gravityMultiplier;
    }

    /**
     * Copies configuration only. freeze, gravityMultiplier and layerReference are cloned so the
     * copy shares no mutable settings, and the copy builds its own body on its first update().
     */
    @Override
    public PhysicsController clone() {
        Rigidbody c = new Rigidbody();
        c.mass = mass;
        c.freeze = freeze.clone();
        c.useGravity = useGravity;
        c.collisionMode = collisionMode;
        c.friction = friction;
        c.linearDamping = linearDamping;
        c.angularDamping = angularDamping;
        c.restitution = restitution;
        c.ccdMotionThreshold = ccdMotionThreshold;
        c.ccdSweptSphereRadius = ccdSweptSphereRadius;
        c.physicsDirectional = physicsDirectional;
        c.gravityMultiplier = gravityMultiplier.clone();
        c.layerReference = layerReference.clone();
        return c;
    }

    @Override
    public String getTittle() {
        return "Rigidbody";
    }

    @Override
    public Type getType() {
        return Type.Rigidbody;
    }

    /**
     * Clearing onPhysics makes the next update() call addToPhysics again and build a new body.
     */
    @Override
    public void reset() {
        super.reset();

        Engine.physicsEngine.removeRunningObject(this);
        onPhysics = false;
    }

    public enum CollisionMode {
        Discrete, Continuous
    }

    /**
     * Which way data flows: TransformOnly pushes the transform into the simulation, PhysicOnly
     * copies simulation results back, and ByDirectional does both.
     */
    public enum Directional {
        PhysicOnly, TransformOnly, ByDirectional
    }

    /**
     * Reports whether the body has been registered, not a user-set enabled flag.
     */
    @Override
    public boolean isEnabled() {
        return onPhysics;
    }

    /**
     * Created on demand, so colliders can add child shapes before the body exists and again after
     * teardown.
     */
    @Override
    public CompoundShape getBulletShape() {
        if(compoundShape == null) compoundShape = new CompoundShape();
        return compoundShape;
    }

    public RigidBody getBulletRigibody() {
        return bulletRigidbody;
    }

    @Override
    public CollisionObject getBulletObject() {
        return bulletRigidbody;
    }

    @Override
    public boolean isOnPhysics() {
        return super.isOnPhysics();
    }

    @Override
    public boolean enablePredictUnconstraintMotion() {
        return true;
    }

    /**
     * Removes the body from the world only if it was registered and the world still exists.
     * Exceptions from removal are printed so teardown always reaches super.turnGarbage().
     */
    @Override
    public void turnGarbage() {
        if(onPhysics) {
            if(Engine.physicsEngine.dynamicsWorld != null) {
                try {
                    if (bulletRigidbody != null)
                        Engine.physicsEngine.dynamicsWorld.removeRigidBody(bulletRigidbody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Engine.physicsEngine.removeRunningObject(this);
            onPhysics = false;
        }
        super.turnGarbage();
    }

    @Override
    public Freeze getFreeze() {
        return freeze;
    }
    JAVARuntime.Rigidbody run;
    @Override
    public JAVARuntime.Rigidbody toJAVARuntime() {
        // The wrapper is created once and reused on later calls.
        if(run == null) return run = new JAVARuntime.Rigidbody(this); else return run;
    }
}
