/*
 * Full-width label button for the end-of-level screen: it draws its text over the texture and
 * reacts once per tap through consumeTouch. CONTINUE switches straight to a new game scene. END
 * runs a fade driven by GameWorld.state.fadeAmount across later updates, then picks a screen from
 * the current achievement and Main.mode.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.SimpleTexturedProgram;
import com.calteria.pixelforce.render.TextRenderer;
import com.calteria.pixelforce.screen.ArenaSelectScreen;
import com.calteria.pixelforce.screen.CollectionScreen;
import com.calteria.pixelforce.screen.DailyChallengeScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;

/**
 * Text button that acts on release; END starts the state's fade-out, then changes scene.
 */
public class LabelButton extends ControlButton {

    protected String label;
    /**
     * Once set by END, keeps the fade running on each update and stops further taps from acting.
     */
    private boolean finished;

    public LabelButton(float x, float y, float layer, float rotation, float scaleX, float scaleY, ButtonAction action, String texture, String label) {
        super(x, y, layer, rotation, scaleX, scaleY, action, texture, false, 0, 0);
        // Replaces the quarter-width buffer set by ControlButton with the full quad.
        vboHandle = ArmorShield.quadVbo;
        this.label = label;
    }

    @Override
    public void update() {
        if (consumeTouch() && !finished) {
            switch (action) {
                case CONTINUE:
                    Main.setScene(new GameScreen());
                    GameWorld.state.fadeAmount = 1;
                    break;
                case END:
                    finished = true;
                    break;
            }
        }
        if (finished) {
            // The fade drops by the frame time on each update; starting from 1 at 0.016 s per
            // frame, it reaches 0 after 63 updates.
            GameWorld.state.fadeAmount -= Main.frameTime;
            if (GameWorld.state.fadeAmount <= 0) {
                Main.player.stopFiring();
                GameWorld.state.fadeAmount = 1;
                // The "tmpLvl" achievement id takes priority over Main.mode and leads back to the
                // daily challenge screen.
                if (Achievement.current != null && Achievement.current.id.equals("tmpLvl")) {
                    Main.setScene(new DailyChallengeScreen());
                } else if (Main.mode == 0) {
                    Main.setScene(new LevelSelectScreen(false));
                } else if (Main.mode == 1) {
                    //arena
                    Main.setScene(new ArenaSelectScreen());
                    LevelManager.reset();
                } else if (Main.mode == 2) {
                    Main.setScene(new CollectionScreen(false));
                }
            }
        }
    }

    @Override
    public void draw(Camera camera, EntityTexturedProgram sh) {
        super.draw(camera, sh);
        // Text is centred on the screen, not on posX: each character is 0.025 wide, so half the
        // width is length times 0.0125, and an 8-character label starts at x 0.4.
        TextRenderer.drawText(sh, label, 0.5f - label.length() * 0.0125f, posY + 0.025f, 0.025f, 0.05f, 1, 1, 1, 1, 0);
    }

    /**
     * Empty, so this button draws only when called with an EntityTexturedProgram.
     */
    @Override
    public void draw(Camera camera, SimpleTexturedProgram shader) {
    }
}
