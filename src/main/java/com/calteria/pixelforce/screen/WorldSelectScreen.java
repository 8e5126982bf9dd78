/*
 * World picker with three large buttons for worlds 0 to 2 and one smaller button with index 100.
 * Saved achievement progress is loaded from the activity's private preferences before the buttons
 * are created, and going back returns to the mode picker.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.LevelButton;

public class WorldSelectScreen extends MenuScreen {

	public static int desertStars, snowStars, factoryStars;

	public WorldSelectScreen() {
		// The per-world star totals are static and are reset each time this screen is built.
		desertStars = 0;
		snowStars = 0;
		factoryStars = 0;
		// Loaded after the star totals are zeroed and before the LevelButton constructors run.
		Achievement.loadProgress(Main.instance.getPreferences(0));
		sprites.add(new LevelButton(0.2f, 0.48f, ButtonType.SPECIAL_RECT_BIG, true, 0));
		sprites.add(new LevelButton(0.5f, 0.48f, ButtonType.SPECIAL_RECT_BIG, true, 1));
		sprites.add(new LevelButton(0.8f, 0.48f, ButtonType.SPECIAL_RECT_BIG, true, 2));
		sprites.add(new LevelButton(0.5f, 0.92f, ButtonType.LEVEL, true, 100));
		addText(0.5f, 0.05f, "select world", null, true);
		images.add(ModeSelectScreen.backdrop);
		addCenteredImage(0.5f, 0.5f, UiAssets.worldSelectBackground, null);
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
