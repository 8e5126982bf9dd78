/*
 * Movement patterns that ParticleEmitter's constructor maps to starting velocity ranges, except
 * NO_MOVEMENT, which gets none.
 */
package com.calteria.pixelforce.entity;

public enum ParticleMovement {
    EXPLOSION_FAST,
    EXPLOSION_MED,
    EXPLOSION_SLOW,
    NO_MOVEMENT,
    ONLY_UP_FAST,
    ONLY_UP_MED,
    ONLY_UP_SLOW,
    ONLY_DOWN_FAST,
    ONLY_DOWN_MED,
    ONLY_DOWN_SLOW,
    UP_DOWN_SLOW
}
