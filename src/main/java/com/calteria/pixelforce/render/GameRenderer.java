/*
 * Draws each game frame with OpenGL ES 2.0. onSurfaceCreated uploads one shared unit quad, sets up
 * a half-resolution offscreen framebuffer and builds four shader programs. onSurfaceChanged
 * records the view size and resizes the offscreen texture. Each frame waits on Main.renderLock,
 * then holds Main.stateLock while it draws the world layers, runs that image through the
 * postprocess program over the full screen, and draws the GUI and debug text on top. The static
 * fields expose view size, aspect ratio and frame rate to other code.
 */
package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Blast;
import com.calteria.pixelforce.entity.LaserBeam;
import com.calteria.pixelforce.entity.ParticleEmitter;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.screen.GameScreen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
  {

    /**
     * Each array holds the one buffer name made in onSurfaceCreated: the quad's vertices and its
     * indices. Every program here reads positions from it with a stride of 12 bytes, three floats
     * per vertex.
     */
    protected static int[] vertexBuffers;
    protected static int[] indexBuffers;
    public static int viewWidth;
    public static int viewHeight;
    public static float aspectRatio;
    /**
     * frameCount counts frames in the current one-second window, and fps holds the count of the
     * last finished window. drawnFrames counts scene draws since the last surface change.
     */
    public static int frameCount;
    public static int fps;
    public static float elapsedTime;
    public static int drawnFrames;
    /**
     * Corners of a unit quad centered on the origin, from top-left going counter-clockwise. Face
     * culling is on, so this winding is what keeps the quad facing front.
     */
    protected static float[] quadVertices =
      {
          -0.5f, 0.5f, 0, -0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0 };
    /**
     * Two triangles, 0-1-2 and 0-2-3, cover the quad; they are stored as bytes to match
     * GL_UNSIGNED_BYTE in glDrawElements.
     */
    public static byte[] quadIndices =
      { 0, 1, 2, 0, 2, 3 };
    /**
     * Offscreen target and its color texture, both deleted in onSurfaceCreated when low graphics
     * is on.
     */
    public static int[] framebufferIds = new int[1];
    public static int[] textureIds = new int[1];
    public static Camera scene;

    /**
     * Orthographic matrix that stretches the unit quad over the whole clip space; it is only
     * created when the framebuffer is complete.
     */
    protected float[] projectionMatrix;

    private SimpleTexturedProgram simpleProgram;
    private EntityTexturedProgram entityProgram;
    private ParticleProgram particleProgram;
    private PostprocessProgram postprocessProgram;
    /**
     * Program last set up for sprites; when the next sprite needs the same one, renderDrawable
     * skips the use call and attribute setup.
     */
    private ShaderProgram currentProgram;

    private long startTime;
    private long lastFpsTime;
    private boolean fpsStarted;

    /**
     * Chooses the program by sprite type: obstacles use the simple program, entities the entity
     * program and particle emitters the particle program. Sprites of any other type are not drawn.
     */
    private void renderDrawable(Sprite sprite)
      {
        if(sprite instanceof Obstacle)
          {
            if(currentProgram != simpleProgram)
              {
                simpleProgram.use();
                // Uniforms belong to each program, so the fade amount is written again on every
                // switch: it goes into all three color channels, with alpha 1.
                glUniform4f(simpleProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);
                glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
                glEnableVertexAttribArray(simpleProgram.positionLocation);
                glVertexAttribPointer(simpleProgram.positionLocation, 3, GL_FLOAT, false, 12, 0);
                currentProgram = simpleProgram;
              }
            sprite.draw(scene, simpleProgram);
          }
        else if(sprite instanceof Entity)
          {
            if(currentProgram != entityProgram)
              {
                entityProgram.use();
                glUniform4f(entityProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);
                glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
                glEnableVertexAttribArray(entityProgram.positionLocation);
                glVertexAttribPointer(entityProgram.positionLocation, 3, GL_FLOAT, false, 12, 0);
                currentProgram = entityProgram;
              }
            sprite.draw(scene, entityProgram);
          }
        else if(sprite instanceof ParticleEmitter)
          {
            if(currentProgram != particleProgram)
              {
                // Only the program and its color are set for particles; no position attribute is
                // set up here.
                particleProgram.use();
                glUniform4f(particleProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);
                currentProgram = particleProgram;
              }
            sprite.draw(scene, particleProgram);
          }
      }

    private void drawScene()
      {
        // Alpha writes are off while the world is drawn, so blended sprites leave the target's
        // alpha at the cleared value of 1.
        glColorMask(true, true, true, false);

        // The camera looks at the player, and the eye takes the player's x and y with z set to 1.
        float[] playerPosition = Main.player.getPosition();
        scene.setCenter(playerPosition);
        playerPosition[2] = 1;
        scene.setEye(playerPosition);

        // The view is built first, then the shake is applied, then the matrices are combined, so
        // the shake shows in every sprite drawn below.
        scene.updateView();
        scene.applyShake();
        scene.updateMatrices();

        // Each program is used once to set its color. The simple program comes last so it stays
        // current for the skybox, which matches currentProgram.
        particleProgram.use();
        glUniform4f(particleProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);

        entityProgram.use();
        glUniform4f(entityProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
        glEnableVertexAttribArray(entityProgram.positionLocation);
        glVertexAttribPointer(entityProgram.positionLocation, 3, GL_FLOAT, false, 12, 0);

        simpleProgram.use();
        glUniform4f(simpleProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
        glEnableVertexAttribArray(simpleProgram.positionLocation);
        glVertexAttribPointer(simpleProgram.positionLocation, 3, GL_FLOAT, false, 12, 0);
        currentProgram = simpleProgram;

        GameWorld.skybox.draw(scene, simpleProgram);

        // Layers are drawn from 15 down to 0. Blending is on and later draws cover earlier ones,
        // so layer 0 ends up on top.
        for(Sprite drawable : GameWorld.layer15)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer14)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer13)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer12)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer11)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer10)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer9)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer8)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer7)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer6)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer5)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer4)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer3)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer2)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer1)
          renderDrawable(drawable);

        for(Sprite drawable : GameWorld.layer0)
          renderDrawable(drawable);
      }

    /**
     * Draws the update rate, the frame rate and the player's position cut to whole numbers, in
     * white, with the entity program. The tps, px and py lines share one x value, so they line up
     * in a column.
     */
    protected void drawDebugText()
      {
        TextRenderer.drawText(entityProgram, "tps: " + Main.updatesPerSecond, 0.20833333f, 0.984375f, 1 / 60f, 0.03125f, 1, 1, 1, 1, 0);
        TextRenderer.drawText(entityProgram, "fps: " + fps, 0.625f, 0.984375f, 1 / 60f, 0.03125f, 1, 1, 1, 1, 0);
        TextRenderer.drawText(entityProgram, "px: " + (int) Main.player.posX, 0.20833333f, 0.90625f, 1 / 60f, 0.03125f, 1, 1, 1, 1, 0);
        TextRenderer.drawText(entityProgram, "py: " + (int) Main.player.posY, 0.20833333f, 0.859375f, 1 / 60f, 0.03125f, 1, 1, 1, 1, 0);
      }

    public void onDrawFrame(GL10 arg0)
      {
        // Nothing is drawn while a level is loading.
        if(!LevelLoader.loading)
          {
            // Seconds since the surface was created, not time between frames. It is passed to the
            // postprocess shader as its time uniform.
            elapsedTime = (System.nanoTime() - startTime) / 1000000000f;

            glColorMask(true, true, true, true);
            glClearColor(0, 0, 0, 1);

            /*
             * Render to fbo
             */

            boolean renderToFbo = true;

            // Because && binds tighter than ||, the scene skips the framebuffer when low graphics
            // is on, or when the screen is not GameScreen and at least five frames have been
            // drawn. For example, on a menu with drawnFrames at 5, the scene is not drawn again
            // and postprocess reuses the texture from earlier frames.
            if(SettingsStore.lowGraphics || Main.currentScene.getClass() != GameScreen.class && drawnFrames >= 5)
              renderToFbo = false;
            else
              {
                glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds[0]);
                glClear(GL_COLOR_BUFFER_BIT);
                // The viewport is half the surface in each direction, matching the texture from
                // onSurfaceChanged: a 1280x720 surface draws into 640x360.
                glViewport(0, 0, (int) (0.5f * viewWidth), (int) (0.5f * viewHeight));
              }

            // The quad's index buffer stays bound for the whole frame and is unbound at its end.
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBuffers[0]);

            glActiveTexture(GL_TEXTURE0);

            // The render thread blocks on renderLock until notified, except during a scene switch,
            // when it draws at once. An interrupt is only printed, and the frame goes on.
            synchronized(Main.renderLock)
              {
                if(!Main.sceneSwitching)
                  try
                    {
                      Main.renderLock.wait();
                    }
                  catch(InterruptedException e)
                    {
                      e.printStackTrace();
                    }            
                // stateLock is held for the rest of the frame, the same lock onSurfaceChanged
                // takes, so the world state read below does not change partway through.
                synchronized(Main.stateLock)
                  {           
                    // Frames are counted only while the debug overlay is shown. Once 1000 ms have
                    // passed, the count becomes fps and the next frame starts a new window: 58
                    // frames in 1004 ms gives fps 58.
                    if(Main.debugOverlay)
                      {
                        if(!fpsStarted)
                          {
                            lastFpsTime = System.currentTimeMillis();
                            fpsStarted = true;
                            frameCount = 0;
                          }
                        frameCount++;
                        if(System.currentTimeMillis() - lastFpsTime >= 1000)
                          {
                            fps = frameCount;
                            fpsStarted = false;
                          }
                      }
                  
                    // With low graphics the scene is drawn straight to the screen; otherwise it is
                    // drawn only when renderToFbo holds.
                    if(SettingsStore.lowGraphics || renderToFbo)
                      {
                        drawScene();
                        drawnFrames++;
                      }

                    // The full-surface viewport is restored for the postprocess pass and the GUI.
                    glViewport(0, 0, viewWidth, viewHeight);

                    if(!SettingsStore.lowGraphics)
                      {
                        glColorMask(true, true, true, true);
                        glClearColor(0, 0, 0, 1);
                        // The default framebuffer is bound before the offscreen texture is
                        // sampled, so the texture is not also the target being drawn to.
                        glBindFramebuffer(GL_FRAMEBUFFER, 0);
                        glClear(GL_COLOR_BUFFER_BIT);
                        postprocessProgram.use();

                        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
                        glEnableVertexAttribArray(postprocessProgram.positionLocation);
                        glVertexAttribPointer(postprocessProgram.positionLocation, 3, GL_FLOAT, false, 12, 0);

                        glBindTexture(GL_TEXTURE_2D, textureIds[0]);
                        glUniform1i(postprocessProgram.textureLocation, 0);
                        glUniformMatrix4fv(postprocessProgram.mvpMatrixLocation, 1, false, projectionMatrix, 0);
                        glUniform1f(postprocessProgram.timeLocation, elapsedTime);
                        // Zoom is divided by 11, the same 11 units that onSurfaceChanged uses as
                        // the camera's view height.
                        glUniform1f(postprocessProgram.zoomLocation, GameWorld.state.zoom / 11);
                        // While any laser beam is active, each random color channel is drawn from
                        // 0 up to 2 every frame, and the tint drops to 70 percent of the fade
                        // amount.
                        if(LaserBeam.activeBeams > 0)
                          {
                            Random r = new Random();
                            glUniform4f(postprocessProgram.randomColorLocation, r.nextFloat() * 2, r.nextFloat() * 2, r.nextFloat() * 2, 1);
                            glUniform4f(postprocessProgram.colorLocation, 0.7f * GameWorld.state.fadeAmount, 0.7f * GameWorld.state.fadeAmount, 0.7f * GameWorld.state.fadeAmount, 1);
                          }
                        else
                          {
                            glUniform4f(postprocessProgram.randomColorLocation, 1, 1, 1, 1);
                            glUniform4f(postprocessProgram.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount, 1);
                          }
                        // The count passed is the full list size; the loop below fills at most
                        // four positions, the size of the uniform array.
                        glUniform1i(postprocessProgram.shockCountLocation, Blast.explosions.size());
                        float[] posArray = new float[12]; //3 components per shock point, max 4 shock points
                        if(Blast.explosions.size() > 0)
                          {
                            int i = 0;
                            while(true)
                              {
                                if(!(i < 4 && i < Blast.explosions.size())) break;
                                Blast explosion = Blast.explosions.get(i);
                                // Maps a blast's offset from the player into 0 to 1 screen space,
                                // for a view 11 units high and 11 times the aspect ratio wide,
                                // centered on the player. At aspect 1.778, a blast 5.5 units right
                                // gives x = 0.5 + 5.5/19.56, about 0.78; one 5.5 units up gives y
                                // = 1.0. Unused slots stay 0.
                                float x = 0.5f + (explosion.posX - Main.player.posX) / (11f * GameRenderer.aspectRatio);
                                float y = 0.5f + (explosion.posY - Main.player.posY) / 11f;
                                posArray[i * 3] = x;
                                posArray[i * 3 + 1] = y;
                                posArray[i * 3 + 2] = explosion.intensity;
                                i++;
                              }
                          }
                        glUniform3fv(postprocessProgram.startPositionLocation, 4, posArray, 0);
                        // Six byte indices draw the full-screen quad.
                        glDrawElements(GL_TRIANGLES, quadIndices.length, GL_UNSIGNED_BYTE, 0);
                        glDisableVertexAttribArray(postprocessProgram.positionLocation);
                      }

                    // The GUI is drawn over the result with the entity program, with alpha writes
                    // turned off again.
                    entityProgram.use();

                    glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
                    glEnableVertexAttribArray(entityProgram.positionLocation);
                    glVertexAttribPointer(entityProgram.positionLocation, 3, GL_FLOAT, false, 12, 0);

                    glColorMask(true, true, true, false);
                    Main.currentScene.drawGui(scene, entityProgram);

                    if(Main.debugOverlay)
                      drawDebugText();

                    glDisableVertexAttribArray(entityProgram.positionLocation);

                    // All bindings are cleared, so the next frame starts from nothing bound.
                    glBindBuffer(GL_ARRAY_BUFFER, 0);
                    glBindTexture(GL_TEXTURE_2D, 0);
                    glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
                    
                    // With the flag cleared, the next frame waits on renderLock again.
                    Main.sceneSwitching = false;
                  }
              }
          }
      }

    /**
     * Records the new size for this class and for Main. It sets the camera to 11 units high and 11
     * times the aspect ratio wide, and resizes the offscreen texture to half the surface:
     * 1920x1080 gives a 960x540 texture. It then resets drawnFrames, so non-game screens draw five
     * fresh frames into the new texture.
     */
    public void onSurfaceChanged(GL10 arg0, int width, int height)
      {
        viewWidth = width;
        viewHeight = height;
        // The float cast keeps the fraction: 1920/1080 gives about 1.778, not 1.
        aspectRatio = (float) width / height;
        Main.screenWidth = viewWidth;
        Main.screenHeight = viewHeight;
        Main.aspectRatio = aspectRatio;
        synchronized(Main.stateLock)
          {
            glViewport(0, 0, width, height);
            scene.setViewWidth(11 * aspectRatio);
            scene.setViewHeight(11);
            scene.updateProjection();
            if(!SettingsStore.lowGraphics)
              {
                /*
                 * Set up fbo texture
                 */
                glBindTexture(GL_TEXTURE_2D, textureIds[0]);
                glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, (int) (0.5f * width), (int) (0.5f * height), 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
                glBindTexture(GL_TEXTURE_2D, 0);
              }
          }
        drawnFrames = 0;
      }

    public void onSurfaceCreated(GL10 arg0, EGLConfig arg1)
      {
        glEnable(GL_CULL_FACE);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        // Each drawn frame replaces this clear color with black before clearing.
        glClearColor(0, 1, 1, 1);

        scene = new Camera();

        /*
         * Generate VBO and IBO
         */
        FloatBuffer vertexBufferData = ByteBuffer.allocateDirect(quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put moves the position to the end, so it is set back to 0 for glBufferData to read from
        // the start.
        vertexBufferData.put(quadVertices).position(0);

        ByteBuffer indexBufferData = ByteBuffer.allocateDirect(quadIndices.length).order(ByteOrder.nativeOrder());
        indexBufferData.put(quadIndices).position(0);

        vertexBuffers = new int[1];
        indexBuffers = new int[1];
        glGenBuffers(1, vertexBuffers, 0);
        glGenBuffers(1, indexBuffers, 0);

        // A buffer name of 0 means none was made; in that case the uploads are skipped.
        if(vertexBuffers[0] > 0 && indexBuffers[0] > 0)
          {
            glBindBuffer(GL_ARRAY_BUFFER, vertexBuffers[0]);
            // 12 floats at 4 bytes each gives 48 bytes.
            glBufferData(GL_ARRAY_BUFFER, vertexBufferData.capacity() * 4, vertexBufferData, GL_STATIC_DRAW);

            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBuffers[0]);
            glBufferData(GL_ELEMENT_ARRAY_BUFFER, indexBufferData.capacity(), indexBufferData, GL_STATIC_DRAW);

            glBindBuffer(GL_ARRAY_BUFFER, 0);
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
          }

        ArmorShield.initBuffers();

        /*
         * Initialize fbo
         */

        glActiveTexture(GL_TEXTURE0);

        glGenTextures(1, textureIds, 0);
        glBindTexture(GL_TEXTURE_2D, textureIds[0]);
        // Nearest filtering and edge clamping apply to the offscreen texture. The 320x240 storage
        // made next lets the completeness check run; onSurfaceChanged replaces it with half the
        // surface size.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        // Create an empty texture
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 320, 240, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);

        glBindTexture(GL_TEXTURE_2D, 0);

        glGenFramebuffers(1, framebufferIds, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, framebufferIds[0]);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureIds[0], 0);

        // If the framebuffer is incomplete, low graphics is forced on and projectionMatrix stays
        // unset; the postprocess pass that uses the matrix runs only when low graphics is off.
        int fbStatus = glCheckFramebufferStatus(GL_FRAMEBUFFER);
        if(fbStatus != GL_FRAMEBUFFER_COMPLETE)
          {
            Log.w("Police", "Crap Device detected! Error with framebuffer, code:" + fbStatus + ". Falling back to non postprocessing rendering! You should buy a new phone.");
            SettingsStore.lowGraphics = true;
          }
        else
          {
                projectionMatrix = new float[16];
                Matrix.orthoM(projectionMatrix, 0, -0.5f, 0.5f, -0.5f, 0.5f, -1f, 1f);
          }
        
        // Whether low graphics came from settings or was forced above, the offscreen texture and
        // framebuffer are deleted.
        if(SettingsStore.lowGraphics)
          {
            glDeleteFramebuffers(1, framebufferIds, 0);
            glDeleteTextures(1, textureIds, 0);
          }
        
        simpleProgram = ProgramCache.createProgram(SimpleTexturedProgram.class);
        entityProgram = ProgramCache.createProgram(EntityTexturedProgram.class);
        particleProgram = ProgramCache.createProgram(ParticleProgram.class);
        postprocessProgram = ProgramCache.createProgram(PostprocessProgram.class);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);

        // initialized is set and waiters are notified under GameView.lock, and only after the
        // programs exist.
        synchronized(GameView.lock)
          {
            GameView.initialized = true;
            GameView.lock.notify();
          }

        TextRenderer.init();

        // startTime is set last, so elapsedTime counts from the end of setup.
        startTime = System.nanoTime();
      }
  }
