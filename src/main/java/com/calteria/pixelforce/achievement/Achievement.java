/*
 * Tracks one achievement locally and mirrors it to Google Play Games whenever Main.apiClient is
 * connected and label is set. submit unlocks directly, while addProgress adds to progress until
 * target, then unlocks and clamps progress to target. Cumulative achievements send every increment
 * to the service; the others send a single unlock when the local target is crossed.
 */
package com.calteria.pixelforce.achievement;

import com.google.android.gms.games.Games;
import com.calteria.pixelforce.Main;

public class Achievement
{
	public String label;
	public boolean cumulative;
	public int progress;
	public int target;
	public boolean unlocked;
	public boolean shown;
	
	public Achievement(boolean unlocked)
	{
		this.unlocked = unlocked;
	}
	
	public Achievement(int target, boolean unlocked, int progress, boolean cumulative)
	{
		this.unlocked = unlocked;
		this.shown = true;
		this.target = target;
		this.progress = progress;
		this.cumulative = cumulative;
	}
	
	public Achievement withLabel(int resId)
	{
		label = Main.instance.getResources().getString(resId);
		return this;
	}
	
	public void submit()
	{
		if (Main.apiClient != null && Main.apiClient.isConnected() && this.label != null) Games.Achievements.unlock(Main.apiClient, this.label);
		if (!unlocked) unlocked = true;
	}
	
	public void addProgress(int progress)
	{
		if (Main.apiClient != null && Main.apiClient.isConnected() && this.label != null && this.cumulative) Games.Achievements.increment(Main.apiClient, this.label, progress);
		if (!unlocked)
		{
			this.progress += progress;
			// Example: target 50 and progress 48; adding 5 reaches 53, unlocks and stores 50.
			if (this.progress >= target)
			{
				unlocked = true;
				this.progress = target;
				if (Main.apiClient != null && Main.apiClient.isConnected() && this.label != null && !this.cumulative) Games.Achievements.unlock(Main.apiClient, this.label);
			}
		}
	}
}
