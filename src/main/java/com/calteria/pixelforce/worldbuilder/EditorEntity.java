package com.calteria.pixelforce.worldbuilder;

import android.opengl.Matrix;

/**
 * An actor of the level being built: its LevelLoader type id, its centre (the level file stores
 * the top-left corner) and size, drawn with the builder texture "entity/...".
 */
public class EditorEntity {
	public final String name;
	public final short typeId;
	public float x, y, z, width, height;
	public byte zPlane;
	/** Travel of a moving platform (types 8 and 32); the builder has no control for it. */
	public float range = 4;
	public boolean visible, selected;
	final float[] model = new float[16];

	public EditorEntity(float x, float y, float z, float width, float height, String name, byte zPlane, short typeId, boolean visible) {
		this.name = name;
		this.typeId = typeId;
		this.width = width;
		this.height = height;
		this.zPlane = zPlane;
		this.visible = visible;
		setPosition(x, y, z);
		update();
	}

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void remove() {
		WorldEditor.entities.remove(this);
	}

	public boolean contains(float px, float py) {
		return visible && Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
	}

	public void update() {
		Matrix.setIdentityM(model, 0);
		Matrix.translateM(model, 0, x, y, z);
		Matrix.scaleM(model, 0, width, height, 1);
	}
}
