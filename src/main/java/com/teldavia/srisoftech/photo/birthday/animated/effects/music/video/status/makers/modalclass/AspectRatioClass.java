package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

/**
 * A template picture's crop ratio, read by Gson from its "aspect" object {x, y}.
 */
public class AspectRatioClass {

    /**
     * Gson fills x and y by field name. A missing key leaves the value at 0.
     */
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
