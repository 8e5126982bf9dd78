/*
 * Starts an arena round when a tap is consumed. It resets the menus, refreshes armor scaling and
 * switches to a new GameScreen. It then loads the level named by LevelManager.instance.arenaId and
 * starts the next wave.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.tuning.ArmorScale;

public class StartGameButton extends Button {

	public StartGameButton(float f, float g) {
		super(f, g, ButtonType.DEFAULT_THIN, "go!");
	}

	@Override
	public void onTap() {
		if (consumeTouch()) {
			MenuScreen.resetAll();
			ArmorScale.updateScale();
			Main.setScene(new GameScreen());

			// The order is scene first, then level load, then wave start. startNextWave is called
			// only after loadLevel returns.
			LevelLoader.loadLevel(LevelManager.instance.arenaId, false);
			LevelManager.startNextWave();
		}
	}
}
