/*
 * Launches the current challenge when a tap is consumed. Armor scaling is refreshed first, then a
 * GameScreen becomes the scene. Next the challenge is started, and last the stored level is loaded
 * with false as the second argument.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.tuning.ArmorScale;

public class StartChallengeButton extends Button {

	/**
	 * Level name taken from the constructor. The button's label text is fixed and independent of
	 * it.
	 */
	private String levelName;

	public StartChallengeButton(float f, float g, String string) {
		super(f, g, ButtonType.LEVEL, "start challenge!");
		this.levelName = string;
	}

	@Override
	public void onTap() {
		if (consumeTouch()) {
			ArmorScale.updateScale();
			Main.setScene(new GameScreen());
			ChallengeState.current.start();
			LevelLoader.loadLevel(levelName, false);
		}
	}
}
