/*
 * Holds one stat multiplier that starts at 1 and is kept between minValue and maxValue by every
 * change except reset. Each instance adds itself to PerkRegistry.boosts when built. applyPickup
 * shows its title and message through PerkRegistry's shared banner fields before adding delta,
 * while adjust and setMultiplier change the value with no feedback.
 */
package com.calteria.pixelforce.pickup;

import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;

public class Modifier {

	public String title;
	public String message;
	public float delta;
	public int order;
	public float multiplier = 1f;
	public float minValue, maxValue;

	public Modifier(String title, String message, float delta, float minValue, float maxValue, int order) {
		this.title = title;
		this.message = message;
		this.delta = delta;
		this.order = order;
		this.minValue = minValue;
		this.maxValue = maxValue;
		PerkRegistry.boosts.add(this);
	}

	public void applyPickup() {
		SoundManager.play(R.raw.pickup, false);
		PerkRegistry.messageTimer = 2.5f;
		PerkRegistry.subtitleText = message;
		PerkRegistry.titleText = title;
		multiplier = Math.min(Math.max(multiplier + delta, minValue), maxValue);
	}

	public void adjust(float change) {
		multiplier = Math.min(Math.max(multiplier + change, minValue), maxValue);
	}

	public void reset() {
		multiplier = 1f;
	}

	public void setMultiplier(float amount) {
		multiplier = Math.min(Math.max(amount, minValue), maxValue);
	}
}
