/*
 * A hanging hazard that starts falling once the player is at a lower posY in the same whole-number
 * x column. It breaks on touching an obstacle and hurts the player at most once while falling.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

public class Icicle extends Entity {
    private boolean broken;
    private boolean triggered;
    private boolean hasHit;

    public Icicle(float positionX, float positionY) {
        super(positionX, positionY, 0f, 0.5f*2.0f, 1f*2.0f, "icicle", false,0.0f,(byte) 0, false,1,1,true);
        collidesWithEntities = true;
        collidesWithObstacles = true;
        moves = false;
        affectedByGravity = true;
    }

    @Override
    public void update() {
        super.update();
        // The (int) cast truncates toward zero, so posX 3.1 and 3.9 share column 3, and -0.5 and
        // 0.5 both land in column 0.
        if ((int)Main.player.posX == (int)posX && !broken && Main.player.posY<posY) {
            moves = true;
            collidesWithEntities = true;
            collidesWithObstacles = true;
            triggered = true;
        }
        if (touchingObstacle) {
            broken = true;
            moves = false;
            collidesWithEntities = false;
            collidesWithObstacles = true;
        }
        // The hit counts only after a trigger and before breaking; hasHit limits the 2 damage and
        // knockback to one hit per icicle.
        if (collisions.hasTarget(TargetType.PLAYER) && triggered && !broken && !hasHit) {
            ((Player)collisions.targets[collisions.targetIndex(TargetType.PLAYER)]).takeDamage(2.0f);
            ((Player)collisions.targets[collisions.targetIndex(TargetType.PLAYER)]).knockBack(5.0f, Main.player.facingLeft);
            hasHit = true;
        }
    }

}
