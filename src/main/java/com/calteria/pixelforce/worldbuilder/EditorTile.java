package com.calteria.pixelforce.worldbuilder;

import android.opengl.Matrix;

/**
 * A tile of the level being built: a type-0 record of the level file, with its centre, size,
 * rotation, z-plane and mirror flag. It is hidden until it is first placed.
 */
public class EditorTile {
	/** The tile's texture; its id is the name written to the level file. */
	public static class Type {
		private final String id;

		Type(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public final Type type;
	public float x, y, z, width, height, rotation;
	public byte zPlane, mirror;
	public boolean visible, selected;
	/** Model matrix, rebuilt by update(). */
	final float[] model = new float[16];
	private final boolean fixedSize;

	public EditorTile(float width, float height, String name, byte zPlane, boolean fixedSize) {
		this.type = new Type(name);
		this.width = width;
		this.height = height;
		this.fixedSize = fixedSize;
		setZPlane(zPlane);
		update();
	}

	/** Plane 0 is drawn in front and collides in the game; planes behind it get a lower z. */
	public void setZPlane(byte zPlane) {
		this.zPlane = zPlane;
		this.z = -zPlane;
		update();
	}

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Decor of a fixed size keeps its texture stretched and can be neither scaled nor rotated. */
	public boolean isFixedSize() {
		return fixedSize;
	}

	public boolean hasFixedTransform() {
		return fixedSize;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void remove() {
		WorldEditor.tiles.remove(this);
	}

	public boolean contains(float px, float py) {
		return visible && Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
	}

	public void update() {
		Matrix.setIdentityM(model, 0);
		Matrix.translateM(model, 0, x, y, z);
		Matrix.rotateM(model, 0, rotation, 0, 0, 1);
		Matrix.scaleM(model, 0, width, height, 1);
	}
}
