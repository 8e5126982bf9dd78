/*
 * Icon-only button whose overlay is the Facebook logo, rescaled to a square. A consumed tap starts
 * an ACTION_VIEW intent for the page link through Main.instance.
 */
package com.calteria.pixelforce.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;

public class FacebookButton extends Button {

	public FacebookButton(float f, float g) {
		super(f, g, ButtonType.ACHIEVEMENTS, "");
		// Each side is 38 times screenScale, truncated by the int cast. For example, screenScale
		// 1.7 gives 64.6, which becomes 64 pixels.
		overlay = Bitmap.createScaledBitmap(UiAssets.facebookLogo, (int)(38f*Main.screenScale), (int)(38f*Main.screenScale), true);
	}

	@Override
	public void onTap() {
		if (consumeTouch()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/example"));
			Main.instance.startActivity(intent);
		}

	}
}
