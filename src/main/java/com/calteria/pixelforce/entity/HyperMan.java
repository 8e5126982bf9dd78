/*
 * A Fighter that uses RocketAi and ArmorShield's quarter-width texture buffer; update() only
 * defers to Fighter.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.RocketAi;

public class HyperMan extends Fighter {

    public HyperMan(float positionX, float positionY) {
        super(positionX, positionY, 0f, 1.625f*1.5f,2.5f,"hyperman", false,0.0f,(byte) 0, 50.f, true, 4,2,false);
        vboHandle = ArmorShield.quarterWidthVbo;
        addEffect(new RocketAi());
    }


    @Override
    public void update() {
        super.update();
    }

}
