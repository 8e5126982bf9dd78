/*
 * A large walking enemy driven by WalkerAi. Each update first picks a sprite frame from its
 * horizontal speed and facing, then runs Fighter logic, then advances the aura animation.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.FrameAnimation;
import com.calteria.pixelforce.FrameCount;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.WalkerAi;

public class HugeMan extends Fighter {

    FrameAnimation aura;

    float animTimer=0.0f;
    private int frame;

    public HugeMan(float positionX, float positionY) {
        super(positionX, positionY, 0f, 2.1f*0.625f,3f*0.625f,"hugeman", false,0.0f,(byte) 0, 30.f, true, 10,2,false);
        vboHandle = ArmorShield.tenthWidthVbo;
        addEffect(new WalkerAi());
        knockbackSpeed = 2f;
        aura = new FrameAnimation(0.4f, FrameCount.TWO_FRAMES);
        dashSpeed = 7.0f;
    }


    @Override
    public void update() {
        updatePoison();
        super.update();
        aura.update();
    }

    public void updatePoison() {
        // animTimer gains 10 times frameTime per call and wraps at 8, giving frames 0 to 7. Moving
        // left shows 2 to 9, moving right shows 19 down to 12, and standing shows 0 or 10. This
        // runs before super.update(), so it sees velocityX as it stood before this frame's Fighter
        // update.
        animTimer+=Main.frameTime*10.0f;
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
