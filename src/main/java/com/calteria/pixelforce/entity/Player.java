/*
 * Runs the player fighter for a run. The constructor sets up the level tuning, armor and world
 * state, then applies the selected character's stats and perk restrictions. Each frame, update
 * reopens the movement flags, runs the sprint, flame and reload timers, then the base Fighter
 * update, the model update and the rage check. collideWithObstacles fills the hit and canMove
 * flags and the landing sounds, and onGroundHit turns a jump request or a bounce into upward
 * velocity. updateEffects fires the weapon chosen by GameTuning.mode and the perk flags, and
 * stopFiring ends the flame loop. Much of the state is static and shared through PerkRegistry,
 * PlayerModel, SaveData and GameWorld.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.character.PlayerCharacter;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.entity.effect.FireEffect;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.TextRenderer;
import com.calteria.pixelforce.state.Stats;
import com.calteria.pixelforce.tuning.GameTuning;

public class Player extends Fighter {
    /**
     * Grows by frameTime in updateTimers and is set back to 0 by each special or regular shot in
     * updateEffects, which compares it to the fire thresholds. It is static, so every Player
     * instance shares it.
     */
    public static float fireTimer;
    /**
     * Counts down every frame. fireAtPlayer throws only when it is at or below 0, then sets it to
     * 1.0, which gives one throw per 1.0 of accumulated frameTime.
     */
    public static float abilityTimer;
    /**
     * Counts down only while hitBottom is set. onGroundHit starts an automatic bounce once it is
     * below 0, and every jump sets it back to 0.05.
     */
    public static float bounceTimer;
    /**
     * Cleared by collideWithObstacles when a side sensor touches a solid obstacle. activateSpecial
     * dashes only toward a side that is still open.
     */
    public static boolean canMoveLeft;
    public static boolean canMoveRight;
    /**
     * A pending jump request. onGroundHit consumes it, and update clears it together with
     * wasJumping at the end of every frame.
     */
    public static boolean jumpPressed;
    public static boolean wasJumping;
    // flips with every shot of weapon 22
    public static boolean alternateShot;
    // the shotgun reload sound is still to be played
    protected boolean pumpPending;
    /**
     * Handle that SoundManager.play returned for the looping flame sound. stopFiring passes it to
     * stopSound.
     */
    private int flameSoundId;
    /**
     * Time since the flamethrower start sound began. The loop starts once this reaches 0.322.
     */
    private float flameStartTimer;
    /**
     * Set by the first flamethrower shot and cleared by stopFiring. The start sound plays only
     * when it is false, so a held burst plays it once.
     */
    private boolean flameActive;
    // counts down to the shotgun reload sound
    protected float reloadTimer;
    /**
     * Set in update when nothing is underfoot and cleared on landing. Landing sounds and stepTimer
     * are applied only when it was set, so each landing is handled once.
     */
    public boolean airborne;
    /**
     * GreenLaser spawned once while CRAZY_SCIENTIST is active. Null means no companion exists, and
     * stopFiring destroys it and nulls it.
     */
    public GreenLaser companion;
    /**
     * Set with flameActive on the first flamethrower shot. It stays set until updateFlameAndReload
     * starts the loop sound.
     */
    private boolean flameStartPending;
    public boolean inputEnabled = true;
    // written by the update and contact code, read nowhere
    public boolean staticSprite, awake, sprinting;

    // text of the health indicator, rebuilt on every draw
    String indicatorText = "";

    /**
     * Fighter receives a fixed 0.75 by 1.375 size and a default texture. applyLoadout then
     * replaces the texture name and overwrites both maxHealth and the health passed in with the
     * character's cost.
     */
    public Player(float x, float y, float rotation, byte type, int health) {
        super(x, y, rotation, 0.75f, 1.375f, "characters/oep_default", false, 0, type, health, true, 10, 2, false);

        vboHandle = ArmorShield.tenthWidthVbo;

        GameTuning.applyLevel(GameTuning.mode, GameTuning.level);

        GameWorld.state.reset();
        // With this set, the dead-obstacle bounce check at the start of collideWithObstacles is
        // active from the first contact pass.
        wasAirborne = true;
        sensorsEnabled = true;
        speedScale = 12f;
        ArmorShield.initArmor();
        PlayerModel.setPlayer(this);
        staticSprite = false;
        // Runs after ArmorShield, PlayerModel and the world state are prepared. It may spawn an
        // ItemDrop and apply challenge rules, so the world must already be reset.
        applyLoadout();
        GameWorld.state.fadeAmount = 0;
    }

    /**
     * Applies only to the roxanne character. Health at or below 2 enters rage and anything above 2
     * leaves it. scaleY doubles as the mode flag: 1.5625 means raging and 1.4375 means normal.
     * Because each branch checks the current value first, the multipliers change once per
     * transition and not once per frame.
     */
    private void updateRageMode() {
        if (CharacterUnlocks.selected.equals(CharacterUnlocks.roxanne)) {
            if (health <= 2) {
                // shake the screen while health is low
                GameRenderer.scene.shake(0.05f);

                // rage mode activated
                if (scaleY != 1.5625f) {
                    scaleY = 1.5625f;
                    texture.name = "characters/roxanne_rage";

                    // boost athlete and heavy bullets while raging
                    PerkRegistry.ATHLETE.multiplier++;
                    PerkRegistry.HEAVY_BULLETS.multiplier++;

                    // A blood particle burst at the player's position, spawned once on each entry
                    // into rage.
                    GameWorld.addPersistentEffect(posX, posY, 70, ParticleMovement.EXPLOSION_FAST, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.3f), 1.0f, 1.5f, "particle_blood");
                }
            } else {
                if (scaleY != 1.4375f) {
                    texture.name = "characters/roxanne_default";
                    scaleY = 1.4375f;

                    // leaving rage mode: remove its bonuses
                    PerkRegistry.ATHLETE.multiplier--;
                    // ATHLETE is clamped to at least 1.0 on exit. For example, a loadout speed of
                    // 0.8 rises to 1.8 on entry, drops back to 0.8 and is then raised to 1.0.
                    PerkRegistry.ATHLETE.multiplier = Math.max(1.0f, PerkRegistry.ATHLETE.multiplier);

                    PerkRegistry.HEAVY_BULLETS.multiplier--;
                }
            }
        }
    }

    /**
     * The bounce countdown uses hitBottom from the most recent contact pass. JumpState.jumping is
     * cleared here every frame, so a true value set by onGroundHit lasts only until the next call.
     */
    private void updateTimers() {
        fireTimer += Main.frameTime;
        abilityTimer -= Main.frameTime;
        bounceTimer -= hitBottom ? Main.frameTime: 0;

        SaveData.totalPlaytime += Main.frameTime;
        JumpState.jumping = false;
    }

    /**
     * Stays at 1.0 whenever onGround is false and grows only while it is true.
     */
    public static float sprintFactor = 1.0f;

    /**
     * Each call adds frameTime times 0.05 while onGround, capped at 2.5. Going from 1.0 to the cap
     * takes 30 units of accumulated frameTime (1.5 / 0.05). onGround is set only by
     * collideWithObstacles, when the player stands on a hit obstacle while moving sideways.
     */
    private void updateSprint() {
        if (onGround) {
            sprintFactor += Main.frameTime * 0.05f;
            sprintFactor = Math.min(sprintFactor, 2.5f);
        } else {
            sprintFactor = 1.0f;
        }
    }

    /**
     * The flash is offset from the weapon's x by its scaleX: -0.6 times scaleX when facing left,
     * +0.4 times when facing right. For example, a weapon at x 5 with scaleX 1 flashes at 4.4 or
     * 5.4, always 0.28 above the weapon.
     */
    private void spawnMuzzleFlash() {
        float weaponX = PlayerModel.weapons.posX;
        float muzzleX = facingLeft ? weaponX + (PlayerModel.weapons.scaleX * -0.6f) : weaponX + (PlayerModel.weapons.scaleX * 0.4f);
        float muzzleY = PlayerModel.weapons.posY + 0.28f;
        GameWorld.addEmitter(new FireEffect(muzzleX, muzzleY));
    }

    // apply the selected character's stats and restrictions
    private void applyLoadout() {
        // The same CharacterUnlocks.selected that updateRageMode checks, so both read one
        // selection.
        PlayerCharacter unlock = CharacterUnlocks.selected;

        // base stats of the character
        PerkRegistry.HEAVY_BULLETS.setMultiplier(unlock.damage);
        // FAST_BULLETS and IRON_SKIN are set to 1 here, which replaces any value the static perks
        // held before this player was built.
        PerkRegistry.FAST_BULLETS.setMultiplier(1f);
        PerkRegistry.IRON_SKIN.setMultiplier(1f);
        PerkRegistry.ATHLETE.setMultiplier(unlock.speed);

        // The character's cost serves as both maximum and starting health, replacing the health
        // given to the constructor.
        maxHealth = unlock.cost;
        health = unlock.cost;
        // The texture path is built from the character name, so a name of "dave" gives
        // "characters/dave_default".
        texture.name = "characters/" + unlock.name + "_default";

        setKnockback(unlock.speed, false);

        // each character has some perks disabled
        if (unlock.equals(CharacterUnlocks.mors)) {
            PerkRegistry.MAD_SCIENTIST.active = false;
        } else if (unlock.equals(CharacterUnlocks.dave)) {
            PerkRegistry.ALIEN_TECHNOLOGY.active = false;
        } else if (unlock.equals(CharacterUnlocks.dork)) {
            PerkRegistry.FLICKSHOT.active = false;
        } else if (unlock.equals(CharacterUnlocks.lee)) {
            PerkRegistry.RAGING_BULLET.active = false;
            PerkRegistry.KARATE.active = false;
        } else if (unlock.equals(CharacterUnlocks.ivan)) {
            PerkRegistry.KARATE.active = false;
            PerkRegistry.MOLOTOV_COCKTAIL.active = false;
        } else if (unlock.equals(CharacterUnlocks.albert)) {
            PerkRegistry.PARACHUTE.active = false;
        } else if (unlock.equals(CharacterUnlocks.roxanne)) {
            PerkRegistry.SECOND_CHANCE.active = false;
            // her rage-off height, so updateRageMode only leaves rage after entering it
            scaleY = 1.4375f;
        }

        // A stored extra item is spent only in mode 0 (classic) and only outside a daily challenge.
        // The token count is reduced before the drop is spawned.
        if (SaveData.extraItemTokens >= 1 && Main.mode == 0 && !Main.playingDailyChallenge) {
            SaveData.extraItemTokens--;
            GameWorld.addEmitter(new ItemDrop(posX + 1, posY - 1));
        }

        // Runs after the character stats are set, so the challenge's apply can override them.
        if (Main.playingDailyChallenge && ChallengeState.current != null) {
            ChallengeState.current.apply();
        }

        // Reset as the last step of the loadout.
        PerkRegistry.messageTimer = -1;
    }

    /**
     * Two independent timers. The flame loop starts only if flameActive is still set when
     * flameStartTimer reaches 0.322; if stopFiring ran first, the loop never starts. The reload
     * sound plays only on the frame where reloadTimer crosses zero.
     */
    private void updateFlameAndReload() {
        if (flameStartPending) {
            flameStartTimer += Main.frameTime;

            // start the looping flame if the character is still firing after the start sound finishes
            if (flameStartTimer >= 0.322f && flameActive) {
                // The true flag requests looping. The returned id is kept so stopFiring can stop
                // this sound.
                flameSoundId = SoundManager.play(R.raw.flamethrower_loop, true);
                flameStartPending = false;
                flameStartTimer = 0;
            }
        }

        if (GameTuning.mode == 4 && pumpPending) {
            // play the shotgun reload sound once the timer runs out
            reloadTimer -= Main.frameTime;
            if (reloadTimer <= 0) {
                // After subtracting, a value above -frameTime means the timer was still positive
                // before this frame. For example, rate 1.0 gives 0.5 and the sound plays about 32
                // frames later at frameTime 0.016. Rate 0.3 gives -0.2, which falls to -0.216 on
                // the first step, so no sound plays and the pending flag is simply cleared.
                if (reloadTimer > Main.frameTime * -1.0f) {
                    SoundManager.play(R.raw.shotgun_reload, false);
                }

                pumpPending = false;
            }
        }
    }

    @Override
    public void update() {
        // Both directions are reopened every frame, and collideWithObstacles closes them again. Code
        // that runs before contact checking sees them as open.
        canMoveLeft = true;
        canMoveRight = true;

        // Sprint reads onGround as the previous contact pass left it, before super.update runs
        // this frame.
        updateSprint();
        updateFlameAndReload();
        // The base Fighter update runs between the flame/reload timers and PlayerModel, so the
        // model sees this frame's base update.
        super.update();
        PlayerModel.update();
        updateRageMode();

        awake = true;

        // Rebuilt after updateRageMode, because rage can change scaleY.
        rebuildMatrices();

        // Horizontal velocity survives only while stunTimer is zero or more. Otherwise it is
        // zeroed each frame at this point.
        if (stunTimer < 0) {
            velocityX = 0;
        }

        updateTimers();

        // not standing on anything: stop the footsteps
        if (!hitBottom && !jumpPressed && !wasJumping) {
            PlayerModel.surfaceType = 3;
            SoundManager.stopSound(PlayerModel.stepSoundId);
            PlayerModel.stepTimer = 0;
            airborne = true;
        }

        // Both jump flags are cleared at the end, so a jump request lasts at most one update.
        wasJumping = false;
        jumpPressed = false;
    }

    @Override
    public void takeDamage(float amount) {
        super.takeDamage(amount);
    }

    @Override
    public void drawSprite(Camera camera, EntityTexturedProgram program) {
        // The base body sprite is drawn first and PlayerModel is drawn over it with the same
        // camera and program.
        super.drawSprite(camera, program);
        PlayerModel.render(camera, program);
    }

    /**
     * Builds the bar from scratch on each call. Every two health points form a '2' and an odd
     * point leaves a trailing '1'. replace swaps every '1', but only the last character can be
     * one. Health 5 gives "1", "2", "21", "22", "221". With maxHealth 10 it is padded to "22100".
     */
    public void drawIndicator(EntityTexturedProgram program) {
        // one mark per health point, two points merge into a '2'
        for (int i = 0; i < health; i++) {
            if (indicatorText.endsWith("1")) {
                indicatorText = indicatorText.replace('1', '2');
            } else {
                indicatorText += "1";
            }
        }

        // dots for max health that have yet to fill up
        while (indicatorText.length() < maxHealth / 2f) {
            indicatorText += "0";
        }

        // draw the indicator bar
        TextRenderer.drawText(program, indicatorText, 0.5f - maxHealth * 0.25f * 0.04f, 0.96875f, 0.04f, 0.0625f, 1, 1, 1, 1, 1);

        // Emptied so the next call does not append to this frame's text.
        indicatorText = "";
    }

    @Override
    public void collideWithObstacles() {
        // bounce off dead obstacles the player touches
        if (wasAirborne) {
            for (Obstacle obs : GameWorld.sprites1) {
                if (obs.dead && obs.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
                    // Velocity becomes 6.5 while needsTick is set and -6.5 otherwise. onGroundHit
                    // clears needsTick.
                    velocityY = needsTick ? 6.5f : -6.5f;
                }
            }
        }

        nearbyObjects.clear();
        // Only obstacles the spatial index returns near the hitbox are tested. Sensors are
        // refreshed first so they match the current position.
        GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
        updateSensors();

        // All four contact flags are recomputed each pass. Because each test requires its own flag
        // to be false, only the first obstacle that touches a sensor moves the player on that
        // side.
        hitLeft = false;
        hitRight = false;
        hitTop = false;
        hitBottom = false;

        for (Obstacle obj : nearbyObjects) {
            if (!obj.isVisible()) {
                continue;
            }

            if (!hitRight && obj.bounds.intersects(leftSensor.left, leftSensor.top, leftSensor.right, leftSensor.bottom)) {
                // With KARATE active, a crate or wall touching a side sensor takes damage(99).
                // continue then skips every other sensor test for that obstacle, including top and
                // bottom.
                if (PerkRegistry.KARATE.active) {
                    if (obj instanceof CrateObstacle) {
                        ((CrateObstacle) obj).damage(99);
                        continue;
                    } else if (obj instanceof WallObstacle) {
                        ((WallObstacle) obj).damage(99);
                        continue;
                    }
                }

                // A touch on leftSensor blocks canMoveLeft and sets hitRight, as written here.
                canMoveLeft = false;
                canMoveRight = true;

                // Places the player half its width plus 0.01 past the obstacle's right edge. For
                // example, bounds.right 4 and scaleX 0.75 give posX 4.385. The sensors are
                // refreshed so later obstacles are tested at the corrected position.
                posX = obj.bounds.right + scaleX * 0.5f + 0.01f;
                updateSensors();

                hitRight = true;
            }

            if (!hitLeft && obj.bounds.intersects(rightSensor.left, rightSensor.top, rightSensor.right, rightSensor.bottom)) {
                if (PerkRegistry.KARATE.active) {
                    if (obj instanceof CrateObstacle) {
                        ((CrateObstacle) obj).damage(99);
                        continue;
                    } else if (obj instanceof WallObstacle) {
                        ((WallObstacle) obj).damage(99);
                        continue;
                    }
                }

                canMoveRight = false;
                canMoveLeft = true;

                // The mirror of the left case: with bounds.left 4 and scaleX 0.75, posX becomes
                // 3.615.
                posX = obj.bounds.left - scaleX * 0.5f - 0.01f;
                updateSensors();

                hitLeft = true;
            }

            if (!hitTop && obj.bounds.intersects(topSensor.left, topSensor.top, topSensor.right, topSensor.bottom)) {
                // Only positive vertical velocity is cut, to -0.1. The player is then placed half
                // its height plus 0.02 from the obstacle's top.
                if (velocityY > 0) {
                    velocityY = -0.1f;
                }

                posY = obj.bounds.top - scaleY * 0.5f - 0.02f;
                updateSensors();

                hitTop = true;
            }

            if (!hitBottom && obj.bounds.intersects(bottomSensor.left, bottomSensor.top, bottomSensor.right, bottomSensor.bottom)) {
                // Non-positive vertical velocity is zeroed and positive velocity is kept, so a
                // jump already under way is not cancelled.
                if (velocityY <= 0) {
                    velocityY = 0;
                }

                // For example, bounds.bottom 2 and scaleY 1.375 give posY 2.6875.
                posY = obj.bounds.bottom + scaleY * 0.5f;
                updateSensors();

                hitBottom = true;
                // onGround becomes true only on an obstacle with hit set while velocityX is
                // nonzero, and that value drives sprintFactor growth in the next update.
                onGround = false;

                if (obj.hit && velocityX != 0) {
                    onGround = true;
                    sprinting = true;
                }

                // moving surface carries the player
                if (obj.animated) {
                    // Leftward drift of 1.5 times frameTime on each pass that touches an animated
                    // obstacle.
                    posX -= 1.5f * Main.frameTime;
                }

                // sandy 1 sets surface type 1 with the sand landing sound, sandy 2 sets type 2
                // with no landing sound, and any other value sets type 0 with the hard sound. All
                // three set stepTimer to 0.4, and only when landing from airborne.
                if (obj.sandy == 1) {
                    PlayerModel.surfaceType = 1;
                    if (airborne) {
                        SoundManager.play(R.raw.land_sand, false);
                        PlayerModel.stepTimer = 0.4f;
                    }
                } else if (obj.sandy == 2) {
                    PlayerModel.surfaceType = 2;
                    if (airborne) {
                        PlayerModel.stepTimer = 0.4f;
                    }
                } else {
                    PlayerModel.surfaceType = 0;
                    if (airborne) {
                        SoundManager.play(R.raw.land_hard, false);
                        PlayerModel.stepTimer = 0.4f;
                    }
                }

                // player has landed
                airborne = false;
            }
        }
    }

    /**
     * Sets a dash velocity of 6.125 times the ATHLETE multiplier toward the facing side, if that
     * side is open. For example, a multiplier of 2.2 during rage gives 13.475. update zeroes
     * velocityX whenever stunTimer is negative.
     */
    public void activateSpecial() {
        // dash in the facing direction
        if (!facingLeft && canMoveRight) {
            velocityX = 6.125f * PerkRegistry.ATHLETE.multiplier;
        }

        if (facingLeft && canMoveLeft) {
            velocityX = -6.125f * PerkRegistry.ATHLETE.multiplier;
        }
    }

    /**
     * Weapon logic runs in a fixed order: the mode 22 push, then either the CRAZY_SCIENTIST
     * companion or the special weapons, then the regular weapon. The regular weapon is skipped
     * whenever MILITARY_KNIFE, MAD_SCIENTIST or INSANE_SCIENTIST is active.
     */
    public void updateEffects() {
        // weapon 22 pushes the player backwards
        if (GameTuning.mode == 22 && fireTimer >= 0 && !PerkRegistry.INSANE_SCIENTIST.active && !PerkRegistry.MAD_SCIENTIST.active && !PerkRegistry.MILITARY_KNIFE.active) {
            // Moves the player opposite its facing by 4.75 times frameTime per call.
            posX -= facingLeft ? -Main.frameTime * 4.75f : Main.frameTime * 4.75f;
        }

        // While CRAZY_SCIENTIST is active without MILITARY_KNIFE, only the companion is handled
        // and no other shot fires in this call.
        if (PerkRegistry.CRAZY_SCIENTIST.active && !PerkRegistry.MILITARY_KNIFE.active) {
            if (companion == null) {
                companion = new GreenLaser(posX, posY, this);
                GameWorld.addEmitter(companion);
            }
        } else {
            // The threshold follows priority: MILITARY_KNIFE 0.2, then MAD_SCIENTIST 1, then
            // INSANE_SCIENTIST 2, and 999999 when none is active. For example, with only
            // INSANE_SCIENTIST, a bolt fires once fireTimer reaches 2.
            if (fireTimer >= (PerkRegistry.MILITARY_KNIFE.active ? 0.2f : (PerkRegistry.MAD_SCIENTIST.active ? 1 : (PerkRegistry.INSANE_SCIENTIST.active ? 2 : 999999)))) {
                // Every special shot sets FAST_BULLETS and HEAVY_BULLETS back to 1, replacing the
                // character damage value applyLoadout set.
                PerkRegistry.FAST_BULLETS.setMultiplier(1.0f);
                PerkRegistry.HEAVY_BULLETS.setMultiplier(1.0f);

                fireTimer = 0;

                if (PerkRegistry.MILITARY_KNIFE.active) {
                    GameWorld.addEmitter(new Bullet(posX, posY + 0.1f, 0, type, true, facingLeft));
                } else if (PerkRegistry.MAD_SCIENTIST.active || PerkRegistry.INSANE_SCIENTIST.active) {
                    // MAD_SCIENTIST takes precedence over INSANE_SCIENTIST: it spawns a Laser,
                    // otherwise a LaserBolt, half the player's width ahead on the facing side.
                    if (PerkRegistry.MAD_SCIENTIST.active) {
                        if (facingLeft) {
                            GameWorld.addEmitter(new Laser(posX - 0.5f * scaleX, posY + 0.1f, 0, type, this, facingLeft, 11));
                        } else {
                            GameWorld.addEmitter(new Laser(posX + 0.5f * scaleX, posY + 0.1f, 0, type, this, facingLeft, 11));
                        }
                    } else {
                        if (facingLeft) {
                            GameWorld.addEmitter(new LaserBolt(posX - 0.5f * scaleX, posY + 0.1f, 0, type, this, facingLeft, 11));
                        } else {
                            GameWorld.addEmitter(new LaserBolt(posX + 0.5f * scaleX, posY + 0.1f, 0, type, this, facingLeft, 11));
                        }
                    }

                    if (PerkRegistry.MAD_SCIENTIST.active) {
                        SoundManager.play(R.raw.laser_shot, false);
                    } else {
                        SoundManager.play(R.raw.laser_beam, false);
                    }
                }
            }


            // fireTimer is scaled by the SUGAR_SHOCK multiplier before the rate check. For
            // example, rate 0.5 with multiplier 2 fires once fireTimer reaches 0.25.
            if ((fireTimer * PerkRegistry.SUGAR_SHOCK.multiplier) >= GameTuning.rate) {
                if (!PerkRegistry.INSANE_SCIENTIST.active && !PerkRegistry.MILITARY_KNIFE.active && !PerkRegistry.MAD_SCIENTIST.active) {
                    Stats.shotsFired.add(1.0f);

                    fireTimer = 0;
                    // Every regular shot of any mode counts in Stats.shotsFired and spawns a
                    // muzzle flash.
                    spawnMuzzleFlash();

                    // Modes 6, 8 and 28 fire non-bullet weapons: 28 throws grenades, 6 spawns
                    // flames, and the remaining case, 8, launches rockets. Every other mode fires
                    // Projectile bullets.
                    if (GameTuning.mode == 6 || GameTuning.mode == 8 || GameTuning.mode == 28) {
                        if (GameTuning.mode == 28) {
                            SoundManager.play(R.raw.grenade_launcher, false);
                            // Perks add copies: MAGIC_MIRROR or ALL_DIRECTIONS adds one backward,
                            // ALL_DIRECTIONS one dropped, SPRAY one spread by 6, DOUBLE_SHOT or
                            // TRIPLE_SHOT one 0.8 higher, and TRIPLE_SHOT one 1.6 higher. That
                            // makes up to 6 grenades per shot.
                            GameWorld.addEmitter(new AtomicGrenade(posX, posY, 0, type, true, facingLeft, GameTuning.size, "atomicGrenades"));

                            if (PerkRegistry.MAGIC_MIRROR.active || PerkRegistry.ALL_DIRECTIONS.active) {
                                GameWorld.addEmitter(new AtomicGrenade(posX, posY, 0, type, true, !facingLeft, GameTuning.size, "atomicGrenades"));
                            }

                            if (PerkRegistry.ALL_DIRECTIONS.active) {
                                GameWorld.addEmitter(new AtomicGrenade(posX, posY, 0, type, true, facingLeft, GameTuning.size, "atomicGrenades").setDropped());
                            }

                            if (PerkRegistry.SPRAY.active) {
                                GameWorld.addEmitter(new AtomicGrenade(posX, posY, 0, type, true, facingLeft, GameTuning.size, "atomicGrenades").randomizeSpread(6));
                            }

                            if (PerkRegistry.DOUBLE_SHOT.active || PerkRegistry.TRIPLE_SHOT.active) {
                                GameWorld.addEmitter(new AtomicGrenade(posX, posY + 0.8f, 0, type, true, facingLeft, GameTuning.size, "atomicGrenades"));
                            }

                            if (PerkRegistry.TRIPLE_SHOT.active) {
                                GameWorld.addEmitter(new AtomicGrenade(posX, posY + 1.6f, 0, type, true, facingLeft, GameTuning.size, "atomicGrenades"));
                            }
                        } else if (GameTuning.mode == 6) {
                            // The start sound and the start timer begin only on the first shot of
                            // a burst. flameActive stays set until stopFiring.
                            if (!flameActive) {
                                SoundManager.play(R.raw.flamethrower_start, false);
                                flameActive = true;
                                flameStartPending = true;
                                flameStartTimer = 0;
                            }

                            if (facingLeft) {// face left
                                // Flames spawn 0.4 ahead on the facing side. Perk copies follow
                                // the grenade pattern, with SPRAY spreading by 8 and
                                // ALL_DIRECTIONS launching one upward from 0.8 above.
                                GameWorld.addEmitter(new Flames(posX - 0.4f, posY, facingLeft, true));

                                if (PerkRegistry.MAGIC_MIRROR.active || PerkRegistry.ALL_DIRECTIONS.active) {
                                    GameWorld.addEmitter(new Flames(posX + 0.4f, posY, !facingLeft, true));
                                }

                                if (PerkRegistry.ALL_DIRECTIONS.active) {
                                    GameWorld.addEmitter(new Flames(posX, posY + 0.8f, facingLeft, true).launchUpward());
                                }

                                if (PerkRegistry.SPRAY.active) {
                                    GameWorld.addEmitter(new Flames(posX - 0.4f, posY, facingLeft, true).randomizeSpread(8));
                                }

                                if (PerkRegistry.DOUBLE_SHOT.active || PerkRegistry.TRIPLE_SHOT.active) {
                                    GameWorld.addEmitter(new Flames(posX - 0.4f, posY + 0.8f, facingLeft, true));
                                }

                                if (PerkRegistry.TRIPLE_SHOT.active) {
                                    GameWorld.addEmitter(new Flames(posX - 0.4f, posY - 0.3f, facingLeft, true));
                                }
                            } else {
                                GameWorld.addEmitter(new Flames(posX + 0.4f, posY, facingLeft, true));

                                if (PerkRegistry.MAGIC_MIRROR.active || PerkRegistry.ALL_DIRECTIONS.active) {
                                    GameWorld.addEmitter(new Flames(posX - 0.4f, posY, !facingLeft, true));
                                }

                                if (PerkRegistry.ALL_DIRECTIONS.active) {
                                    GameWorld.addEmitter(new Flames(posX, posY + 0.8f, facingLeft, true).launchUpward());
                                }

                                if (PerkRegistry.SPRAY.active) {
                                    GameWorld.addEmitter(new Flames(posX + 0.4f, posY, facingLeft, true).randomizeSpread(8));
                                }

                                if (PerkRegistry.DOUBLE_SHOT.active || PerkRegistry.TRIPLE_SHOT.active) {
                                    GameWorld.addEmitter(new Flames(posX + 0.4f, posY + 0.8f, facingLeft, true));
                                }

                                if (PerkRegistry.TRIPLE_SHOT.active) {
                                    GameWorld.addEmitter(new Flames(posX + 0.4f, posY - 0.2f, facingLeft, true));
                                }
                            }
                        } else {
                            // Each rocket's constructor receives the handle of its own rocket
                            // sound, so every extra rocket from a perk plays another sound.
                            GameWorld.addEmitter(new TargetingEnemy(posX, posY + 0.75f, facingLeft, true, SoundManager.play(R.raw.rocket, false)));

                            if (PerkRegistry.MAGIC_MIRROR.active || PerkRegistry.ALL_DIRECTIONS.active) {
                                GameWorld.addEmitter(new TargetingEnemy(posX, posY + 0.75f, !facingLeft, true, SoundManager.play(R.raw.rocket, false)));
                            }

                            if (PerkRegistry.ALL_DIRECTIONS.active) {
                                GameWorld.addEmitter(new TargetingEnemy(posX, posY + 2.0f, facingLeft, true, SoundManager.play(R.raw.rocket, false)).launchVertical());
                            }

                            if (PerkRegistry.DOUBLE_SHOT.active || PerkRegistry.TRIPLE_SHOT.active) {
                                GameWorld.addEmitter(new TargetingEnemy(posX, posY + 1.5f, facingLeft, true, SoundManager.play(R.raw.rocket, false)));
                            }

                            if (PerkRegistry.TRIPLE_SHOT.active) {
                                GameWorld.addEmitter(new TargetingEnemy(posX, posY + 2.25f, facingLeft, true, SoundManager.play(R.raw.rocket, false)));
                            }
                        }
                    } else {
                        if (GameTuning.mode == 22) {
                            // Toggles on every regular mode 22 shot. Mode 22 bullets also get
                            // randomizeSpread(6), while SPRAY copies use 8 in every mode.
                            alternateShot = !alternateShot;
                        }

                        if (facingLeft) {
                            if (GameTuning.mode == 22) {
                                // Facing left, bullets start at posX minus (scaleX - 0.1); facing
                                // right, at posX plus (scaleX - 0.38). For scaleX 0.75 that is
                                // 0.65 to the left or 0.37 to the right.
                                GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                            } else {
                                GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet"));
                            }

                            if (PerkRegistry.MAGIC_MIRROR.active || PerkRegistry.ALL_DIRECTIONS.active) {
                                if (GameTuning.mode == 22) {
                                    GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.1f, 0, type, true, !facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                                } else {
                                    GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.1f, 0, type, true, !facingLeft, GameTuning.size, "bullet"));
                                }
                            }

                            if (PerkRegistry.ALL_DIRECTIONS.active) {
                                // The dropped bullet passes true for its facing argument whichever
                                // way the player faces.
                                GameWorld.addEmitter(new Projectile(posX, posY + 0.5f, 0, type, true, true, GameTuning.size, "bullet").setDropped());
                            }

                            if (PerkRegistry.SPRAY.active) {
                                GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.3f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(8));
                                GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(8));
                            }

                            // Mode 4 adds two pellets of half GameTuning.size, 0.5 above and 0.3
                            // below the main shot, at 1.4 times speed.
                            if (GameTuning.mode == 4) {
                                GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.5f, 0, type, true, facingLeft, GameTuning.size / 2.0f, "bullet").scaleSpeed(1.4f));
                                GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY - 0.3f, 0, type, true, facingLeft, GameTuning.size / 2.0f, "bullet").scaleSpeed(1.4f));
                            }

                            if (PerkRegistry.DOUBLE_SHOT.active || PerkRegistry.TRIPLE_SHOT.active) {
                                if (GameTuning.mode == 22) {
                                    GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.4f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                                } else {
                                    GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.4f, 0, type, true, facingLeft, GameTuning.size, "bullet"));
                                }
                            }

                            if (PerkRegistry.TRIPLE_SHOT.active) {
                                if (GameTuning.mode == 22) {
                                    GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY - 0.25f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                                } else {
                                    GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY - 0.25f, 0, type, true, facingLeft, GameTuning.size, "bullet"));
                                }
                            }
                        } else {
                            if (GameTuning.mode == 22) {
                                GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                            } else {
                                GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet"));
                            }

                            if (PerkRegistry.MAGIC_MIRROR.active || PerkRegistry.ALL_DIRECTIONS.active) {
                                if (GameTuning.mode == 22) {
                                    GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.1f, 0, type, true, !facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                                } else {
                                    GameWorld.addEmitter(new Projectile(posX - (scaleX - 0.1f), posY + 0.1f, 0, type, true, !facingLeft, GameTuning.size, "bullet"));
                                }
                            }

                            if (PerkRegistry.ALL_DIRECTIONS.active) {
                                GameWorld.addEmitter(new Projectile(posX, posY + 0.5f, 0, type, true, true, GameTuning.size, "bullet").setDropped());
                            }

                            if (PerkRegistry.SPRAY.active) {
                                GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.48f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(8));
                                GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.28f), posY + 0.1f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(8));
                            }

                            if (GameTuning.mode == 4) {
                                GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.5f, 0, type, true, facingLeft, GameTuning.size / 2.0f, "bullet").scaleSpeed(1.4f));
                                GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY - 0.3f, 0, type, true, facingLeft, GameTuning.size / 2.0f, "bullet").scaleSpeed(1.4f));
                            }

                            if (PerkRegistry.DOUBLE_SHOT.active || PerkRegistry.TRIPLE_SHOT.active) {
                                if (GameTuning.mode == 22) {
                                    GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.4f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                                } else {
                                    GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY + 0.4f, 0, type, true, facingLeft, GameTuning.size, "bullet"));
                                }
                            }

                            if (PerkRegistry.TRIPLE_SHOT.active) {
                                if (GameTuning.mode == 22) {
                                    GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY - 0.25f, 0, type, true, facingLeft, GameTuning.size, "bullet").randomizeSpread(6));
                                } else {
                                    GameWorld.addEmitter(new Projectile(posX + (scaleX - 0.38f), posY - 0.25f, 0, type, true, facingLeft, GameTuning.size, "bullet"));
                                }
                            }
                        }

                        // Modes 0, 2, 12 and 22 play the pistol sound and 10 the sniper sound. A
                        // mode with no case plays no shot sound here.
                        switch (GameTuning.mode) {
                            case 0:
                                SoundManager.play(R.raw.pistol, false);
                                break;
                            case 2:
                                SoundManager.play(R.raw.pistol, false);
                                break;
                            case 10:
                                SoundManager.play(R.raw.sniper, false);
                                break;
                            case 12:
                                SoundManager.play(R.raw.pistol, false);
                                break;
                            case 22:
                                SoundManager.play(R.raw.pistol, false);
                                break;
                            case 4:
                                SoundManager.play(R.raw.shotgun, false);

                                // Arms the reload sound to play 0.5 before the rate elapses, for
                                // example 0.7 after the shot when rate is 1.2.
                                // updateFlameAndReload counts it down only while the mode is 4.
                                reloadTimer = GameTuning.rate - 0.5f;
                                pumpPending = true;
                                break;
                        }
                    }
                }
            }
        }
    }

    // starts a jump when one was requested
    @Override
    public void onGroundHit() {
        // An explicit request lifts the player 0.2 before launching at velocity 11. Without a
        // request, a bounce launches at the same speed once hitBottom is set and bounceTimer is
        // below zero. Both paths count one jump in Stats.totalJumps.
        JumpState.jumping = false;

        if (jumpPressed) {
            bounceTimer = 0.05f;
            posY += 0.2f;
            JumpState.jumping = true;

            velocityY = 11;

            jumpPressed = false;
            Stats.totalJumps.add(1.0f);
        } else if (hitBottom && bounceTimer < 0) {
            bounceTimer = 0.05f;

            velocityY = 11;
            Stats.totalJumps.add(1.0f);
        }

        // Clearing needsTick makes the dead-obstacle bounce in collideWithObstacles use -6.5.
        needsTick = false;
    }

    @Override
    public void onKilled() {
        // With SECOND_CHANCE active, the player comes back with 5 health and the perk is
        // deactivated. Otherwise the world state handles the defeat. applyLoadout disables this
        // perk for roxanne.
        if (PerkRegistry.SECOND_CHANCE.active) {
            // revive with 5 health
            health = 5f;
            PerkRegistry.SECOND_CHANCE.deactivate();
        } else {
            GameWorld.state.onDefeat();
        }
    }

    /**
     * Each throw uses one of SaveData.currentGrenades and starts the 1.0 cooldown. The last
     * argument is 3 for MOLOTOV_COCKTAIL, which takes precedence, 2 for DYNAMITE and 0 otherwise.
     */
    public void fireAtPlayer() {
        if (abilityTimer <= 0 && SaveData.currentGrenades > 0) {

            SaveData.currentGrenades--;
            abilityTimer = 1.0f;
            Stats.grenadesThrown.add(1.0f);

            GameWorld.addEmitter(new Grenade(posX, posY, rotation, type, facingLeft, this, PerkRegistry.MOLOTOV_COCKTAIL.active ? 3 : (PerkRegistry.DYNAMITE.active ? 2 : 0)));
        }
    }

    @Override
    public void reloadTexture() {
        // After the base texture, every armor segment is reloaded and PlayerModel is reset.
        super.reloadTexture();

        // reload the armor segment textures too
        for (int i = 0; i < ArmorShield.armorSegments.length; i++) {
            ArmorShield.armorSegments[i].reloadTexture();
        }

        PlayerModel.reset();
    }

    /**
     * In mode 6, an active flame stops its loop by the stored id and plays the end sound. Clearing
     * flameActive here also keeps a loop from starting if the 0.322 start window has not passed
     * yet.
     */
    public void stopFiring() {
        if (GameTuning.mode == 6) {
            // player stopped shooting so end the flamethrower
            if (flameActive) {
                SoundManager.stopSound(flameSoundId);
                SoundManager.play(R.raw.flamethrower_end, false);
                flameActive = false;
            }
        }

        // The companion is destroyed and nulled, so updateEffects spawns a fresh one the next time
        // it runs with CRAZY_SCIENTIST active.
        if (PerkRegistry.CRAZY_SCIENTIST.active && companion != null) {
            companion.destroy();
            companion = null;
        }
    }
}
