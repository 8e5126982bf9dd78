package com.calteria.pixelforce.screen;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.ui.Button;

import java.util.ArrayList;

/**
 * Base for every menu screen. The static current field holds an overlay screen that update and
 * draw forward to, so only one overlay exists at a time across all screens.
 */
public class MenuScreen {
    public static MenuScreen current;
    public ArrayList<Button> sprites = new ArrayList<Button>();
    public ArrayList<Sprite> images = new ArrayList<Sprite>();
    public ArrayList<TextDrawer> texts = new ArrayList<TextDrawer>();

    public MenuScreen(){
        sprites.clear();
    }

    public static void setCurrent(MenuScreen scene) {
        current = scene;
    }

    /**
     * resets the menu related touch data of all pointers
     * and clears the current overlay scene
     */
    public static void resetAll(){
        for(int i = 0; i < Main.touches.size(); i++){
            // Puts lastX off screen and clears active, so no pointer counts as pressed or dragged
            // when the next screen appears.
            Main.touches.valueAt(i).lastX = -10.0f;
            Main.touches.valueAt(i).active = false;
        }
        current = null;
    }


    /**
     * Recolors every button that already has a non-zero colorSet. Buttons with 0 keep it, and
     * mode 2 sets them all to 0. A Main.world of 0, 1 or 2 maps to colorSet 1, 2 or 4; any
     * other count leaves colorSet as it is.
     */
    public void updateSprites(){

        for (int i = 0; i < sprites.size(); i++){
            if(sprites.get(i).colorSet != 0){
                if(Main.mode == 2){
                    sprites.get(i).colorSet = 0;
                }else{
                    if(Main.world == 0){
                        sprites.get(i).colorSet = 1;
                    }else if(Main.world == 1){
                        sprites.get(i).colorSet = 2;
                    }else if(Main.world == 2){
                        sprites.get(i).colorSet = 4;
                    }
                }
            }


            // In a daily challenge the backdrop bitmap decides colorSet and also writes Main.world,
            // so these values win over the ones set above.
            if(Main.playingDailyChallenge){
                if(ModeSelectScreen.backdrop.bitmap.equals(UiAssets.snowMenuScreen)){
                    sprites.get(i).colorSet = 2;
                    Main.world = 1;
                }else if(ModeSelectScreen.backdrop.bitmap.equals(UiAssets.menuScreen)){
                    sprites.get(i).colorSet = 1;
                    Main.world = 0;
                }else if(ModeSelectScreen.backdrop.bitmap.equals(UiAssets.factoryMenuScreen)){
                    sprites.get(i).colorSet = 4;
                    Main.world = 2;
                }
            }
        }
    }

    public void addImage(float x, float y, Bitmap image, Paint paint){
        images.add(new Sprite(x, y, image, paint));
    }

    public void addText(float x, float y, String label, Paint paint, boolean center){
        texts.add(new TextDrawer(x, y, label, paint, center));
    }

    public void drawGui(Camera camera, EntityTexturedProgram shaderProgram){

    }

    public void onBack(){

    }

    /**
     * When another screen is the overlay, it receives the update and this screen's buttons get no
     * onTap, which blocks input beneath the overlay.
     */
    public void update(){
        updateSprites();
        if(current != null && current != this){
            current.update();
        }else{
            for(int i = 0; i < sprites.size(); i++) {
                sprites.get(i).onTap();
            }
        }
    }

    public void addCenteredImage(float x, float y, Bitmap image, Paint paint) {
        // The sprite is not fitted to the width: it is drawn unscaled, centred on x and y.
        images.add(new Sprite(x, y, image, paint).setFitWidth(false));
    }

    public void draw(){
        // The red fill is drawn only when there is no overlay, before the images, so the backdrop
        // covers it.
        if(current == null) { Main.canvas.drawRect(0, 0, Main.screenWidth, Main.screenHeight, UiAssets.redPaint);}
        for(Sprite sprite : images){
            sprite.draw();
        }
        for (Button sprite : sprites) {
            sprite.render();
        }
        for(TextDrawer textDrawer : texts){
            textDrawer.draw();
        }

        // The overlay is drawn last so it sits on top. The current != this check stops the screen
        // from drawing itself again without end.
        if(current != null && Main.canvas != null && current != this) { current.draw(); }
    }

}
