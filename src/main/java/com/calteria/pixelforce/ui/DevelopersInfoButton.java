/*
 * Icon-only button that shows infoIcon over an empty label. A consumed tap switches the scene to a
 * new DevelopersInfoScreen.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.screen.DevelopersInfoScreen;

public class DevelopersInfoButton extends Button {

	public DevelopersInfoButton(float f, float g) {
		super(f, g, ButtonType.ACHIEVEMENTS, "");
		overlay = UiAssets.infoIcon;
	}

	@Override
	public void onTap() {
		if (consumeTouch()) {
			Main.setScene(new DevelopersInfoScreen());
		}
	}
}
