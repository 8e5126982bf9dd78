package com.calteria.pixelforce.screen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.calteria.pixelforce.Main;

public class Sprite {

	public boolean fitWidth = true;

	public float posX, posY;
	public Bitmap bitmap;
	public Paint paint;
	Matrix matrix = new Matrix();

	public Sprite(float posX, float posY, Bitmap bitmap, Paint paint) {
		this.posX = posX;
		this.posY = posY;
		this.bitmap = bitmap;
		this.paint = paint;
	}

	public Sprite setFitWidth(boolean fitWidth) {
		this.fitWidth = fitWidth;
		return this;
	}

	public void draw() {
		if (bitmap != null) {
			// Scale fits the bitmap's width to the screen width; if both operands are ints this
			// divides as integers and a bitmap wider than the screen gives scale 0.
			float scale = Main.screenWidth / bitmap.getWidth();
			matrix.setScale(scale, scale);
			// A fitWidth sprite is drawn through the width-fitting matrix at the origin; any
			// other is drawn unscaled, centred on posX/posY as fractions of the screen.
			if (fitWidth)
				Main.canvas.drawBitmap(bitmap, matrix, paint);
			else
				Main.canvas.drawBitmap(bitmap, posX * Main.screenWidth - bitmap.getWidth() * 0.5f, posY * Main.screenHeight - bitmap.getHeight() * 0.5f,
						paint);
		}
	}

}
