/*
 * Resolves one explosion centred on a source entity using a square of half-width radius. The
 * square is tested first against every world entity, then against obstacles found through the
 * spatial index. Fighters take knockback and damage, oil drums and doors lose health, mines get a
 * short fuse, and walls and crates take double damage. Three particle bursts, a Blast actor and a
 * sound are then spawned at the source, which is destroyed last.
 */
package com.calteria.pixelforce.entity;

import android.graphics.RectF;

import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;

import java.util.ArrayList;
import java.util.Random;

public class ExplosionHelper {
    /**
     * Reused by every call to collect spatial-index candidates; it is cleared before each query so
     * obstacles from a previous explosion are not damaged again.
     */
    static ArrayList<Obstacle> hitBuffer = new ArrayList<>();
    static Random random = new Random();

    public static void explode(Entity source, float radius, float damage, float disableTime, float knockback, float scale) {
        RectF areaRect = new RectF();
        // Square hit area. For example, a source at (10, 4) with radius 2 gives left 8, top 2,
        // right 12, bottom 6.
        areaRect.set(source.posX - radius, source.posY - radius, source.posX + radius, source.posY + radius);
        int i = 0;
        // Index loop over the live entity list; every branch advances i exactly once, the
        // perk-dodge shortcut included.
        while (i < GameWorld.entities.size()) {
            Entity target = GameWorld.entities.get(i);
            if (target.hitbox.intersects(areaRect.left, areaRect.top, areaRect.right, areaRect.bottom)) {
                if (target instanceof Fighter) {
                    float dealt = damage;
                    // Each of the two perks gives a 1 in 5 chance; when it fires, only the player
                    // is spared and the loop goes on to the next entity.
                    if ((target instanceof Player) && ((PerkRegistry.SAFETY_HELMET.active && random.nextInt(5) == 0) || (PerkRegistry.SAFETY_VEST.active && random.nextInt(5) == 0))) {
                        i++;
                        continue;
                    }
                    // Player damage becomes a flat 1 when the explosion comes from a
                    // TargetingEnemy or from a grenade the player threw.
                    if ((target instanceof Player) && (source instanceof TargetingEnemy)) {
                        dealt = 1.0f;
                    }
                    if ((target instanceof Player) && (source instanceof Grenade) && (((Grenade) source).thrower instanceof Player)) {
                        dealt = 1.0f;
                    }
                    target.lifetime = disableTime;
                    // Knockback points away from the blast centre: right when the target stands
                    // right of the source, and left otherwise, including the same X. A player with
                    // SPIKY_SHOES active gets no push but still takes damage.
                    if (target.posX > source.posX) {
                        if (target instanceof Player) {
                            if (!PerkRegistry.SPIKY_SHOES.active) {
                                ((Fighter) target).knockBack(knockback, true);
                            }
                        } else {
                            ((Fighter) target).knockBack(knockback, true);
                        }
                    } else if (target instanceof Player) {
                        if (!PerkRegistry.SPIKY_SHOES.active) {
                            ((Fighter) target).knockBack(knockback, false);
                        }
                    } else {
                        ((Fighter) target).knockBack(knockback, false);
                    }
                    ((Fighter) target).takeDamage(dealt);
                    // A mine kill of a non-player counts toward both achievements; the check
                    // follows takeDamage so health already reflects this hit.
                    if ((source instanceof Mine) && !(target instanceof Player) && ((Fighter) target).health <= 0.0f) {
                        Achievements.explosion.addProgress(1);
                        Achievements.detonation.addProgress(1);
                    }
                } else if (target instanceof OilDrum) {
                    ((OilDrum) target).health -= damage;
                } else if (target instanceof Mine) {
                    ((Mine) target).triggered = true;
                    ((Mine) target).fuseTimer = 0.22f;
                } else if (target instanceof Door) {
                    ((Door) target).takeDamage(2.0f * damage);
                }
                i++;
            } else {
                i++;
            }
        }
        hitBuffer.clear();
        // The index returns candidates by area, so each one is still tested against the exact
        // rectangle before taking double damage; other obstacle types are ignored.
        GameWorld.spatialIndex.retrieve(hitBuffer, areaRect);
        for (Obstacle ob : hitBuffer) {
            if (ob instanceof com.calteria.pixelforce.obstacles.WallObstacle) {
                if (ob.bounds.intersects(areaRect.left, areaRect.top, areaRect.right, areaRect.bottom)) {
                    ((com.calteria.pixelforce.obstacles.WallObstacle) ob).damage(2.0f * damage);
                }
            } else if ((ob instanceof CrateObstacle) && ob.bounds.intersects(areaRect.left, areaRect.top, areaRect.right, areaRect.bottom)) {
                ((CrateObstacle) ob).damage(2.0f * damage);
            }
        }
        // Three bursts of 40 particles each (smoke, flame, debris), with world-unit size ranges
        // converted to pixels by toScreen.
        GameWorld.addPersistentEffect(source.posX, source.posY, 40, ParticleMovement.EXPLOSION_FAST, ParticleEmitter.toScreen(0.125f), ParticleEmitter.toScreen(0.25f), 1.0f, 1.15f, "particle_smoke");
        GameWorld.addPersistentEffect(source.posX, source.posY, 40, ParticleMovement.EXPLOSION_FAST, ParticleEmitter.toScreen(0.2f), ParticleEmitter.toScreen(0.4f), 1.0f, 1.25f, "particle_flame");
        GameWorld.addPersistentEffect(source.posX, source.posY, 40, ParticleMovement.EXPLOSION_FAST, ParticleEmitter.toScreen(0.06f), ParticleEmitter.toScreen(0.09f), 0.9f, 1.2f, "particle_debris");
        GameWorld.addActor(new Blast(source.posX, source.posY, source.scaleX, source.scaleY, scale));
        SoundManager.playSoundAt(R.raw.explosion, source.posX, source.posY);
        // Destroyed last because every effect and the sound above read the source's position and
        // scale.
        source.destroy();
    }
}
