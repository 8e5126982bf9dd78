/*
 * Shows the credits and a button that opens the privacy policy through OpenPrivacyPolicyAction,
 * over the shared backdrop. Back returns to settings.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.RunnableButton;

public class DevelopersInfoScreen extends MenuScreen {

    public DevelopersInfoScreen(){
        super();

        images.add(ModeSelectScreen.backdrop);

        addText(0.5f, 0.05f, "Info", null, true);

        addText(0.5f, 0.2f, "Developers", UiAssets.steelBluePaint, true);
        addText(0.5f, 0.35f, "alex baker", UiAssets.lightBluePaint, true);
        addText(0.5f, 0.45f, "sam carter", UiAssets.lightBluePaint, true);
        addText(0.5f, 0.55f, "jordan lee", UiAssets.lightBluePaint, true);

        // The button's action starts a browser view intent from the main activity.
        sprites.add(new RunnableButton(0.5f, 0.85f, ButtonType.XWIDE, false, "view privacy policy", new OpenPrivacyPolicyAction(this)));

    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() {
        Main.setScene(new SettingsScreen());
    }
}
