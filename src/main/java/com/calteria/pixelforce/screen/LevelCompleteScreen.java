/*
 * Shows the end-of-level overlay over the frozen world. The constructor stops the player firing,
 * stops the music and plays the explosion sound. drawGui reveals three banners one second apart,
 * each with a single sound, unless a daily challenge is running; it also draws the mode's cash,
 * kill and star lines. update advances the timer, passes one tap to the state's ending logic,
 * steps the particles and resets all touches.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.ScreenQuad;
import com.calteria.pixelforce.render.TextRenderer;
import com.calteria.pixelforce.state.ClassicState;
import com.calteria.pixelforce.state.CustomLevelState;

public class LevelCompleteScreen extends GameScreen
{
	/**
	 * Counts banners already announced (0 to 3), so each sound plays exactly once even though
	 * drawGui runs every frame.
	 */
	private int shownStage;
	/**
	 * The medium and small banners use the same texture and size and differ only in y.
	 */
	public ScreenQuad bannerLarge = new ScreenQuad(0.5f, 0.65f, 0.41666666f, 0.265625f, "overlay_completedExtra");
	public ScreenQuad bannerMedium = new ScreenQuad(0.5f, 0.35f, 0.20833333f, 0.121875f, "overlay_completedExtraSmall");
	public ScreenQuad bannerSmall = new ScreenQuad(0.5f, 0.2f, 0.20833333f, 0.121875f, "overlay_completedExtraSmall");

	/**
	 * Grows only in update, so banner timing follows frame time from construction.
	 */
	private float elapsedTime;
	public LevelCompleteScreen()
	{
		super();
		// Needs Main.player to be set.
		Main.player.stopFiring();
		GameRenderer.drawnFrames = 3;
		SoundManager.stopMusic();
		SoundManager.playWithVolume(R.raw.levelexplosion, false, 1.0f);
	}
	@Override
	public void drawGui(Camera camera, EntityTexturedProgram guiShader)
	{
		if(!Main.playingDailyChallenge)
		{
			// The checks cascade, so at 2.5 seconds the first two banners draw. If one frame jumps
			// from 0.9 to 2.1 seconds, shownStage goes from 0 to 1 to 2 in the same call and both
			// sounds play together.
			if(elapsedTime >= 1)
			{
				if(shownStage == 0)
				{
					shownStage = 1;
					SoundManager.playWithVolume(R.raw.levelstatsound, false, 1.0f);
				}
				bannerLarge.drawQuad(camera, guiShader);
			}
			if(elapsedTime >= 2)
			{
				if(shownStage == 1)
				{
					shownStage = 2;
					SoundManager.playWithVolume(R.raw.levelstatsound, false, 1.0f);
				}
				bannerMedium.drawQuad(camera, guiShader);
			}
			if(elapsedTime >= 3)
			{
				if(shownStage == 2)
				{
					shownStage = 3;
					SoundManager.playWithVolume(R.raw.levelstatsound, false, 1.0f);
				}
				bannerSmall.drawQuad(camera, guiShader);
			}
		}
		
		if(Main.mode == 0)
		{
			// Centring by length: a 10-character line gets x = 0.4875 - 0.0125 * 10 = 0.3625.
			TextRenderer.drawText(guiShader, ClassicState.cashLine, 0.4875f - 0.0125f * ClassicState.cashLine.length(), 0.37f ,  0.025f, 0.05f, 0, 2, 0, 1, 0);
			TextRenderer.drawText(guiShader, ClassicState.killsLine, 0.4875f - 0.0125f * ClassicState.killsLine.length(), 0.22f , 0.025f, 0.05f, 2, 2, 2, 1, 0);
			TextRenderer.drawText(guiShader, ClassicState.starsLine, 0.3125f, 0.75f , 0.125f, 0.1875f, 2, 2, 2, 1, 2);
		}else if(Main.mode == 2)
		{
			TextRenderer.drawText(guiShader, CustomLevelState.cashLine, 0.4875f - 0.0125f * CustomLevelState.cashLine.length(), 0.37f ,  0.025f, 0.05f, 0, 2, 0, 1, 0);
			TextRenderer.drawText(guiShader, CustomLevelState.killsLine, 0.4875f - 0.0125f * CustomLevelState.killsLine.length(), 0.22f , 0.025f, 0.05f, 2, 2, 2, 1, 0);
			TextRenderer.drawText(guiShader, CustomLevelState.starsLine, 0.3125f, 0.75f , 0.125f, 0.1875f, 2, 2, 2, 1, 2);
		}
		
	}
	@Override
	public void update()
	{
		elapsedTime += Main.frameTime;
		// Does not call super.update, so the world, control buttons and perk message are not
		// updated here; only the particle emitters are.
		GameWorld.state.updateEnding(consumeTap());
		
		for(int i = 0; i < GameWorld.particleEmitters.size(); i++)
		{
			GameWorld.particleEmitters.get(i).step();
		}
		// Runs after updateEnding has read its tap, so every touch is cleared before the next
		// frame.
		for(int i = 0; i < Main.touches.size(); i++)
		{
			Main.touches.valueAt(i).x = -10;
			Main.touches.valueAt(i).consumed = false;
		}
	}
	/**
	 * Left empty, so back does nothing on this screen.
	 */
	@Override
	public void onBack()
	{
	}
}
