/*
 * Runs one frame of play and draws its HUD. update advances the fade, lets the world state run its
 * per-frame step, builds the five touch controls once from string resources, refreshes the player
 * rectangles, updates the buttons, and steps the world unless the perk message timer is above 1.
 * drawGui draws the buttons, perk display, state overlay, grenade count, cash, hints and the
 * player indicator. The end and pause screens below extend this class, replace update, and reuse
 * consumeTap and the button list.
 */
package com.calteria.pixelforce.screen;

import android.graphics.RectF;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.TextRenderer;
import com.calteria.pixelforce.state.TutorialHints;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.ui.ButtonAction;
import com.calteria.pixelforce.ui.ControlButton;

import java.util.ArrayList;

public class GameScreen extends MenuScreen
{
	/**
	 * Static so that code outside the screen can read the player's rectangles; they are refreshed
	 * every update while Main.player is set.
	 */
	public static RectF playerBounds = new RectF();
	public static RectF playerBorder = new RectF();
	static int pendingHitsA = 0;
	static int pendingHitsB = 0;
	/**
	 * Left empty by the constructor and filled on the first update, so one frame may be drawn with
	 * no buttons.
	 */
	public ArrayList<ControlButton> controlButtons = new ArrayList<ControlButton>();
	
	public GameScreen()
	{
		// Subclass constructors run this too, so PauseScreen resumes sounds here and then pauses
		// them in its own constructor.
		SoundManager.resumeSounds();
	}
	
	@Override
	public void drawGui(Camera camera, EntityTexturedProgram guiShader)
	{
		// Reads the buttons of Main.currentScene, not of this instance, so the current scene must
		// be a GameScreen or the cast throws.
		for(ControlButton button : ((GameScreen)Main.currentScene).controlButtons)
		{
			button.draw(camera, guiShader);
		}
		PerkRegistry.render(guiShader);
		GameWorld.state.render(guiShader);	
		// Places the count at x = 1 / 1.2, about 0.833, and 0.025 above the grenade button's y,
		// which is parsed from its resource string on every draw.
		TextRenderer.drawText(guiShader, Integer.toString(SaveData.currentGrenades), 1.0f/1.2f , Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_grenade_y_position)) + 0.025f, 0.025f, 0.05f, 1, 1, 1, 0.5f, 0);
		
		TextRenderer.drawText(guiShader, SaveData.playerCash +"$", 0.25f/24.0f, 0.96875f,  0.025f, 0.05f, 0, 2, 0, 1, 0);
		TutorialHints.showHints(guiShader);
		// Needs Main.player to be set whenever the GUI is drawn.
		Main.player.drawIndicator(guiShader);
	}
	
	@Override
	public void update()
	{
		super.update();
		// Fades the scene in by frame time, capped at 1 so the amount never overshoots full.
		GameWorld.state.fadeAmount = Math.min((GameWorld.state.fadeAmount + Main.frameTime), 1.0f);
		GameWorld.state.onFrame();
		
		// The list is filled only while it is empty; clearing it makes the next update rebuild all
		// five buttons.
		if(controlButtons.isEmpty())
		{
			// The four main buttons share one y position and one size and differ only in x and
			// action; for example a size of 0.2 with Main.aspectRatio 2 gives a width of 0.1 and a
			// height of 0.2.
			controlButtons.add(new ControlButton(Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_left_x_position)), Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_y_position)), 0, 0, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)) / Main.aspectRatio, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)), ButtonAction.LEFT , "controls", true, 4, 2));			
			controlButtons.add(new ControlButton(Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_right_x_position)), Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_y_position)), 0, 0, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)) / Main.aspectRatio, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)), ButtonAction.RIGHT , "controls", true, 4, 2));
			controlButtons.add(new ControlButton(Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_jump_x_position)), Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_y_position)), 0, 0, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)) / Main.aspectRatio, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)), ButtonAction.JUMP , "controls", true, 4, 2));
			controlButtons.add(new ControlButton(Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_shoot_x_position)), Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_y_position)), 0, 0, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)) / Main.aspectRatio, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)), ButtonAction.SHOOT , "controls", true, 4, 2));
			// The grenade button is half the size of the others; its y position is also used to
			// place the grenade count text in drawGui.
			controlButtons.add(new ControlButton(Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_grenade_x_position)), Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_grenade_y_position)), 0, 0, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)) * 0.5f / Main.aspectRatio, Float.parseFloat(Main.instance.getResources().getString(R.string.button_controls_size)) * 0.5f, ButtonAction.GRENADE , "control_grenade", true, 2, 1));
		}
		// With no player the two rectangles keep their last values.
		if(Main.player != null)
		{
			// Half-width is 11 * GameRenderer.aspectRatio * 0.5 and half-height is 5.5; with
			// aspectRatio 1.5, bounds are 16.5 by 11 and the border, one unit larger on each side,
			// is 18.5 by 13.
			playerBorder.set(Main.player.posX - 11 * GameRenderer.aspectRatio * 0.5f - 1, Main.player.posY - 5.5f - 1, Main.player.posX + 11 * GameRenderer.aspectRatio * 0.5f + 1, Main.player.posY + 5.5f + 1);
			playerBounds.set(Main.player.posX - 11 * GameRenderer.aspectRatio * 0.5f, Main.player.posY - 5.5f, Main.player.posX + 11 * GameRenderer.aspectRatio * 0.5f, Main.player.posY + 5.5f);
		}
		for(int i  = 0; i < controlButtons.size(); i++)
		{
			controlButtons.get(i).update();
		}
		// The world is frozen while the perk message timer is above 1, but fadeMessage below still
		// runs every frame.
		if(PerkRegistry.messageTimer <= 1.0f)
		{
			GameWorld.updateAll();
		}
		PerkRegistry.fadeMessage();
	}
	@Override
	public void draw()
	{

	}

	@Override
	public void onBack()
	{
		Main.setScene(new PauseScreen());		
	}
	
	// Takes the first touch inside the screen; returns true if it had not been consumed yet.
	public boolean consumeTap()
	{
		// The loop stops at the first touch strictly inside the screen, even if it is already
		// consumed, so later touches are never checked.
		boolean result = false;
		for(int i  = 0; i < Main.touches.size(); i++)
		{
			if(Main.touches.valueAt(i).x < Main.screenWidth && Main.touches.valueAt(i).x > 0)
			{
				if(Main.touches.valueAt(i).y < Main.screenHeight && Main.touches.valueAt(i).y > 0)
				{
					if(!Main.touches.valueAt(i).consumed)
					{
						// Moving x to -10 puts the touch outside the screen, so the next call
						// skips it; the consumed flag itself is left unchanged. A touch at (100,
						// 200) gives true once and false on the next call.
						Main.touches.valueAt(i).x = -10;
						result = true;
					}
					break;
				}
			}
		}
		return result;
	}
}
