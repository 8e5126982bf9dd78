/*
 * Describes a perk or pickup whose effect apply() picks by comparing itself against the
 * PerkRegistry constants, then changes player health, grenades, cash, world sprites or the shared
 * Modifier multipliers. Each instance adds itself to PerkRegistry.traits when built. Lasting perks
 * set active, which makes later apply calls return at once until deactivate clears it. Hearts,
 * grenades, cash and stat drinks leave active false, so they can be taken again and again. Many
 * bullet perks call revertEffects first, which ends the knife and scientist modes and can drop the
 * pending countdown.
 */
package com.calteria.pixelforce.pickup;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.entity.LaserBeam;
import com.calteria.pixelforce.entity.Saw;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.SoundManager;

import java.util.Random;

public class PowerUp {

	public String title;
	public String message;
	/**
	 * Upper bound for the rollFailed draw: nextFloat gives 0 up to but not including 1, so 0.25
	 * passes about a quarter of the rolls.
	 */
	public float chance;
	/**
	 * Set by apply for lasting perks; while it is true, apply returns before the banner and the
	 * effect.
	 */
	public boolean active;
	public int iconIndex;
	public int minStars;
	/**
	 * Set only by expire and cleared by deactivate; apply neither reads nor changes it.
	 */
	public boolean expired;

	/**
	 * Each construction adds one more entry to PerkRegistry.traits, even if an equal title is
	 * already there.
	 */
	public PowerUp(String title, String message, float chance, int iconIndex) {
		this.title = title;
		this.message = message;
		this.chance = chance;
		this.iconIndex = iconIndex;
		PerkRegistry.traits.add(this);
	}

	/**
	 * Same as the four-argument form but also sets minStars. Without it minStars stays 0, so the
	 * SaveData.spareCounter check in rollFailed always passes.
	 */
	public PowerUp(String title, String message, float chance, int iconIndex, int minStars) {
		this.title = title;
		this.message = message;
		this.chance = chance;
		this.iconIndex = iconIndex;
		this.minStars = minStars;
		PerkRegistry.traits.add(this);
	}

	/**
	 * Clears expired as well as active, so a perk that was marked by expire() goes back to its
	 * plain state. The two scientist perks also tear down their laser or effect state on
	 * Main.player.
	 */
	public void deactivate() {
		active = false;
		// Resetting the beam count here keeps beams from piling up across activations. The
		// Main.player null check lets this run before the player exists.
		if (equals(PerkRegistry.INSANE_SCIENTIST)) {
			LaserBeam.activeBeams = 0;
			if (Main.player != null)
				Main.player.moves = true;
		} else if (equals(PerkRegistry.CRAZY_SCIENTIST)) {
			// The companion is destroyed and the field set to null; the two null checks let this
			// run when there is no player or no companion.
			if (Main.player != null && Main.player.companion != null) {
				Main.player.companion.destroy();
				Main.player.companion = null;
			}
		}
		expired = false;
	}

	/**
	 * A single if-else chain picks the effect, so only the first matching branch runs; a perk
	 * matching none of them only gets the banner. The alert flag controls the banner and the
	 * sound, not the effect.
	 */
	public void apply(boolean alert) {
		// A lasting perk picked up again while it is still active gives no banner, no sound and no
		// effect.
		if (active)
			return;
		// SMALL_HEART and GRENADE never show the banner or play the sound, even with alert true.
		if (!equals(PerkRegistry.SMALL_HEART) && !equals(PerkRegistry.GRENADE)
				&& alert) {
			PerkRegistry.messageTimer = 2.5f;
			PerkRegistry.subtitleText = message;
			PerkRegistry.titleText = title;
			SoundManager.play(R.raw.pickup, false);
		}

		// Setting active before revertEffects works for this branch because revertEffects only
		// deactivates the knife and the scientist perks.
		if (equals(PerkRegistry.SHORT_RANGE)) {
			active = true;
			revertEffects();
			// Each change is clamped to its Modifier range; with FAST_BULLETS at 1.0 and a range
			// of 0.5 to 2.0, the -0.40 lands at 0.6.
			PerkRegistry.HEAVY_BULLETS.adjust(0.30f);
			PerkRegistry.FAST_BULLETS.adjust(-0.40f);
			PerkRegistry.SUGAR_SHOCK.adjust(-0.45f);
		} else if (equals(PerkRegistry.LONG_RANGE)) {
			active = true;
			revertEffects();
			PerkRegistry.HEAVY_BULLETS.adjust(-0.35f);
			PerkRegistry.FAST_BULLETS.adjust(0.80f);
			PerkRegistry.SUGAR_SHOCK.adjust(0.60f);
		} else if (equals(PerkRegistry.MAD_SCIENTIST)) {
			// revertEffects always deactivates all three scientist perks when this is one of them,
			// including this one, so active must be set after it or the flag would be cleared
			// again.
			revertEffects();
			active = true;
			// Every listed bullet perk is turned off and FAST_BULLETS and HEAVY_BULLETS are set to
			// 1 within their ranges, so none of them stays on alongside the scientist mode.
			PerkRegistry.THE_WAVE.deactivate();
			PerkRegistry.C4_BULLETS.deactivate();
			PerkRegistry.DOUBLE_SHOT.deactivate();
			PerkRegistry.EVOLUTION.deactivate();
			PerkRegistry.MAGIC_MIRROR.deactivate();
			PerkRegistry.MILITARY_KNIFE.deactivate();
			PerkRegistry.SPRAY.deactivate();
			PerkRegistry.TRIPLE_SHOT.deactivate();
			PerkRegistry.POISONED_BULLET.deactivate();
			PerkRegistry.DEATH_BULLET.deactivate();
			PerkRegistry.BOUNCY_BULLET.deactivate();
			PerkRegistry.ALL_DIRECTIONS.deactivate();
			PerkRegistry.RETURN_TO_SENDER.deactivate();
			PerkRegistry.UP_OR_DOWN.deactivate();
			PerkRegistry.FLICKSHOT.deactivate();
			PerkRegistry.FAST_BULLETS.setMultiplier(1f);
			PerkRegistry.HEAVY_BULLETS.setMultiplier(1f);
			// With Albert selected no countdown is started, so the perk stays active until
			// something deactivates it.
			if (!CharacterUnlocks.selected.equals(CharacterUnlocks.albert)) {
				PerkRegistry.startCountdown(3f, this);
			}
		} else if (equals(PerkRegistry.CRAZY_SCIENTIST)) {
			// Same sequence as MAD_SCIENTIST, with a 60-second countdown instead of 3.
			revertEffects();
			active = true;
			PerkRegistry.THE_WAVE.deactivate();
			PerkRegistry.C4_BULLETS.deactivate();
			PerkRegistry.DOUBLE_SHOT.deactivate();
			PerkRegistry.EVOLUTION.deactivate();
			PerkRegistry.MAGIC_MIRROR.deactivate();
			PerkRegistry.MILITARY_KNIFE.deactivate();
			PerkRegistry.SPRAY.deactivate();
			PerkRegistry.TRIPLE_SHOT.deactivate();
			PerkRegistry.POISONED_BULLET.deactivate();
			PerkRegistry.DEATH_BULLET.deactivate();
			PerkRegistry.BOUNCY_BULLET.deactivate();
			PerkRegistry.ALL_DIRECTIONS.deactivate();
			PerkRegistry.RETURN_TO_SENDER.deactivate();
			PerkRegistry.UP_OR_DOWN.deactivate();
			PerkRegistry.FLICKSHOT.deactivate();
			PerkRegistry.FAST_BULLETS.setMultiplier(1f);
			PerkRegistry.HEAVY_BULLETS.setMultiplier(1f);
			if (!CharacterUnlocks.selected.equals(CharacterUnlocks.albert)) {
				PerkRegistry.startCountdown(60f, this);
			}
		} else if (equals(PerkRegistry.SPRAY)) {
			active = true;
			revertEffects();
			// SUGAR_SHOCK is set to 0.3 within its range rather than adjusted, so earlier boosts
			// to it are replaced, not added to.
			PerkRegistry.SUGAR_SHOCK.setMultiplier(0.3f);
		} else if (equals(PerkRegistry.THE_WAVE)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.C4_BULLETS)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.KARATE)) {
			active = true;
		} else if (equals(PerkRegistry.DOUBLE_SHOT)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.INSANE_SCIENTIST)) {
			// Same sequence as the other scientist perks, with a 16-second countdown.
			revertEffects();
			active = true;
			PerkRegistry.THE_WAVE.deactivate();
			PerkRegistry.C4_BULLETS.deactivate();
			PerkRegistry.DOUBLE_SHOT.deactivate();
			PerkRegistry.EVOLUTION.deactivate();
			PerkRegistry.MAGIC_MIRROR.deactivate();
			PerkRegistry.MILITARY_KNIFE.deactivate();
			PerkRegistry.SPRAY.deactivate();
			PerkRegistry.TRIPLE_SHOT.deactivate();
			PerkRegistry.POISONED_BULLET.deactivate();
			PerkRegistry.DEATH_BULLET.deactivate();
			PerkRegistry.BOUNCY_BULLET.deactivate();
			PerkRegistry.ALL_DIRECTIONS.deactivate();
			PerkRegistry.RETURN_TO_SENDER.deactivate();
			PerkRegistry.UP_OR_DOWN.deactivate();
			PerkRegistry.FLICKSHOT.deactivate();
			PerkRegistry.FAST_BULLETS.setMultiplier(1f);
			PerkRegistry.HEAVY_BULLETS.setMultiplier(1f);
			if (!CharacterUnlocks.selected.equals(CharacterUnlocks.albert)) {
				PerkRegistry.startCountdown(16f, this);
			}
		} else if (equals(PerkRegistry.IRON_FEET)) {
			active = true;
			// Main.player is not null-checked from here on, so these pickups need it to exist.
			Main.player.sensorsEnabled = false;
		} else if (equals(PerkRegistry.SMALL_HEART)) {
			Main.player.heal(2);
		} else if (equals(PerkRegistry.MEDIUM_HEART)) {
			Main.player.heal(4);
		} else if (equals(PerkRegistry.HUGE_HEART)) {
			Main.player.heal(6);
		} else if (equals(PerkRegistry.GRENADE)) {
			// The grenade count is capped at SaveData.maxGrenades. For example, with a cap of 3
			// and a count of 2, BIG_GRENADE gives 3, not 4.
			SaveData.currentGrenades = Math.min(SaveData.maxGrenades, SaveData.currentGrenades + 1);
		} else if (equals(PerkRegistry.BIG_GRENADE)) {
			SaveData.currentGrenades = Math.min(SaveData.maxGrenades, SaveData.currentGrenades + 2);
		} else if (equals(PerkRegistry.HUGE_GRENADE)) {
			SaveData.currentGrenades = Math.min(SaveData.maxGrenades, SaveData.currentGrenades + 3);
		} else if (equals(PerkRegistry.FAIR_TRADE)) {
			// swaps the grenade count with the current health
			int grenade = SaveData.currentGrenades;
			// The float health is cast to int, which drops any fraction, so 3.5 health gives 3
			// grenades; health then takes the old grenade count but never less than 1, so 0
			// grenades leaves 1 health.
			SaveData.currentGrenades = (int) Main.player.health;
			Main.player.health = Math.max(1, grenade);
		} else if (equals(PerkRegistry.BLOOD_RAGE)) {
			// Health cannot fall below 1 here: 2.5 health becomes 1, not 0.5.
			Main.player.health = Math.max(1, Main.player.health - 2f);
			PerkRegistry.HEAVY_BULLETS.adjust(0.20f);
		} else if (equals(PerkRegistry.TIME_DILATION)) {
			active = true;
			// While this is active, revertEffects leaves PerkRegistry.countdown in place, so other
			// perks picked up during the 10 seconds do not drop this timer.
			PerkRegistry.startCountdown(10f, this);
		} else if (equals(PerkRegistry.MAGIC_MIRROR)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.LUCKY_DEVIL)) {
			revertEffects();
			active = true;
			PerkRegistry.HEAVY_BULLETS.adjust(0.05f);
		} else if (equals(PerkRegistry.ADVANCED_GRENADE)) {
			active = true;
		} else if (equals(PerkRegistry.SAFETY_HELMET)) {
			active = true;
		} else if (equals(PerkRegistry.SACRED_HEART)) {
			// The heal is paid for with a 0.10 cut to all five multipliers, each still held at or
			// above its minValue.
			Main.player.heal(10);
			PerkRegistry.HEAVY_BULLETS.adjust(-0.10f);
			PerkRegistry.FAST_BULLETS.adjust(-0.10f);
			PerkRegistry.SUGAR_SHOCK.adjust(-0.10f);
			PerkRegistry.IRON_SKIN.adjust(-0.10f);
			PerkRegistry.ATHLETE.adjust(-0.10f);
		} else if (equals(PerkRegistry.ROCKY_BULLETS)) {
			active = true;
		} else if (equals(PerkRegistry.MILITARY_KNIFE)) {
			revertEffects();
			active = true;
			PerkRegistry.THE_WAVE.deactivate();
			PerkRegistry.C4_BULLETS.deactivate();
			PerkRegistry.DOUBLE_SHOT.deactivate();
			PerkRegistry.EVOLUTION.deactivate();
			PerkRegistry.MAGIC_MIRROR.deactivate();
			PerkRegistry.SPRAY.deactivate();
			PerkRegistry.TRIPLE_SHOT.deactivate();
			PerkRegistry.POISONED_BULLET.deactivate();
			PerkRegistry.DEATH_BULLET.deactivate();
			PerkRegistry.BOUNCY_BULLET.deactivate();
			PerkRegistry.ALL_DIRECTIONS.deactivate();
			PerkRegistry.RETURN_TO_SENDER.deactivate();
			PerkRegistry.UP_OR_DOWN.deactivate();
			PerkRegistry.FLICKSHOT.deactivate();
			PerkRegistry.FAST_BULLETS.setMultiplier(1f);
			PerkRegistry.HEAVY_BULLETS.setMultiplier(1f);
			// Unlike the scientist perks, the knife starts its 45-second countdown whichever
			// character is selected; its own revertEffects call above deactivates it, which is why
			// active is set afterwards.
			PerkRegistry.startCountdown(45f, this);
		} else if (equals(PerkRegistry.EVOLUTION)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.ATOMIC_GRENADE)) {
			active = true;
		} else if (equals(PerkRegistry.TIRED_BULLETS)) {
			active = true;
		} else if (equals(PerkRegistry.ENERGY_DRINK)) {
			// Not marked active, so it can be taken any number of times, each adding 0.10 until a
			// multiplier reaches its maxValue.
			PerkRegistry.HEAVY_BULLETS.adjust(0.10f);
			PerkRegistry.FAST_BULLETS.adjust(0.10f);
			PerkRegistry.SUGAR_SHOCK.adjust(0.10f);
			PerkRegistry.IRON_SKIN.adjust(0.10f);
			PerkRegistry.ATHLETE.adjust(0.10f);
		} else if (equals(PerkRegistry.SPIKY_SHOES)) {
			active = true;
		} else if (equals(PerkRegistry.PARACHUTE)) {
			active = true;
		} else if (equals(PerkRegistry.TRIPLE_SHOT)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.SAFETY_VEST)) {
			active = true;
			// The ATHLETE cost is paid once per activation, since the active check blocks a second
			// pickup until deactivate.
			PerkRegistry.ATHLETE.adjust(-0.10f);
		} else if (equals(PerkRegistry.TINY_GRENADES)) {
			active = true;
		} else if (equals(PerkRegistry.RIOT_SHIELD)) {
			active = true;
		} else if (equals(PerkRegistry.POISONED_BULLET)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.DEATH_BULLET)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.DEADLY_BULLET)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.BOUNCY_BULLET)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.DOLLAR_BILL_200)) {
			SaveData.playerCash += 200;
		} else if (equals(PerkRegistry.DOLLAR_BILL_500)) {
			SaveData.playerCash += 500;
		} else if (equals(PerkRegistry.PAY_TO_WIN)) {
			PerkRegistry.HEAVY_BULLETS.adjust(0.20f);
			PerkRegistry.FAST_BULLETS.adjust(0.20f);
			PerkRegistry.SUGAR_SHOCK.adjust(0.20f);
			PerkRegistry.IRON_SKIN.adjust(0.20f);
			PerkRegistry.ATHLETE.adjust(0.20f);
		} else if (equals(PerkRegistry.RAGING_BULLET)) {
			revertEffects();
			active = true;
			// Adding 99 drives HEAVY_BULLETS to its maxValue whenever that maximum is below the
			// current value plus 99.
			PerkRegistry.HEAVY_BULLETS.adjust(99f);
		} else if (equals(PerkRegistry.RAPID_BULLET)) {
			revertEffects();
			active = true;
			PerkRegistry.FAST_BULLETS.adjust(99f);
		} else if (equals(PerkRegistry.ELECTRIC_BULLETS)) {
			active = true;
		} else if (equals(PerkRegistry.ALIEN_TECHNOLOGY)) {
			revertEffects();
			// All five multipliers are pushed to their maxValue in the same way.
			active = true;
			PerkRegistry.HEAVY_BULLETS.adjust(99f);
			PerkRegistry.FAST_BULLETS.adjust(99f);
			PerkRegistry.SUGAR_SHOCK.adjust(99f);
			PerkRegistry.IRON_SKIN.adjust(99f);
			PerkRegistry.ATHLETE.adjust(99f);
		} else if (equals(PerkRegistry.UNIDENTIFIED_JAR)) {
			// nextInt(5) yields 0 to 4, one case for each of the five stats.
			int copy = new Random().nextInt(5);
			// The case order does not matter: 1 maps to ATHLETE, so each of the five stats has one
			// chance in five.
			switch (copy) {
			case 0:
				PerkRegistry.HEAVY_BULLETS.adjust(0.15f);
				break;
			case 2:
				PerkRegistry.FAST_BULLETS.adjust(0.15f);
				break;
			case 3:
				PerkRegistry.SUGAR_SHOCK.adjust(0.15f);
				break;
			case 4:
				PerkRegistry.IRON_SKIN.adjust(0.15f);
				break;
			case 1:
				PerkRegistry.ATHLETE.adjust(0.15f);
				break;
			}
		} else if (equals(PerkRegistry.TNT)) {
			active = true;
			// If damage removes a sprite from GameWorld.sprites0, the next sprite slides into slot
			// i; the i-- makes the loop check that slot again instead of skipping it.
			for ( int i=0; i < GameWorld.sprites0.size(); i++ ) {
				if (GameWorld.sprites0.get(i) instanceof WallObstacle) {
					((WallObstacle) GameWorld.sprites0.get(i)).damage(99f);
					i--;
				} else if ( GameWorld.sprites0.get(i) instanceof CrateObstacle ) {
					((CrateObstacle) GameWorld.sprites0.get(i)).damage(99f);
					i--;
				}
			}
		} else if (equals(PerkRegistry.ALL_DIRECTIONS)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.RETURN_TO_SENDER)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.UP_OR_DOWN)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.FLICKSHOT)) {
			revertEffects();
			active = true;
		} else if (equals(PerkRegistry.LITTLE_BUZZSAW)) {
			active = true;
			// One Saw actor is added per activation; the active check keeps a second pickup from
			// adding another until deactivate.
			GameWorld.addActor(new Saw());
		} else if (equals(PerkRegistry.DIAMOND_SKIN)) {
			active = true;
			PerkRegistry.IRON_SKIN.adjust(99f);
		} else if (equals(PerkRegistry.GOLDEN_HEART)) {
			Main.player.maxHealth += 2;
			Main.player.heal(2);
		} else if (equals(PerkRegistry.CORRUPTED_HEART)) {
			// maxHealth floors at 2 and health at 1: with 3 max and 1.5 health, the result is 2
			// max and 1 health.
			Main.player.maxHealth = Math.max(2f, Main.player.maxHealth - 2f);
			Main.player.health = Math.max(1, Main.player.health - 2f);
			PerkRegistry.HEAVY_BULLETS.adjust(0.5f);
			PerkRegistry.ATHLETE.adjust(0.33f);
		} else if (equals(PerkRegistry.LEGENDARY_ATHLETE)) {
			active = true;
			PerkRegistry.ATHLETE.adjust(99f);
		} else if (equals(PerkRegistry.DEADLIER_BULLET)) {
			active = true;
		} else if (equals(PerkRegistry.DYNAMITE)) {
			active = true;
		} else if (equals(PerkRegistry.MOLOTOV_COCKTAIL)) {
			active = true;
		} else if (equals(PerkRegistry.BLACK_BELT)) {
			active = true;
			PerkRegistry.HEAVY_BULLETS.adjust(0.5f);
			// KARATE is switched on directly instead of through KARATE.apply, so no second banner
			// or sound appears.
			PerkRegistry.KARATE.active = true;
		} else if (equals(PerkRegistry.CUP_OF_COFFEE)) {
			active = true;
			PerkRegistry.ATHLETE.adjust(0.3f);
			PerkRegistry.SUGAR_SHOCK.adjust(0.3f);
		} else if (equals(PerkRegistry.BROKEN_WEAPON_PARTS)) {
			active = true;
			PerkRegistry.SUGAR_SHOCK.adjust(0.3f);
			PerkRegistry.HEAVY_BULLETS.adjust(0.3f);
			PerkRegistry.FAST_BULLETS.adjust(0.3f);
		} else if (equals(PerkRegistry.GHOSTLY_BULLET)) {
			active = true;
		} else if (equals(PerkRegistry.CREDIT_CARD)) {
			active = true;
			SaveData.playerCash += 1000;
			PerkRegistry.HEAVY_BULLETS.adjust(0.1f);
		} else if (equals(PerkRegistry.SECOND_CHANCE)) {
			active = true;
		} else if (equals(PerkRegistry.STEROIDS)) {
			active = true;
			PerkRegistry.HEAVY_BULLETS.adjust(0.3f);
			PerkRegistry.SUGAR_SHOCK.adjust(0.3f);
			PerkRegistry.IRON_SKIN.adjust(0.2f);
			PerkRegistry.ATHLETE.adjust(0.2f);
			PerkRegistry.FAST_BULLETS.adjust(0.2f);
		} else if (equals(PerkRegistry.MEGA_DRINK)) {
			active = true;
			PerkRegistry.HEAVY_BULLETS.adjust(0.2f);
			PerkRegistry.SUGAR_SHOCK.adjust(0.2f);
			PerkRegistry.IRON_SKIN.adjust(0.1f);
			PerkRegistry.ATHLETE.adjust(0.1f);
			PerkRegistry.FAST_BULLETS.adjust(0.1f);
		}
	}

	/**
	 * Always ends MILITARY_KNIFE. With Albert selected, a non-scientist perk leaves the scientist
	 * perks running; in every other case all three are deactivated. PerkRegistry.countdown is
	 * cleared unless TIME_DILATION is active, so a pending countdown is dropped together with
	 * them.
	 */
	public void revertEffects() {
		PerkRegistry.MILITARY_KNIFE.deactivate();
		if (!CharacterUnlocks.selected.equals(CharacterUnlocks.albert)
				|| equals(PerkRegistry.INSANE_SCIENTIST)
				|| equals(PerkRegistry.MAD_SCIENTIST)
				|| equals(PerkRegistry.CRAZY_SCIENTIST)) {
			PerkRegistry.MAD_SCIENTIST.deactivate();
			PerkRegistry.INSANE_SCIENTIST.deactivate();
			PerkRegistry.CRAZY_SCIENTIST.deactivate();
		}
		if (!PerkRegistry.TIME_DILATION.active) {
			PerkRegistry.countdown = null;
		}
	}

	public void expire() {
		// Only marks the perk; active keeps its value, and deactivate later clears both flags.
		expired = true;
	}

	/**
	 * Fails when the progress counter is below minStars or the roll is above chance. A chance of 1
	 * therefore always passes the roll, and 0 passes only on an exact 0.0 draw.
	 */
	public boolean rollFailed() {
		float copy = new Random().nextFloat();
		return SaveData.spareCounter < minStars || !(copy <= chance);
	}

}
