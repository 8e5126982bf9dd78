/*
 * Performs back navigation when a tap is consumed. If popBack is set, it resets all menu screens.
 * Otherwise it switches to returnScreen, either as the current menu or as the scene. The clicked
 * field records whether the last onTap consumed a touch.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;

public class BackButton extends Button {
	/**
	 * The target for both the pushMode switch and the default scene switch. It is null when the
	 * button is built with the text-only constructor.
	 */
	private com.calteria.pixelforce.screen.MenuScreen returnScreen;
	private boolean popBack;
	private boolean pushMode;
	public boolean clicked;

	public BackButton(float f, float g, ButtonType type,
			com.calteria.pixelforce.screen.MenuScreen returnScreen) {
		super(f, g, type, "back");
		this.returnScreen = returnScreen;
	}

	public BackButton(float f, float g, ButtonType type,
			com.calteria.pixelforce.screen.MenuScreen returnScreen, String text) {
		super(f, g, type, text);
		this.returnScreen = returnScreen;
	}

	public BackButton(float f, float g, ButtonType type, String text) {
		super(f, g, type, text);
		returnScreen = null;
	}

	/**
	 * popBack takes priority over pushMode, and the scene switch runs only when neither flag is
	 * set.
	 */
	@Override
	public void onTap() {
		// Cleared on every call, so clicked reflects only this tap.
		clicked = false;
		if (consumeTouch()) {
			clicked = true;
			if (popBack) {
				com.calteria.pixelforce.screen.MenuScreen.resetAll();
			} else if (pushMode) {
				com.calteria.pixelforce.screen.MenuScreen.setCurrent(returnScreen);
			} else {
				Main.setScene(returnScreen);
			}
		}
	}

	/**
	 * Returns this so the call can be chained onto a constructor.
	 */
	public BackButton setPopBack() {
		popBack = true;
		return this;
	}
}
