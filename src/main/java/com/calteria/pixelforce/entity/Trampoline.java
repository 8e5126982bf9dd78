/*
 * A stationary bounce pad. While a falling player overlaps it from above, it slows the fall, holds
 * the player at its surface and steps through three frames. It launches the player once contact
 * has lasted over 0.15 seconds, and leaving the pad resets the frame and counters.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;

public class Trampoline extends Entity {
    private float airTime;
    private boolean boosted;

    public Trampoline(float posX, float posY) {
        super(posX, posY, 0.0f, 1.0f, 1.0f, "trampoline", false, 0.0f, (byte) 0, true, 4, 1, true);
        this.collidesWithEntities = true;
        this.collidesWithObstacles = false;
        this.moves = false;
    }

    @Override
    public void update() {
        super.update();
        // Only catches a player who is falling, is not standing on ground and is not below the
        // pad's posY.
        if (this.collisions.hasTarget(TargetType.PLAYER) && Main.player.velocityY < 0.0f && !Main.player.hitBottom && Main.player.posY >= this.posY) {
            Main.player.velocityY = -2.0f;
            if (Main.player.posY < this.posY + 0.7f) {
                Main.player.posY = this.posY + 0.7f;
                this.boosted = true;
            }
            // The launch needs the snap above to have happened (boosted) and airTime, which counts
            // contact time, to pass 0.15, which is about 10 frames at 0.016.
            if (Main.player.needsTick && this.boosted && this.airTime > 0.15f) {
                Main.player.posY += 0.3f;
                Main.player.velocityY = 18.7f;
            }
            this.airTime += Main.frameTime;
            if (this.airTime > 0.05f) {
                this.texture.setFrame(1);
            }
            if (this.airTime > 0.1f) {
                this.texture.setFrame(2);
            }
            if (this.airTime > 0.15f) {
                this.texture.setFrame(3);
            }
            Player.wasJumping = true;
            PlayerModel.surfaceType = 0;
            // Plays the hard-landing sound only while the player is still marked airborne, a flag
            // this block then clears.
            if (Main.player.airborne) {
                PlayerModel.stepSoundId = SoundManager.play(R.raw.land_hard, false);
                PlayerModel.stepTimer = 0.4f;
            }
            Main.player.airborne = false;
            return;
        }
        this.texture.setFrame(0);
        this.boosted = false;
        this.airTime = 0.0f;
    }
}
