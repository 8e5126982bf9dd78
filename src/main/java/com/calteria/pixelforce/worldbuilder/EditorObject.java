package com.calteria.pixelforce.worldbuilder;

import android.opengl.Matrix;

/**
 * What the level being built holds, a tile or an entity: its centre, size and z-plane, whether it
 * is shown and selected, and the model matrix update() builds from them.
 */
public abstract class EditorObject {
	public float x, y, z, width, height, rotation;
	public byte zPlane;
	public boolean visible, selected;
	final float[] model = new float[16];

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Hit test against the unrotated box around the centre; hidden objects never match. A 2×1 tile
	 * at (5, 3) takes x 4..6 and y 2.5..3.5.
	 */
	public boolean contains(float px, float py) {
		return visible && Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
	}

	/**
	 * The unit quad is scaled to width×height, turned about z, then moved to the centre.
	 */
	public void update() {
		Matrix.setIdentityM(model, 0);
		Matrix.translateM(model, 0, x, y, z);
		Matrix.rotateM(model, 0, rotation, 0, 0, 1);
		Matrix.scaleM(model, 0, width, height, 1);
	}
}
