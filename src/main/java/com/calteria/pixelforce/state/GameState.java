/*
 * Abstract base for the per-mode game states: subclasses receive level events, per-frame calls and
 * result-screen updates, and publish text, subText, fadeAmount and zoom as shared display values.
 */
package com.calteria.pixelforce.state;

import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.render.EntityTexturedProgram;

public abstract class GameState {
	public String text;
	public String subText;
	public float fadeAmount = 1f;
	public float zoom = 11f;
	/** Colour multiplier of the GL text. */
	public float intensity = 1f;

	/**
	 * Subclasses latch pressed to leave the result screen once its wait has passed.
	 */
	public abstract void update(boolean pressed);
	public abstract void onDamage(float damage);
	public abstract void markStartTime();
	public abstract void render(EntityTexturedProgram program);
	public abstract void onShow();
	public abstract void onEntityDestroyed(Entity entity);
	public abstract void updateEnding(boolean pressed);
	public abstract void onDefeat();
	public abstract void onFrame();
	public abstract void reset();

	/** Called while a level loads; nothing to hold. */
	public void pause() {}
}
