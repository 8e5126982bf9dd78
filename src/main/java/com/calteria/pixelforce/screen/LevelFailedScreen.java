package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.TextRenderer;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.state.EndlessState;

/**
 * Game-over overlay; the text shown and the back target both depend on Main.mode.
 */
public class LevelFailedScreen extends GameScreen
{
	public LevelFailedScreen()
	{
		Main.player.stopFiring();
		GameRenderer.drawnFrames = 3;
	}
	@Override
	public void drawGui(Camera camera, EntityTexturedProgram guiShader)
	{
		if(Main.mode == 0 || Main.mode == 2)
		{			
			TextRenderer.drawText(guiShader, GameWorld.state.text, 0.55f/2 , 0.7f + 0f,  0.05f, 0.1f, 2, 0, 0, 1, 0);
		}else if(Main.mode == 1)
		{
			TextRenderer.drawText(guiShader, GameWorld.state.text, 0.55f/2 , 0.6f + 0f,  0.05f, 0.1f, 2, 2, 2, 1, 0);
			TextRenderer.drawText(guiShader, GameWorld.state.subText, 0.8f/2 , 0.45f + 0f, 0.05f, 0.1f, 0, 2, 0, 1, 0);
			TextRenderer.drawText(guiShader, EndlessState.starDisplay, 0.3125f, 0.3f , 0.125f, 0.1875f, 2, 2, 2, 1, 2);
		}
	}
	@Override
	public void update()
	{
		// A tap sets the state active; as in LevelCompleteScreen, super.update is skipped and
		// touches are reset each frame.
		GameWorld.state.update(consumeTap());

		for(int i = 0; i < GameWorld.particleEmitters.size(); i++)
		{
			GameWorld.particleEmitters.get(i).step();
		}
		for(int i = 0; i < Main.touches.size(); i++)
		{
			Main.touches.valueAt(i).x = -10;
			Main.touches.valueAt(i).consumed = false;
		}
	}
	@Override
	public void onBack()
	{
		// In a daily challenge, back always goes to DailyChallengeScreen, ahead of the mode checks.
		if(Main.playingDailyChallenge)
		{
			Main.setScene(new DailyChallengeScreen());
			return;
		}
		if(Main.mode == 2)
		{
			Main.setScene(new CollectionScreen(true));
			return;
		}
		
		if(Main.mode == 0)
		{
			Main.setScene(new LevelSelectScreen(false));
		}else if(Main.mode == 1)
		{
			Main.setScene(new ArenaSelectScreen());
			// Resets the arena state only when leaving from layer 1 to arena select.
			LevelManager.reset();
		}
	}
}
