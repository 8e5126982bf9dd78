/*
 * Claims the current challenge's reward when a tap is consumed. It adds the reward to playerCash,
 * changes the scene to a new ModeSelectScreen and then calls claim on the challenge.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.screen.ModeSelectScreen;

public class BonusButton extends Button {

	public BonusButton(float f, float g) {
		super(f, g, ButtonType.SPECIAL_SQUARE_BIG, "");
		this.overlay = UiAssets.dailyNormalIcon;
	}

	@Override
	public void onTap() {
		if (consumeTouch()) {
			// The cash is credited before claim() is called.
			SaveData.playerCash += ChallengeState.current.reward;
			Main.setScene(new ModeSelectScreen());
			ChallengeState.current.claim();
		}
	}
}
