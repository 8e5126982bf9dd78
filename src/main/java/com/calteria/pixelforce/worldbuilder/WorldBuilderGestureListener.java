/*
 * Reads the touch position the view has already mapped to world units. Edits to the shared
 * selection, tiles and camera happen under Main.renderLock, so the GL thread never draws a
 * half-changed object. Both handlers return false during placement so that the view's placement
 * code takes the event. Otherwise they set gestureHandled and request a render.
 */
package com.calteria.pixelforce.worldbuilder;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calteria.pixelforce.BuilderState;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SelectState;
import com.calteria.pixelforce.WorldBuilderActivity;

/**
 * Taps and drags outside placement: a tap selects the tile or entity under it (or rotates or
 * mirrors the selected tile in those modes); a drag moves the selection in move mode and pans the
 * view otherwise. Whatever it handles, it marks on the view so placement skips the event.
 */
public class WorldBuilderGestureListener implements GestureDetector.OnGestureListener {
	private final WorldBuilderSurfaceView view;

	public WorldBuilderGestureListener(WorldBuilderSurfaceView view) {
		this.view = view;
	}

	private static boolean placing() {
		return WorldBuilderActivity.state == BuilderState.STATE_TILE_PLACE || WorldBuilderActivity.state == BuilderState.STATE_ENTITY_PLACE;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (placing())
			return false;
		float x = view.worldPosition[0], y = view.worldPosition[1];
		EditorTile tile = WorldBuilderActivity.selectedTile;
		// Rotate and mirror act only on a tap inside the tile already selected; a tap anywhere
		// else falls through to select, which can change the selection.
		boolean onSelected = WorldBuilderActivity.state == BuilderState.STATE_SELECT && tile.contains(x, y);
		if (onSelected && WorldBuilderActivity.selectState == SelectState.STATE_SELECT_ROTATE) {
			synchronized (Main.renderLock) {
				// Quarter turns wrap, so 270 + 90 gives 0. update() rebuilds the model matrix the
				// renderer reads, which is why this runs under the lock.
				tile.rotation = (tile.rotation + 90) % 360;
				tile.update();
			}
		} else if (onSelected && WorldBuilderActivity.selectState == SelectState.STATE_SELECT_MIRROR) {
			// Toggles between 0 and 1; the renderer uses mirror as the tile's starting texture
			// coordinate.
			tile.mirror = (byte) (1 - tile.mirror);
		} else {
			select(x, y);
		}
		view.gestureHandled = true;
		view.requestRender();
		return true;
	}

	/** Selects the topmost entity, else the frontmost tile, at (x, y); nothing there selects nothing. */
	private static void select(float x, float y) {
		if (WorldBuilderActivity.selectedTile != null)
			WorldBuilderActivity.selectedTile.setSelected(false);
		if (WorldBuilderActivity.selectedEntity != null)
			WorldBuilderActivity.selectedEntity.setSelected(false);
		WorldBuilderActivity.selectedTile = null;
		WorldBuilderActivity.selectedEntity = null;
		// Entities are scanned from the end of the list, so among overlapping entities the one
		// added last wins.
		for (int i = WorldEditor.entities.size() - 1; i >= 0 && WorldBuilderActivity.selectedEntity == null; i--)
			if (WorldEditor.entities.get(i).contains(x, y))
				WorldBuilderActivity.selectedEntity = WorldEditor.entities.get(i);
		// A lower or equal z-plane replaces the pick, so the frontmost plane 0 wins and ties go to
		// the tile later in the list. Any entity hit skips tiles entirely.
		for (EditorTile t : WorldEditor.tiles)
			if (WorldBuilderActivity.selectedEntity == null && t.contains(x, y)
					&& (WorldBuilderActivity.selectedTile == null || t.zPlane <= WorldBuilderActivity.selectedTile.zPlane))
				WorldBuilderActivity.selectedTile = t;
		if (WorldBuilderActivity.selectedEntity != null) {
			WorldBuilderActivity.selectedEntity.setSelected(true);
			WorldBuilderActivity.setState(BuilderState.STATE_SELECT_ENTITY);
		} else if (WorldBuilderActivity.selectedTile != null) {
			WorldBuilderActivity.selectedTile.setSelected(true);
			WorldBuilderActivity.setState(BuilderState.STATE_SELECT);
		} else {
			WorldBuilderActivity.setState(BuilderState.STATE_NONE);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (placing())
			return false;
		float x = view.worldPosition[0], y = view.worldPosition[1];
		boolean move = WorldBuilderActivity.selectState == SelectState.STATE_SELECT_MOVE;
		synchronized (Main.renderLock) {
			if (move && WorldBuilderActivity.state == BuilderState.STATE_SELECT) {
				// Snapped as in placement: even sizes to grid lines, odd sizes to cell centres
				EditorTile t = WorldBuilderActivity.selectedTile;
				// A width of 2 at x 3.4 rounds to 3, so both edges sit on grid lines. A width of 3
				// gives floor(3.4) + 0.5 = 3.5.
				t.setPosition(t.width % 2 == 0 ? Math.round(x) : (float) Math.floor(x) + 0.5f,
						t.height % 2 == 0 ? Math.round(y) : (float) Math.floor(y) + 0.5f, t.z);
				t.update();
			} else if (move && WorldBuilderActivity.state == BuilderState.STATE_SELECT_ENTITY) {
				EditorEntity en = WorldBuilderActivity.selectedEntity;
				// Entities always snap to cell centres, whatever their size.
				en.setPosition((float) Math.floor(x) + 0.5f, (float) Math.floor(y) + 0.5f, en.z);
				en.update();
			} else {
				// Converts pixel distance to world units: at 16 units high, aspect 16/9 and 1280
				// pixels wide, a 100-pixel drag moves the centre about 2.2 units. Adding distanceX
				// (old minus new position) makes the world follow the finger. The y term is
				// subtracted because screen y grows downward and world y upward.
				WorldBuilderRenderer.center[0] += distanceX * WorldBuilderRenderer.viewHeight * WorldBuilderRenderer.aspect / view.getMeasuredWidth();
				WorldBuilderRenderer.center[1] -= distanceY * WorldBuilderRenderer.viewHeight / view.getMeasuredHeight();
				WorldBuilderRenderer.updateCamera();
			}
		}
		view.gestureHandled = true;
		view.requestRender();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
