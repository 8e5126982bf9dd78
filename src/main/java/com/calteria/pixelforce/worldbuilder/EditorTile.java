package com.calteria.pixelforce.worldbuilder;

/**
 * A tile of the level being built: a type-0 record of the level file, with its centre, size,
 * rotation, z-plane and mirror flag. It is hidden until it is first placed.
 */
public class EditorTile extends EditorObject {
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
	public byte mirror;
	private final boolean fixedSize;

	public EditorTile(float width, float height, String name, byte zPlane, boolean fixedSize) {
		this.type = new Type(name);
		this.width = width;
		this.height = height;
		this.fixedSize = fixedSize;
		setZPlane(zPlane);
	}

	/** Plane 0 is drawn in front and collides in the game; planes behind it get a lower z. */
	public void setZPlane(byte zPlane) {
		this.zPlane = zPlane;
		// z is the negated plane, so plane 3 sits at z -3. update() runs here so the model matrix
		// follows the new plane.
		this.z = -zPlane;
		update();
	}

	/**
	 * Does not rebuild the model matrix; callers follow with update().
	 */
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Decor of a fixed size keeps its texture stretched and can be neither scaled nor rotated. */
	public boolean isFixedSize() {
		return fixedSize;
	}

	/**
	 * Same flag as isFixedSize().
	 */
	public boolean hasFixedTransform() {
		return fixedSize;
	}

	/**
	 * Only takes the tile out of WorldEditor.tiles. While it stays
	 * WorldBuilderActivity.selectedTile, the renderer still draws it.
	 */
	public void remove() {
		WorldEditor.tiles.remove(this);
	}
}
