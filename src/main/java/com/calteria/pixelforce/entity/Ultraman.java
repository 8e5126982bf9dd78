/*
 * A Fighter whose texture is ultramanFactory when Main.world is 2 and ultraman otherwise; it gets
 * a Gunner effect on creation, and update only defers to Fighter.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.Gunner;

public class Ultraman extends Fighter {
    public Ultraman(float posX, float posY) {
        super(posX, posY, 0.0f, 1.9375f, 2.125f, Main.world == 2 ? "ultramanFactory" : "ultraman", false, 0.0f, (byte) 0, 40.0f, true, 4, 2, false);
        this.vboHandle = ArmorShield.quarterWidthVbo;
        addEffect(new Gunner());
    }

    @Override
    public void update() {
        super.update();
    }
}
