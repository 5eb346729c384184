package com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data;

import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

/**
 * The serialized vertex file: a Java-serialized VertexData.
 */
public class VertexSerializer {
    public interface DeserializeProgress {
        void setProgress(float num);
    }

    /**
     * Reads a serialized vertex. Returns null when the stream is not one, then rewound if it
     * supports mark, so another reader can take it.
     */
    public static Vertex deserializeFile(InputStream in, DeserializeProgress progress) {
        try {
            if (in.markSupported()) in.mark(16);
            ObjectInputStream objects;
            try {
                objects = new ObjectInputStream(in);
            } catch (StreamCorruptedException | EOFException notSerialized) {
                if (in.markSupported()) in.reset();
                return null;
            }
            Object read = objects.readObject();
            if (!(read instanceof VertexData)) return null;
            Vertex vertex = ((VertexData) read).toVertex();
            if (progress != null) progress.setProgress(1f);
            return vertex;
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
