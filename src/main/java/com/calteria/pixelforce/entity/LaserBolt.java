/*
 * A fast horizontal shot that never touches entities itself. Its damage comes from the LaserBeam
 * that destroy() spawns at the bolt's position, reaching back to the source. The bolt ends when
 * its age passes 0.13 or when it stops at an obstacle, so the beam covers the distance it
 * travelled. With the INSANE_SCIENTIST perk, a player's bolt freezes the player until that beam
 * ends.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;

public class LaserBolt extends Projectile {

    public float duration;

    Fighter source;

    public LaserBolt(float posX, float posY, float angle, byte type, Fighter source, boolean facingLeft, float maxSpeed) {
        // The spawn is raised 0.2, and friendly comes from the source being the Player.
        super(posX, posY + (0.2f), angle, type, source instanceof Player, facingLeft, maxSpeed, "laserBeam");
        this.source = source;
        enabled = false;
        setScale(0.3f, 0.75f);
        duration = 0.13f;
        this.speedScale = 25.0f;
        // The bolt itself never collides with entities; anything along its path is reached only by
        // the beam.
        collidesWithEntities = false;
        velocityX = 60.0f;
        if (facingLeft) {
            velocityX = -60.0f;
        }
        // The player stays frozen until the spawned LaserBeam passes age 0.8 and sets moves back
        // to true.
        if (PerkRegistry.INSANE_SCIENTIST.active && source instanceof Player) {
            Main.player.moves = false;
        }
    }

    @Override
    public void update() {
        super.update();
        // Past 0.13 the bolt destroys itself, which spawns the beam wherever the bolt has reached.
        if (age > duration) {
            destroy();
        }
        enabled = false;
    }

    @Override
    public void collideWithObstacles() {
        nearbyObjects.clear();
        GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
        for (Obstacle obstacle : nearbyObjects) {
            if ((obstacle.isVisible() || alwaysCollides) && obstacle.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
                // Type 0 bolts pass through crates and walls, dealing 99 damage to each one they
                // overlap, and carry on checking the other obstacles; any other obstacle ends the
                // bolt.
                if (type == 0) {
                    if (obstacle instanceof CrateObstacle) {
                        ((CrateObstacle) obstacle).damage(99.0f);
                        continue;
                    } else if (obstacle instanceof WallObstacle) {
                        ((WallObstacle) obstacle).damage(99.f);
                        continue;
                    } else {
                        // Debris or snow particles are chosen by Main.world as in Bullet; other
                        // counts spawn no effect.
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
                    // Non-zero types stop at the first overlapping obstacle, crates and walls
                    // included.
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
                // Stopping here spawns the LaserBeam at the bolt's current position, so the beam
                // ends at the obstacle.
                destroy();
                break;
            }
        }
    }

    @Override
    public void destroy() {
        // Each destroy() call adds a new LaserBeam built from the bolt's position and the same
        // source.
        GameWorld.addActor(new LaserBeam(posX, posY, source));
        super.destroy();
    }

}
