/*
 * Each frame copies the shared tile and entity lists under Main.renderLock and sorts tiles back to
 * front by z-plane. It then draws every object as one unit quad scaled by its model matrix.
 * Textures are made lazily, one SpriteSheet per name, and a frame that meets one not yet uploaded
 * keeps requesting redraws. The gesture and scale listeners also write the static camera fields,
 * then call updateCamera.
 */
package com.calteria.pixelforce.worldbuilder;

import static android.opengl.GLES20.*;

import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.WorldBuilderActivity;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.GameView;
import com.calteria.pixelforce.render.ProgramCache;
import com.calteria.pixelforce.render.SpriteSheet;
import com.calteria.pixelforce.render.WorldBuilderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the level being built with WorldBuilderProgram: tiles from z-plane 15 back to plane 0 in
 * front (darker behind plane 0 while depth is on), then entities. Preview hides util tiles and the
 * selection tint. The camera's inverse maps touches to the world.
 */
public class WorldBuilderRenderer implements GLSurfaceView.Renderer {
	public static Camera camera = new Camera();
	/** Visible world height in units, the view's aspect ratio and the camera centre. */
	static float viewHeight = 16, aspect = 1;
	static final float[] center = new float[3];

	static {
		// Sets the camera up at class load, so touches can be mapped before any surface exists.
		updateCamera();
	}

	/**
	 * A unit square centred on the origin, with corners top-left, bottom-left, bottom-right,
	 * top-right; each model matrix scales it to the object's size.
	 */
	private final FloatBuffer quad = floats(new float[] { -0.5f, 0.5f, 0, -0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0 });
	private final FloatBuffer uvs = floats(new float[8]);
	/**
	 * GL client-side arrays must be direct, native-order buffers, so the constructor copies the
	 * shared quad indices in once.
	 */
	private final ByteBuffer indices = ByteBuffer.allocateDirect(GameRenderer.quadIndices.length).order(ByteOrder.nativeOrder());
	private final HashMap<String, SpriteSheet> sheets = new HashMap<String, SpriteSheet>();
	private final float[] mvp = new float[16];
	private WorldBuilderProgram program;
	private boolean loading;
	private int waitFrames;

	private static FloatBuffer floats(float[] values) {
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}

	public WorldBuilderRenderer() {
		indices.put(GameRenderer.quadIndices).position(0);
	}

	/** Applies viewHeight, aspect and center to the camera. */
	static void updateCamera() {
		camera.setViewHeight(viewHeight);
		camera.setViewWidth(viewHeight * aspect);
		camera.setCenter(center);
		camera.setEye(new float[] { center[0], center[1], 1 });
		camera.updateView();
		camera.updateProjection();
		camera.updateMatrices();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Shaders and textures are read through Main.assets, which the game sets when it runs.
		Main.assets = WorldBuilderActivity.instance.getAssets();
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glClearColor(0.4f, 0.6f, 0.8f, 1);
		program = ProgramCache.createProgram(WorldBuilderProgram.class);
		// A created surface comes with a new GL context in which earlier texture ids are gone, so
		// sheets are rebuilt on demand.
		sheets.clear();
		synchronized (GameView.lock) {
			GameView.initialized = true;
			GameView.lock.notifyAll();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glViewport(0, 0, width, height);
		aspect = (float) width / height;
		updateCamera();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		glClear(GL_COLOR_BUFFER_BIT);
		// Reset each frame; draw sets it when any texture is still missing.
		loading = false;
		program.use();
		glEnableVertexAttribArray(program.positionLocation);
		glVertexAttribPointer(program.positionLocation, 3, GL_FLOAT, false, 12, quad);
		glEnableVertexAttribArray(program.texCoordLocation);
		glUniform1i(program.textureLocation, 0);
		synchronized (Main.renderLock) {
			// Copied so that sorting, and adding a selection not yet committed, leave
			// WorldEditor.tiles unchanged.
			ArrayList<EditorTile> tiles = new ArrayList<EditorTile>(WorldEditor.tiles);
			if (WorldBuilderActivity.selectedTile != null && !tiles.contains(WorldBuilderActivity.selectedTile))
				tiles.add(WorldBuilderActivity.selectedTile);
			// Descending z-plane: plane 15 draws first and plane 0 last, on top. The sort is
			// stable, so tiles on the same plane keep list order.
			Collections.sort(tiles, new Comparator<EditorTile>() {
				public int compare(EditorTile a, EditorTile b) {
					return b.zPlane - a.zPlane;
				}
			});
			for (EditorTile t : tiles) {
				if (!t.visible || (WorldBuilderActivity.preview && t.type.getId().contains("util")))
					continue;
				// Plane 15 gets 1 - 15/24 = 0.375 of full brightness, while plane 0 stays at 1.
				float shade = WorldBuilderActivity.depth ? 1 - Math.abs(t.zPlane) / 24f : 1;
				// For a tile 3 wide, u runs from mirror to mirror + 3, repeating the texture three
				// times. Fixed-size decor spans 0 to 1 once, stretched over its size.
				draw(t.type.getId(), t.model, t.mirror, t.mirror + (t.isFixedSize() ? 1 : t.width), t.isFixedSize() ? 1 : t.height, shade, t.selected);
			}
			ArrayList<EditorEntity> entities = new ArrayList<EditorEntity>(WorldEditor.entities);
			if (WorldBuilderActivity.selectedEntity != null && !entities.contains(WorldBuilderActivity.selectedEntity))
				entities.add(WorldBuilderActivity.selectedEntity);
			for (EditorEntity e : entities)
				if (e.visible)
					draw(e.name, e.model, 0, 1, 1, 1, e.selected);
		}
		glDisableVertexAttribArray(program.positionLocation);
		glDisableVertexAttribArray(program.texCoordLocation);
		// Textures arrive on later GL events; draw again until they are there (or give up on a
		// missing file).
		if (loading && waitFrames++ < 300)
			WorldBuilderSurfaceView.instance.requestRender();
	}

	private void draw(String name, float[] model, float u0, float u1, float v, float shade, boolean selected) {
		SpriteSheet sheet = sheets.get(name);
		if (sheet == null) {
			sheet = new SpriteSheet(name, true, true, 1, 1, 0, 0, 0, false, 1, 1, true, true, false, false);
			sheets.put(name, sheet);
			// Each new name restarts the redraw count that onDrawFrame limits.
			waitFrames = 0;
		}
		int texture = sheet.getTexture();
		// A zero id means the upload has not run yet, so the object is skipped this frame.
		if (texture == 0) {
			loading = true;
			return;
		}
		// Vertex order matches the quad, with v = 0 at the top. GL reads the buffer at draw time,
		// so rewriting it before each draw is enough.
		uvs.put(0, u0).put(1, 0).put(2, u0).put(3, v).put(4, u1).put(5, v).put(6, u1).put(7, 0);
		glVertexAttribPointer(program.texCoordLocation, 2, GL_FLOAT, false, 8, uvs);
		glBindTexture(GL_TEXTURE_2D, texture);
		// A mirrored tile starts one texture width in, as the game draws it (TexturedSprite).
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, u0 > 0 ? GL_MIRRORED_REPEAT : GL_REPEAT);
		Matrix.multiplyMM(mvp, 0, camera.getViewProjection(), 0, model, 0);
		glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, mvp, 0);
		// A selected object keeps full red and loses 40% of its green and blue, which tints it
		// red; preview drops the tint.
		float tint = selected && !WorldBuilderActivity.preview ? 0.6f : 1;
		glUniform4f(program.colorLocation, shade, shade * tint, shade * tint, 1);
		glDrawElements(GL_TRIANGLES, GameRenderer.quadIndices.length, GL_UNSIGNED_BYTE, indices);
	}
}
