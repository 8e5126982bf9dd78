/*
 * Positions, animates and draws a fixed set of shared overlay sprites around the player, all held
 * as static state. setPlayer must run first, because it assigns the sprites' vertex buffers and
 * the player that every update step reads. update sets each overlay's position and frame from perk
 * flags and player motion and rebuilds some matrices. render then draws the overlays in a fixed
 * order, and reset reloads their textures.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.tuning.GameTuning;

public class PlayerModel {
	static Player player;
	
	/**
	 * crouching is set during the walk in updateBodyModifications and read on the next frame by
	 * updateWeapons and updateHeadModifications.
	 */
	public static boolean crouching;
	public static float stepTimer;
	public static int surfaceType; 
	public static int stepSoundId;
	private static float walkCycle;
	private static int walkPhase;
	
	static Entity parachute = new Entity(0, 0, 0, 1, 1, "parachute", false, 0, (byte) 0, false, 1, 1, false);
	static Entity weapons = new Entity(0, 0, 0, 1, 1, "weapons", false, 0, (byte) 0, true, 10, 8, true);
	static Entity headModifications = new Entity(0, 0, 0, 1, 1, "headModifications", false, 0, (byte) 0, true, 10, 2, false);
	static Entity bodyModifications = new Entity(0, 0, 0, 1, 1, "bodyModifications", false, 0, (byte) 0, true, 4, 2, false);
	static Entity legModifications = new Entity(0, 0, 0, 1, 1, "legModifications", false, 0, (byte) 0, true, 10, 8, false);
	static Entity bodyModificationsExtra = new Entity(0, 0, 0, 1, 1, "bodyModificationsExtra", false, 0, (byte) 0, true, 4, 2, false);
	static Entity headModificationsExtra = new Entity(0, 0, 0, 1, 1, "headModificationsExtra", false, 0, (byte) 0, true, 10, 2, false);
	
	public static void update() {
		// updateWeapons runs before updateBodyModifications, which overwrites weapons.posY, so the
		// final weapon height comes from the body step.
		updateWeapons();
		updateParachute();
		updateHeadModifications();
		updateBodyModifications();
		weapons.rebuildMatrices();
		// The parachute and the extra body and head sprites rebuild their matrices only when a
		// perk that uses them is active.
		if(PerkRegistry.PARACHUTE.active)
			parachute.rebuildMatrices();
		if(PerkRegistry.RIOT_SHIELD.active)
			bodyModificationsExtra.rebuildMatrices();
		if(PerkRegistry.LUCKY_DEVIL.active || PerkRegistry.SAFETY_HELMET.active)
			headModificationsExtra.rebuildMatrices();
	}
	
	public static void setPlayer(Player p) {
		headModifications.vboHandle = ArmorShield.tenthWidthVbo;
		headModificationsExtra.vboHandle = ArmorShield.tenthWidthVbo;
		bodyModifications.vboHandle = ArmorShield.quarterWidthVbo;
		legModifications.vboHandle = ArmorShield.tenthEighthHeightVbo;
		bodyModificationsExtra.vboHandle = ArmorShield.quarterWidthVbo;
		weapons.vboHandle = ArmorShield.tenthEighthHeightVbo;
		parachute.vboHandle = ArmorShield.quadVbo;
		player = p;
	}
	
	public static void render(Camera c, EntityTexturedProgram p) {
		parachute.drawSprite(c, p);
		headModifications.drawSprite(c, p);
		bodyModifications.drawSprite(c, p);
		legModifications.drawSprite(c, p);
		headModificationsExtra.drawSprite(c, p);
		weapons.drawSprite(c, p);
		bodyModificationsExtra.drawSprite(c, p);
	}

	public static void reset() {
		headModifications.reloadTexture();
		headModificationsExtra.reloadTexture(); 
		bodyModifications.reloadTexture();
		legModifications.reloadTexture();
		weapons.reloadTexture();
		bodyModificationsExtra.reloadTexture();
		parachute.reloadTexture();
	}
	
	/**
	 * Places the weapon 0.1 in front of the player, moved 0.0625 back toward them while fireTimer
	 * is under 0.1; facing left, that gives posX - 0.0375. When crouching, the two Y terms cancel
	 * and the weapon sits at posY.
	 */
	private static void updateWeapons() {
		// Update weapon position
		if (player.facingLeft)
			weapons.posX = (player.posX - .1f) + (Player.fireTimer < .1f ? .0625f : 0);
		else
			weapons.posX = (player.posX + .1f) + (Player.fireTimer < .1f ? -.0625f : 0);
		if(crouching)
			weapons.posY = (player.posY - .0625f) + .0625f;
		else
			weapons.posY = player.posY - .0625f;
		weapons.enabled = true;
	}
	
	private static void updateHeadModifications() {
		headModificationsExtra.enabled = false;
		// Later checks override earlier ones: SECOND_CHANCE frames 4/5 win over the scientist
		// frames 2/3, which win over the default 0/1. Even frames face left.
		headModifications.texture.setFrame(player.facingLeft ? 0 : 1);
		if (PerkRegistry.INSANE_SCIENTIST.active || PerkRegistry.MAD_SCIENTIST.active)
			headModifications.texture.setFrame(player.facingLeft ? 2 : 3);
		if(PerkRegistry.SECOND_CHANCE.active)
			headModifications.texture.setFrame(player.facingLeft ? 4 : 5);
		
		headModificationsExtra.posX = player.posX;
		headModificationsExtra.posY = player.posY + .625f + (crouching ? .0625f : 0);
		if(PerkRegistry.LUCKY_DEVIL.active) {
			headModificationsExtra.enabled = true;
			headModificationsExtra.texture.setFrame(player.facingLeft ? 2 : 3);
		}
		// With both perks active, the SAFETY_HELMET frame replaces the LUCKY_DEVIL one.
		if(PerkRegistry.SAFETY_HELMET.active) {
			headModificationsExtra.enabled = true;
			headModificationsExtra.texture.setFrame(player.facingLeft ? 0 : 1);
		}
		
		headModifications.enabled = true;
		headModifications.setPosition(player.posX, player.posY + (crouching ? .5625f : .5f), 0);
	}
	
	private static void updateBodyModifications() {
		// Walking animation
		walkCycle += Main.frameTime * 15 * PerkRegistry.ATHLETE.multiplier;
		stepTimer -= Main.frameTime;
		walkPhase =  Math.min((int) walkCycle, 7);
		if (Main.player.velocityX != 0 && Player.canMoveLeft && Player.canMoveRight && !Main.player.stunned) {
			// Walking frames run 2 to 9 facing left and 19 down to 12 facing right; frames 0 and
			// 10 are the standing poses.
			if (Main.player.facingLeft)
				Main.player.texture.setFrame(walkPhase + 2);
			else
				Main.player.texture.setFrame(20 - 1 - walkPhase);
		} else {
			if (Main.player.facingLeft)
				Main.player.texture.setFrame(0);
			else
				Main.player.texture.setFrame(10);
		}
		// While airborne without a jump press, the standing frame overrides the walk frame.
		if (!Main.player.hitBottom && !Player.jumpPressed) {
			if (Main.player.facingLeft)
				Main.player.texture.setFrame(0);
			else
				Main.player.texture.setFrame(10);
		}
		if (Main.player.onGround)
			walkCycle = 0;
		
		crouching = false;
		// Phases 2, 3, 6 and 7 of a level walk lower the weapon to posY - 0.0625 and set
		// crouching. Otherwise the weapon sits at posY - 0.125 on level ground and at posY -
		// 0.0625 while moving vertically.
		if ((walkPhase == 2 || walkPhase == 3 || walkPhase == 6 || walkPhase == 7) && player.velocityX != 0
				&& player.velocityY == 0 && Player.canMoveLeft && Player.canMoveRight && !player.stunned) {
			weapons.posY = player.posY + .0625f - .125f;
			crouching = true;
		} else if (player.velocityY == 0)
			weapons.posY = player.posY - .125f;
		else
			weapons.posY = player.posY + .0625f - .125f;
		if (player.velocityX != 0 && Player.canMoveLeft && Player.canMoveRight && !player.stunned) {
			weapons.texture.setFrame(player.facingLeft ? GameTuning.mode : GameTuning.mode + 1);
			// Step sounds play at most once per 0.7 s, and only while onGround is false. Surface 0
			// is hard, 1 is sand, and any other type is silent.
			if (stepTimer <= 0 && !Main.player.onGround) {
				stepTimer = .7f;
				switch (surfaceType) {
				case 0:
					stepSoundId = SoundManager.play(R.raw.step_hard, false);
					break;
				case 1:
					stepSoundId = SoundManager.play(R.raw.step_sand, false);
					break;
				default:
					break;
				}
			}
		} else {
			weapons.texture.setFrame(player.facingLeft ? GameTuning.mode : GameTuning.mode + 1);
		}
		
		if (walkCycle >= 8)
			walkCycle = 0;
		
		// Special weapon frames override the regular ones
		if (GameTuning.mode == 22) {
			// For mode 22, an alternate shot shifts the frame by 2, giving 24/25 instead of 22/23.
			weapons.texture.setFrame(
				player.facingLeft ? GameTuning.mode + (Player.alternateShot ? 2 : 0) : GameTuning.mode + 1
						+ (Player.alternateShot ? 2 : 0));
		}
		// The knife perk takes precedence, then mad scientist, then insane scientist. The knife
		// frame switches from 18/19 to 20/21 once fireTimer reaches 0.075.
		if (PerkRegistry.MILITARY_KNIFE.active) {
			weapons.setPosition(
				player.facingLeft ? player.posX - .2f : player.posX + .2f, player.posY, 0);
			weapons.texture.setFrame(player.facingLeft
					? Player.fireTimer < .075f ? 18 : 20 : Player.fireTimer < .075f ? 19 : 21);
		} else if (PerkRegistry.MAD_SCIENTIST.active) {
			weapons.texture.setFrame(player.facingLeft ? 14 : 15);
		} else if (PerkRegistry.INSANE_SCIENTIST.active) {
			weapons.texture.setFrame(player.facingLeft ? 16 : 17);
		}
	}
	
	private static void updateParachute() {
		// Set parachute visibility
		if (PerkRegistry.PARACHUTE.active) {
			// The parachute shows only while falling faster than about 2.175, and it caps downward
			// speed at 2.9.
			parachute.enabled = player.velocityY < -2.1750002f;
			parachute.setPosition(player.posX, player.posY + .9f, 0);
			if (player.velocityY < -2.9f)
				player.velocityY = -2.9f;
		}
	}
}
