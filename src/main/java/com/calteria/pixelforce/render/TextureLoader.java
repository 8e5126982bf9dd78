/*
 * Runnable that decodes a PNG asset into a bitmap while holding GameView.lock. For mipmapped
 * sheets it rescales the bitmap to sizes from TextureCache.validSizes. It then queues a
 * TextureUploader on the view so the GL upload runs on the GL thread.
 */
package com.calteria.pixelforce.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.StateHolder;

import java.io.IOException;
import java.io.InputStream;

class TextureLoader implements Runnable {

    protected SpriteSheet target;

    protected String assetName;

    public TextureLoader(String asset, SpriteSheet target) {
        this.assetName = asset;
        this.target = target;
    }

    @Override
    public void run() {
        synchronized (GameView.lock) {
            Bitmap assetTexture;
            try {
                final InputStream in = Main.assets.open(assetName + ".png");
                assetTexture = BitmapFactory.decodeStream(in);
                in.close();

                int bmpHeight = assetTexture.getHeight();
                int bmpWidth = assetTexture.getWidth();
                // Width and height are matched separately. With sizes 64, 128, 256 and a width of
                // 100, the diff is 36 with 64, then 28 with 128; 256 does not pass, so the width
                // becomes 128. If no size passes, the dimension stays 2.
                if(target.isMipmapped()) {
                    // Scale to the closest of the valid texture sizes
                    int smallestDifference = 0xFFFFFF;
                    int bestWidth = 2;
                    int smallestHeightDifference = 0xFFFFFF;
                    int bestHeight = 2;
                    for (int i = 0; i < TextureCache.validSizes.length; i++) {
                        if (TextureCache.validSizes[i] - bmpWidth < smallestDifference) {
                            smallestDifference = Math.abs(TextureCache.validSizes[i] - bmpWidth);
                            bestWidth = TextureCache.validSizes[i];
                        }
                        if (TextureCache.validSizes[i] - bmpHeight < smallestHeightDifference) {
                            smallestHeightDifference = Math.abs(TextureCache.validSizes[i] - bmpHeight);
                            bestHeight = TextureCache.validSizes[i];
                        }
                    }
                    assetTexture = Bitmap.createScaledBitmap(assetTexture, bestWidth, bestHeight, false);
                }

            }
            catch(IOException e) {
                e.printStackTrace();
                // On a read failure nothing is queued, so the target sheet gets no upload from
                // this loader.
                return;
            }

            TextureUploader uploader = new TextureUploader(assetName, target, assetTexture);
            StateHolder.gameView.queueEvent(uploader);
        }
    }
}
