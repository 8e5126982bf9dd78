/*
 * A bullet fired by the player or by enemies. Its constructor sizes it from HEAVY_BULLETS, rolls
 * perk effects that also pick the texture frame, and sets its speed and a lifetime of distance
 * over speed. Each update runs the base update, then hitTarget, which handles expiry and damages
 * the first living target or an oil drum, and then the friendly perk steering.
 * collideWithObstacles damages crates, spawns debris that depends on the world, and bounces or
 * destroys the bullet. Only a bullet that rolled explosive blows up when destroyed.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.state.Stats;
import com.calteria.pixelforce.tuning.GameTuning;

import java.util.Random;

/**
 * Like AtomicGrenade but with no gravity, half the range, and an explosive perk that suppresses the
 * other on-hit effects.
 */
public class Projectile extends Entity {
    /**
     * One generator serves every bullet for its effect rolls, UP_OR_DOWN mode, FLICKSHOT and
     * spread angles, and bounce kicks.
     */
    private static Random random3 = new Random();

    /**
     * Set by setDropped; it moves the perk steering from the Y axis to the X axis.
     */
    boolean dropped;
    /**
     * Counts obstacle bounces; another bounce is allowed while it is 2 or less.
     */
    int bounceCount;
    public boolean friendly;
    boolean reversed;
    public float damage;
    /**
     * Rolled 1 in 10 under LONG_RANGE. It makes destroy spawn an explosion and blocks the other
     * on-hit effects in hitTarget.
     */
    boolean explosive;
    boolean slowed;
    boolean knockback;
    boolean stunned;
    boolean frozen;
    /**
     * 0 means no steering, 1 steers positive and 2 negative; it is rolled only under UP_OR_DOWN.
     */
    int mode;
    /**
     * Compared against age in hitTarget; once age passes it, the bullet is destroyed.
     */
    public float flightTime;

    public Projectile(float startX, float startY, float startRotation, byte type, boolean friendly, boolean reversed,
                   float damage, String name) {
        // The height is 0.3175 and the width 0.5, each times the HEAVY_BULLETS multiplier for
        // friendly bullets, and the spawn point is lifted by half the height. A multiplier of 2
        // gives 1.0 by 0.635 with a lift of 0.3175.
        super(startX, startY + ((friendly ? 0.3175F * PerkRegistry.HEAVY_BULLETS.multiplier : 0.3175F) * 0.5F),
                startRotation, (friendly ? 0.5F * PerkRegistry.HEAVY_BULLETS.multiplier : 0.5F),
                (friendly ? 0.3175F * PerkRegistry.HEAVY_BULLETS.multiplier : 0.3175F), name, false, 0f, type, true,
                10, 2, false);
        vboHandle = ArmorShield.tenthWidthVbo;
        removedOnGround = false;
        collidesWithObstacles = true;
        collidesWithEntities = true;
        moves = true;
        alwaysCollides = true;
        speedScale = 3.0F;
        this.friendly = friendly;
        this.reversed = reversed;
        this.damage = damage;
        // Each successful roll overwrites the frame, so the last effect that hits decides the
        // look, while damage factors multiply together. With multiplier m and base d, passing both
        // the DEADLY and the DEADLIER roll gives 4·m·d.
        if (friendly) {
            this.damage = PerkRegistry.HEAVY_BULLETS.multiplier * damage;
            if (PerkRegistry.SHORT_RANGE.active)
                texture.setFrame(3);
            if (PerkRegistry.BOUNCY_BULLET.active)
                texture.setFrame(9);
            if (PerkRegistry.GHOSTLY_BULLET.active)
                texture.setFrame(8);
            if ((PerkRegistry.ROCKY_BULLETS.active) && random3.nextInt(5) == 0) {
                knockback = true;
                texture.setFrame(5);
            }
            if ((PerkRegistry.LONG_RANGE.active) && random3.nextInt(10) == 0) {
                explosive = true;
                texture.setFrame(2);
            }
            if ((PerkRegistry.TIRED_BULLETS.active) && random3.nextInt(10) == 0) {
                slowed = true;
                texture.setFrame(4);
            }
            if ((PerkRegistry.DEADLY_BULLET.active) && random3.nextInt(10) == 0) {
                this.damage *= 2;
                texture.setFrame(1);
            }
            if ((PerkRegistry.DEADLIER_BULLET.active) && random3.nextInt(5) == 0) {
                this.damage *= 2;
                texture.setFrame(1);
            }
            // At 2 health or less the default character shows frame 1 with no extra damage, unless
            // a later roll replaces the frame.
            if ((CharacterUnlocks.selected.equals(CharacterUnlocks.DEFAULT)) && Main.player.health <= 2)
                texture.setFrame(1);
            if (PerkRegistry.POISONED_BULLET.active && random3.nextInt(10) == 0) {
                stunned = true;
                texture.setFrame(6);
            }
            if ((PerkRegistry.DEATH_BULLET.active) && random3.nextInt(15) == 0) {
                this.damage *= 99;
                texture.setFrame(7);
            }
            if ((PerkRegistry.ELECTRIC_BULLETS.active) && random3.nextInt(8) == 0) {
                texture.setFrame(10);
                frozen = true;
            }
            if (PerkRegistry.UP_OR_DOWN.active)
                mode = random3.nextInt(3);
            // The vertical speed is uniform in [-10, 10).
            if (PerkRegistry.FLICKSHOT.active) {
                velocityY = random3.nextFloat() * 20 - 10;
            }

        }
        // Friendly speed is GameTuning.duration times the FAST_BULLETS multiplier and hostile
        // speed is a fixed 10, each negated when the bullet is reversed.
        if (friendly) {
            velocityX = GameTuning.duration * PerkRegistry.FAST_BULLETS.multiplier;
            if (reversed == true)
                velocityX = -GameTuning.duration * PerkRegistry.FAST_BULLETS.multiplier;
        } else {
            velocityX = 10.0f;
            if (reversed == true)
                velocityX = -10.0f;
        }
        // Lifetime is range over speed: a friendly bullet at speed 20 lasts 10/20 = 0.5, or 33/20
        // = 1.65 with RETURN_TO_SENDER.
        this.flightTime = (PerkRegistry.RETURN_TO_SENDER.active ? 33 : 10) / Math.abs(velocityX);
        // Hostile bullets get 10 units of range whatever the perks, so at speed 10 they live for
        // 1.
        if (!friendly)
            this.flightTime = 10 / Math.abs(velocityX);
    }

    /**
     * Divides the bullet's horizontal velocity by the given factor.
     */
    public Projectile scaleSpeed(float factor) {
        // Only X is scaled; a factor of 0 gives infinite speed. flightTime is not recomputed, so
        // the bullet's range changes with its speed.
        velocityX /= factor;
        return this;
    }

    @Override
    public void update() {
        // hitTarget runs after the base update and uses the collision results as they stand after
        // it.
        super.update();
        hitTarget();
        if (friendly) {
            // The velocity is set outright to sin(age·25)·14, so the bullet weaves between -14 and
            // 14.
            if (PerkRegistry.THE_WAVE.active) {
                if (!dropped)
                    velocityY = (float) (Math.sin(age * 25) * 14);
                else
                    velocityX = (float) (Math.sin(age * 25) * 14);
            }
            // The size grows linearly with age, from 0.13 by 0.13 at age 0 to 2.53 by 1.63 at age
            // 1.
            if (PerkRegistry.EVOLUTION.active)
                setScale(8.0F * age * 0.3f + 0.13f, 5.0F * age * 0.3f + 0.13f);
            // Each compound assignment updates the field before it is clamped. For example, with
            // multiplier 1, a reversed bullet at -20 rises by 25 per unit time, crosses zero after
            // 0.8, and stops at +10.
            if (PerkRegistry.RETURN_TO_SENDER.active) {
                if (dropped)
                    velocityY = Math.max(-PerkRegistry.FAST_BULLETS.multiplier * 10, velocityY -= Main.frameTime * 30);
                else if (reversed)
                    velocityX = Math.min(PerkRegistry.FAST_BULLETS.multiplier * 10, velocityX += Main.frameTime * 25);
                else
                    velocityX = Math.max(-PerkRegistry.FAST_BULLETS.multiplier * 10, velocityX -= Main.frameTime * 25);
            }
            // The 25 per unit time push has no cap, so the speed keeps growing for the whole
            // lifetime.
            if (PerkRegistry.UP_OR_DOWN.active) {
                if (mode == 1) {
                    if (!dropped)
                        velocityY += Main.frameTime * 25;
                    else
                        velocityX += Main.frameTime * 25;
                } else if (mode == 2) {
                    if (!dropped)
                        velocityY -= Main.frameTime * 25;
                    else
                        velocityX -= Main.frameTime * 25;
                }
            }
        }
    }

    /**
     * velocityY becomes uniform in [-spread/2, spread/2), replacing any FLICKSHOT value. The
     * method returns this so it can be chained.
     */
    public Projectile randomizeSpread(float spread) {
        velocityY = random3.nextFloat() * spread - 0.5F * spread;
        return this;
    }

    @Override
    public void collideWithObstacles() {
        // The reused list is emptied before the spatial query so that earlier results do not carry
        // over.
        nearbyObjects.clear();
        GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
        for (Obstacle obstacle : nearbyObjects) {
            // alwaysCollides is set true in the constructor, so hidden obstacles are hit as well.
            if (!obstacle.isVisible() && !alwaysCollides)
                continue;
            if (obstacle.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
                // Only type 0 bullets hurt crates, friendly or not and ghostly or not, by
                // GameTuning.size times the HEAVY_BULLETS multiplier.
                if (this.type == 0) {
                    if (obstacle instanceof CrateObstacle)
                        ((CrateObstacle) obstacle).damage(GameTuning.size * PerkRegistry.HEAVY_BULLETS.multiplier);
                }
                // A ghostly friendly bullet skips both the particles and the bounce-or-destroy
                // step, so it passes through obstacles.
                if ((friendly && PerkRegistry.GHOSTLY_BULLET.active)) {
                } else {
                    // World 0 uses debris and world 2 metal. World 1 uses snow unless the obstacle
                    // is a snow crate, which gives debris. Any other world shows nothing, but the
                    // bullet still bounces or dies.
                    switch (Main.world) {
                        case 0:
                            GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED,
                                    ParticleEmitter.toScreen(0.1F),
                                    ParticleEmitter.toScreen(0.11F), 0.9F, 1.2F, "particle_debris");
                            break;
                        case 1:
                            if (obstacle.texture.getName().equals("snow/crate"))
                                GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED,
                                        ParticleEmitter.toScreen(0.1F), ParticleEmitter.toScreen(0.11F), 0.9F, 1.2F,
                                        "particle_debris");
                            else
                                GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED,
                                        ParticleEmitter.toScreen(0.1F), ParticleEmitter.toScreen(0.11F), 0.9F, 1.2F,
                                        "particle_snow");
                            break;
                        case 2:
                            GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED,
                                    ParticleEmitter.toScreen(0.1F), ParticleEmitter.toScreen(0.11F), 0.9F, 1.2F,
                                    "particle_metal");
                            break;
                    }
                    // The check comes before the increment, so a bouncy bullet survives three hits
                    // and is destroyed on the fourth.
                    if (friendly && (PerkRegistry.BOUNCY_BULLET.active)
                            && bounceCount <= 2) {
                        velocityX = -velocityX;
                        // A purely horizontal bullet gets a random vertical speed of plus or minus
                        // 5, so it does not retrace its own path.
                        if (velocityY == 0)
                            velocityY = random3.nextInt(2) == 0 ? -5 : 5;
                        else
                            velocityY = -velocityY;
                        bounceCount++;
                    } else
                        destroy();
                }
                // Only the first intersecting obstacle is handled on each call.
                break;
            }
        }
    }

    /**
     * The bullet falls straight with no horizontal speed and an upward start of 10. The method
     * returns this for chaining.
     */
    public Projectile setDropped() {
        dropped = true;
        velocityX = 0;
        velocityY = 10;
        rotation = -90;
        return this;
    }

    @Override
    public void destroy() {
        // The explosion is anchored to a new entity at the current position rather than to this
        // bullet.
        if (explosive)
            ExplosionHelper.explode(new Entity(posX, posY, 0, 1, 1, "null", false, 0, getType(), false, 0, 0,
                    false), 1.0F, 4, 0.3F, 1.0F, 0.1F);
        // The base destroy runs whether or not an explosion was spawned.
        super.destroy();
    }

    public void hitTarget() {
        // Expiry returns early, so a hit in the same frame cannot call destroy() a second time.
        if (age > flightTime) {
            destroy();
            return;
        }

        // Only the target at each category's index is checked, and a living target is handled
        // before any other kind.
        if (collisions.hasTarget(TargetType.ENTITYLIVING)) {
            // Friendly bullets pass through the player, while a hostile hit damages Main.player
            // and removes the bullet.
            if ((collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)] instanceof Player)) {
                if (!friendly) {
                    Main.player.takeDamage(damage);
                    destroy();
                }
            } else if (friendly) {
                ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(damage);
                ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).alert();
                // An explosive bullet still deals its full damage, but none of the slow,
                // knockback, poison or stun effects apply.
                if (!explosive) {
                    if (slowed)
                        ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockbackSpeed = 1.5f;
                    if (knockback)
                        ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(4,
                                !reversed);
                    if (stunned)
                        ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).setPoisoned(true);
                    if (frozen)
                        ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).stun(1.2f);
                }
                // The damage stat receives the final value after all perk factors.
                Stats.damageDealt.add(damage);
                destroy();
            }
        } else if (collisions.hasTarget(TargetType.ALL)) {
            // An OilDrum is the only non-living target that reacts; it loses health directly. Any
            // other target leaves the bullet flying on.
            if ((collisions.targets[collisions.targetIndex(TargetType.ALL)] instanceof OilDrum)) {
                ((OilDrum) collisions.targets[collisions.targetIndex(TargetType.ALL)]).health -= damage;
                destroy();
            }
        }
    }

}
