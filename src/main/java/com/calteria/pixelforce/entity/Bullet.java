/*
 * A short-lived horizontal projectile that is removed once its age passes 0.12. For type 0 shots,
 * collideWithObstacles damages crates and walls while the bullet keeps flying; any other
 * overlapping obstacle stops it with a particle burst. hitTarget applies damage, knockback and
 * alert to a non-player Fighter for friendly shots, or takes health from an OilDrum.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.state.Stats;

public class Bullet extends Projectile {

    public Bullet(float posX, float posY, float angle, byte type, boolean friendly, boolean facingLeft) {
        // Facing left shifts the spawn 0.3 to the left, and the INSANE_SCIENTIST perk raises it by
        // 0.2. For example, a left-facing shot at (5, 2) with the perk starts at (4.7, 2.2).
        super(posX-((facingLeft)?0.3f:0.0f), (PerkRegistry.INSANE_SCIENTIST.active?posY+0.2f:posY), angle, type, friendly, facingLeft, 5.0f, "bullet");
        setScale(0.5f, 0.30f);
        enabled = false;
        velocityX = 10.0f;
        if (facingLeft) {
            velocityX = -10.0f;
        }
        // Every new bullet switches the C4_BULLETS perk off.
        PerkRegistry.C4_BULLETS.active=false;
        collidesWithEntities = true;
        // Lifetime is compared with age in both update() and hitTarget(), so whichever runs first
        // after age passes 0.12 removes the bullet.
        lifetime = 0.12f;
        this.speedScale = 5.0f;
        damage = 5.0f;
    }

    @Override
    public void update() {
        super.update();
        if (age > lifetime) {
            destroy();
        }
        enabled = false;
    }

    @Override
    public void collideWithObstacles() {
        nearbyObjects.clear();
        GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
        for (Obstacle obstacle : nearbyObjects) {
            // An obstacle counts only when it is visible or this projectile has alwaysCollides
            // set, and its bounds overlap the hitbox.
            if ((obstacle.isVisible() || alwaysCollides) && obstacle.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
                // Type 0 shots pass through crates and walls: a crate takes 99 damage, a wall
                // takes 1, and continue moves on to the other nearby obstacles without destroying
                // the bullet.
                if (type == 0) {
                    if (obstacle instanceof CrateObstacle) {
                        ((CrateObstacle) obstacle).damage(99.0f);
                        continue;
                    } else if (obstacle instanceof WallObstacle) {
                        ((WallObstacle) obstacle).damage(1.f);
                        continue;
                    } else {
                        // The debris effect depends on Main.world: 0 always debris, 1 debris
                        // only on "snow/crate" and snow otherwise; any other value spawns nothing.
                        switch (Main.world) {
                            case 0:
                                GameWorld.addPersistentEffect(posX, posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_debris");
                                break;
                            case 1:
                                if (obstacle.texture.getName().equals("snow/crate")) {
                                    GameWorld.addPersistentEffect(posX, posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_debris");
                                } else {
                                    GameWorld.addPersistentEffect(posX, posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_snow");
                                }
                                break;
                        }
                    }
                } else {
                    // Any non-zero type stops at the first overlapping obstacle of any kind,
                    // crates and walls included, after the same world-based particles.
                    switch (Main.world) {
                        case 0:
                            GameWorld.addPersistentEffect(posX, posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_debris");
                            break;
                        case 1:
                            if (obstacle.texture.getName().equals("snow/crate")) {
                                GameWorld.addPersistentEffect(posX, posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_debris");
                            } else {
                                GameWorld.addPersistentEffect(posX, posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_snow");
                            }
                            break;
                    }
                }
                // Because of destroy() followed by break, the first overlapping obstacle that is
                // not a skipped crate or wall ends the shot.
                destroy();
                break;
            }
        }
    }

    @Override
    public void hitTarget() {
        if (age>lifetime) {
            destroy();
        }
        // A living target takes priority: when one is present the OilDrum branch is never reached,
        // even if that target is the player and is ignored.
        if (collisions.hasTarget(TargetType.ENTITYLIVING)) {
            if (!(collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)] instanceof Player)) {
                // Only friendly shots hurt Fighters; a hostile bullet overlapping a non-player
                // Fighter is not destroyed here. The knockback flag is the negation of the
                // player's facing, not the bullet's.
                if (friendly) {
                    ((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(damage);
                    ((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(6.0f, !Main.player.facingLeft);
                    ((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).alert();
                    Stats.damageDealt.add(damage);
                    destroy();
                }
            }
        } else if (collisions.hasTarget(TargetType.ALL)) {
            // An OilDrum loses the bullet's damage (5) straight from its health, whether or not
            // the shot is friendly.
            if (collisions.targets[collisions.targetIndex(TargetType.ALL)] instanceof OilDrum) {
                ((OilDrum)collisions.targets[collisions.targetIndex(TargetType.ALL)]).health -= damage;
                destroy();
            }
        }
    }




}
