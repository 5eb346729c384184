/*
 * Checks VertexManager, the path-keyed store of Vertex objects. The first test runs inside a
 * started game: imports are cached, and unlinked or collected entries are dropped after frames,
 * while a linked asset survives a world reload. The second covers adding, finding and removing
 * entries, and path checks. It also covers importing vertex files written as serialized VertexData
 * or as JSON, read from a File or an InputStream.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vertex.Manager;

import static org.junit.Assert.*;

import com.wellerix.slendrinaescape.Engines.Engine.ObjController.InvalidFilePath;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data.VertexData;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.References.VertexReference;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldController;
import com.wellerix.slendrinaescape.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VertexManagerTest {
    private static VertexData triangleData() {
        VertexData d = new VertexData();
        d.vertices = new float[]{0, 0, 0, 1, 0, 0, 0, 1, 0};
        d.triangles = new int[]{0, 1, 2};
        return d;
    }

    @Test
    public void gameImportsCompiledVertexKeepsLinkedOnesAcrossWorldReload() throws Exception {
        GameHarness.start(null);
        Vertex asset = VertexManager.importVertex("triangle.vertex", true, false, null);
        // A second import of the same path returns the cached instance.
        assertSame(asset, VertexManager.importVertex("triangle.vertex", true, false, null));
        // The link to the test instance is what keeps the asset in the manager through the frames
        // and the reload.
        asset.addLink(this);
        assertEquals(1, asset.getTrianglesCount());
        assertEquals(1f, asset.getUVAt(2).y, 0);
        // The tangent data is regenerated later; after two frames the flag is cleared.
        assertTrue(asset.pendingRegenTBN);
        VertexManager.addVertex("loose.vertex", triangleData().toVertex());
        VertexReference gone = VertexManager.findReference(VertexManager.addVertex("gone.vertex", triangleData().toVertex()));
        // Its only link is its own reference. The loop forces collection while gone.weakTest()
        // holds, for at most 20 passes. After two frames, neither it nor the unlinked loose.vertex
        // is left in the map.
        gone.get().addLink(gone);
        for (int i = 0; i < 20 && gone.weakTest(); i++) System.gc();
        GameHarness.frames(2);

        assertSame(asset, VertexManager.findVertex(asset.file));
        assertFalse(asset.pendingRegenTBN);
        assertFalse(VertexManager.vertexesMap.containsKey("loose.vertex"));
        assertFalse(VertexManager.vertexesMap.containsKey("gone.vertex"));

        WorldController.loadWorld(GameHarness.world("{\"objects\":[]}").getPath());
        GameHarness.frames(2);
        assertSame(asset, VertexManager.findVertex(asset.file));
        // A reload leaves no solid references behind.
        assertTrue(VertexManager.solidReferences.isEmpty());
    }

    @Test
    public void addsFindsRemovesRefusesBadPathsAndImportsBothFileForms() throws Exception {
        Vertex v = triangleData().toVertex();
        assertFalse(VertexManager.contains(v));
        assertSame(v, VertexManager.addVertex("dir/a.vertex", v));
        assertTrue(VertexManager.contains(v));
        // Lookups normalize the path: a leading slash and a doubled slash still find dir/a.vertex.
        assertSame(v, VertexManager.findVertex("/dir//a.vertex"));
        VertexManager.addVertex("dir/a.vertex", triangleData().toVertex());
        // Adding another vertex at the same path keeps v's reference.
        assertSame(v, VertexManager.findReference(v).get());
        VertexManager.remove(v);
        assertFalse(VertexManager.contains(v));
        assertNull(VertexManager.findVertex("dir/a.vertex"));

        // Null, empty and blank-slash paths are refused with InvalidFilePath.
        assertThrows(InvalidFilePath.class, () -> VertexManager.addVertex(null, v));
        assertThrows(InvalidFilePath.class, () -> VertexManager.addVertex("", v));
        assertThrows(InvalidFilePath.class, () -> VertexManager.findVertex(" / "));
        assertThrows(InvalidFilePath.class, () -> VertexManager.importVertex(null, true, false, null));
        assertThrows(InvalidFilePath.class, () -> VertexManager.importVertex((InputStream) null, null));

        File serialized = File.createTempFile("serialized", ".vertex");
        serialized.deleteOnExit();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(serialized))) {
            out.writeObject(triangleData());
        }
        assertEquals(1, VertexManager.importVertex(serialized, null).getTriangleAt(0).y);
        assertEquals(1, VertexManager.importVertex(new FileInputStream(serialized), null).getTriangleAt(0).y);
        File json = File.createTempFile("json", ".vertex");
        json.deleteOnExit();
        Files.writeString(json.toPath(), "{\"vertices\":[0,0,0, 1,0,0, 0,1,0],\"triangles\":[0,1,2, 2,1,0]}");
        // The JSON's second triangle is (2, 1, 0), so its x is 2, whether read from a File or a
        // stream.
        assertEquals(2, VertexManager.importVertex(json, null).getTriangleAt(1).x);
        assertEquals(2, VertexManager.importVertex(new FileInputStream(json), null).getTriangleAt(1).x);
        Files.writeString(json.toPath(), "no vertex");
        // Text in neither form fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> VertexManager.importVertex(json, null));
    }
}
