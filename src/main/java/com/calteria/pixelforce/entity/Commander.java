/*
 * A shooting enemy Fighter, driven by ShooterAi, that runs its Fighter update only while it is
 * within 10 units of the player, yet animates every frame. update measures the straight-line
 * distance to Main.player and gates super.update on it. It then sets a base frame for the facing,
 * advances a two-frame animation and lets updatePoison choose the walk frames. With velocityX
 * zero, the idle frame for the facing wins.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.FrameAnimation;
import com.calteria.pixelforce.FrameCount;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.ShooterAi;

public class Commander extends Fighter {
    float distance;
    private FrameAnimation animation = new FrameAnimation(0.25f, FrameCount.TWO_FRAMES);

    public Commander(float x, float y) {
        super(x, y, 0, 1.0625F, 1.375F, "commander", false, 0f, (byte) 0, 17,
                true, 4, 2, false);
        vboHandle = ArmorShield.quarterWidthVbo;
        addEffect(new ShooterAi());
        knockbackSpeed = 3.75f;
        dashSpeed = 7;
        alwaysCollides = true;
    }

    /**
     * The facing follows the sign of velocityX: left uses frames 0 and 1, right uses 3 and 4. A
     * zero velocity leaves both the facing and the frame unchanged.
     */
    private void updatePoison() {
        if (velocityX > 0 && animation.frame == 0) {
            facingLeft = false;
            texture.setFrame(3);
        }
        if (velocityX > 0 && animation.frame == 1) {
            facingLeft = false;
            texture.setFrame(4);
        }
        if (velocityX < 0 && animation.frame == 0) {
            facingLeft = true;
            texture.setFrame(0);
        }
        if (velocityX < 0 && animation.frame == 1) {
            facingLeft = true;
            texture.setFrame(1);
        }
    }

    @Override
    public void update() {
        // This is the Euclidean distance: dx 6 and dy 8 give exactly 10, which fails the < 10
        // test, so the commander stays still.
        distance = (float) Math.sqrt((Main.player.posX - posX) * (Main.player.posX - posX) +
                (Main.player.posY - posY) * (Main.player.posY - posY));
        if (distance < 10)
            super.update();
        // The base frame is set before the animation step, and updatePoison overwrites it only
        // when the commander is moving.
        if (facingLeft)
            texture.setFrame(0);
        else
            texture.setFrame(3);
        animation.update();
        updatePoison();
        // A standing commander shows the idle frame; a walking one keeps the walk frame chosen in
        // updatePoison.
        if (velocityX == 0) {
            if (facingLeft)
                texture.setFrame(0);
            else
                texture.setFrame(3);
        }
    }

}
