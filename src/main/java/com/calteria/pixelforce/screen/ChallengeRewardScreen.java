/*
 * Shows the finished challenge's reward with labels for double and normal reward, but places a
 * BonusButton only under the normal side. Creating the screen stores the current time as
 * SaveData.lastDailyChallenge, which starts the wait before DailyChallengeScreen generates a new
 * challenge.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.ui.BonusButton;

import java.util.Calendar;

public class ChallengeRewardScreen extends MenuScreen {

    public ChallengeRewardScreen() {
        super();

        images.add(ModeSelectScreen.backdrop);
        addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
        addText(0.5f, 0.1f, "challenge completed!", null, true);

        addText(0.5f, 0.275f, "reward:" + ChallengeState.current.reward + "$", UiAssets.greenPaint, true);
        addText(0.3f, 0.4f, "double reward", null, true);
        addText(0.7f, 0.4f, "normal reward", null, true);
        sprites.add(new BonusButton(0.7f, 0.65f));

        SaveData.lastDailyChallenge = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void update() {
        super.update();

        // For premium players the choice is skipped. On the first update the scene changes to mode
        // selection, a hint overlay shows the doubled amount, cash grows by twice the reward, and
        // the challenge is claimed.
        if(Main.premium) {
            Main.setScene(new ModeSelectScreen());
            setCurrent(new HintScreen("you doubled your reward to " + ChallengeState.current.reward * 2 + "$", null));
            SaveData.playerCash += ChallengeState.current.reward * 2;
            ChallengeState.current.claim();
        }

        ModeSelectScreen.backdrop.update();
    }

    /**
     * Back does nothing here, so leaving goes only through the reward buttons.
     */
    @Override
    public void onBack() {

    }
}
