package com.calteria.pixelforce.worldbuilder;

/**
 * An actor of the level being built: its LevelLoader type id, its centre (the level file stores
 * the top-left corner) and size, drawn with the builder texture "entity/...".
 */
public class EditorEntity extends EditorObject {
	public final String name;
	public final short typeId;
	/** Travel of a moving platform (types 8 and 32); the builder has no control for it. */
	public float range = 4;

	/**
	 * Size, plane and visibility are set before setPosition and update, so both see the final
	 * values.
	 */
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

	/**
	 * Removes this entity from the builder's entity list.
	 */
	public void remove() {
		WorldEditor.entities.remove(this);
	}
}
