/*
 * Serializable pair of int coordinates, both exposed to Gson; the constructors give zero, one
 * shared value, or separate x and y.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class IVector2 implements Serializable {

    @Expose
    public int y;
    @Expose
    public int x;

    public IVector2(){
        x = y = 0;
    }

    public IVector2(int value){
        x = y = value;
    }

    public IVector2(int x, int y){
        this.x =x;
        this.y = y;
    }
}
