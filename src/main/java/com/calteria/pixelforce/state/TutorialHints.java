/*
 * Draws tutorial text on the first and fifth newbie levels, chosen by the current level id and the
 * player's horizontal position.
 */
package com.calteria.pixelforce.state;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.TextRenderer;

public class TutorialHints
{
	public static void showHints(EntityTexturedProgram program)
	{
		// With no current achievement nothing is drawn, and the id lookup below never sees null.
		if (Achievement.current == null) return;
		if (Achievement.current.id.equals(Achievement.newbieIds[0]))
		{
			if (Main.player.posX <= 31f)
			{
				drawHint(program, "welcome to pixelforce!");
				drawHintAt(program, "your goal: kill all enemies", 40);
			}
		}
		else if (Achievement.current.id.equals(Achievement.newbieIds[4]))
		{
			if (Main.player.posX >= 97f &&
				Main.player.posX <= 105f)
			{
				drawHint(program, "press grenade button to throw a grenade!");
			}
		}
	}
	
	private static void drawHint(EntityTexturedProgram program, String hint)
	{
		// Estimates centring on a 480-wide frame at 4 units per character, so a 22-character hint
		// starts at (240-88)/480 ≈ 0.317. The height 220/320 is also normalized.
		TextRenderer.drawText(program, hint, (240 - hint.length() * 4) / 480f, 220f / 320f, 1f / 60f, 0.033331253f, 1f, 1f, 1f, 1f, 0);
	}
	
	private static void drawHintAt(EntityTexturedProgram program, String hint, int offset)
	{
		// offset lowers the line by that many of the 320 units, so 40 puts the goal line at
		// 180/320.
		TextRenderer.drawText(program, hint, (240 - hint.length() * 4) / 480f, (220 - offset) / 320f, 1f / 60f, 0.033331253f, 1f, 1f, 1f, 1f, 0);
	}
}
