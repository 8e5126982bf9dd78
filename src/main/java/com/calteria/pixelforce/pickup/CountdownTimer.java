/*
 * Shows a perk's remaining time as a bar inside a frame above the player and ends the perk when
 * time runs out. update hides both sprites once remaining is not above zero, otherwise rescales
 * and moves them; only MILITARY_KNIFE and TIME_DILATION drain themselves there by frame time,
 * while other perks count down only through outside consume calls.
 */
package com.calteria.pixelforce.pickup;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;

public class CountdownTimer {

    private Entity timerBar, timerFrame;
    private float startTime, remaining;
    private PowerUp perk;

    public CountdownTimer(float time, PowerUp perk) {
        timerBar = new Entity(0, 0, 0, 10, .625f, "countdownTimerBar", false, 0, (byte) 0, false, 1, 1, false);
        timerFrame = new Entity(0, 0, 0, 10, .625f, "countdownTimerFrame", false, 0, (byte) 0, false, 1, 1, false);

        timerBar.vboHandle = ArmorShield.quadVbo;
        timerFrame.vboHandle = ArmorShield.quadVbo;

        this.startTime = time;
        remaining = time;
        this.perk = perk;
    }

    public void update() {
        if (remaining > 0) {
            timerFrame.enabled = true;
            timerBar.enabled = true;

            // Bar width is the remaining fraction of 10: with 5 of 10 left the scale is 5 and posX
            // = player.posX + 2.5 - 5, so 2.5 left of the player; at full time it lines up with
            // the frame.
            timerBar.setScale((remaining / startTime) * 10, .625f);
            timerBar.posX = Main.player.posX + timerBar.scaleX * 0.5f - 5;
            timerBar.posY = Main.player.posY + 4f;
            timerFrame.posX = Main.player.posX;
            timerFrame.posY = Main.player.posY + 4f;

            timerBar.rebuildMatrices();
            timerFrame.rebuildMatrices();
        } else {
            timerBar.enabled = false;
            timerFrame.enabled = false;
        }

        if (perk.equals(PerkRegistry.MILITARY_KNIFE) || perk.equals(PerkRegistry.TIME_DILATION))
            consume(Main.frameTime);
    }

    public void consume(float delta) {
        remaining -= delta;
        // The test is strictly below zero, so deactivate runs again on every later consume while
        // remaining stays negative.
        if (remaining < 0)
            perk.deactivate();
    }

    public void draw(Camera camera, EntityTexturedProgram program) {
        timerBar.drawSprite(camera, program);
        timerFrame.drawSprite(camera, program);
    }
}
