package com.calteria.pixelforce.entity;

/**
 * Whether the player started a jump on this frame; Player sets it in onGroundHit and clears it
 * every frame.
 */
public class JumpState {
    /**
     * Static, so one flag is shared by the whole game rather than held per fighter.
     */
    public static boolean jumping;
}
