/*
 * A gravity-bound combatant with health, knockback, stun, poison and up to five attached AI
 * behaviours, advanced once per frame by update. Each frame the invulnerability, pain and stun
 * timers drop by the frame time. The attached behaviours run only after a stun has expired.
 * Deaths, hazards, ground walking and poison are applied afterwards. takeDamage is the single
 * damage path for poison, the hazard sensors and outside attackers, and it adds armour, perk and
 * stat handling when the fighter is a Player.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.enemy.ai.EnemyAi;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.state.Stats;
import com.calteria.pixelforce.tuning.ArmorScale;

import java.util.Random;

public class Fighter extends SideCollisionEntity {
	public float health;
	public float maxHealth;
	/**
	 * Counts down every frame; takeDamage and knockBack act only while it is below zero, and a hit
	 * on a Player sets it to 0.2 s.
	 */
	public float invulnTimer;
	public float dashSpeed;
	public float knockbackSpeed;
	/**
	 * Set by stun; until it drops below zero, update skips the attached behaviours.
	 */
	protected float stunTimer;
	public boolean facingLeft;
	static Random random2 = new Random();
	public boolean sensorsEnabled;
	private boolean poisoned;
	private float poisonTimer;
	public boolean stunned;
	private float painTimer;
	public boolean alerted;

	/**
	 * addEffect fills this from slot 0, and updateEffects stops at the first empty slot, so
	 * behaviours must stay packed at the front.
	 */
	public EnemyAi[] effects = new EnemyAi[5];
	public Fighter(float x, float y, float angle, float scaleX, float scaleY, String textureName, boolean generateMipmaps, float depth, byte type, float health, boolean normalized,int columns, int rows, boolean createGpuBuffer) {
		super(x, y, angle, scaleX, scaleY, textureName, generateMipmaps, depth, type,normalized,columns,rows, createGpuBuffer);
		this.collidesWithObstacles=true;
		this.collidesWithEntities=true;
		this.maxHealth = health;
		this.health=health;

		this.affectedByGravity = true;
		this.removedOnGround =true;
		this.moves=true;
	}

	/**
	 * Deals 1 damage for every 0.7 s of accumulated frame time, e.g. frames of 0.4 s and 0.35 s
	 * push the timer past 0.7, so it resets and one hit lands. That hit still goes through
	 * takeDamage, so it does nothing while the fighter is invulnerable.
	 */
	private void updatePoison() {
		if (this.poisoned) {
			this.poisonTimer += Main.frameTime;
			if (this.poisonTimer >= 0.7f) {
				this.poisonTimer = 0.0f;
				this.takeDamage(1.0f);
				GameWorld.addPersistentEffect(this.posX, this.posY, 15, ParticleMovement.EXPLOSION_SLOW,
						ParticleEmitter.toScreen(.125f), ParticleEmitter.toScreen(.15f), .5f, .6f, "particle_poison");
			}
		}
	}


	private void updateEffects() {
		for (int i = 0; i< effects.length;i++) {
			if (effects[i] != null) {
				effects[i].update(this);
			}
			else {
				break;
			}
		}
	}
	
	@Override
	public void update() {
		super.update();
		this.invulnTimer -= Main.frameTime;
		this.painTimer -= Main.frameTime;
		this.stunTimer -= Main.frameTime;
		if (this.stunTimer < 0) {
			updateEffects();
		}
		if(this.health <= 0) {

			this.onKilled();
		}
		// While vertical velocity is negative, touching any frozen member of the type 2 list kills
		// the fighter outright.
		if (this.velocityY < 0) {
			for (int i = 0; i < GameWorld.listForType((byte)2).size(); i++) {
				if (GameWorld.listForType((byte)2).get(i).frozen && GameWorld.listForType((byte)2).get(i).bounds.intersects
						(this.hitbox.left, this.hitbox.top, this.hitbox.right, this.hitbox.bottom)) {
					this.health=0;
					this.onKilled();
					break;
				}
			}
		}


		// A harmful obstacle at the bottom sensor bounces the fighter to 6.4, and one at the top
		// sensor pushes it to -6.4. Both cases knock it back and deal 1 damage, and only the first
		// hazard found counts each frame.
		if (sensorsEnabled) {
			for (Obstacle d : GameWorld.sprites2) {
				if (d.harmful) {
					if (d.bounds.intersects(bottomSensor.left, bottomSensor.top, bottomSensor.right, bottomSensor.bottom)) {
						knockBack(2, facingLeft);
						lifetime = -1;
						velocityY = 6.4f;
						takeDamage(1);
						break;
					}
					else if (d.bounds.intersects(topSensor.left, topSensor.top, topSensor.right, topSensor.bottom)) {
						knockBack(2, facingLeft);
						lifetime = -1;
						velocityY = -6.4f;
						takeDamage(1);
						break;
					}

				}
			}
		}

		if (stunned && (hitBottom || hitRight || hitLeft)) {
			stunned = false;
		}

		if ((hitBottom || hitRight || hitLeft) && !stunned) {
			lifetime = -1;
		}

		// On the ground and not blocked sideways, the fighter keeps walking at 6.125 in its facing
		// direction, times sprintFactor for a Player.
		if (onGround && !stunned) {
			if (!hitRight && !hitLeft) {
				lifetime = 0.2f;
				velocityX = facingLeft ? -6.125f : 6.125f;
				if (this instanceof Player) {
					velocityX *= Player.sprintFactor;
				}
			}
			else {
				lifetime=-1;
			}
		}
		if (lifetime < 0) {
			stunned = false;
		}

		updatePoison();
	}



	/**
	 * For a Player, the armour reduction, capped at 2, is subtracted first, e.g. a reduction of
	 * 0.5 turns a hit of 1 into 0.5. With the riot shield perk, one hit in five is zeroed. Other
	 * fighters take the full amount and get no invulnerability window.
	 */
	public void takeDamage(float damage) {
		if (invulnTimer < 0) {
			if (this instanceof Player) {
				if (Main.invincible) {
					return;
				}
					damage-=Math.min(2, ArmorScale.scale * PerkRegistry.IRON_SKIN.multiplier);
				if (PerkRegistry.RIOT_SHIELD.active) {
					if (random2.nextInt(5)==0) {
						damage = 0;
					}
					else {
						GameWorld.state.onDamage(damage);

					}
				}


				Stats.healthLost.add(Math.max(damage, 0)*.5f);
				invulnTimer = 0.2f;
				// A hit smaller than the iron skin reduction does no damage and adds nothing to
				// healthLost.
				damage = damage < 0 ? 0 : damage;

			}
				this.health-=damage;

			GameWorld.addPersistentEffect(this.posX, this.posY, 20, ParticleMovement.EXPLOSION_SLOW,
					ParticleEmitter.toScreen(.125f), ParticleEmitter.toScreen(.15f), .5f, .6f, "particle_blood");

			// The hit sound plays at most once per 0.8 s; blood particles appear on every accepted
			// hit.
			if (painTimer <= 0) {
				SoundManager.play(R.raw.hit,false);
				painTimer = 0.8f;
			}
		}
	}
	/**
	 * With variance the speed is multiplied by a random factor in [0.85, 1.15), e.g. 3.75 becomes
	 * a value from 3.1875 up to 4.3125.
	 */
	public void setKnockback(float speed, boolean variance) {
		this.knockbackSpeed = speed;
		if (variance) {
			this.knockbackSpeed = ((random2.nextFloat() * speed * (0.3f) + speed - 0.15f * speed));
		}
	}

	public void heal(int amount) {
		health+= amount;
		if (health > maxHealth) {
			health = maxHealth;
		}

	}
	/**
	 * When all five slots are taken the behaviour is not stored.
	 */
	public void addEffect(EnemyAi ai) {
		for (int i = 0; i< effects.length;i++) {
			if (effects[i] == null) {
				effects[i] = ai;
				break;
			}
		}
	}
	public void setPoisoned(boolean poisoned) {

		this.poisoned = poisoned;
	}

	public void stun(float lifetime) {

		this.stunTimer = lifetime;
		GameWorld.addPersistentEffect(this.posX, this.posY, 15, ParticleMovement.EXPLOSION_SLOW,
				ParticleEmitter.toScreen(.125f), ParticleEmitter.toScreen(.15f), .5f, .6f, "particle_stun");

	}

	/**
	 * Sets stunned and a lifetime of 0.875, then launches the fighter with the given power;
	 * direction true gives positive horizontal velocity.
	 */
	public void knockBack(float power, boolean direction) {
		if (invulnTimer < 0) {
			stunned = true;
			this.lifetime = .875f;
			if (direction) velocityX = power;velocityY=power;
			if (!direction) velocityX = -power;velocityY=power;
		}

	}
	/**
	 * Spawns the shot for weapon codes 0 to 4, aimed by facingLeft; any other code spawns nothing.
	 * Code 4 fires three bullets, with the upper and lower ones at 1.4 times speed.
	 */
	public void fireWeapon(int weaponType) {
		switch (weaponType) {
			case 0:
				GameWorld.addActor(new Projectile(this.posX, this.posY + 0.1f, 0f, this.type, false, this.facingLeft, 1, "bullet"));
				SoundManager.play(R.raw.gunshot,false);
				break;
			case 1:
				GameWorld.addActor(new PlayerSeeker(this.posX, this.posY + 0.67f, this.facingLeft, false,
						SoundManager.play(R.raw.rocket,false)));
				break;
			case 2:
				GameWorld.addActor(new Grenade(this.posX, this.posY + 0.08f, 0f, this.type, this.facingLeft, this, 0));
				break;
			case 3:
				GameWorld.addActor(new Flames(this.posX, this.posY, this.facingLeft, false));
				break;
			case 4:
				GameWorld.addActor(new Projectile(this.posX, this.posY + 0.1f, 0f, this.type, false, this.facingLeft, 1, "bullet"));
				GameWorld.addActor(new Projectile(this.posX, this.posY + 0.5f, 0f, this.type, false, this.facingLeft, 1, "bullet")
						.scaleSpeed(1.4f));
				GameWorld.addActor(new Projectile(this.posX, this.posY - 0.3f, 0f, this.type, false, this.facingLeft, 1, "bullet")
						.scaleSpeed(1.4f));
				SoundManager.playWithVolume(R.raw.shotgun,false,0.6f);
				break;
		}
	}

	/**
	 * A bottom landing sets vertical velocity to dashSpeed.
	 */
	protected void onGroundHit() {
		if (hitBottom) this.velocityY = this.dashSpeed;
		this.needsTick=false;
	}

	public void onKilled() {
		this.destroy();
	}

	public void alert() {
		// alerted guards against spawning the exclamation twice.
		if (!alerted) {
			alerted = true;
			showExclamation();
		}
	}

	public void showExclamation() {
		GameWorld.addActor(new Exclamation(this.posX, this.posY+this.scaleY*.5f, this));

	}

}
