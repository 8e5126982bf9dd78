/*
 * Edits the selected tile or the camera under Main.renderLock and sets view.consumed at begin, at
 * every step and at end.
 */
package com.calteria.pixelforce.worldbuilder;

import android.view.ScaleGestureDetector;

import com.calteria.pixelforce.BuilderState;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SelectState;
import com.calteria.pixelforce.WorldBuilderActivity;

/**
 * Pinch: scales the selected tile in whole cells in scale mode, zooms the view otherwise. While a
 * pinch lasts, the view skips its other touch handling.
 */
public class WorldBuilderScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	private final WorldBuilderSurfaceView view;
	private float factor, startWidth, startHeight;

	public WorldBuilderScaleListener(WorldBuilderSurfaceView view) {
		this.view = view;
	}

	private static boolean scalingTile() {
		return WorldBuilderActivity.state == BuilderState.STATE_SELECT && WorldBuilderActivity.selectState == SelectState.STATE_SELECT_SCALE;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Reset for each pinch. The start size is taken only in tile-scaling mode.
		factor = 1;
		if (scalingTile()) {
			startWidth = WorldBuilderActivity.selectedTile.width;
			startHeight = WorldBuilderActivity.selectedTile.height;
		}
		view.consumed = true;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		factor *= detector.getScaleFactor();
		synchronized (Main.renderLock) {
			if (scalingTile()) {
				EditorTile t = WorldBuilderActivity.selectedTile;
				// Size is the pinch-start size times the product of all factors since, so small
				// steps add up instead of rounding away. A tile 3 wide at a total factor of 1.4
				// becomes 4.
				t.setSize(Math.max(1, Math.round(startWidth * factor)), Math.max(1, Math.round(startHeight * factor)));
				t.update();
			} else {
				// Zoom is applied per step: spreading fingers (factor above 1) shrinks the visible
				// height, zooming in, clamped to 4 to 64 units.
				WorldBuilderRenderer.viewHeight = Math.max(4, Math.min(64, WorldBuilderRenderer.viewHeight / detector.getScaleFactor()));
				WorldBuilderRenderer.updateCamera();
			}
		}
		view.consumed = true;
		view.requestRender();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		view.consumed = true;
	}
}
