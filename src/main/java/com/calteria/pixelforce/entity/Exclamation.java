/*
 * A short-lived exclamation marker that sits above its owner's head, rises one unit per unit of
 * age, and removes itself once its age passes 1.
 */
package com.calteria.pixelforce.entity;

public class Exclamation extends Entity {
    private Entity owner;

    public Exclamation(float x, float y, Entity owner) {
        super(x, y, 0, 0.25F, 1.0F, "seenPlayerExclamation", false, 0,
                (byte) 0, false, 0, 0, false);
        vboHandle = ArmorShield.quadVbo;
        this.owner = owner;
    }

    @Override
    public void update() {
        super.update();

        // The position is still updated after destroy on this frame, so owner must be non-null for
        // the whole life of the marker.
        if (age > 1) {
            destroy();
        }

        // Follow the owner's head, rising over time
        this.posX = owner.posX;
        this.posY = owner.posY + (owner.scaleY * 0.5f) + age;
    }
}
