package com.calteria.pixelforce;

/**
 * What a touch in the world builder does: nothing yet, place the pending tile or entity, or act on
 * the selected tile or entity.
 */
public enum BuilderState {
	/**
	 * Loading a level from LevelDialog puts the builder back to STATE_NONE.
	 */
	STATE_NONE, STATE_TILE_PLACE, STATE_ENTITY_PLACE, STATE_SELECT, STATE_SELECT_ENTITY
}
