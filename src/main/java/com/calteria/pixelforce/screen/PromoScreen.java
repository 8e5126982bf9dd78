/*
 * Darkened overlay panel promoting a sequel, with a "no thanks" back button and a download button
 * that runs DownloadLinkAction. Pressing back calls MenuScreen.resetAll, the same call the
 * download action makes after opening the store.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.RunnableButton;

public class PromoScreen extends MenuScreen
{
	public PromoScreen()
	{
		super();
		// The black overlay is added first, so the panel, icon and text lie over it.
		addImage(.5f, .5f, UiAssets.blackOverlay, null);
		addCenteredImage(.5f, .5f, UiAssets.achievementInfoOverlay, UiAssets.getWorldPaint());
		addCenteredImage(.5f, .2f, UiAssets.pf2Icon, null);
		addText(.5f, .4f, "pixelforce 2 is out now! ", null, true);
		addText(.5f, .5f, "click on download to get ", null, true);
		addText(.5f, .6f, "to the google play page!", null, true);
		sprites.add(new BackButton(0.3f, 0.8f, ButtonType.REMOVEADS, "no thanks").setPopBack());
		sprites.add(new RunnableButton(0.7f, 0.8f, ButtonType.REMOVEADS, false, "download",
				new DownloadLinkAction(this)));
	}

	@Override
	public void update()
	{
		super.update();
	}

	@Override
	public void onBack()
	{
		// Leaving by back resets the menus as a completed download does.
		MenuScreen.resetAll();
	}
}
