/*
 * A spinning grenade thrown by the player (friendly) or by enemies, which explodes every time it
 * is destroyed. The constructor sizes it, rolls perk-driven on-hit effects that also pick its
 * texture frame, then sets its horizontal speed and a lifetime of distance over speed. Each update
 * runs the base entity update, then hitTarget, which expires the grenade or applies damage to the
 * first living target or oil drum, and then the friendly perk steering. collideWithObstacles
 * damages crates, spawns debris that depends on the world, and either bounces or destroys the
 * grenade. One static Random is shared by every grenade for all of its rolls.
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

public class AtomicGrenade extends Entity {
    /**
     * Shared by all grenades; it drives the effect rolls, the UP_OR_DOWN mode, FLICKSHOT and
     * spread angles, and the bounce kick direction.
     */
    private static Random random6 = new Random();

    /**
     * Set only by setDropped; it moves THE_WAVE, RETURN_TO_SENDER and UP_OR_DOWN steering from the
     * Y axis to the X axis.
     */
    boolean dropped;
    /**
     * Counts bounces off obstacles; collideWithObstacles allows another bounce while it is 2 or
     * less.
     */
    int bounceCount;
    /**
     * Used by applyGravity both as the acceleration factor and to set the fall speed cap: 0.4 *
     * -14.5 = -5.8.
     */
    private float gravity = 0.4F;
    public boolean friendly;
    boolean reversed;
    public float damage;
    boolean slowed;
    boolean knockback;
    boolean stunned;
    boolean frozen;
    /**
     * 0 means no steering, 1 steers toward positive velocity and 2 toward negative; it is rolled
     * only when UP_OR_DOWN is active.
     */
    int mode;
    /**
     * Lifetime in the same units as age; hitTarget destroys the grenade once age exceeds it.
     */
    public float flightTime;

    public AtomicGrenade(float startX, float startY, float startRotation, byte type, boolean friendly, boolean reversed,
                   float damage, String name) {
        // Friendly grenades scale width and height by the HEAVY_BULLETS countdown, and the spawn Y
        // is lifted by half that height, e.g. a countdown of 2 gives size 1.0 and a lift of 0.5.
        super(startX, startY + ((friendly ? 0.5f * PerkRegistry.HEAVY_BULLETS.multiplier
                : 0.5f) * 0.5f), startRotation, (friendly ? 0.5f * PerkRegistry.HEAVY_BULLETS.multiplier
                : 0.5f), (friendly ? 0.5f * PerkRegistry.HEAVY_BULLETS.multiplier
                : 0.5f), name, false, 0f, type, true, 10, 2, false);
        vboHandle = ArmorShield.tenthWidthVbo;
        removedOnGround = false;
        collidesWithObstacles = true;
        collidesWithEntities = true;
        moves = true;
        alwaysCollides = true;
        affectedByGravity = true;
        speedScale = 3.0F;
        this.friendly = friendly;
        this.reversed = reversed;
        // Every grenade starts with an upward speed of 4, which FLICKSHOT, randomizeSpread or
        // setDropped can replace.
        velocityY = 4f;
        this.damage = damage;
        // The rolls run in a fixed order, and each success overwrites the texture frame, so the
        // last effect that hits decides the look: a grenade that rolls both DEADLY and ELECTRIC
        // shows frame 10. Damage factors stack. With HEAVY_BULLETS multiplier m and base damage d,
        // passing both DEADLY rolls gives 4·m·d, and DEATH_BULLET multiplies that by 99.
        if (friendly) {
            this.damage = PerkRegistry.HEAVY_BULLETS.multiplier * damage;
            if (PerkRegistry.SHORT_RANGE.active)
                texture.setFrame(3);
            if (PerkRegistry.BOUNCY_BULLET.active)
                texture.setFrame(9);
            if (PerkRegistry.GHOSTLY_BULLET.active)
                texture.setFrame(8);
            if ((PerkRegistry.ROCKY_BULLETS.active) && random6.nextInt(5) == 0) {
                knockback = true;
                texture.setFrame(5);
            }
            if ((PerkRegistry.TIRED_BULLETS.active) && random6.nextInt(10) == 0) {
                slowed = true;
                texture.setFrame(4);
            }
            if ((PerkRegistry.DEADLY_BULLET.active) && random6.nextInt(10) == 0) {
                this.damage *= 2;
                texture.setFrame(1);
            }
            if ((PerkRegistry.DEADLIER_BULLET.active) && random6.nextInt(5) == 0) {
                this.damage *= 2;
                texture.setFrame(1);
            }
            // The default character at 2 health or less gets the red frame 1 without any damage
            // change, and a later roll can still replace that frame.
            if ((CharacterUnlocks.selected.equals(CharacterUnlocks.DEFAULT)) && Main.player.health <= 2)
                texture.setFrame(1);
            if (PerkRegistry.POISONED_BULLET.active && random6.nextInt(10) == 0) {
                stunned = true;
                texture.setFrame(6);
            }
            if ((PerkRegistry.DEATH_BULLET.active) && random6.nextInt(15) == 0) {
                this.damage *= 99;
                texture.setFrame(7);
            }
            if ((PerkRegistry.ELECTRIC_BULLETS.active) && random6.nextInt(8) == 0) {
                texture.setFrame(10);
                frozen = true;
            }
            // nextInt(3) gives 0, 1 or 2, so about a third of grenades get no steering.
            if (PerkRegistry.UP_OR_DOWN.active)
                mode = random6.nextInt(3);
            if (PerkRegistry.FLICKSHOT.active) {
                // The vertical speed is uniform in [-10, 10).
                velocityY = random6.nextFloat() * 20 - 10;
            }

        }
        if (friendly) {
            // Friendly speed is GameTuning.duration times the FAST_BULLETS multiplier, and hostile
            // speed is a fixed 10. Both are negated when the grenade is thrown reversed.
            velocityX = GameTuning.duration * PerkRegistry.FAST_BULLETS.multiplier;
            if (reversed == true)
                velocityX = -GameTuning.duration * PerkRegistry.FAST_BULLETS.multiplier;
        } else {
            velocityX = 10.0f;
            if (reversed == true)
                velocityX = -10.0f;
        }
        // Lifetime is distance over speed, e.g. 20 / 10 = 2 s; RETURN_TO_SENDER stretches it to 66
        // units so the grenade has time to turn back. A zero velocityX would make it infinite.
        this.flightTime = (PerkRegistry.RETURN_TO_SENDER.active ? 66 : 20) / Math.abs(velocityX);
        // Hostile grenades always get 10 units of range, whatever the perks.
        if (!friendly)
            this.flightTime = 10 / Math.abs(velocityX);
    }

    /**
     * Sets velocityY uniform in [-spread/2, spread/2), so a spread of 4 gives [-2, 2). This
     * replaces both the constructor's 4 and any FLICKSHOT value, and it returns this so it can be
     * chained after construction.
     */
    public AtomicGrenade randomizeSpread(float spread) {
        velocityY = random6.nextFloat() * spread - 0.5f * spread;
        return this;
    }

    @Override
    public void update() {
        // hitTarget runs after the base update and reads the collision results as they stand after
        // it.
        super.update();
        hitTarget();
        // Scaling by frame time keeps the spin rate the same at any frame rate.
        rotation -= 1000.0F * Main.frameTime;
        if (friendly) {
            // THE_WAVE sets velocity outright rather than adding to it: sin(age·25)·14 swings
            // between -14 and 14 about every 0.25 time units.
            if (PerkRegistry.THE_WAVE.active) {
                if (!dropped)
                    velocityY = (float) (Math.sin(age * 25) * 14);
                else
                    velocityX = (float) (Math.sin(age * 25) * 14);
            }
            // The size grows linearly with age. At age 0 it is 0.13 by 0.13, and at age 1 it is
            // 8·0.3+0.13 = 2.53 by 5·0.3+0.13 = 1.63.
            if (PerkRegistry.EVOLUTION.active)
                setScale(8.0F * age * 0.3f + 0.13f, 5.0F * age * 0.3f + 0.13f);
            // The compound assignment inside each call updates the field before the clamp. A
            // thrown grenade accelerates against its launch direction at 25 per unit time until it
            // reaches 10 times the FAST_BULLETS multiplier the other way. A dropped grenade is
            // pulled down at 30 down to the same magnitude.
            if (PerkRegistry.RETURN_TO_SENDER.active) {
                if (dropped)
                    velocityY = Math.max(-PerkRegistry.FAST_BULLETS.multiplier * 10, velocityY -= Main.frameTime * 30);
                else if (reversed)
                    velocityX = Math.min(PerkRegistry.FAST_BULLETS.multiplier * 10, velocityX += Main.frameTime * 25);
                else
                    velocityX = Math.max(-PerkRegistry.FAST_BULLETS.multiplier * 10, velocityX -= Main.frameTime * 25);
            }
            // Unlike RETURN_TO_SENDER, this push of 25 per unit time has no cap, so the speed
            // keeps growing for as long as the grenade lives.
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

    @Override
    public void collideWithObstacles() {
        // The list is reused between calls, so it must be emptied before the spatial query, or
        // obstacles from earlier frames would be tested again.
        nearbyObjects.clear();
        GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
        for (Obstacle obstacle : nearbyObjects) {
            // Because alwaysCollides is set in the constructor, this skip never fires for grenades.
            if (!obstacle.isVisible() && !alwaysCollides)
                continue;
            if (obstacle.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
                // Only type 0 grenades hurt crates, by GameTuning.size times the HEAVY_BULLETS
                // multiplier. This happens whether the grenade is friendly or not, and even when
                // it is ghostly.
                if (this.type == 0) {
                    if (obstacle instanceof CrateObstacle)
                        ((CrateObstacle) obstacle).damage(GameTuning.size * PerkRegistry.HEAVY_BULLETS.multiplier);
                }
                // Ghostly friendly grenades pass through obstacles with no particles and no
                // destruction.
                if ((friendly && PerkRegistry.GHOSTLY_BULLET.active)) {
                } else {
                    // World 0 uses debris and world 2 metal. World 1 uses snow unless the obstacle
                    // is a snow crate, which gives debris. Any other world spawns no particles,
                    // but the bounce or destroy below still runs.
                    switch (Main.world) {
                        case 0:
                            GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_debris");
                            break;
                        case 1:
                            if (obstacle.texture.getName().equals("snow/crate"))
                                GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_debris");
                            else
                                GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_snow");
                            break;
                        case 2:
                            GameWorld.addPersistentEffect(posX, posY, 6, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.11f), 0.9f, 1.2f, "particle_metal");
                            break;
                    }
                    // The check runs before the increment, so up to three bounces happen before
                    // the grenade is destroyed.
                    if (friendly && (PerkRegistry.BOUNCY_BULLET.active)
                            && bounceCount <= 2) {
                        // Reflecting both components sends the grenade back the way it came,
                        // mirrored on both axes.
                        velocityX = -velocityX;
                        // A purely horizontal grenade gets a random plus or minus 5 vertical kick,
                        // so it doesn't bounce straight back along its own path.
                        if (velocityY == 0)
                            velocityY = random6.nextInt(2) == 0 ? -5 : 5;
                        else
                            velocityY = -velocityY;
                        bounceCount++;
                    } else
                        destroy();
                }
                // Only the first intersecting obstacle is handled on each call, so a grenade
                // bounces or dies at most once per call.
                break;
            }
        }
    }

    /**
     * It returns this so that it can be chained after construction.
     */
    public AtomicGrenade setDropped() {
        dropped = true;
        velocityX = 0;
        // A dropped grenade launches upward and falls under gravity; the perk motions switch to the
        // X axis.
        velocityY = 10;
        // This only sets the starting angle, because update keeps lowering rotation every frame.
        rotation = -90;
        return this;
    }

    @Override
    public void applyGravity() {
        // Each sub-step removes subStepSize·25·0.4 = 10·subStepSize from the vertical speed, and
        // the speed is then capped at -5.8 so the fall never speeds up past that.
        velocityY -= subStepSize * 25 * gravity;

        if (velocityY < gravity * -14.5f)
            velocityY = gravity * -14.5f;
    }

    @Override
    public void destroy() {
        // The explosion is anchored to a throwaway entity at the current position, so it doesn't
        // depend on this grenade staying alive.
        ExplosionHelper.explode(new Entity(posX, posY, 0, 1, 1, "null", false, 0, getType(), false, 0, 0, false),
                1.3F, GameTuning.size, 0.3F, 1.0F, 0.1F);
        // The base destroy runs after the explosion has been spawned at the last position.
        super.destroy();
    }

    public void hitTarget() {
        // An expired grenade returns here, so a hit on the same frame cannot run destroy() again.
        if (age > flightTime) {
            destroy();
            return;
        }

        // Only the target at the index for each category is examined, and a living target takes
        // precedence over everything else.
        if (collisions.hasTarget(TargetType.ENTITYLIVING)) {
            // The player only takes hits from hostile grenades; friendly ones pass through the
            // player.
            if ((collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)] instanceof Player)) {
                if (!friendly) {
                    // The instanceof check guarantees that the collided object is the player, so
                    // the damage goes straight to Main.player.
                    Main.player.takeDamage(damage);
                    destroy();
                }
            } else if (friendly) {
                ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(damage);
                ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).alert();
                // Unlike Projectile, every rolled effect is applied on a hit, since grenades have no
                // explosive flag.
                if (slowed)
                    ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockbackSpeed = 1.5f;
                if (knockback)
                    ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(4,
                            !reversed);
                if (stunned)
                    ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).setPoisoned(true);
                if (frozen)
                    ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).stun(1.2f);
                // The recorded damage is the full value after all perk factors.
                Stats.damageDealt.add(damage);
                destroy();
            }
        } else if (collisions.hasTarget(TargetType.ALL)) {
            if ((collisions.targets[collisions.targetIndex(TargetType.ALL)] instanceof OilDrum)) {
                ((OilDrum) collisions.targets[collisions.targetIndex(TargetType.ALL)]).health -= damage;
                destroy();
            }
        }
    }

}
