/*
 * A crushing hazard that rises at one unit per second and, once more than 2.75 units above its
 * rest height, drops fast until it reaches rest. On the way down it hurts and pushes any living
 * entity it touches. The screen shakes near the bottom, more strongly the closer the player is.
 * While not falling it acts as a solid side wall for the player.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.Sprite;

public class Stomper extends Entity {
    float restY;
    boolean stomping;
    float waitTimer;

    public Stomper(float posX, float posY) {
        super(0.06125f + posX, posY + 1.0f, 0.0f, 1.875f, 3.0f, "stomperMedium", false, 0.0f, (byte) 3, false, 1, 1, false);
        this.vboHandle = ArmorShield.quadVbo;
        this.collidesWithEntities = true;
        // Rest is 2.5 below the spawn height set by super (posY + 1.0), so after the random 0 to 3
        // second wait it rises 0.25 before the first drop.
        this.restY = posY - 1.5f;
        this.waitTimer = random.nextFloat() * 3.0f;
    }

    @Override
    public void update() {
        boolean pushRight = true;
        super.update();
        // rises slowly once the wait is over, then slams back down
        this.waitTimer -= Main.frameTime;
        // waitTimer is never reset, so after the first wait the rise applies every frame, during
        // drops too; a drop nets 19 units per second.
        if (this.waitTimer < 0.0f) {
            this.posY += Main.frameTime;
        }
        if (this.posY > this.restY + 2.75f && !this.stomping) {
            this.stomping = true;
        }
        if (this.posY <= this.restY + 0.1f) {
            // Shake fades by 0.03 per unit of distance: 0.3 at the player, 0.15 at 5 units, and
            // none from 10 units on.
            GameRenderer.scene.shake(Math.max(0.3f - (ArmorShield.distanceBetween((Sprite) this, (Sprite) Main.player) * 0.03f), 0.0f));
        }
        if (this.stomping) {
            this.posY -= 20.0f * Main.frameTime;
            if (this.collisions.hasTarget(TargetType.ENTITYLIVING)) {
                Fighter fighter = (Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)];
                // Pushes right only when the stomper is left of the target; damage and knockback
                // repeat on every frame the contact lasts.
                if (!(this.posX < this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)].posX)) {
                    pushRight = false;
                }
                fighter.knockBack(10.0f, pushRight);
                ((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(4.0f);
            }
            if (this.posY <= this.restY) {
                this.posY = this.restY;
                this.stomping = false;
                return;
            }
            return;
        }
        // Side blocking runs only when not falling: the player is moved 0.01 past the hitbox edge
        // and barred from moving into it.
        if (this.hitbox.intersects(Main.player.leftSensor.left, Main.player.leftSensor.top, Main.player.leftSensor.right, Main.player.leftSensor.bottom)) {
            Player.canMoveLeft = false;
            Player.canMoveRight = true;
            Main.player.posX = this.hitbox.right + (Main.player.scaleX * 0.5f) + 0.01f;
            Main.player.updateSensors();
            Main.player.hitRight = true;
        }
        if (this.hitbox.intersects(Main.player.rightSensor.left, Main.player.rightSensor.top, Main.player.rightSensor.right, Main.player.rightSensor.bottom)) {
            Player.canMoveRight = false;
            Player.canMoveLeft = true;
            Main.player.posX = (this.hitbox.left - (Main.player.scaleX * 0.5f)) - 0.01f;
            Main.player.updateSensors();
            Main.player.hitLeft = true;
        }
    }
}
