package com.calteria.pixelforce;

/**
 * The world builder's transform mode for the selected object: none, move, rotate, scale or mirror.
 */
public enum SelectState {
	STATE_SELECT_NONE, STATE_SELECT_MOVE, STATE_SELECT_ROTATE, STATE_SELECT_SCALE, STATE_SELECT_MIRROR
}
