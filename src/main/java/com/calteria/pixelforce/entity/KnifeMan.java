/*
 * A charging enemy driven by ChargerAi that starts facing a random side and animates on the same
 * frame layout as HugeMan, but faster.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.ChargerAi;

public class KnifeMan extends Fighter {

    float animTimer=0.0f;
    private int frame;

    public KnifeMan(float positionX, float positionY) {
        super(positionX, positionY, 0f, 0.8f*1.25f,1.1f*1.25f,"knifeman", false,0.0f,(byte) 0, 10.f, true, 10,2,false);
        vboHandle = ArmorShield.tenthWidthVbo;
        setKnockback(5.0f, true);
        addEffect(new ChargerAi());
        dashSpeed = 10.0f;
        // nextInt(2) returns 0 or 1, so each facing is chosen with even odds.
        facingLeft = random2.nextInt(2) == 0;
    }


    @Override
    public void update() {
        updatePoison();
        super.update();
    }

    public void updatePoison() {
        // At 18 per frameTime, the 8-step cycle runs 1.8 times as fast as HugeMan's. Frames are 2
        // to 9 when moving left, 19 down to 12 when moving right, and 0 or 10 when standing.
        animTimer+=Main.frameTime*18.0f;
        frame = Math.min((int)(animTimer), 7);
        if (velocityX != 0.0f) {
            if (facingLeft) {
                texture.setFrame(frame+2);
            } else {
                texture.setFrame(19-frame);
            }
        } else {
            if (facingLeft) {
                texture.setFrame(0);
            } else {
                texture.setFrame(10);
            }
        }

        if (animTimer>=8.0f) {
            animTimer = 0.0f;
        }
    }

}
