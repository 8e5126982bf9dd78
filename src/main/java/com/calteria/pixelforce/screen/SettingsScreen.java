/*
 * Settings menu with sound, music, graphics and sign-out options stacked from y .2 to .8, plus
 * corner buttons for developer info and scores, drawn over the shared scrolling backdrop. Back
 * always goes to a fresh ModeSelectScreen.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.ui.DevelopersInfoButton;
import com.calteria.pixelforce.ui.OptionButton;
import com.calteria.pixelforce.ui.OptionType;
import com.calteria.pixelforce.ui.ScoresButton;

public class SettingsScreen extends MenuScreen
{
	public SettingsScreen()
	{
		super();
		addText(0.5f, 0.05f, "settings", null, true);
		sprites.add(new OptionButton(0.5f, 0.2f, OptionType.SOUND));
		sprites.add(new OptionButton(0.5f, 0.4f, OptionType.MUSIC));
		sprites.add(new OptionButton(0.5f, 0.6f, OptionType.HIGHGRAPHICS));
		sprites.add(new OptionButton(0.5f, 0.8f, OptionType.GPLAYLOGOUT));
		sprites.add(new DevelopersInfoButton(0.1f, 0.9f));
		sprites.add(new ScoresButton(0.9f, 0.9f));
		images.add(ModeSelectScreen.backdrop);
	}

	@Override
	public void update()
	{
		super.update();
		// The shared backdrop keeps scrolling while this screen is shown.
		ModeSelectScreen.backdrop.update();
	}
	
	@Override
	public void onBack()
	{
		// A new main menu is built each time rather than returning to an earlier instance.
		Main.setScene(new ModeSelectScreen());
	}
}
