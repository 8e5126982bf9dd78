/*
 * Runnable behind the promo download button: it opens a Play Store market link for another app
 * package through Main.instance, then calls MenuScreen.resetAll.
 */
package com.calteria.pixelforce.screen;

import android.content.Intent;
import android.net.Uri;

import com.calteria.pixelforce.Main;

class DownloadLinkAction implements Runnable
{
	final PromoScreen owner;

	DownloadLinkAction(PromoScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ "com.example.sequelgame"));
		// NEW_TASK together with the reset and clear-top flags starts the store page as its own
		// task rather than on top of this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Main.instance.startActivity(intent);
		MenuScreen.resetAll();
	}
}
