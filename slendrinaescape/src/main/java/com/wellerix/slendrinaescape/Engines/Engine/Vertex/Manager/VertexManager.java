package com.wellerix.slendrinaescape.Engines.Engine.Vertex.Manager;

import android.content.Context;

import com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler.Profile;
import com.wellerix.slendrinaescape.Activities.Editor.Panels.Profiler.ProfilerV2;
import com.wellerix.slendrinaescape.Activities.Main.Main;
import com.wellerix.slendrinaescape.Core.Components.ClassExporter;
import com.wellerix.slendrinaescape.Core.Components.ProjectController.ProjectController;
import com.wellerix.slendrinaescape.Engines.Engine.Modules.UpdateModule;
import com.wellerix.slendrinaescape.Engines.Engine.ObjController.InvalidFilePath;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data.VertexData;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data.VertexSerializer;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.References.VertexReference;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Engine.World.WorldLoadReferenceHandler;
import com.wellerix.slendrinaescape.Engines.Utils.IOFileLoader;
import com.wellerix.slendrinaescape.Engines.Utils.StringFunctions.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VertexManager {
	/**
	 * Stores references of vertex's
	 */
	public static final List<SolidRef> solidReferences;
	
	/**
	 * Stores the vertex's information
	 */
	private static final List<VertexReference> vertexes;
	public static final Map<String, VertexReference> vertexesMap;
	
	/**
	 * Stores vertex's that are to be removed
	 */
	private static final List<VertexReference> removeVertex;
	
	/**
	 * Stores every still valid vertex reference inside a dispose-proof solid reference
	 */
	public static void storeSolidReferences() {
		// Locks solidReferences before vertexes, the same order as resetSolidReferences; keep that
		// order in both methods so the two can't deadlock each other.
		synchronized (solidReferences) {
			solidReferences.clear();
			
			synchronized (vertexes) {
				for (int i = 0; i < vertexes.size(); i++) {
					VertexReference vref = vertexes.get(i);
					
					// Only references that pass weakTest() are copied. The SolidRef holds the
					// Vertex object itself, so those vertexes outlive the world destroy that
					// follows.
					if (vref.weakTest()) {
						solidReferences.add(new SolidRef(vref.getFile(), vref.get()));
					}
				}
			}
		}
	}
	
	/**
	 * Reloads the reference indicies, using the dispose-proof solid reference (will detach all non-dispose-proof references, but will attach all dispose-proof references)
	 */
	public static void resetSolidReferences() {
		synchronized (solidReferences) {
			synchronized (vertexes) {
				// Every current reference is dropped, including ones not captured by
				// storeSolidReferences. Only the stored vertexes come back.
				vertexes.clear();
				vertexesMap.clear();
				
				for (int i = 0; i < solidReferences.size(); i++) {
					SolidRef solid = solidReferences.get(i);
					
					// This re-keys by the vertex's own file field, not solid.path. Since addToDB
					// skips keys already present, the first SolidRef for a given file wins.
					addToDB(solid.vertex);
				}
			}
		}
	}
	
	/**
	 * Clears the static solid reference
	 */
	public static void clearSolidReferences() {
		synchronized (solidReferences) {
			solidReferences.clear();
		}
	}
	
	/**
	 * Updates every vertex's
	 */
	private static void update() {
		Profile curProfile = ProfilerV2.isActive() ? ProfilerV2.pushProfile("Vertex update") : null;
		
		// Entries are only collected during the index loop and removed after it. Removing inside
		// the loop would shift the list and skip the next element.
		synchronized (vertexes) {
			for (int i = 0; i < vertexes.size(); i++) {
				VertexReference vertexRef = vertexes.get(i);
				
				if (vertexRef != null) {
					boolean removal = false;
					
					// A reference is dropped when validate() fails, or when the vertex has no link
					// left after validateLinks().
					if (vertexRef.validate()) {
						Vertex vt = vertexRef.get();
						vt.validateLinks();
						
						if (vt.hasLink()) {
							vt.update();
						} else {
							removal = true;
						}
					} else {
						removal = true;
					}
					
					if (removal) {
						removeVertex.add(vertexRef);
					}
				}
			}
			
			if (!removeVertex.isEmpty()) {
				for (int i = 0; i < removeVertex.size(); i++) {
					VertexReference vRef = removeVertex.get(i);
					vertexes.remove(vRef);
					
					vertexesMap.remove(vRef.getFile());
				}
				
				removeVertex.clear();
			}
			
			// The module stops updating once nothing is managed. addToDB attaches it again on the
			// next add.
			if (vertexes.isEmpty()) {
				UPDATE_MODULE.detach();
				
			}
		}
		
		// When the profiler is inactive, curProfile is null and is still passed to pop.
		ProfilerV2.pop(curProfile);
	}
	
	/**
	 * Imports a stored vertex
	 * @param ioLocation The vertex file's location
	 * @return The loaded vertex
	 */
	public static Vertex importVertex(String ioLocation, boolean isAsset, boolean ignoreCache, ImportProgress progress) {
		return importVertex(ioLocation, isAsset, Main.getContext(), ignoreCache, progress);
	}
	
	/**
	 * Imports a stored vertex
	 * @param ioLocation The vertex file's location
	 * @return The loaded vertex
	 */
	public static Vertex importVertex(String ioLocation, boolean isAsset, Context context, boolean ignoreCache, ImportProgress progress) {
		if (ioLocation == null || ioLocation.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		String nioLocation = StringUtils.fixPath(ioLocation);
		
		if (nioLocation.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		synchronized (vertexes) {
			// Registered vertexes are keyed by this path, so the prefix comes before the lookup.
			if (ProjectController.getLoadedProjectLocation(context).contains("@@ASSET@@")) {
				nioLocation = ProjectController.getLoadedProjectLocation().replace("@@ASSET@@", "") + "/" + nioLocation;
				nioLocation = StringUtils.fixPath(nioLocation);
			}

			if (!ignoreCache) {
				Vertex preCacheVertex = findVertex(nioLocation);
				
				if (preCacheVertex != null) {
					return preCacheVertex;
				}
			}
			
			// The serialized format is tried first. Any failure here is only printed, and loading
			// falls through to the JSON reader.
			try {
				VertexSerializer.DeserializeProgress deserializeProgress = null;
				
				if (progress != null) {
					deserializeProgress = new VertexSerializer.DeserializeProgress() {
						@Override
						public void setProgress(float num) {
							progress.setProgress(num);
						}
					};
				}
				
				Vertex dataLoadedVertex = VertexSerializer.deserializeFile(ClassExporter.getInputStream(nioLocation, context), deserializeProgress);
				
				if (dataLoadedVertex != null) {
					// With ignoreCache, the vertex is returned without setting its file or
					// registering it.
					if (!ignoreCache) {
						dataLoadedVertex.file = nioLocation;
						
						addToDB(dataLoadedVertex);
					}
					
					return dataLoadedVertex;
				}
			} catch (Exception err) {
				err.printStackTrace();
			}
			
			VertexData loadedData = null;
			
			try {
				loadedData = ClassExporter.getBuilder().fromJson(ClassExporter.loadJson(nioLocation, context), VertexData.class);
			} catch (Exception | Error err) {
				err.printStackTrace();
			}

			if (loadedData != null) {
				Vertex loadedVertex = loadedData.toVertex();

				if (!ignoreCache) {
					loadedVertex.file = nioLocation;

					addToDB(loadedVertex);
				}

				return loadedVertex;
			}
			
			System.out.println("Failed to load vertex " + nioLocation);
			
			// Both readers failed. This overload returns null, while the stream overload throws.
			return null;
		}
	}
	
	/**
	 * Imports a stored vertex
	 * @param ioFile The vertex file
	 * @return The vertex loaded
	 */
	public static Vertex importVertex(File ioFile, ImportProgress importProgress) {
		try {
			return importVertex(new FileInputStream(ioFile), importProgress);
		} catch (FileNotFoundException exc) {
			throw new RuntimeException(exc);
		}
	}
	
	/**
	 * Imports a stored vertex
	 * @param ioStream The vertex file stream
	 * @return The vertex loaded
	 */
	public static Vertex importVertex(InputStream ioStream, ImportProgress importProgress) {
		if (ioStream == null) {
			throw new InvalidFilePath();
		}
		// The serialized-form probe rewinds the stream for the JSON reader, so it must support mark.
		if (!ioStream.markSupported()) {
			ioStream = new BufferedInputStream(ioStream);
		}
		
		// Vertexes loaded from a stream are never registered and get no file, so the caller must
		// add them.
		synchronized (vertexes) {
			VertexSerializer.DeserializeProgress deserializeProgress = null;
			
			if (importProgress != null) {
				deserializeProgress = new VertexSerializer.DeserializeProgress() {
					@Override
					public void setProgress(float num) {
						importProgress.setProgress(num);
					}
				};
			}
			
			Vertex dataLoadedVertex = VertexSerializer.deserializeFile(ioStream, deserializeProgress);
			
			if (dataLoadedVertex != null) {
				return dataLoadedVertex;
			} else {
				VertexData loadedData = null;
				
				try {
					loadedData = ClassExporter.getBuilder().fromJson(IOFileLoader.loadTextFromFile(ioStream), VertexData.class);
				} catch (Exception | Error err) {
					err.printStackTrace();
				}
				
				if (loadedData == null) {
					// Unlike the path-based import, a failure here throws instead of returning
					// null.
					throw new RuntimeException("Failed to load vertex");
				}
				
				return loadedData.toVertex();
			}
		}
	}
	
	/**
	 * Adds a vertex to the manager, unless a vertex with the same file is already contained
	 * @param vertexFile The vertex's file path
	 * @param vertex The vertex
	 * @return The vertex given
	 */
	public static Vertex addVertex(String vertexFile, Vertex vertex) {
		if (vertex == null) {
			throw new NullPointerException("vertex can't be null");
		}
		
		if (vertexFile == null || vertexFile.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		synchronized (vertexes) {
			// The duplicate check uses the vertex's file as it is before the assignment below.
			if (!contains(vertex)) {
				vertex.file = vertexFile;
				
				addToDB(vertex);
			}
			
			return vertex;
		}
	}
	
	public static void addVertexDirect(String path, Vertex vertex) {
		if (vertex == null) {
			throw new NullPointerException("vertex can't be null");
		}

		if (path == null || path.isEmpty()) {
			throw new InvalidFilePath();
		}

		// There is no contains() check here. The file is always overwritten, but addToDB still
		// ignores a path that is already registered.
		synchronized (vertexes) {
			vertex.file = path;
			
			addToDB(vertex);
		}
	}
	
	/**
	 * Tells if a vertex is contained in the manager
	 * @param vertex The vertex to check
	 * @return the result
	 */
	public static boolean contains(Vertex vertex) {
		if (vertex == null) {
			throw new NullPointerException("vertex can't be null");
		}
		
		if (vertex.file == null || vertex.file.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		synchronized (vertexes) {
			VertexReference vertRef = vertexesMap.get(vertex.file);
			
			return vertRef != null && vertRef.weakTest();
		}
	}
	
	/**
	 * Tries to retrieve a reference for the given vertex
	 * @param vertex The given vertex
	 * @return The vertex reference
	 */
	public static VertexReference findReference(Vertex vertex) {
		if (vertex == null) {
			throw new NullPointerException("vertex can't be null");
		}
		
		if (vertex.file == null || vertex.file.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		synchronized (vertexes) {
			VertexReference vertRef = vertexesMap.get(vertex.file);
			
			if (vertRef != null && vertRef.weakTest()) {
				return vertRef;
			}

			return null;
		}
	}
	
	public static Vertex findVertex(String file) {
        String nioLocation = StringUtils.fixPath(file);
		
		if (nioLocation == null || nioLocation.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		synchronized (vertexes) {
            VertexReference vertRef = vertexesMap.get(nioLocation);

			if (vertRef != null && vertRef.weakTest()) {
				return vertRef.get();
			}

			return null;
		}
	}
	
	/**
	 * Removes a vertex from the manager (Note that changing the vertex's file path, it'll no longer be removed, using the currently given file path)
	 * @param vertex The vertex to remove
	 */
	public static void remove(Vertex vertex) {
		if (vertex == null) {
			throw new NullPointerException("vertex can't be null");
		}
		
		if (vertex.file == null || vertex.file.isEmpty()) {
			throw new InvalidFilePath();
		}
		
		synchronized (vertexes) {
			VertexReference vertRef = vertexesMap.get(vertex.file);
			
			// A reference that fails weakTest() is left in place here. update() purges it later.
			if (vertRef != null && vertRef.weakTest()) {
				vertexesMap.remove(vertex.file);
				vertexes.remove(vertRef);
			}
		}
	}
	
	/**
	 * Gets the amount of vertex's added
	 * @return The total vertex's added
	 */
	public static int count() {
		synchronized (vertexes) {
			return vertexes.size();
		}
	}
	
	/**
	 * Gets the vertex at the given index
	 * @param index The vertex index
	 * @return The found vertex
	 */
	public static Vertex vertexAt(int index) {
		synchronized (vertexes) {
			return vertexes.get(index).get();
		}
	}
	
	/**
	 * Updates the managed vertex's while attached
	 */
	private static final UpdateModule UPDATE_MODULE = new UpdateModule() {
		@Override
		public void parallelUpdate() {
			VertexManager.update();
		}
	};
	
	/**
	 * Callers must hold the vertexes lock; every caller does. A vertex whose file is already
	 * a key is silently ignored, and the module is attached only on an actual insert.
	 */
	private static void addToDB(Vertex vertex) {
		if (vertex == null) {
			throw new NullPointerException("Material can't be null!");
		}
		
		if (vertex.file == null || vertex.file.isEmpty()) {
			throw new NullPointerException("Material file can't be null or empty!");
		}
		
		if (!vertexesMap.containsKey(vertex.file)) {
			VertexReference ref = new VertexReference(vertex, vertex.file);
			
			vertexes.add(ref);
			vertexesMap.put(ref.getFile(), ref);
			
			UPDATE_MODULE.attach();
		}
	}
	
	/**
	 * Clears the vertex manager, if Android's OpenGL context is lost
	 */
	public static void lostContext() {
		// The update module is not detached here. Its next run sees the empty list and detaches
		// itself. solidReferences is left untouched.
		synchronized (vertexes) {
			vertexes.clear();
			vertexesMap.clear();
		}
	}
	
	static {
		vertexes = new ArrayList<>(0);
		
		removeVertex = new ArrayList<>(0);
		
		vertexesMap = new HashMap<>();
		
		solidReferences = new ArrayList<>();
		
		// On a world reload, live vertexes are captured before destroy and re-registered after
		// reload. clear() discards the captured set.
		WorldLoadReferenceHandler.addListener(new WorldLoadReferenceHandler.Listener() {
			@Override
			public void beforeDestroy() {
				storeSolidReferences();
			}

			@Override
			public void afterReload() {
				resetSolidReferences();
			}

			@Override
			public void clear() {
				clearSolidReferences();
			}
		});
	}
	
	public interface ImportProgress {
		public void setProgress(float num);
	}
	
	public static class SolidRef {
		/**
		 * A file to a vertex
		 */
		public final String path;
		
		/**
		 * A vertex object
		 */
		public final Vertex vertex;
		
		/**
		 * Creates a solid referencing container, used to pre-store solid vertex's
		 * @param path The vertex's path
		 * @param vertex The vertex it self
		 */
		public SolidRef(String path, Vertex vertex) {
			this.path = path;
			this.vertex = vertex;
		}
	}
}
