/*
 * Static promotional page over the shared scrolling backdrop. It holds lines of text and one
 * purchase button carrying the premium product id, and going back returns to the mode picker.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.ActionButton;
import com.calteria.pixelforce.ui.ButtonType;

public class RemoveAdsScreen extends MenuScreen {

	public RemoveAdsScreen() {
		images.add(ModeSelectScreen.backdrop);
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		addText(0.5f, 0.05f, "remove ads", null, true);
		addText(0.5f, 0.2f, "buy pixelforce premium to", null, true);
		addText(0.5f, 0.3f, "remove banner and fullscreen ads", null, true);
		addText(0.5f, 0.4f, "and gain double reward from", null, true);
		addText(0.5f, 0.5f, "challenges without watching a", null, true);
		addText(0.5f, 0.6f, "video!", null, true);
		sprites.add(new ActionButton(0.5f, 0.9f, ButtonType.REMOVEADS, "remove ads", "com.calteria.pixelforce.premium"));
		// The backdrop is advanced once at build time as well as on every update().
		ModeSelectScreen.backdrop.update();
	}

	@Override
	public void update() {
		super.update();
		ModeSelectScreen.backdrop.update();
	}

	@Override
	public void onBack() {
		Main.setScene(new ModeSelectScreen());
	}

}
