/*
 * Builds the level-select menu for the world in Main.world. It sorts that world's achievements
 * into static groups by tier and lays each group out as a three-column grid of ResumeButtons with
 * star rows beneath. It then shifts the whole layout to the page held in the static position.
 * startSlide arms a timed slide that update runs frame by frame, moving buttons and texts one
 * screen unit and then taking back the overshoot. Because position, the slide flags and the groups
 * are static, they outlast each instance, so a new screen opens on the page last shown.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.ui.Button;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.ResumeButton;
import com.calteria.pixelforce.ui.ShopButton;
import com.calteria.pixelforce.ui.StepperButton;

import java.util.ArrayList;

public class LevelSelectScreen extends MenuScreen
{
	/**
	 * Page index. 0 is the top page, with rows at y .25. Pages 1 to 4 lie one screen lower at y
	 * 1.25, and each is one screen further right than the one before.
	 */
	public static int position;
	
	public LevelSelectScreen(boolean init)
	{
		super();
		// Progress is loaded from preferences only when asked, before any achievement is read
		// below.
		if (init)
			Achievement.loadProgress(Main.instance.getPreferences(0));
		starsLabel = new TextDrawer(.1f, .05f, "*" + SaveData.spareCounter + "/" + SaveData.maxStars, UiAssets.yellowPaint, true);

		// The groups are static and outlive each screen, so they must be emptied here or every new
		// screen would add a second set of buttons.
		firstRowA.clear();
		secondRowA.clear();
		firstRowB.clear();
		secondRowB.clear();
		groupC.clear();
		groupD.clear();
		groupE.clear();
		groupF.clear();
		groupG.clear();
		ArrayList<Achievement> achievements = null;
		// Any Main.world other than 0, 1 or 2 leaves achievements null and the loop below throws.
		if(Main.world == 0) achievements = Achievement.campaignAchievements;
		else if(Main.world == 1) achievements = Achievement.snowAchievements;
		else if(Main.world == 2) achievements = Achievement.factoryAchievements;
		// Tiers 0 and 1 put up to nine achievements, a 3x3 grid, on the first row and send the
		// rest one screen lower. A tier outside 0 to 6 is not placed anywhere.
		for(int i = 0;i < achievements.size();i++)
		{
			Achievement a = achievements.get(i);
			switch (a.tier)
			{
				case 0:
					if (firstRowA.size() < 9)
						firstRowA.add(a);
					else
						secondRowA.add(a);
					break;
				case 1:
					if (firstRowB.size() < 9)
						firstRowB.add(a);
					else
						secondRowB.add(a);
					break;
				case 2:
					groupC.add(a);
					break;
				case 3:
					groupD.add(a);
					break;
				case 4:
					groupE.add(a);
					break;
				case 5:
					groupF.add(a);
					break;
				case 6:
					groupG.add(a);
			}

		}
		// Headers get a null paint, and the vertical moves in shiftLayout and update skip texts
		// whose paint is null, so these headers keep y .1 while their x follows the page.
		addText(.3f, .1f, "newbie", null, true);
		addText(.7f, .1f, "beginner", null, true);
		addText(1.3f, .1f, "intermediate", null, true);
		addText(1.7f, .1f, "hard", null, true);
		addText(2.3f, .1f, "expert", null, true);
		addText(2.7f, .1f, "legendary", null, true);
		addText(3.5f, .1f, "humiliating", null, true);

		// x offsets pick the page column: .25 and .75 are the two grids on the first screen, and
		// 1.25 is one screen to the right. A y of 1.25 is one screen below the first rows.
		layoutItems(firstRowA, .25f, .25f);
		layoutItems(firstRowB, .75f, .25f);
		layoutItems(secondRowA, .25f, 1.25f);
		layoutItems(secondRowB, .75f, 1.25f);
		layoutItems(groupC, 1.25f, 1.25f);
		layoutItems(groupD, 1.75f, 1.25f);
		layoutItems(groupE, 2.25f, 1.25f);
		layoutItems(groupF, 2.75f, 1.25f);
		layoutItems(groupG, 3.5f, 1.25f);
		
		// Moves the built layout to the saved page. For example, position 3 shifts everything by
		// (-2, -1), so groupE at x 2.25 and y 1.25 shows at x .25 and y .25. Values outside 0 to 4
		// leave page 0.
		switch(position)
		{
		case 0:
			break;
		case 1:
			shiftLayout(0.f, -1.f);
			break;
		case 2:
			shiftLayout(-1.f, -1.f);
			break;
		case 3:
			shiftLayout(-2.f, -1.f);
			break;
		case 4:
			shiftLayout(-3.f, -1.f);
			break;
		}

		// These buttons are added after the shift, and shiftLayout and the slides move only
		// ResumeButtons and texts, so the bottom bar stays fixed.
		sprites.add(new StepperButton(.8f, .9f, true));
		sprites.add(new StepperButton(.2f, .9f, false));
		sprites.add(new ShopButton(.5f, .9f, ButtonType.DEFAULT_THIN));

		updateSprites();

		images.add(ModeSelectScreen.backdrop);

		// Music starts only if there is no player yet or it is not already playing, so re-entering
		// the screen does not restart it.
		if (SoundManager.musicPlayer == null || !SoundManager.musicPlayer.isPlaying())
			SoundManager.playMusic();
	}

	/**
	 * Moves each ResumeButton's centre and label by (dx, dy). Every text moves by dx, but only
	 * texts with a paint move by dy.
	 */
	private void shiftLayout(float dx, float dy)
	{
		for(java.util.Iterator<Button> iter = sprites.iterator();iter.hasNext();)
		{
			Object obj = iter.next();
			if(obj instanceof ResumeButton)
			{
				((ResumeButton)obj).centerX += dx;
				((ResumeButton)obj).centerY += dy;
				((ResumeButton)obj).label.x += dx;
				((ResumeButton)obj).label.y += dy;
			}
		}
		for(java.util.Iterator<TextDrawer> iter = texts.iterator();iter.hasNext();)
		{
			TextDrawer t = iter.next();
			t.x += dx;
			if(t.paint != null)
				t.y += dy;
		}
	}

	/**
	 * Draws yellow stars for the difficulty and grey stars for the rest of three. For example,
	 * difficulty 2 gives "**" shifted half a glyph width left of x and "*" shifted one glyph width
	 * right, both in screen fractions.
	 */
	private void addDifficultyLabels(int difficulty, float x, float y)
	{
		int i = 0;
		StringBuilder siBuilder = new StringBuilder();
		for (i = 0; i < difficulty; i++)
			siBuilder.append("*");
		String si1 = siBuilder.toString();
		siBuilder.delete(0, siBuilder.length());
		for (i = 0; i < 3 - difficulty; i++)
			siBuilder.append("*");
		String si2 = siBuilder.toString();
		addText(x - ((3 - si1.length()) * UiAssets.starGlyph.getWidth() / Main.screenWidth)
				* .5f, y, si1, UiAssets.yellowPaint, true);
		addText(x + ((3 - si2.length()) * UiAssets.starGlyph.getWidth() / Main.screenWidth)
				* .5f, y, si2, UiAssets.greyPaint, true);
	}

	/**
	 * Places items in rows of three, with column x running -1, 0, 1 and then wrapping to the next
	 * y. Five items land at (-1,0), (0,0), (1,0), (-1,1), (0,1). Spacing is 1.1 button sizes as a
	 * screen fraction, and the stars sit 0.2 button heights below each centre.
	 */
	private void layoutItems(ArrayList<Achievement> achievs, float offsetX, float offsetY)
	{
		int i = 0;
		int x = -1, y = 0;
		for (i = 0; i < achievs.size(); i++)
		{
			if (x > 1)
			{
				x = -1;
				y++;
			}
			sprites.add(new ResumeButton(offsetX
					+ UiAssets.picoMenuButton.getWidth() * x / Main.screenWidth * 1.1f, offsetY
					+ UiAssets.picoMenuButton.getHeight() / Main.screenHeight * 1.1f * y,
					achievs.get(i).label, achievs.get(i)));
			addDifficultyLabels(achievs.get(i).stars,
					UiAssets.picoMenuButton.getWidth() * x / Main.screenWidth * 1.1f + offsetX,
					UiAssets.picoMenuButton.getHeight() / Main.screenHeight * 1.1f * y + offsetY
					+ (UiAssets.picoMenuButton.getHeight() / Main.screenHeight) * .2f);
			x++;
		}
	}

	/**
	 * The amount is read once, when the screen is built.
	 */
	TextDrawer cashLabel = new TextDrawer(0.9f, 0.05f, SaveData.playerCash + "$",
			UiAssets.greenPaint, true);
	TextDrawer starsLabel;
	/**
	 * Serves both as the slide's length in seconds and, through 1/slideDistance, as its speed, so
	 * a full slide covers exactly one screen unit.
	 */
	final float slideDistance = 0.75f;
	static ArrayList<Achievement> firstRowA = new ArrayList<Achievement>();
	static ArrayList<Achievement> secondRowA = new ArrayList<Achievement>();
	static ArrayList<Achievement> firstRowB = new ArrayList<Achievement>();
	static ArrayList<Achievement> secondRowB = new ArrayList<Achievement>();
	static ArrayList<Achievement> groupC = new ArrayList<Achievement>();
	static ArrayList<Achievement> groupD = new ArrayList<Achievement>();
	static ArrayList<Achievement> groupE = new ArrayList<Achievement>();
	static ArrayList<Achievement> groupF = new ArrayList<Achievement>();
	static ArrayList<Achievement> groupG = new ArrayList<Achievement>();
	public static boolean animating = false;
	public static boolean backward = false;
	public static boolean vertical = false;
	static float slideProgress = 0;
	
	/**
	 * Only vertical is set here. backward keeps whatever value it last had, and the direction also
	 * depends on position as read during each frame.
	 */
	public static void startSlide(boolean vertical)
	{
		animating = true;
		LevelSelectScreen.vertical = vertical;
		slideProgress = 0;
	}

	@Override
	public void update()
	{
		super.update();
		ModeSelectScreen.backdrop.update();
		if(animating)
		{
			// Frame time accumulates against slideDistance, and each frame moves items
			// frameTime/slideDistance screen units.
			slideProgress += Main.frameTime;
			for(java.util.Iterator<Button> iter = sprites.iterator();iter.hasNext();)
			{
				Object obj = iter.next();
				if(obj instanceof ResumeButton)
				{
					if(vertical)
					{
						// A vertical slide moves items down when position is 0 and up otherwise.
						if(position == 0)
						{
							((ResumeButton)obj).centerY += Main.frameTime * (1 / slideDistance);
							((ResumeButton)obj).label.y += Main.frameTime * (1 / slideDistance);
						}
						else
						{
							((ResumeButton)obj).centerY -= Main.frameTime * (1 / slideDistance);
							((ResumeButton)obj).label.y -= Main.frameTime * (1 / slideDistance);
						}
					}
					else if(backward)
					{
						((ResumeButton)obj).centerX -= Main.frameTime * (1 / slideDistance);
						((ResumeButton)obj).label.x = ((ResumeButton)obj).centerX;
					}
					else
					{
						((ResumeButton)obj).centerX += Main.frameTime * (1 / slideDistance);
						((ResumeButton)obj).label.x = ((ResumeButton)obj).centerX;
					}
				}
			}
			for(java.util.Iterator<TextDrawer> iter = texts.iterator();iter.hasNext();)
			{
				TextDrawer t = iter.next();
				if(vertical)
				{
					if(t.paint != null)
					{
						if(position == 0)
							t.y += Main.frameTime * (1 / slideDistance);
						else
							t.y -= Main.frameTime * (1 / slideDistance);
					}
				}
				else if(backward)
					t.x -= Main.frameTime * (1 / slideDistance);
				else
					t.x += Main.frameTime * (1 / slideDistance);
			}
			// With slideDistance .75 and frames of .1, eight frames bring progress to .8 and
			// movement to 1.0667. The .05 overshoot, divided by .75, takes back .0667 and leaves
			// exactly 1.0.
			if (slideProgress < slideDistance)
				return;
			// Clearing the flag ends the slide, so the overshoot is taken back only once.
			animating = false;
			// take back the overshoot of the last frame
			for(java.util.Iterator<Button> iter = sprites.iterator();iter.hasNext();)
			{
				Object obj = iter.next();
				if(obj instanceof ResumeButton)
				{
					if(vertical)
					{
						if(position == 0)
						{
							((ResumeButton)obj).centerY -= (slideProgress - slideDistance)/slideDistance;
							((ResumeButton)obj).label.y -= (slideProgress - slideDistance)/slideDistance;
						}
						else
						{
							((ResumeButton)obj).centerY += (slideProgress - slideDistance)/slideDistance;
							((ResumeButton)obj).label.y += (slideProgress - slideDistance)/slideDistance;
						}
					}
					else if(backward)
					{
						((ResumeButton)obj).centerX += (slideProgress - slideDistance)/slideDistance;
						((ResumeButton)obj).label.x = ((ResumeButton)obj).centerX;
					}
					else
					{
						((ResumeButton)obj).centerX -= (slideProgress - slideDistance)/slideDistance;
						((ResumeButton)obj).label.x = ((ResumeButton)obj).centerX;
					}
				}
			}
			// Texts get the same correction, again vertical only when they have a paint, so they
			// stay lined up with the buttons.
			for(java.util.Iterator<TextDrawer> iter = texts.iterator();iter.hasNext();)
			{
				TextDrawer t = iter.next();
				if(vertical)
				{
					if(t.paint != null)
					{
						if(position == 0)
							t.y -= (slideProgress - slideDistance)/slideDistance;
						else
							t.y += (slideProgress - slideDistance)/slideDistance;
					}
				}
				else if(backward)
					t.x += (slideProgress - slideDistance)/slideDistance;
				else
					t.x -= (slideProgress - slideDistance)/slideDistance;
			}
		}
	}

	@Override
	public void draw()
	{
		// The cash and star labels are drawn after the base draw, so they appear over it.
		super.draw();
		cashLabel.draw();
		starsLabel.draw();
	}

	@Override
	public void onBack()
	{
		// Back is ignored while current is set or a slide is running.
		if (current != null)
			return;
		if (animating)
			return;
		Achievement.current = null;
		Main.setScene(new CharacterSelectScreen());
	}
}
