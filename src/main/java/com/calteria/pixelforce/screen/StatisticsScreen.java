/*
 * Statistics page that lists eight saved StatEntry values as name and value rows, 0.065 apart from
 * y 0.2. The last row sits at 0.655, and the play time follows at 0.72. The play time is
 * SaveData.totalPlaytime broken down into days, hours, minutes and seconds.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.state.StatEntry;
import com.calteria.pixelforce.state.Stats;

public class StatisticsScreen extends MenuScreen {

	public StatisticsScreen() {
		images.add(ModeSelectScreen.backdrop);
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		addText(0.5f, 0.05f, "statistics", null, true);
		float yOffset = 0.2f;
		addStatRow(yOffset, Stats.totalJumps);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.damageDealt);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.healthLost);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.shotsFired);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.enemiesKilled);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.minesExploded);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.oildrumsDestroyed);
		yOffset += 0.065f;
		addStatRow(yOffset, Stats.moneyCollected);
		// Truncated to whole seconds.
		int total = (int) SaveData.totalPlaytime;
		int day = 0, hour = 0, minute = 0, second = 0;
		// Counts up one second per step and carries into minutes, hours and days. For example,
		// 90061 gives 1d 1h 1m 1s.
		for (int i = 0; i < total; i++) {
			second++;
			if (second >= 60) {
				minute++;
				second = 0;
			}
			if (minute >= 60) {
				hour++;
				minute = 0;
			}
			if (hour >= 24) {
				day++;
				hour = 0;
			}
		}
		String time = day + "d " + hour + "h " + minute + "m " + second + "s ";
		addText(0.02f, yOffset + 0.065f, "time played:", null, false);
		addText(0.65f, yOffset + 0.065f, time, null, false);
	}

	private void addStatRow(float y, StatEntry stat) {
		addText(0.02f, y, stat.name + ":", null, false);
		// Values are shown truncated to integers.
		addText(0.65f, y, Integer.toString((int) stat.value), null, false);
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
