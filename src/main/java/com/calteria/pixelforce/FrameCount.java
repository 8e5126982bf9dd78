package com.calteria.pixelforce;

/**
 * How many frames a FrameAnimation cycles through.
 */
public enum FrameCount {
    /**
     * count is used as a modulus by FrameAnimation and must never be zero.
     */
    TWO_FRAMES(2);

    public final int count;

    FrameCount(int count) {
        this.count = count;
    }
}
