/*
 * A breakable door with 6 health that blocks bullets, the player and other moving entities for as
 * long as its health stays above zero. Each update repeats its checks subStepCount times. A bullet
 * is destroyed and costs GameTuning.size health, and the player is pushed back to one side of the
 * door with movement that way disabled. Any other entity is stopped dead, and a rocket explodes
 * against the door for 6 health. The texture frame is then picked from the remaining health.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.tuning.GameTuning;

public class Door extends Entity {
    public float health = 6;
    Entity target;

    public Door(float x, float y, float rotation, byte type) {
        super(x, y, rotation, 0.25F, 2.0F, "door", false, 0f, type, true, 4, 1, true);
        moves = false;
        collidesWithEntities = true;
    }

    @Override
    public void update() {
        super.update();
        // Each check repeats per sub-step; a bullet taken is dropped from the results, so it
        // deals its damage once.
        for (int i = 0; i < subStepCount; i++) {
            // Each check tests the health again, so a door broken partway through the loop stops
            // blocking in the same update.
            if (health > 0)
                if (collisions.hasTarget(TargetType.BULLET)) {
                    collisions.targets[collisions.targetIndex(TargetType.BULLET)].destroy();
                    takeDamage(GameTuning.size);
                    collisions.targets[collisions.targetIndex(TargetType.BULLET)] = null;
                }
            if (health > 0)
                if (collisions.hasTarget(TargetType.PLAYER)) {
                    // The side comes from the player's facing, not their position. Facing left
                    // means walking into the door from the right, so the player is placed half
                    // their width to the right of hitbox.right.
                    if (Main.player.facingLeft) {
                        Player.canMoveLeft = false;
                        Main.player.setPosition(
                                hitbox.right + (Main.player.getScale()[0] / 2),
                                Main.player.posY, Main.player.getPosition()[2]);
                    } else {
                        Player.canMoveRight = false;
                        Main.player.setPosition(
                                hitbox.left - (Main.player.getScale()[0] / 2),
                                Main.player.getPosition()[1],
                                Main.player.getPosition()[2]);
                    }
                }
            if (health > 0)
                if (collisions.hasTarget(TargetType.ALL)) {
                    target = collisions.targets[collisions.targetIndex(TargetType.ALL)];
                    // A Grenade also has its speedX cleared, and every non-player target, a rocket
                    // included, loses its horizontal velocity.
                    if (target instanceof Grenade)
                        ((Grenade) target).speedX = 0;
                    if (target instanceof Rocket) {
                        ExplosionHelper.explode(this, 0.33F, 3, 1.0F, 0.5F, 0.1F);
                        // The rocket removes all 6 starting health in one step and skips
                        // takeDamage, so no door sound or particles play.
                        health -= 6;
                        ((Rocket) target).destroy();
                    }
                    target.velocityX = 0;
                }
        }
        // Health from 4 up to 6 shows frame 1, from 1 up to 3 shows frame 2, and 0 or less shows
        // frame 3. For example, health 5 shows frame 1.
        if (health >= 4 && health < 6)
            texture.setFrame(1);
        else if (health >= 1 && health < 3)
            texture.setFrame(2);
        else if (health <= 0)
            texture.setFrame(3);
    }

    /**
     * Nothing stops the health from going below zero, and each call plays the door sound and sheds
     * particles.
     */
    public void takeDamage(float damage) {
        this.health -= damage;
        SoundManager.play(R.raw.door, false);
        GameWorld.addEffect(posX, posY, 15, ParticleMovement.ONLY_DOWN_MED, ParticleEmitter.toScreen(0.04F),
                ParticleEmitter.toScreen(0.2f), 0.3F, 0.6F, "particle_door");
    }
}
