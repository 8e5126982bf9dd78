/*
 * A charging enemy Fighter driven by ChargerAi, with an eight-frame walk cycle and a random
 * starting facing. Each update picks the texture frame before it runs the Fighter update.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.ChargerAi;

public class CrowbarMan extends Fighter {
    float animTimer;
    private int frame;

    public CrowbarMan(float x, float y) {
        super(x, y, 0, 1.0f, 1.375f, "crowbarman", false, 0f, (byte) 0, 10,
                true, 10, 2, false);
        vboHandle = ArmorShield.tenthWidthVbo;
        setKnockback(3.75f, true);
        addEffect(new ChargerAi());
        dashSpeed = 7;
        facingLeft = random2.nextInt(2) == 0 ? true : false;
    }

    @Override
    public void update() {
        updatePoison();
        super.update();
    }

    public void updatePoison() {
        animTimer += Main.frameTime * 12;
        // animTimer grows by 12 per unit time, and its whole part, capped at 7, is the step. Left
        // walking uses frames 2 to 9, and right walking uses 19 down to 12. For example, 3.6 gives
        // step 3, which is frame 5 facing left and 16 facing right.
        frame = Math.min((int) animTimer, 7);

        if (velocityX != 0) {
            if (this.facingLeft) {
                this.texture.setFrame(frame + 2);
            } else {
                this.texture.setFrame(19 - frame);
            }
        } else {
            if (this.facingLeft) {
                this.texture.setFrame(0);
            } else {
                this.texture.setFrame(10);
            }
        }
        // The timer wraps after 8 steps, about 0.67 time units, and keeps running even while the
        // enemy stands idle.
        if (animTimer >= 8) {
            animTimer = 0;
        }
    }
}
