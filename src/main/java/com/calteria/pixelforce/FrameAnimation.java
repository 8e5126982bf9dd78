package com.calteria.pixelforce;

/**
 * A frame counter for looping sprite animations: frame advances by one every secondsPerFrame of
 * game time and wraps after the last frame.
 */
public class FrameAnimation {
    public int frame;
    private final float secondsPerFrame;
    private final int frameCount;
    private float timer;

    public FrameAnimation(float secondsPerFrame, FrameCount frames) {
        this.secondsPerFrame = secondsPerFrame;
        this.frameCount = frames.count;
    }

    /** Advances by this frame's Main.frameTime. */
    public void update() {
        timer += Main.frameTime;
        // Catches up on every whole period in one long frame. For example, secondsPerFrame 0.1 and
        // frameTime 0.25 advance two frames and leave 0.05. secondsPerFrame must be above zero or
        // this never ends.
        while (timer >= secondsPerFrame) {
            timer -= secondsPerFrame;
            // frameCount is the modulus, so it must be at least 1.
            frame = (frame + 1) % frameCount;
        }
    }
}
