package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.ui.ButtonAction;
import com.calteria.pixelforce.ui.LabelButton;

/**
 * Pause menu; extends GameScreen for its controlButtons list but replaces update, so the world
 * stands still while paused.
 */
public class PauseScreen extends GameScreen
{
	public PauseScreen()
	{
		super();
		SoundManager.pauseSounds();
	}
	@Override
	public void draw() 
	{

	}
	@Override
	public void update()
	{

		if(controlButtons.isEmpty())
		{
			// Buttons are created on the first update, like GameScreen's controls; width divides
			// by aspect ratio to keep the shape.
			controlButtons.add(new LabelButton(0.5f, 0.3f, 0, 0, 0.6f/Main.aspectRatio, 0.2f, ButtonAction.CONTINUE , "button_menu", "resume"));
			controlButtons.add(new LabelButton(0.5f, 0.7f, 0, 0, 0.6f/Main.aspectRatio, 0.2f, ButtonAction.END , "button_menu", "quit"));
		}
	
		for(int i  = 0; i < controlButtons.size(); i++)
		{
			controlButtons.get(i).update();
		}
	}
	@Override
	public void onBack()
	{
		// Sets fadeAmount to 1 so the scene is fully faded in at once when play resumes, with
		// no fade from GameScreen's update.
		GameWorld.state.fadeAmount = 1;
		Main.setScene(new GameScreen());
	}
}
