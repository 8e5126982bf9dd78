/*
 * Holds shared entity helpers: a pool of invisible probe entities that step along a straight line
 * and report whether any of them touches an obstacle, a plain distance function, and OpenGL vertex
 * buffers holding scaled copies of the default texture coordinates. initArmor() has to fill the
 * probe pool before any line-of-sight query. initBuffers() needs a current GL context on the GL
 * thread, and has to run before the entities that point their vboHandle at these handle arrays are
 * drawn. All state is static, so every caller shares the same probes and buffers.
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.render.Sprite;
import com.calteria.pixelforce.render.TexturedSprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ArmorShield {

    /**
     * Each handle is a one-element array because glGenBuffers writes the new buffer name into an
     * int array. Entities keep a reference to the array itself, so they see the name once
     * initBuffers() fills it in.
     */
    public static int[] quadVbo = new int[1];
    public static int[] halfWidthVbo = new int[1];
    public static int[] quarterWidthVbo = new int[1];
    public static int[] tenthWidthVbo = new int[1];
    public static int[] tenthEighthHeightVbo = new int[1];
    public static int[] twentiethWidthVbo = new int[1];
    public static int[] sixteenthVbo = new int[1];

    /**
     * These are client-side copies of the coordinates uploaded to the matching VBOs. They are
     * direct, native-order buffers because glBufferData reads them through native code.
     */
    private static FloatBuffer halfWidthBuffer;

    private static FloatBuffer quadBuffer;

    private static FloatBuffer quarterWidthBuffer;

    private static FloatBuffer tenthWidthBuffer;

    private static FloatBuffer tenthEighthHeightBuffer;

    private static FloatBuffer twentiethWidthBuffer;

    private static FloatBuffer sixteenthBuffer;

    /**
     * Fifteen segments; the count sets the step along the line, so changing it changes segment
     * spacing in every hasLineOfSight method.
     */
    public static Entity[] armorSegments = new Entity[15];

    /**
     * Euclidean distance between the two sprites' positions; for example, (0,0) and (3,4) give 5.
     */
    public static float distanceBetween(Sprite s1, Sprite s2) {
        return (float)Math.sqrt((s1.posX-s2.posX)*(s1.posX-s2.posX)+(s1.posY-s2.posY)*(s1.posY-s2.posY));
    }

    /**
     * Parks every segment at (-10,-10) and enables it; must run before any hasLineOfSight call, or
     * the array still holds nulls.
     */
    public static void initArmor() {
        for (int i = 0; i < armorSegments.length; ++i) {
            // Each of the 15 slots gets its own 0.3 by 0.3 entity. The flags below are set once
            // here and are never changed by the query methods.
            armorSegments[i] = new Entity(-10f,-10f,0f,0.3f,0.3f,"armor",false,0.0f,(byte) 0, false,1,1,true);
            armorSegments[i].enabled=true;
            armorSegments[i].collidesWithObstacles=true;
            armorSegments[i].alwaysCollides = true;
        }
    }

    // Steps the segments along the line from the player; false as soon as one of them touches something.
    public static boolean hasLineOfSight(float x, float y) {
        // The offset is split into armorSegments.length equal steps. With 15 segments and a target
        // 30 units to the right, segment i sits at player.posX + 2*i, so samples fall at 0, 2,
        // ..., 28 and the last one stops a step short of the target.
        float dX = (x-Main.player.posX);
        float dY = (y-Main.player.posY);
        for (int i = 0; i < armorSegments.length; ++i) {
            armorSegments[i].posX = Main.player.posX + (dX/(float)(armorSegments.length))*(float)i;
            armorSegments[i].posY = Main.player.posY + (dY/(float)(armorSegments.length))*(float)i;
            // update() is what refreshes touchingObstacle for the new position. Without it, the
            // flag would describe the segment's previous placement.
            armorSegments[i].update();
            if (armorSegments[i].touchingObstacle) {
                // Returning early leaves the later segments where an earlier query put them; only
                // the segments checked in this call have fresh positions.
                return false;
            }
        }
        return true;
    }

    /**
     * Same stepping as hasLineOfSight, aimed at the entity's position; false on the first segment
     * touching an obstacle.
     */
    public static boolean hasLineOfSightTo(Entity entity) {
        // Same math as hasLineOfSight, using the entity's position as the target. It shares the
        // same probes, so calling either method overwrites the other's segment positions.
        float dX = (entity.posX-Main.player.posX);
        float dY = (entity.posY-Main.player.posY);
        for (int i = 0; i < armorSegments.length; ++i) {
            armorSegments[i].posX = Main.player.posX + (dX/(float)(armorSegments.length))*(float)i;
            armorSegments[i].posY = Main.player.posY + (dY/(float)(armorSegments.length))*(float)i;
            armorSegments[i].update();
            if (armorSegments[i].touchingObstacle) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks from to toward from, the reverse of the argument order. Segment 0 sits exactly on to
     * and the last one at 14/15 of the way, so from's own position is never sampled. If the probe
     * at to's position already touches an obstacle, the result is false.
     */
    public static boolean hasLineOfSightBetween(Entity from, Entity to) {
        float dX = (from.posX-to.posX);
        float dY = (from.posY-to.posY);
        for (int i = 0; i < armorSegments.length; ++i) {
            armorSegments[i].posX = to.posX + (dX/(float)(armorSegments.length))*(float)i;
            armorSegments[i].posY = to.posY + (dY/(float)(armorSegments.length))*(float)i;
            armorSegments[i].update();
            if (armorSegments[i].touchingObstacle) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds seven texture-coordinate sets from TexturedSprite.defaultUvs and uploads each to its
     * own static GL_ARRAY_BUFFER with GL_STATIC_DRAW, unbinding afterwards. Only eight floats are
     * copied, so defaultUvs needs at least eight entries, while each buffer is sized to
     * defaultUvs.length floats and uploaded at full capacity.
     */
    public static void initBuffers() {
        quadBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadBuffer.put(TexturedSprite.defaultUvs).position(0);

        // The quad buffer is the unscaled copy of the default coordinates.
        GLES20.glGenBuffers(1, quadVbo, 0);

        if (quadVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, quadVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, quadBuffer.capacity() * 4, quadBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // One scratch array serves every variant, and each block re-copies defaultUvs before
        // scaling, so factors never compound. Even indices are the horizontal (u) values and odd
        // indices the vertical (v) values; this variant scales only u, by 0.5.
        float halfWidthUvs[] = new float[8];
        System.arraycopy(TexturedSprite.defaultUvs, 0, halfWidthUvs, 0, 8);
        halfWidthUvs[0] *= 0.5f;
        halfWidthUvs[2] *= 0.5f;
        halfWidthUvs[4] *= 0.5f;
        halfWidthUvs[6] *= 0.5f;
        halfWidthBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        halfWidthBuffer.put(halfWidthUvs).position(0);

        GLES20.glGenBuffers(1, halfWidthVbo, 0);

        if (halfWidthVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, halfWidthVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, halfWidthBuffer.capacity() * 4, halfWidthBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // Quarter width, half height: a coordinate pair (1.0, 1.0) becomes (0.25, 0.5).
        System.arraycopy(TexturedSprite.defaultUvs, 0, halfWidthUvs, 0, 8);
        halfWidthUvs[0] *= 0.25f;
        halfWidthUvs[1] *= 0.5f;
        halfWidthUvs[2] *= 0.25f;
        halfWidthUvs[3] *= 0.5f;
        halfWidthUvs[4] *= 0.25f;
        halfWidthUvs[5] *= 0.5f;
        halfWidthUvs[6] *= 0.25f;
        halfWidthUvs[7] *= 0.5f;
        quarterWidthBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quarterWidthBuffer.put(halfWidthUvs).position(0);

        GLES20.glGenBuffers(1, quarterWidthVbo, 0);

        if (quarterWidthVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, quarterWidthVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, quarterWidthBuffer.capacity() * 4, quarterWidthBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // Tenth width, half height. HugeMan and KnifeMan draw through this buffer, and their frame
        // indices run from 0 to 19.
        System.arraycopy(TexturedSprite.defaultUvs, 0, halfWidthUvs, 0, 8);
        halfWidthUvs[0] *= 0.1f;
        halfWidthUvs[1] *= 0.5f;
        halfWidthUvs[2] *= 0.1f;
        halfWidthUvs[3] *= 0.5f;
        halfWidthUvs[4] *= 0.1f;
        halfWidthUvs[5] *= 0.5f;
        halfWidthUvs[6] *= 0.1f;
        halfWidthUvs[7] *= 0.5f;
        tenthWidthBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        tenthWidthBuffer.put(halfWidthUvs).position(0);

        GLES20.glGenBuffers(1, tenthWidthVbo, 0);

        if (tenthWidthVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, tenthWidthVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, tenthWidthBuffer.capacity() * 4, tenthWidthBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // Twentieth width, half height: u times 0.05 and v times 0.5.
        System.arraycopy(TexturedSprite.defaultUvs, 0, halfWidthUvs, 0, 8);
        halfWidthUvs[0] *= 0.05f;
        halfWidthUvs[1] *= 0.5f;
        halfWidthUvs[2] *= 0.05f;
        halfWidthUvs[3] *= 0.5f;
        halfWidthUvs[4] *= 0.05f;
        halfWidthUvs[5] *= 0.5f;
        halfWidthUvs[6] *= 0.05f;
        halfWidthUvs[7] *= 0.5f;
        twentiethWidthBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        twentiethWidthBuffer.put(halfWidthUvs).position(0);

        GLES20.glGenBuffers(1, twentiethWidthVbo, 0);

        if (twentiethWidthVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, twentiethWidthVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, twentiethWidthBuffer.capacity() * 4, twentiethWidthBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // Tenth width and an eighth of the height, so (1.0, 1.0) becomes (0.1, 0.125).
        System.arraycopy(TexturedSprite.defaultUvs, 0, halfWidthUvs, 0, 8);
        halfWidthUvs[0] *= 0.1f;
        halfWidthUvs[1] *= 0.125f;
        halfWidthUvs[2] *= 0.1f;
        halfWidthUvs[3] *= 0.125f;
        halfWidthUvs[4] *= 0.1f;
        halfWidthUvs[5] *= 0.125f;
        halfWidthUvs[6] *= 0.1f;
        halfWidthUvs[7] *= 0.125f;
        tenthEighthHeightBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        tenthEighthHeightBuffer.put(halfWidthUvs).position(0);

        GLES20.glGenBuffers(1, tenthEighthHeightVbo, 0);

        if (tenthEighthHeightVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, tenthEighthHeightVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, tenthEighthHeightBuffer.capacity() * 4, tenthEighthHeightBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        // Both axes are scaled to one sixteenth.
        System.arraycopy(TexturedSprite.defaultUvs, 0, halfWidthUvs, 0, 8);
        halfWidthUvs[0] *= 0.0625f;
        halfWidthUvs[1] *= 0.0625f;
        halfWidthUvs[2] *= 0.0625f;
        halfWidthUvs[3] *= 0.0625f;
        halfWidthUvs[4] *= 0.0625f;
        halfWidthUvs[5] *= 0.0625f;
        halfWidthUvs[6] *= 0.0625f;
        halfWidthUvs[7] *= 0.0625f;
        sixteenthBuffer = ByteBuffer.allocateDirect(TexturedSprite.defaultUvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        sixteenthBuffer.put(halfWidthUvs).position(0);

        GLES20.glGenBuffers(1, sixteenthVbo, 0);

        if (sixteenthVbo[0] >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, sixteenthVbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, sixteenthBuffer.capacity() * 4, sixteenthBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }
}
