/*
 * Short-lived weapon fire sprite: a 0.375-unit quad that shares the shield's vertex buffer and
 * destroys itself once its age passes 0.085.
 */
package com.calteria.pixelforce.entity.effect;

import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Entity;

public class FireEffect extends Entity {
	public FireEffect(float x, float y) {
		super(x, y, 0, 0.375f, 0.375f, "weaponEffectFire", false, 0, (byte) 0, false, 1, 1, false);
		vboHandle = ArmorShield.quadVbo;
	}

	@Override
	public void update() {
		super.update();
		if(this.age > 0.085f) this.destroy();
	}
}
