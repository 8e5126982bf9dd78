/*
 * Full-height background that pans horizontally back and forth and can cross-fade to another
 * bitmap. update() moves the offset and flips direction at either edge, then advances the fade.
 * draw() applies the scale and offset through the matrix and uses fadePaint for transparency.
 */
package com.calteria.pixelforce.screen;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteria.pixelforce.Main;

public class ScrollingSprite extends Sprite {

	float scrollOffset;
	boolean scrollingLeft;
	boolean fading;
	float alpha;
	Bitmap nextBitmap;
	Paint fadePaint = new Paint();
	float scale;
	
	public ScrollingSprite(float posX, float posY, Bitmap bitmap, Paint paint) {
		super(posX, posY, bitmap, paint);
		// The scale fits the bitmap's height to the screen, so its scaled width sets how far it
		// can pan.
		scale = Main.screenHeight / bitmap.getHeight();
	}
	
	@Override
	public void draw() {
		matrix.setScale(scale, scale);
		matrix.postTranslate(scrollOffset, 0);
		// During a fade, frames with alpha within 30 of zero, around the bitmap swap, are not
		// drawn.
		if (bitmap != null && (Math.abs(alpha) > 30 || !fading))
			Main.canvas.drawBitmap(bitmap, matrix, fadePaint);
	}

	/**
	 * A fade starts only when a different bitmap is given. Alpha then falls from 255 to 0, the
	 * bitmap is swapped, and alpha climbs back to 255.
	 */
	public void setNextBitmap(Bitmap next) {
		if (bitmap != next) {
			this.nextBitmap = next;
			fading = true;
			alpha = 255;
		}
	}

	public void update() {
		if (!scrollingLeft)
			scrollOffset -= Main.screenWidth / 40.0f * Main.frameTime;
		else
			scrollOffset += Main.screenWidth / 40.0f * Main.frameTime;
		if (scrollOffset > 0 && scrollingLeft)
			scrollingLeft = false;
		// This is the right-edge limit. For a scaled width of 800 on a 480-wide screen, the
		// direction flips once the offset goes below -320.
		if (scrollOffset < -(bitmap.getWidth() * scale - Main.screenWidth) && !scrollingLeft)
				scrollingLeft = true;
		updateFade();
	}
	
	public void updateFade() {
		if (fading) {
			if (bitmap != nextBitmap) {
				alpha -= Main.frameTime * 350;
				if (alpha <= 0) {
					bitmap = nextBitmap;
					return;
				}
			} else {
				alpha += Main.frameTime * 350;
				if (alpha >= 255) {
					fadePaint.setAlpha(255);
					fading = false;
					// Alpha is reset to 0 so the next fade starts clean, and the fading flag now
					// makes draw() ignore it.
					alpha = 0;
					return;
				}
			}
			fadePaint.setAlpha(Math.min((int) alpha, 255));
		}
	}
	
}
