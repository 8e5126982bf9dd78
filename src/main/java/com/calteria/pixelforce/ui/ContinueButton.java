/*
 * Resumes a campaign when a tap is consumed. It sets Main.world to 0, makes the given LevelManager
 * current and opens a new ArenaScreen.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.screen.ArenaScreen;

public class ContinueButton extends Button {
	private LevelManager campaign;

	public ContinueButton(float f, float g, String string,
			LevelManager campaign) {
		super(f, g, ButtonType.PICO, string);
		// Shifts label.y by 0.2 of the image height, expressed as a fraction of the screen height.
		this.label.y -= this.image.getHeight() / Main.screenHeight * 0.2f;
		this.campaign = campaign;
	}

	@Override
	public void onTap() {
		if (consumeTouch()) {
			Main.world = 0;
			campaign.makeCurrent();
			Main.setScene(new ArenaScreen());
		}
	}
}
