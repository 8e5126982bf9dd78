/*
 * Main menu screen with three mode buttons in a row, a bottom bar of sign-in, leaderboards,
 * remove-ads, social and settings buttons, and an info button, drawn over a scrolling backdrop
 * with the logo on top. The backdrop is one static instance that the level-select and settings
 * screens also add and update.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.SettingsButton;
import com.calteria.pixelforce.ui.LeaderboardsButton;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.FacebookButton;
import com.calteria.pixelforce.ui.GameMode;
import com.calteria.pixelforce.ui.GplaySignInButton;
import com.calteria.pixelforce.ui.InfoButton;
import com.calteria.pixelforce.ui.ModeButton;

public class ModeSelectScreen extends MenuScreen
{
	/**
	 * Shared by several screens. Each screen that shows it calls its update, so its scroll state
	 * carries over from screen to screen.
	 */
	public static ScrollingSprite backdrop = new ScrollingSprite(0.5f, 0.5f,
			UiAssets.defaultMenuScreen, null);
	
	public ModeSelectScreen()
	{
		super();
		sprites.add(new ModeButton(0.2f, 0.5625f, GameMode.CLASSIC));
		sprites.add(new ModeButton(0.5f, 0.5625f, GameMode.ENDLESS));
		sprites.add(new ModeButton(0.8f, 0.5625f, GameMode.DAILYCHALLENGE));
		sprites.add(new GplaySignInButton(0.1f, 0.90625f));
		sprites.add(new LeaderboardsButton(0.25f, 0.90625f));
		sprites.add(new FacebookButton(0.75f, 0.90625f));
		sprites.add(new SettingsButton(0.9f, 0.90625f));
		sprites.add(new BackButton(0.5f, 0.90625f, ButtonType.REMOVEADS, new RemoveAdsScreen(), "remove ads"));
		sprites.add(new InfoButton(0.5f, 0.2f));		
		
		// The backdrop is added before the logo, so the logo lies over it if images draw in list
		// order.
		images.add(backdrop);
		addImage(0.5f, 0.15f, UiAssets.logoBitmap, null);
	}
	
	@Override
	public void update()
	{
		super.update();
		
		// The backdrop advances only while a screen that shows it calls update.
		backdrop.update();
	}
}
