/*
 * Shows the active daily challenge with its reward, two description lines and a start button, or
 * the hours left until the next challenge. The constructor decides which one to show. It first
 * generates a ChallengeState when none is active and the wait since SaveData.lastDailyChallenge
 * has run out, then builds the view from whatever is current.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.StartChallengeButton;

import java.util.Calendar;

public class DailyChallengeScreen extends MenuScreen {

    public DailyChallengeScreen() {
        super();

        images.add(ModeSelectScreen.backdrop);
        addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
        addText(0.5f, 0.1f, "daily challenge", null, true);

        // A new challenge is generated only when none is active and Main.challengeIntervalMs has
        // passed since the last challenge was completed.
        if(ChallengeState.current == null && Main.challengeIntervalMs + SaveData.lastDailyChallenge - Calendar.getInstance().getTimeInMillis() < 0) {
            ChallengeState.generate();
        }
        // Checked again after generate, so the else branch covers both a challenge not yet due and
        // a current that stayed null.
        if(ChallengeState.current != null) {
            addText(0.5f, 0.25f, "reward:" + ChallengeState.current.reward + "$", UiAssets.greenPaint, true);

            addText(0.5f, 0.45f, ChallengeState.current.line1, null, true);
            addText(0.5f, 0.55f, ChallengeState.current.line2, null, true);

            addCenteredImage(0.5f, 0.5f, UiAssets.achievementInfoOverlay, UiAssets.getWorldPaint());

            sprites.add(new StartChallengeButton(0.5f, 0.75f, ChallengeState.current.levelName));
        }else{
            // Milliseconds left until a challenge is due. Integer division by 3,600,000 rounds
            // down to whole hours, so 5,400,000 ms (1.5 h) shows "1h".
            long nextChallengePossible = Main.challengeIntervalMs + SaveData.lastDailyChallenge - Calendar.getInstance().getTimeInMillis();
            addText(0.5f, 0.45f, "you already completed your daily", null, true);
            addText(0.5f, 0.55f, "challenge. come back in " + nextChallengePossible / (1000 * 60 * 60) + "h!", null, true);
        }

        // The back button's target screen is built here, at construction time.
        sprites.add(new BackButton(0.5f, 0.9f, ButtonType.LEVEL, new ModeSelectScreen(), "back"));
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() {
        Main.setScene(new ModeSelectScreen());
    }
}
