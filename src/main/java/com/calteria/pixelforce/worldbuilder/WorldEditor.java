package com.calteria.pixelforce.worldbuilder;

import java.util.ArrayList;

/**
 * The level being built: its biome header, its name and the tiles and entities placed so far.
 */
public class WorldEditor {
	/**
	 * Shared static state. The renderer reads the lists under Main.renderLock, so UI-thread edits
	 * take the same lock.
	 */
	public static String header = "desert";
	public static String name = "";
	public static final ArrayList<EditorTile> tiles = new ArrayList<EditorTile>();
	public static final ArrayList<EditorEntity> entities = new ArrayList<EditorEntity>();

	/** Adds a placed entity to the level; committing it again changes nothing. */
	public static void commit(EditorEntity entity) {
		if (!entities.contains(entity))
			entities.add(entity);
	}

	/**
	 * contains() uses equals, which the editor classes leave as identity, so the same tile is
	 * never added twice.
	 */
	public static void commit(EditorTile tile) {
		if (!tiles.contains(tile))
			tiles.add(tile);
	}
}
