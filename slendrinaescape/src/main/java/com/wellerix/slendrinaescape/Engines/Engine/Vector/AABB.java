/*
 * Axis-aligned bounding box stored as nine floats: the max corner (x, y, z), the min corner (xn,
 * yn, zn) and a center (cx, cy, cz), all marked for Gson with @Expose. Every setter,
 * getFromDimensions and reset clear the cached radius, so getRadius recomputes it on its next
 * call. calculateForMatrix hands the corners and a matrix to BoundingBox and builds a new, ordered
 * box from the result, leaving this one unchanged. toJAVARuntime creates the runtime wrapper on
 * first use and returns that same wrapper afterwards.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Locale;

public class AABB extends Calculations implements Serializable {
    /**
     * Cached result of getRadius; a negative value means it must be recomputed, which is why it
     * starts at -1 and invalidateCaches sets it back to -1.
     */
    private float radius = -1;
    @Expose
    public float z,y,x;
    @Expose
    public float zn, yn,xn;
    @Expose
    public float cz, cy,cx;

    JAVARuntime.AABB run;

    public AABB(){
        cx = cy = cz = zn = xn = yn = x = y = z = 0;


    }
    /**
     * Index 0, 1 and 2 of the min, max and center arrays map to x, y and z.
     */
    public void getFromDimensions(Dimensions dimensions){
        xn = dimensions.getMin()[0];
        yn = dimensions.getMin()[1];
        zn = dimensions.getMin()[2];


        x = dimensions.getMax()[0];
        y = dimensions.getMax()[1];
        z = dimensions.getMax()[2];

        cx = dimensions.center[0];
        cy = dimensions.center[1];
        cz = dimensions.center[2];

        invalidateCaches();
    }

    public void setRuntime(JAVARuntime.AABB run){
        this.run = run;
    }

    public JAVARuntime.AABB toJAVARuntime(){
        // The wrapper is built only on the first call, or replaced through setRuntime; later calls
        // return the same object.
        return  run == null ? run = new JAVARuntime.AABB( this) : run;
    }

    /**
     * Arguments come in the order max corner, min corner, center; radius keeps its initial -1, so
     * getRadius computes it on first use.
     */
    public AABB(float x, float y, float z, float xn, float yn, float zn, float cx, float cy, float cz){
        this.x = x; this.y = y; this.z = z;
        this.xn = xn; this.yn = yn; this.zn = zn;
        this.cx = cx; this.cy = cy; this.cz = cz;
    }

    /**
     * Distance of the max corner from the origin; getRadius compares it with lengthMin to choose a
     * corner.
     */
    public float lengthMax()
    {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public float lengthMin()
    {
        return (float) Math.sqrt(xn * xn + yn * yn + zn * zn);
    }
    public float getCx() {
        return cx;
    }

    public float getCy() {
        return cy;
    }

    public float getCz() {
        return cz;
    }


    public Vector3 getCenter() {
        return new Vector3(cx, cy, cz);
    }

    public Vector3 getCenter(Vector3 out) {
        out.setX(cx);
        out.setY(cy);
        out.setZ(cz);
        return out;
    }

    public Vector3 getMin() {
        return new Vector3(xn, yn, zn);
    }

    public Vector3 getMin(Vector3 out) {
        out.setX(xn);
        out.setY(yn);
        out.setZ(zn);
        return out;
    }

    public float getMinX() {
        return xn;
    }

    public float getMinY() {
        return yn;
    }

    public float getMinZ() {
        return zn;
    }

    public Vector3 getMax() {
        return new Vector3(x, y, z);
    }

    public Vector3 getMax(Vector3 out) {
        out.setX(x);
        out.setY(y);
        out.setZ(z);
        return out;
    }

    public float getMaxX() {
        return x;
    }


    public float getMaxY() {
        return y;
    }

    public float getMaxZ() {
        return z;
    }

    public void setX(float value) {
        x = value;
        invalidateCaches();
    }

    public void setY(float value) {
        y = value;
        invalidateCaches();
    }

    public void setZ(float value) {
        z = value;
        invalidateCaches();
    }

    public void setXn(float value) {
        xn = value;
        invalidateCaches();
    }

    public void setYn(float value) {
        yn = value;
        invalidateCaches();
    }

    public void setZn(float value) {
        zn = value;
        invalidateCaches();
    }

    public void setCx(float value) {
        cx = value;
        invalidateCaches();
    }

    public void setCy(float value) {
        cy = value;
        invalidateCaches();
    }

    public void setCz(float value) {
        cz = value;
        invalidateCaches();
    }


    private void invalidateCaches() {
        radius = -1;
    }

    public Vector3 getBoundBoxSize(){
        return this.getBoundBoxSize(new Vector3());
    }

    public Vector3 getBoundBoxSize(Vector3 out){
        out.set(getBoundBoxSizeX(), getBoundBoxSizeY(), getBoundBoxSizeZ());
        return out;
    }

    /**
     * Half of the extent on the axis, not the full width: min 1 and max 5 give 2.
     */
    public float getBoundBoxSizeX(){
        return (getMaxX() - getMinX()) / 2.0f;
    }


    public float getBoundBoxSizeY(){
        return (getMaxY() - getMinY()) / 2.0f;
    }

    public float getBoundBoxSizeZ(){
        return (getMaxZ() - getMinZ()) / 2.0f;

    }

    /**
     * The transformed min and max are not ordered per axis, so each axis swaps them when reversed
     * and takes their midpoint as the center. For example, actual min x 4 and actual max x -2 give
     * xn -2, x 4 and cx 1.
     */
    public AABB calculateForMatrix(float[] matrix){
        if(matrix == null){
            throw new NullPointerException("matrix can't be null");
        }

        // A w component of 1 lets the translation part of the matrix move the corners.
        float[] min = new float[]{ xn, yn, zn, 1};
        float[] max = new float[]{ x, y, z, 1};


        BoundingBox bb = new BoundingBox("", min, max, matrix);

        AABB boundingBox = new AABB();

        if (bb.actualMax[0] >= bb.actualMin[0]) {
            boundingBox.xn = bb.actualMin[0];
            boundingBox.x =  bb.actualMax[0];

            boundingBox.cx = (bb.actualMax[0] + bb.actualMin[0]) / 2;
        } else {
            boundingBox.x =  bb.actualMin[0];
            boundingBox.xn = bb.actualMax[0];

            boundingBox.cx = (bb.actualMin[0] + bb.actualMax[0]) / 2;
        }

        if (bb.actualMax[1] >= bb.actualMin[1]) {
            boundingBox.yn = bb.actualMin[1];
            boundingBox.y =  bb.actualMax[1];

            boundingBox.cy =  (bb.actualMax[1] + bb.actualMin[1]) / 2;
        } else {
            boundingBox.y =  bb.actualMin[1];
            boundingBox.yn = bb.actualMax[1];

            boundingBox.cy =    (bb.actualMin[1] + bb.actualMax[1]) / 2;
        }

        if (bb.actualMax[2] >= bb.actualMin[2]) {
            boundingBox.zn = bb.actualMin[2];
            boundingBox.z =  bb.actualMax[2];

            boundingBox.cz =   (bb.actualMax[2] + bb.actualMin[2]) / 2;
        } else {
            boundingBox.z =  bb.actualMin[2];
            boundingBox.zn = bb.actualMax[2];

            boundingBox.cz = (bb.actualMin[2] + bb.actualMax[2]) / 2;
        }


        return boundingBox;
    }

    /**
     * The boxes overlap only when their intervals meet on all three axes; any single separated
     * axis gives false.
     */
    public boolean overlaps(AABB aabb) {
        return isOverlapping(getMaxX(), getMinX(), aabb.getMaxX(), aabb.getMinX()) &&
                isOverlapping(getMaxY(), getMinY(), aabb.getMaxY(), aabb.getMinY()) &&
                isOverlapping(getMaxZ(), getMinZ(), aabb.getMaxZ(), aabb.getMinZ());
    }

    /**
     * Closed intervals [min, max] and [amin, amax] meet when each one starts no later than the
     * other ends, so touching counts: [0, 2] and [2, 5] give 2 >= 2 and 5 >= 0, which is true.
     */
    private boolean isOverlapping(float max, float min, float amax, float amin) {
        return max >= amin && amax >= min;
    }
    /**
     * Bounds are inclusive, so a point lying on a face counts as inside.
     */
    public boolean isInside(Vector3 p){
        return p.getX() <= getMaxX() && p.getX() >= getMinX()
                && p.getY() <= getMaxY() && p.getY() >= getMinY()

                && p.getZ() <= getMaxZ() && p.getZ() >= getMinZ();
    }
    /**
     * Uses the distance from the center to whichever corner lies farther from the origin. For
     * example, with max (3, 4, 0), min (0, 0, 0) and center (1, 2, 0), lengthMax 5 >= lengthMin 0,
     * so the radius is sqrt(4 + 4), about 2.83.
     */
    public float getRadius() {
        if (this.radius >= 0)
            return this.radius;

        if (lengthMax() >= lengthMin())
            this.radius = (float) Math.sqrt(Math.pow(x - cx, 2) + Math.pow(y - cy, 2) + Math.pow(z - cz, 2));
        else
            this.radius = (float) Math.sqrt(Math.pow(xn - cx, 2) + Math.pow(yn - cy, 2) + Math.pow(zn - cz, 2));

        return this.radius;
    }

    /**
     * Prints only the max corner.
     */
    public String toString(){
        return "( " + x + " , " + y + " , " + z + " )";
    }

    public String toString(int decimals){
        // Locale.US keeps a dot as the decimal separator, whatever the device locale is.
        return "( " + String.format(Locale.US, "%."+decimals+"f", x) + " , "+ String.format(Locale.US, "%."+decimals+"f", y) +" , "+ String.format(Locale.US, "%."+decimals+"f", z) + " )";
    }

    /**
     * Copies only the nine coordinates; the copy has no runtime wrapper, and its radius starts at
     * -1.
     */
    @Override
    public AABB clone()  {
        return new AABB(x, y, z, xn, yn, zn, cx, cy, cz);
    }

    /**
     * The runtime wrapper is kept; only the coordinates and the cached radius are cleared.
     */
    public void reset(){
        x = xn = cx = y = yn = cy = z = zn = cz =  0;
        invalidateCaches();
    }
}
