/*
 * A stationary mine that the player arms by touching it. The triggered flag stops the arming sound
 * from repeating. Once armed, the sprite switches to frame 1 and a one-second fuse counts down to
 * an explosion that is recorded in the stats.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.state.Stats;

public class Mine extends Entity {
    public  boolean triggered;
    float fuseTimer = 1.0f;

    public Mine(float x, float y, float angle, byte type) {
        super(x, y, angle, 1, 1, "mine", false, 0, type, true, 2, 1, true);
        this.moves=false;
        this.collidesWithObstacles=false;
        this.collidesWithEntities=true;
    }

    @Override
    public void update() {
        super.update();

        if (this.collisions.hasTarget(TargetType.PLAYER) && !this.triggered) {
            this.triggered = true;
            SoundManager.play(R.raw.mine_activate,false);
        }
        if (this.triggered) {
            this.fuseTimer -= Main.frameTime;
            this.texture.setFrame(1);
        }
        if (this.fuseTimer < 0) {
            Stats.minesExploded.add(1);
            ExplosionHelper.explode(this, 1.83f,4, 1.0f, 8.0f, 0.15f);
        }
    }

}
