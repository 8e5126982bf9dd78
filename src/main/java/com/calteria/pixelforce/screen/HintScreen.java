/*
 * Modal message box that draws the given text with its paint over a dark overlay and an info
 * panel. Its "got it!" button is set to pop back, and the back action calls resetAll().
 */
package com.calteria.pixelforce.screen;

import android.graphics.Paint;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;

public class HintScreen extends MenuScreen {

	public HintScreen(String info, Paint paint) {
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		addCenteredImage(0.5f, 0.5f, UiAssets.achievementInfoOverlay, UiAssets.getWorldPaint());
		addText(0.5f, 0.5f, info, paint, true);
		sprites.add(new BackButton(0.5f, 0.8f, ButtonType.LEVEL, "got it!").setPopBack());
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void onBack() {
		resetAll();
	}

}
