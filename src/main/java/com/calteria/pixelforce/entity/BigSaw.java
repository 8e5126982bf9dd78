/*
 * A spinning saw hazard that hurts any living entity touching it at most once every 0.3 time
 * units. Each update sets the spin from age and counts a cooldown down. On contact, if the
 * cooldown has run out, it knocks the Fighter away from its centre, pushes it downward if it is
 * below the centre, sets its lifetime to 0.3 and deals 2 damage.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

public class BigSaw extends Entity {
    private float timer;

    public BigSaw(float x, float y, byte type) {
        // The position is offset from the given point by 0.28 - 1.5 = -1.22 in x and 1.5 - 0.28125
        // = 1.21875 in y.
        super(0.28F+x - 1.5F, 1.5f+(y - 0.28125F), 0, 2.4375F, 2.4375F, "bigsaw", false, 0,
                type, false, 1, 1, false);
        this.vboHandle = ArmorShield.quadVbo;
        this.collidesWithEntities = true;
    }

    @Override
    public void update() {
        super.update();
        this.rotation = this.age * -225.0F;
        // The timer starts at 0, so the first contact hits at once.
        timer -= Main.frameTime;
        if ((collisions.hasTarget(TargetType.ENTITYLIVING)) && timer <= 0) {
            ((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(5,
                    (((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).posX > this.posX));
            if (((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).posY < this.posY) {
                ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).velocityY = -5;
            }
            ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).lifetime = 0.3f;
            ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(2);
            timer = 0.3f;
        }
    }
}
