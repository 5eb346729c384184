/*
 * Keeps a numeric id and a deleted flag next to a weak link to a TextureInstance, so the texture
 * itself can be garbage-collected while this record stays; validate reports whether it is still
 * reachable, and get returns it cast to the caller's type, or null once it is collected.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Texture.Utils;

import com.wellerix.slendrinaescape.Engines.Engine.Texture.TextureInstance;

import java.lang.ref.WeakReference;

public class TextureReference {

    public WeakReference<TextureInstance> weakBuffer = null;
    public int id;
    public boolean deleted;

    public TextureReference(TextureInstance buffer, int id){
        weakBuffer = new WeakReference<>(buffer);
        this.id = id;
    }

    public boolean validate(){
        return weakBuffer.get() != null;
    }

    public <T extends TextureInstance> T get(){
        return (T) weakBuffer.get();
    }
}
