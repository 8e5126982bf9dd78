/*
 * A fast horizontal shot that is friendly when its source is the Player. Friendly shots expire
 * sooner, at age 0.10 against 0.1875. Its end, whether by age or by an obstacle, adds a LaserTrail
 * with the same source at its last position.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;

/**
 * Short laser shot that leaves a LaserTrail behind when destroyed.
 */
public class Laser extends Projectile {

    Fighter source;

    public float baseDamage;
    public float maxAge;

    public Laser(float posX, float posY, float angle, byte type, Fighter source, boolean facingLeft, float damage) {
        super(posX, posY, angle, type, source instanceof Player, facingLeft, damage, "laser");
        enabled = false;
        this.source = source;
        setScale(0.3f, 0.3175f);
        collidesWithEntities = true;
        // Speed is 60 either way, six times Bullet's 10.
        velocityX = 60.0f;
        if (facingLeft) {
            velocityX = -60.0f;
        }
        maxAge = friendly?0.10f:0.1875f;
        this.speedScale = 25.0f;
        // The damage as given, before the friendly-shot perk multipliers.
        baseDamage = damage;
    }

    @Override
    public void update() {
        super.update();
        // Each call to destroy() adds another LaserTrail, so every path that ends the shot spawns
        // one.
        if (age > maxAge) {
            destroy();
        }
        enabled = false;
    }

    @Override
    public void collideWithObstacles() {
        nearbyObjects.clear();
        GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
        for (Obstacle obstacle : nearbyObjects) {
            // Same overlap rule as the other projectiles: visible or alwaysCollides, and bounds
            // intersecting the hitbox.
            if ((obstacle.isVisible() || alwaysCollides) && obstacle.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
                if (type == 0) {
                    // Unlike Bullet and LaserBolt, a type 0 laser stops at crates and walls too;
                    // it returns there, so destroy() runs once and one LaserTrail spawns.
                    if (obstacle instanceof CrateObstacle) {
                        ((CrateObstacle) obstacle).damage(99.0f);
                        destroy();
                        return;
                    }
                    if (obstacle instanceof WallObstacle) {
                        ((WallObstacle) obstacle).damage(99.f);
                        destroy();
                        return;
                    }
                }
                // Particle choice follows Main.world as in the other projectiles.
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
                // Non-crate, non-wall obstacles end the shot after the particles, as do all
                // obstacles for non-zero types.
                destroy();
                break;
            }
        }
    }

    @Override
    public void destroy() {
        // The trail is added before super.destroy(), using the position at the moment of
        // destruction.
        GameWorld.addActor(new LaserTrail(posX, posY, source));
        super.destroy();
    }

}
