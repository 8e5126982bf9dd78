/*
 * Holds the level's scene as static lists that every caller shares. addToLayer files each sprite
 * in one of sixteen draw-layer lists, picked by its negated layer value. It also files the sprite
 * in one type list: one of four obstacle lists, the entity list or the emitter list. updateAll
 * walks the type lists each frame, renderAll reloads their textures, and buildIndex builds a
 * quadtree from the layer-0 obstacles only. clearAll empties the lists between levels.
 */
package com.calteria.pixelforce.level;

import android.graphics.RectF;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.QuadTreeNode;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Blast;
import com.calteria.pixelforce.entity.ParticleEmitter;
import com.calteria.pixelforce.entity.ParticleMovement;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.render.Sprite;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.state.GameState;
import com.calteria.pixelforce.sprite.OrthoSprite;

import java.util.ArrayList;

public class GameWorld {

    public static ArrayList<ParticleEmitter> particleEmitters = new ArrayList<ParticleEmitter>();
    public static ArrayList<Entity> entities = new ArrayList<Entity>();
    public static GameState state = null;
    public static OrthoSprite skybox = null;
    /**
     * Obstacles whose negated layer truncates to 0; sprites1 and sprites2 hold 1 and 2 the same
     * way.
     */
    public static ArrayList<Obstacle> sprites0 = new ArrayList<Obstacle>();

    public static ArrayList<Obstacle> sprites1 = new ArrayList<Obstacle>();

    public static ArrayList<Obstacle> sprites2 = new ArrayList<Obstacle>();

    /**
     * Catch-all for obstacles: negated layer 3 or more, and also any negative result, such as a
     * sprite with a positive layer.
     */
    public static ArrayList<Obstacle> sprites3 = new ArrayList<Obstacle>();

    // Layered list
    public static ArrayList<Sprite> layer0 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer1 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer2 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer3 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer4 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer5 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer6 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer7 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer8 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer9 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer10 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer11 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer12 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer13 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer14 = new ArrayList<Sprite>();

    public static ArrayList<Sprite> layer15 = new ArrayList<Sprite>();

    /**
     * Built only by buildIndex; adding or removing sprites later leaves it unchanged.
     */
    public static QuadTreeNode spatialIndex;

    /**
     * Bytes 0, 1 and 2 pick their own list; every other value, negatives included, falls to
     * sprites3, as addToLayer does.
     */
    public static ArrayList<Obstacle> listForType(byte layer) {

        ArrayList<Obstacle> chosen;
        switch(layer) {
            case 0: chosen = sprites0; break;
            case 1: chosen = sprites1; break;
            case 2: chosen = sprites2; break;
            default: chosen = sprites3; break;
        }
        return chosen;
    }

    /**
     * Obstacles update deepest list first, then entities, then emitters. Each loop reads size() on
     * every pass, so a sprite appended to the same list during an update is still reached in that
     * pass.
     */
    public static void updateAll() {
        for(int f = 0; f < sprites3.size(); f++) {
            sprites3.get(f).update();
        }
        for(int f = 0; f < sprites2.size(); f++) {
            sprites2.get(f).update();
        }
        for(int f = 0; f < sprites1.size(); f++) {
            sprites1.get(f).update();
        }
        for(int f = 0; f < sprites0.size(); f++) {
            sprites0.get(f).update();
        }
        for(int f = 0; f < entities.size(); f++) {
            entities.get(f).update();
        }
        for(int f = 0; f < particleEmitters.size(); f++) {
            particleEmitters.get(f).step();
        }
    }

    public static void addEffect(float x, float y, int numParticles, ParticleMovement type, float width, float height, float minLife, float maxLife, String texture) {
        // The constructor takes width and height before the particle count; the false flag marks
        // the emitter as non-persistent, unlike addPersistentEffect.
        ParticleEmitter emitter = new ParticleEmitter(x, y, width, height, numParticles, minLife, maxLife, texture, type, false);
        addToLayer(emitter);
    }

    /**
     * Must run after the layer-0 obstacles are added, because only sprites0 is inserted and later
     * changes are not reflected.
     */
    public static void buildIndex(RectF bounds) {
        spatialIndex = new QuadTreeNode(0, bounds);
        for(Obstacle obs : sprites0) {
            spatialIndex.insert(obs);
        }
    }

    public static void addEmitter(Sprite emit) {
        addToLayer(emit);
    }

    /**
     * Example: layer -3.0 negates to 3, so the sprite joins layer3 and, if it is an Obstacle,
     * sprites3. Layer -0.5 truncates to 0. A result outside 0..15 skips every layer list, but the
     * sprite still reaches its type list.
     */
    public static void addToLayer(Sprite obstacle) {
        // The layer is stored as a negative depth value
        int layer = (int)-obstacle.layer;
        switch(layer) {
            case 0: layer0.add(obstacle);  break;
            case 1: layer1.add(obstacle);  break;
            case 2: layer2.add(obstacle);  break;
            case 3: layer3.add(obstacle);  break;
            case 4: layer4.add(obstacle);  break;
            case 5: layer5.add(obstacle);  break;
            case 6: layer6.add(obstacle);  break;
            case 7: layer7.add(obstacle);  break;
            case 8: layer8.add(obstacle);  break;
            case 9: layer9.add(obstacle);  break;
            case 10: layer10.add(obstacle); break;
            case 11: layer11.add(obstacle); break;
            case 12: layer12.add(obstacle); break;
            case 13: layer13.add(obstacle); break;
            case 14: layer14.add(obstacle); break;
            case 15: layer15.add(obstacle); break;
            default: break;
        }
        // Obstacle is tested first. A Sprite that is none of the three types is kept only in its
        // layer list, so updateAll never updates it.
        if(obstacle instanceof Obstacle) {
            if(layer == 0) {
                sprites0.add((Obstacle)obstacle);
            }
            else if (layer == 1) {
                sprites1.add((Obstacle)obstacle);
            }
            else if (layer == 2) {
                sprites2.add((Obstacle)obstacle);
            }
            else {
                sprites3.add((Obstacle)obstacle);
            }
        }
        else if(obstacle instanceof Entity) {
            entities.add((Entity)obstacle);
        }
        else if(obstacle instanceof ParticleEmitter) {
            particleEmitters.add((ParticleEmitter)obstacle);
        }
    }

    public static void addActor(Sprite actor) {
        addToLayer(actor);
    }

    /**
     * Clears every registry list, the explosion list and the skybox. The state and spatialIndex
     * are left as they are.
     */
    public static void clearAll() {
        sprites0.clear();
        sprites1.clear();
        sprites2.clear();
        sprites3.clear();
        entities.clear();
        particleEmitters.clear();

        layer0.clear();
        layer1.clear();
        layer2.clear();
        layer3.clear();
        layer4.clear();
        layer5.clear();
        layer6.clear();
        layer7.clear();
        layer8.clear();
        layer9.clear();
        layer10.clear();
        layer11.clear();
        layer12.clear();
        layer13.clear();
        layer14.clear();
        layer15.clear();

        Blast.explosions.clear();
        skybox = null;
    }

    /**
     * In spite of its name this only reloads textures, for example after the GL context is
     * recreated. Particle emitters are not reloaded here.
     */
    public static void renderAll() {
        // Reload skybox
        if(skybox != null) {
            skybox.reloadTexture();
        }

        // Reload obstacle textures
        for(int f = 0; f < sprites3.size(); f++) {
            sprites3.get(f).reloadTexture();
        }
        for(int f = 0; f < sprites2.size(); f++) {
            sprites2.get(f).reloadTexture();
        }
        for(int f = 0; f < sprites1.size(); f++) {
            sprites1.get(f).reloadTexture();
        }
        for(int f = 0; f < sprites0.size(); f++) {
            sprites0.get(f).reloadTexture();
        }

        // Reload emitter textures
        for(int f = 0; f < entities.size(); f++) {
            entities.get(f).reloadTexture();
        }

        // Reload control button textures
        if(Main.currentScene instanceof GameScreen) {
            for(int f = 0; f < ((GameScreen)Main.currentScene).controlButtons.size(); f++) {
                ((GameScreen)Main.currentScene).controlButtons.get(f).reloadTexture();
            }
        }
    }

    public static void addPersistentEffect(float x, float y, int numParticles, ParticleMovement type, float width, float height, float minLife, float maxLife, String texture) {
        // The true flag makes the emitter persistent; gravity is set before it is registered.
        ParticleEmitter emitter = new ParticleEmitter(x, y, width, height, numParticles, minLife, maxLife, texture, type, true);
        emitter.hasGravity = true;
        addToLayer(emitter);
    }

    /**
     * The layer list is found from the current layer value, so the sprite's layer must be the same
     * as when it was added. Otherwise it stays in its old layer list.
     */
    public static void removeFromLayer(Sprite obstacle) {
        // The layer is stored as a negative depth value
        int layer = (int)-obstacle.layer;
        switch(layer) {
            case 0: layer0.remove(obstacle); break;
            case 1: layer1.remove(obstacle); break;
            case 2: layer2.remove(obstacle); break;
            case 3: layer3.remove(obstacle); break;
            case 4: layer4.remove(obstacle); break;
            case 5: layer5.remove(obstacle); break;
            case 6: layer6.remove(obstacle); break;
            case 7: layer7.remove(obstacle); break;
            case 8: layer8.remove(obstacle); break;
            case 9: layer9.remove(obstacle);  break;
            case 10: layer10.remove(obstacle); break;
            case 11: layer11.remove(obstacle); break;
            case 12: layer12.remove(obstacle); break;
            case 13: layer13.remove(obstacle); break;
            case 14: layer14.remove(obstacle); break;
            case 15: layer15.remove(obstacle); break;
            default: break;
        }
        if(obstacle instanceof Obstacle) {
            // Removing from all four lists finds the obstacle whichever list addToLayer chose.
            sprites0.remove(obstacle);
            sprites1.remove(obstacle);
            sprites2.remove(obstacle);
            sprites3.remove(obstacle);
        }
        else if(obstacle instanceof Entity) {
            entities.remove(obstacle);
        }
        else if(obstacle instanceof ParticleEmitter) {
            particleEmitters.remove(obstacle);
        }
    }
}
