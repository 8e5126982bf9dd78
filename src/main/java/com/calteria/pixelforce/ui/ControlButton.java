/*
 * On-screen touch controls that map keyboard flags and finger touches to player actions, and swap
 * sprite-sheet frames to show an idle or pressed look. Positions and sizes are fractions of the
 * screen, so the constructor builds a fixed 0..1 orthographic projection and draw ignores the
 * camera. Each update reads the shared Main.touches list through isTouched, which acts while a
 * finger is held. Subclasses use consumeTouch instead, which acts once on release. Both hit tests
 * move a released touch that lies inside the button, so a button updated later no longer finds it
 * there.
 */
package com.calteria.pixelforce.ui;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.Player;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.SimpleTexturedProgram;
import com.calteria.pixelforce.render.TexturedSprite;
import com.calteria.pixelforce.tuning.GameTuning;

public class ControlButton extends TexturedSprite {
    /**
     * Screen-space projection that maps x and y from 0 to 1 onto the viewport; it is filled once
     * in the constructor.
     */
    protected float[] projection;
    /**
     * Set by the hit tests, and true only while a held touch lies inside the button.
     */
    public boolean pressed;
    /**
     * Chooses both the idle frame set in the constructor and what update does on touch.
     */
    public ButtonAction action;

    public ControlButton(float x, float y, float layer, float rotation, float scaleX, float scaleY, ButtonAction action, String textureName,
                         boolean isAnimated, int columns, int rows) {
        super(x, y, layer, rotation, scaleX, scaleY, textureName, false, false, 1.0f, 1.0f, 0, 0, 0, 0,
                isAnimated, columns, rows, false, false, true, false);
        // GRENADE switches to the half-width buffer below, and LabelButton replaces this with the
        // full quad.
        vboHandle = ArmorShield.quarterWidthVbo; //everything is quarter width except some
        projection = new float[16];
        this.action = action;
        // Sets the idle frame; each action's pressed frame is the next index, as update shows
        // (LEFT goes from 2 to 3, SHOOT from 6 to 7). CONTINUE and END keep the texture's default
        // frame.
        switch (this.action) {
            case LEFT:
                texture.setFrame(2);
                break;
            case RIGHT:
                texture.setFrame(4);
                break;
            case JUMP:
                texture.setFrame(0);
                break;
            case SHOOT:
                texture.setFrame(6);
                break;
            case GRENADE:
                texture.setFrame(0);
                vboHandle = ArmorShield.halfWidthVbo;
                break;
        }
        // Left 0, right 1, bottom 0, top 1, so posX and posY given as screen fractions land
        // directly in place after multiplying with the model matrix.
        Matrix.orthoM(projection, 0, 0, 1, 0, 1, 0.1f, -5.0f);
    }

    /**
     * Runs once per frame. Keyboard flags are checked first and act whatever the touch state; the
     * touch check then drives the action and the frame, and both can fire in the same frame.
     */
    public void update() {
        // Turning happens only while player.lifetime is below zero, the same guard the touch
        // branch uses.
        if (Main.leftPressed && Main.player.lifetime < 0) {
            Main.player.facingLeft = true;
            Main.player.activateSpecial();
        }
        if (Main.rightPressed && Main.player.lifetime < 0) {
            Main.player.facingLeft = false;
            Main.player.activateSpecial();
        }
        if (Main.fireKeyPressed) {
            Main.player.updateEffects();
        }
        if (Main.downPressed) Main.player.requestTick();

        if (Main.actionKeyPressed) Main.player.fireAtPlayer();

        // isTouched also moves released touches inside this button out of the way, so this branch
        // only sees fingers that are still down.
        if (isTouched()) {
            switch (action) {
                case LEFT:
                    if (Main.player.lifetime < 0) {
                        Main.player.facingLeft = true;
                        Main.player.activateSpecial();
                        texture.setFrame(3);
                    }
                    break;
                case RIGHT:
                    if (Main.player.lifetime < 0) {
                        Main.player.facingLeft = false;
                        Main.player.activateSpecial();
                        texture.setFrame(5);
                    }
                    break;
                case JUMP:
                    Main.player.requestTick();
                    texture.setFrame(1);
                    break;
                case SHOOT:
                    // Shooting is blocked while PerkRegistry.messageTimer is above 1.0 or player
                    // input is disabled, but the pressed frame still shows.
                    if (PerkRegistry.messageTimer <= 1.0f && Main.player.inputEnabled) Main.player.updateEffects();
                    texture.setFrame(7);
                    break;
                case GRENADE:
                    Main.player.fireAtPlayer();
                    texture.setFrame(1);
                    break;
            }
        } else {
            switch (action) {
                case LEFT:
                    texture.setFrame(2);
                    break;
                case RIGHT:
                    texture.setFrame(4);
                    break;
                case JUMP:
                    texture.setFrame(0);
                    break;
                case SHOOT:
                    // Only in tuning mode 22, and only when none of the three listed perks is
                    // active, the fire timer is set to -0.5 on each frame the button is up.
                    if (GameTuning.mode == 22 && !PerkRegistry.INSANE_SCIENTIST.active
                            && !PerkRegistry.MAD_SCIENTIST.active && !PerkRegistry.MILITARY_KNIFE.active) {
                        Player.fireTimer = -0.5f;
                    }
                    // stopFiring runs on every update without a touch, not only on the frame the
                    // finger lifts.
                    Main.player.stopFiring();
                    texture.setFrame(6);
                    break;
                case GRENADE:
                    texture.setFrame(0);
                    break;
            }
        }
    }


    /**
     * Draws in screen space: the camera is not used, and the MVP is just the orthographic
     * projection times the model matrix. Nothing is drawn until both the vertex buffer and the
     * texture handle are non-zero.
     */
    public void draw(Camera camera, EntityTexturedProgram sh) {
        if (vboHandle[0] != 0 && texture.getTexture() != 0) {
            Matrix.multiplyMM(tempMatrix, 0, projection, 0, modelMatrix, 0); // this is converted to view matrix (orthographic)

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle[0]);
            GLES20.glEnableVertexAttribArray(sh.texCoordLocation);
            // Two floats per vertex with an 8-byte stride; only texture coordinates are fed from
            // this buffer.
            GLES20.glVertexAttribPointer(sh.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, 0);

            // Bind texture to fragment shader
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTexture());
            // The sampler reads texture unit 0.
            GLES20.glUniform1i(sh.textureLocation, 0);
            // Load the ModelViewProjection matrix into the program
            GLES20.glUniformMatrix4fv(sh.mvpMatrixLocation, 1, false, tempMatrix, 0);

            // The pan offsets select the sprite-sheet frame last chosen by setFrame.
            GLES20.glUniform1f(sh.panXLocation, texture.getOffsetX());
            GLES20.glUniform1f(sh.panYLocation, texture.getOffsetY());

            // Draw the quad
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, GameRenderer.quadIndices.length, GLES20.GL_UNSIGNED_BYTE, 0);
            // Unbinds the buffer and texture so later draw calls don't inherit this button's
            // bindings.
            GLES20.glDisableVertexAttribArray(sh.texCoordLocation);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    @Override
    public void draw(Camera camera, SimpleTexturedProgram shader) {
        // Only the EntityTexturedProgram path draws; any other shader type draws nothing.
        if (shader instanceof EntityTexturedProgram) {
            draw(camera, (EntityTexturedProgram) shader);
        }
    }

    /**
     * Hit test for hold-style buttons: it returns true as soon as a held touch lies inside the
     * rectangle centred on posX, posY with size scaleX by scaleY. Touch y grows downward, so the y
     * bounds are flipped with 1 minus. Example: posY 0.1, scaleY 0.2 and a screen height of 500
     * give y between 400 and 500 px. The bounds are strict, so a touch exactly on an edge misses.
     */
    public boolean isTouched() {
        pressed = false;
        for (int i = 0; i < Main.touches.size(); i++) {
            if (Main.touches.valueAt(i).x > (posX - scaleX * 0.5f) * Main.screenWidth &&
                    Main.touches.valueAt(i).x < (posX + scaleX * 0.5f) * Main.screenWidth &&
                    Main.touches.valueAt(i).y > (1 - (posY + scaleY * 0.5f)) * Main.screenHeight &&
                    Main.touches.valueAt(i).y < (1 - (posY - scaleY * 0.5f)) * Main.screenHeight) {
                if (Main.touches.valueAt(i).held) {
                    pressed = true;
                    return true;
                } else {// a released touch is moved off-screen so it isn't handled again
                    Main.touches.valueAt(i).x = -10f;
                    Main.touches.valueAt(i).y = -10f;
                }
            }
        }
        return false;
    }

    /**
     * Hit test for tap-style buttons: it returns true only for a released touch inside the bounds,
     * so the action fires once on lift. A held touch inside sets pressed and ends the search with
     * false, even if a released touch comes later in the list.
     */
    public boolean consumeTouch() {
        pressed = false;
        for (int i = 0; i < Main.touches.size(); i++) {
            if (Main.touches.valueAt(i).x > (posX - scaleX * 0.5f) * Main.screenWidth &&
                    Main.touches.valueAt(i).x < (posX + scaleX * 0.5f) * Main.screenWidth &&
                    Main.touches.valueAt(i).y > (1 - (posY + scaleY * 0.5f)) * Main.screenHeight &&
                    Main.touches.valueAt(i).y < (1 - (posY - scaleY * 0.5f)) * Main.screenHeight) {
                if (Main.touches.valueAt(i).held) {
                    pressed = true;
                    break;
                } else {
                    // Only x is moved, to -10, which puts the touch left of any button whose left
                    // edge is on screen, so the release is not reported again.
                    Main.touches.valueAt(i).x = -10f;
                    return true;
                }
            }
        }
        return false;
    }
}
