/*
 * Builds a static level briefing in the constructor. It lays out the title (mode 0 only), the
 * shared backdrop, an info overlay, the go/shop/back buttons, eight weapon icons each with a star
 * bar, the level's three-star rating and its cash reward. The start flag passed in decides whether
 * the shop button appears and where back leads, and onBack repeats that same choice. Each frame,
 * update only advances the screen and animates the backdrop.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.GoButton;
import com.calteria.pixelforce.ui.ShopButton;
import com.calteria.pixelforce.ui.UpgradeIconButton;

public class LevelBriefingScreen extends MenuScreen
{
	boolean startLevel;
	public LevelBriefingScreen(boolean start)
	{
		
		startLevel = start;
		
		// The level title is added only in mode 0; other modes show no heading.
		if(Main.mode == 0)
		{
			addText(0.5f, 0.05f, "Level " + Achievement.current.label, null, true);
	
		}
		
		images.add(ModeSelectScreen.backdrop);
		addCenteredImage(0.5f, 0.45f, UiAssets.bigInfoOverlay, UiAssets.getWorldPaint());
		sprites.add(new GoButton(0.5f, 0.9f, start));
		if(!start)
		{
			sprites.add(new ShopButton(0.25f, 0.9f, ButtonType.DEFAULT_THIN));
		}
		// When start is true, back leads to CollectionScreen and there is no shop button;
		// otherwise back leads to LevelSelectScreen.
		sprites.add(new BackButton(0.75f, 0.9f, ButtonType.DEFAULT_THIN, start ? new CollectionScreen(false) : new LevelSelectScreen(false)));
		
		// Icons sit in a row of five at y 0.425 and a row of three at y 0.625, about 0.1625 apart
		// in x. The last two arguments are whether the weapon's save level is above 0 and the
		// level's per-weapon done flag.
		sprites.add(new UpgradeIconButton(0.175f, 0.425f , 0, SaveData.pistolLevel > 0, Achievement.current.pistolDone));
		sprites.add(new UpgradeIconButton(0.337f, 0.425f , 4, SaveData.shotgunLevel > 0, Achievement.current.shotgunDone));
		sprites.add(new UpgradeIconButton(0.5f, 0.425f , 6, SaveData.flamethrowerLevel > 0, Achievement.current.flamethrowerDone));
		sprites.add(new UpgradeIconButton(0.663f, 0.425f , 8, SaveData.rocketlauncherLevel > 0, Achievement.current.rocketLauncherDone));
		sprites.add(new UpgradeIconButton(0.825f, 0.425f , 2, SaveData.machinegunLevel > 0, Achievement.current.machinegunDone));
		
		sprites.add(new UpgradeIconButton(0.175f, 0.625f , 10, SaveData.sniperrifleLevel > 0, Achievement.current.sniperDone));
		sprites.add(new UpgradeIconButton(0.337f, 0.625f , 22, SaveData.minigunLevel > 0, Achievement.current.minigunDone));
		sprites.add(new UpgradeIconButton(0.5f, 0.625f , 28, SaveData.atomicGrenadelauncherLevel > 0, Achievement.current.atomicGrenadeDone));
		
		// Each star bar sits 0.09 below its icon at the same x.
		drawStarRating(((WeaponItem) ItemList.pistol).level,  ((WeaponItem) ItemList.pistol).maxLevel, 0.175f, 0.515f);
		drawStarRating(((WeaponItem) ItemList.shotgun).level,  ((WeaponItem) ItemList.shotgun).maxLevel, 0.337f, 0.515f);
		drawStarRating(((WeaponItem) ItemList.flamethrower).level,  ((WeaponItem) ItemList.flamethrower).maxLevel, 0.5f, 0.515f);
		drawStarRating(((WeaponItem) ItemList.rocketLauncher).level,  ((WeaponItem) ItemList.rocketLauncher).maxLevel, 0.663f, 0.515f);
		
		drawStarRating(((WeaponItem) ItemList.machinegun).level,  ((WeaponItem) ItemList.machinegun).maxLevel, 0.825f, 0.515f);
		
		drawStarRating(((WeaponItem) ItemList.sniperRifle).level,  ((WeaponItem) ItemList.sniperRifle).maxLevel, 0.175f, 0.715f);
		drawStarRating(((WeaponItem) ItemList.minigun).level,  ((WeaponItem) ItemList.minigun).maxLevel, 0.337f, 0.715f);
		drawStarRating(((WeaponItem) ItemList.atomicGrenadeLauncher).level,  ((WeaponItem) ItemList.atomicGrenadeLauncher).maxLevel, 0.5f, 0.715f);
		
		int i = 0;
		// Runs for c = -1, 0 and 1, with i going 0 to 2; star i is lit when the level's stars
		// exceed i, so 2 stars gives lit, lit, unlit.
		for(int c = -1; c < +2; c++)
		{
			if(Achievement.current.stars > i)
			{
				// The offset is c times 1.1 star widths, taken from starOffBitmap for lit and
				// unlit stars alike; a 64-wide star on a 1280-wide screen gives 0.055.
				addCenteredImage(0.5f + UiAssets.starOffBitmap.getWidth() * c / Main.screenWidth * 1.1f, 0.2f, UiAssets.starOnBitmap, null);
			}else
			{
				addCenteredImage(0.5f + UiAssets.starOffBitmap.getWidth() * c / Main.screenWidth * 1.1f, 0.2f, UiAssets.starOffBitmap, null);
			}
			i++;
		}

		addText(0.5f, 0.3f, "reward:" +Achievement.current.points + "$", UiAssets.greenPaint, true);
	}
	
	/**
	 * Builds a bar of maxLevel stars: level yellow ones then maxLevel - level grey ones, e.g.
	 * level 2 of 5 gives "**" and "***".
	 */
	private void drawStarRating(int level, int maxLevel, float x, float y)
	{
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < level; i++)
		{
			builder.append("*");
		}
		String star = builder.toString();
		
		// Clears the builder for reuse; the first string was already copied out by toString.
		builder.delete(0, builder.length());
		// If level is at or above maxLevel, this loop adds nothing and the grey string is empty.
		for(int i =0; i < maxLevel - level; i++)
		{
			builder.append("*");
		}
		String tempStar = builder.toString();
		
		// The per-star step is the glyph width less 7, over screenWidth. With level 2 of 5, glyph
		// width 27 and screen width 1000, the step is 0.02; the yellow text shifts left by 3 *
		// 0.02 * 0.5 = 0.03 and the grey text shifts right by 2 * 0.02 * 0.5 = 0.02.
		texts.add(new TextDrawer(x - (maxLevel - star.length()) * (UiAssets.starGlyph.getWidth() - 7) / Main.screenWidth * 0.5f, y, star, UiAssets.yellowPaint, true).tighten());	
		texts.add(new TextDrawer((maxLevel - tempStar.length()) * (UiAssets.starGlyph.getWidth() - 7) / Main.screenWidth * 0.5f +x, y,  tempStar, UiAssets.greyPaint, true).tighten());	
	}
	
	@Override
	public void update() 
	{
		super.update();
		// The backdrop is a static owned by ModeSelectScreen, so updating it here keeps its
		// animation running across screens that share it.
		ModeSelectScreen.backdrop.update();		
	}
	@Override
	public void onBack() 
	{
		if(!startLevel)
		{
			Main.setScene(new LevelSelectScreen(false));
		}else
		{
			Main.setScene(new CollectionScreen(false));
		}		
	}
}
