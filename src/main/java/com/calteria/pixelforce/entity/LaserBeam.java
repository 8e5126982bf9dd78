/*
 * A stationary beam rectangle spanning from a hit point back to its source Fighter's muzzle,
 * lasting until its age passes 0.8. While alive, each update shakes the camera, freezes the player
 * if the player fired it, damages whatever it overlaps and drains the perk countdown. Past 0.8 it
 * unfreezes the player and destroys itself. activeBeams counts beams from construction until
 * destroy().
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;

public class LaserBeam extends Entity {

    public static int activeBeams = 0;

    private Fighter source;

    public LaserBeam(float posX, float posY, Fighter source) {
        super(posX, posY, 0f, Math.abs(posX-source.posX)- 1f*0.4f,1f*0.75f,"laserBeam", false,0.0f,(byte) 0, false,0,0,false);
        vboHandle = ArmorShield.quadVbo;

        // The muzzle sits 0.6 of the source's scaleX in front of its position; the beam is then
        // centred between that point and posX and stretched to span them. For example, a source at
        // x 10 facing right with scaleX 1 puts the muzzle at 10.6, so a hit at 20 gives posX 15.3
        // and scaleX 9.4.
        float endPointX;
        if (source.facingLeft) {
            endPointX = source.posX - 0.6f*source.scaleX;
        } else {
            endPointX = source.posX + 0.6f*source.scaleX;
        }
        this.posX = (endPointX+posX)*0.5f;

        scaleX = Math.abs(posX-endPointX);

        // The matrices are rebuilt because posX and scaleX changed after the superclass
        // constructor set them.
        rebuildMatrices();
        collidesWithEntities=true;
        moves = true;
        this.source = source;
        // This counter goes up here and down only in destroy().
        ++activeBeams;
        alwaysCollides = true;
    }

    @Override
    public void update() {
        super.update();
        if (age>0.8f) {
            if (Main.player != null && source instanceof Player) {
                Main.player.moves = true;
            }
            destroy();
        } else {
            if (source instanceof Player) {
                Main.player.moves = false;
            }
            // Shake strength falls linearly with age, from 0.2 at age 0 to 0 at age 0.8.
            GameRenderer.scene.shake(0.2f - age*0.25f);
        }
        // Only a player's beam hurts other Fighters, by 40 times frameTime per update, so damage
        // follows frame duration. An enemy beam instead takes a fixed 1.5 from the player on every
        // update it overlaps.
        if (collisions.hasTarget(TargetType.ENTITYLIVING) && (Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]!=Main.player) {
            if (source instanceof Player) {
                ((Fighter) collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(40.0f * Main.frameTime);
            }
        }
        if (collisions.hasTarget(TargetType.PLAYER) && !(source instanceof Player)) {
            Main.player.takeDamage(1.5f);
        }
        // Oil drums and doors lose 99 health on every update the beam overlaps them.
        if (collisions.hasTarget(TargetType.ALL)) {
            if (collisions.targets[collisions.targetIndex(TargetType.ALL)] instanceof OilDrum) {
                ((OilDrum) collisions.targets[collisions.targetIndex(TargetType.ALL)]).health -= 99.0f;
            } else if (collisions.targets[collisions.targetIndex(TargetType.ALL)] instanceof Door) {
                ((Door) collisions.targets[collisions.targetIndex(TargetType.ALL)]).health -= 99.0f;
            }
        }
        // A player's beam drains the perk countdown by frameTime for each update it exists.
        if (PerkRegistry.countdown != null && source instanceof Player) {
            PerkRegistry.countdown.consume(Main.frameTime);
        }
    }

    @Override
    public void drawSprite(Camera camera, EntityTexturedProgram program) {
        super.drawSprite(camera, program);
        // On full graphics, draws defaultSprite at 90% height, writing only alpha with blending
        // off and a colour alpha of 0. It then re-enables RGB writes and blending, leaves alpha
        // writes off and resets the colour to the world fade amount, and later draws inherit that
        // state.
        if (!SettingsStore.lowGraphics) {
            defaultSprite.setPosition(posX, posY, 0);
            defaultSprite.setScale(scaleX, scaleY*0.9f);
            defaultSprite.rebuildMatrices();
            defaultSprite.enabled = true;
            GLES20.glColorMask(false, false, false, true);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glUniform4f(program.colorLocation, 1.0f, 1.0f, 1.0f, 0.0f);
            defaultSprite.draw(camera, program);
            GLES20.glColorMask(true, true, true, false);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glUniform4f(program.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1.0f);
        }
    }

    @Override
    public void destroy() {
        --activeBeams;
        super.destroy();
    }
}
