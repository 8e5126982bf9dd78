package com.calteria.pixelforce.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.calteria.pixelforce.level.GameWorld;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * This class offers convenience methods to render text to the screen.
 */
public class TextRenderer {
    /** The VBOs of the sprite sheets used for text. */
    protected static int[] vertexBuffers = new int[3];
    /** The data of each vertex displayed. */
    protected static FloatBuffer[] vertexData = new FloatBuffer[3];
    /** The sprite sheet containing all text characters. */
    protected static SpriteSheet textSheet;
    /** A sprite sheet containing different symbols of health. */
    protected static SpriteSheet healthSheet;
    /** The sprite sheet currently displayed. Used only in the drawText() methods. */
    protected static SpriteSheet currentSheet;
    /** A temporary matrix to prevent consecutive allocations. */
    protected static float[] tempMatrix = new float[16];
    /** The matrix which is used to fix the glyphs to the right x offset value. */
    protected static float[] glyphMatrix = new float[16];
    /** The matrix used to scale all glyphs to the desired scale size. */
    protected static float[] scaleMatrix = new float[16];
    /** The ortho-normal screen projection matrix. */
    protected static float[] projection = new float[16];
    /** Model View Projection matrix which is used to project all characters correctly. */
    protected static float[] mvpMatrix = new float[16];
    /** Sprite sheet containing the star symbol. */
    private static SpriteSheet starSheet;

    /** Creates vertex buffer objects and fills the needed matrices with default values. */
    public static void init() {
        // create the text sprite sheet, it is needed to get the offsets of each letter
        textSheet = new SpriteSheet("text", false, false, 1, 1, 0, 0, 0, true, 16, 4, false, false,
                false, false);
        // The health and star sheets have 2 by 2 and 2 by 1 frames. Each gets its own VBO because
        // the UV scale is baked into the vertex data.
        healthSheet = new SpriteSheet("health", false, false, 1, 1, 0, 0, 0, true, 2, 2, false,
                false, false, false);
        starSheet = new SpriteSheet("star", false, false, 1, 1, 0, 0, 0, true, 2, 1, false,
                false, false, false);
        // transform the default uvs
        float[] textVertices = textSheet.transformUvs(TexturedSprite.defaultUvs);
        float[] healthVertices = healthSheet.transformUvs(TexturedSprite.defaultUvs);
        float[] starVertices = starSheet.transformUvs(TexturedSprite.defaultUvs);
        // A direct buffer in native byte order is required for glBufferData. Four bytes per float.
        vertexData[0] = ByteBuffer.allocateDirect(textVertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexData[0].put(textVertices)).position(0);
        vertexData[1] = ByteBuffer.allocateDirect(healthVertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexData[1].put(healthVertices)).position(0);
        vertexData[2] = ByteBuffer.allocateDirect(starVertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexData[2].put(starVertices)).position(0);
        // create the screen projection matrix
        Matrix.setIdentityM(projection, 0);
        // The near and far values are reversed compared with usual use, which flips the sign of
        // the depth mapping for glyphs drawn at z = 0.
        Matrix.orthoM(projection, 0, 0, 1, 0, 1, 0.1f, -5);
        // generate the vbos
        GLES20.glGenBuffers(3, vertexBuffers, 0);
        // load the data into the VBO
        if (vertexBuffers[0] >= 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffers[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData[0].capacity() * 4, vertexData[0], GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        if (vertexBuffers[1] >= 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffers[1]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData[1].capacity() * 4, vertexData[1], GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
        if (vertexBuffers[2] >= 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffers[2]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData[2].capacity() * 4, vertexData[2], GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Draws the given string of text to the screen.
     * The origin of the text is always located at the top left corner.
     * @param prog The textured entity program to use for rendering.
     * @param text The String which should be rendered.
     * @param x The x screen position of the text in range [0..1].
     * @param y The y screen position of the text in range [0..1].
     * @param dx The width of a single letter in terms of screen size.
     * @param dy The height of the letters in terms of screen size.
     * @param r The red color intensity in range [0..1].
     * @param g The green color intensity in range [0..1].
     * @param b The blue color intensity in range [0..1].
     * @param a The opacity of this text in range [0..1].
     * @param sheet The sprite sheet to use for this text.
     *              0 is default (characters), 1 is health (different symbols), 2 is star.
     */
    public static void drawText(EntityTexturedProgram prog, String text, float x, float y, float dx, float dy,
                                float r, float g, float b, float a, int sheet) {
        // The == comparison matches only the same empty String instance. Other empty strings reach
        // the loop and draw nothing.
        if (text == null || text == "")
            return;
        // set all transformation matrices
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.setIdentityM(glyphMatrix, 0);
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, dx, dy, 1);
        // Translating by half a glyph places the center of the quad so that the text starts at x
        // and hangs down from y. For example, with dx 0.05 and dy 0.1 at (0.1, 0.9), the first
        // center is at (0.125, 0.85).
        Matrix.translateM(glyphMatrix, 0, dx * 0.5f + x, y - dy * 0.5f, 0);
        // set the currently displayed sprite sheet
        switch (sheet) {
            case 0:
                currentSheet = textSheet;
                break;
            case 1:
                currentSheet = healthSheet;
                break;
            case 2:
                currentSheet = starSheet;
                break;
        }
        // Any sheet index other than 0, 1 or 2 keeps the previous sheet, and for indices outside
        // that range the array access throws.
        if (currentSheet.getTexture() == 0 || vertexBuffers[sheet] == 0)
            return;
        // Bind the VBO
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffers[sheet]);
        // Bind position to attribute p
        GLES20.glEnableVertexAttribArray(prog.texCoordLocation);
        GLES20.glVertexAttribPointer(prog.texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        // set the texture atlas
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentSheet.getTexture());
        GLES20.glUniform1i(prog.textureLocation, 0);
        // set the color
        GLES20.glUniform4f(prog.colorLocation, r * GameWorld.state.intensity, g * GameWorld.state.intensity,
            b * GameWorld.state.intensity, a);
        // iterate over all letters of the text and draw them
        for (int i = 0; i < text.length(); i++) {
            // The frame indices refer to a 16 by 4 text atlas: digits occupy frames 0 to 9,
            // letters a to z occupy 10 to 35, and space uses frame 63. Any character not listed
            // keeps the frame of the previous character.
            switch (text.charAt(i)) {
                case 'a':
                    currentSheet.setFrame(10);
                    break;
                case 'b':
                    currentSheet.setFrame(11);
                    break;
                case 'c':
                    currentSheet.setFrame(12);
                    break;
                case 'd':
                    currentSheet.setFrame(13);
                    break;
                case 'e':
                    currentSheet.setFrame(14);
                    break;
                case 'f':
                    currentSheet.setFrame(15);
                    break;
                case 'g':
                    currentSheet.setFrame(16);
                    break;
                case 'h':
                    currentSheet.setFrame(17);
                    break;
                case 'i':
                    currentSheet.setFrame(18);
                    break;
                case 'j':
                    currentSheet.setFrame(19);
                    break;
                case 'k':
                    currentSheet.setFrame(20);
                    break;
                case 'l':
                    currentSheet.setFrame(21);
                    break;
                case 'm':
                    currentSheet.setFrame(22);
                    break;
                case 'n':
                    currentSheet.setFrame(23);
                    break;
                case 'o':
                    currentSheet.setFrame(24);
                    break;
                case 'p':
                    currentSheet.setFrame(25);
                    break;
                case 'q':
                    currentSheet.setFrame(26);
                    break;
                case 'r':
                    currentSheet.setFrame(27);
                    break;
                case 's':
                    currentSheet.setFrame(28);
                    break;
                case 't':
                    currentSheet.setFrame(29);
                    break;
                case 'u':
                    currentSheet.setFrame(30);
                    break;
                case 'v':
                    currentSheet.setFrame(31);
                    break;
                case 'w':
                    currentSheet.setFrame(32);
                    break;
                case 'x':
                    currentSheet.setFrame(33);
                    break;
                case 'y':
                    currentSheet.setFrame(34);
                    break;
                case 'z':
                    currentSheet.setFrame(35);
                    break;
                case 'ä':
                    currentSheet.setFrame(36);
                    break;
                case 'ö':
                    currentSheet.setFrame(37);
                    break;
                case 'ü':
                    currentSheet.setFrame(38);
                    break;
                case '0':
                    currentSheet.setFrame(0);
                    break;
                case '1':
                    currentSheet.setFrame(1);
                    break;
                case '2':
                    currentSheet.setFrame(2);
                    break;
                case '3':
                    currentSheet.setFrame(3);
                    break;
                case '4':
                    currentSheet.setFrame(4);
                    break;
                case '5':
                    currentSheet.setFrame(5);
                    break;
                case '6':
                    currentSheet.setFrame(6);
                    break;
                case '7':
                    currentSheet.setFrame(7);
                    break;
                case '8':
                    currentSheet.setFrame(8);
                    break;
                case '9':
                    currentSheet.setFrame(9);
                    break;
                case ' ':
                    currentSheet.setFrame(63);
                    break;
                case '!':
                    currentSheet.setFrame(39);
                    break;
                case '$':
                    currentSheet.setFrame(40);
                    break;
                case '.':
                    currentSheet.setFrame(40);
                    break;
                case '+':
                    currentSheet.setFrame(41);
                    break;
                case ':':
                    currentSheet.setFrame(42);
                    break;
                case '§':
                    currentSheet.setFrame(43);
                    break;
            }
            // The scale is applied before the translation, so the quad's unit size becomes dx by
            // dy and then moves to the glyph position.
            Matrix.multiplyMM(tempMatrix, 0, glyphMatrix, 0, scaleMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projection, 0, tempMatrix, 0);
            GLES20.glUniformMatrix4fv(prog.mvpMatrixLocation, 1, false, mvpMatrix, 0);
            // set the uv offsets
            GLES20.glUniform1f(prog.panXLocation, currentSheet.getOffsetX());
            GLES20.glUniform1f(prog.panYLocation, currentSheet.getOffsetY());
            // draw the single character
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, GameRenderer.quadIndices.length, GLES20.GL_UNSIGNED_BYTE, 0);
            // and translate to the next position
            Matrix.translateM(glyphMatrix, 0, dx, 0, 0);
        }
        // clean up
        GLES20.glDisableVertexAttribArray(prog.texCoordLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
