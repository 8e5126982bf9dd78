/*
 * A stationary cash pickup animated through two frames. When the player touches it, it adds 75 to
 * the player's cash, to three achievements and to the money stat, except in mode 2. In every mode
 * it then bursts dollar particles and removes itself.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.FrameAnimation;
import com.calteria.pixelforce.FrameCount;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.state.Stats;

public class Dollar extends Entity {

    public FrameAnimation animation = new FrameAnimation(0.75f, FrameCount.TWO_FRAMES);

    public Dollar(float x, float y, float rotation, byte type) {
        super(x, y, rotation, 0.8f, 0.8f, "dollar", false, 0f, type, true, 2, 1, true);
        collidesWithEntities = true;
        collidesWithObstacles = false;
        moves = false;
    }

    @Override
    public void update() {
        super.update();
        animation.update();
        texture.setFrame(animation.frame);
        if (collisions.hasTarget(TargetType.PLAYER)) {
            // In mode 2 the pickup gives nothing, but it still bursts and disappears.
            if (Main.mode != 2) {
                SaveData.playerCash += 75;
                Achievements.smallChange.addProgress(75);
                Achievements.wealthy.addProgress(75);
                Achievements.millionaire.addProgress(75);
                Stats.moneyCollected.add(75);
            }
            GameWorld.addPersistentEffect(posX, posY, 20, ParticleMovement.EXPLOSION_SLOW,
                    ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.3f), 0.8f, 1.3f, "particle_dollar");
            destroy();
        }

    }

}
