/*
 * An enemy Fighter named "beamman", 2.375 by 2.5 in size, whose behaviour comes from an attached
 * LaserAi effect; its update only defers to Fighter.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.LaserAi;

public class BeamMan extends Fighter {

    public BeamMan(float x, float y) {
        super(x, y, 0, 2.375f, 2.5f, "beamman", false, 0f, (byte) 0, 45, true, 4, 2, false);
        vboHandle = ArmorShield.quarterWidthVbo;
        this.addEffect(new LaserAi());
    }

    @Override
    public void update() {
        super.update();
    }

}
