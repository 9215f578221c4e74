/*
 * Lists the slideshow themes. Each theme pairs a display title and a thumbnail drawable with an
 * ordered list of TransitionHelper transitions, and the getters return these unchanged.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.transition.TransitionHelper.Transition;

import java.util.Arrays;
import java.util.List;

/**
 * The slideshow themes. Each theme moves from one picture to the next with its own transitions,
 * used in turn.
 */
public enum VideoTheme {
    Shine("Shine", R.drawable.theme_shine, Transition.FADE, Transition.CIRCLE, Transition.DIAGONAL),
    Slide("Slide", R.drawable.theme_slide, Transition.WIPE_LEFT, Transition.WIPE_UP, Transition.WIPE_RIGHT),
    /**
     * Themes need not have the same number of transitions: Blinds lists two, while the others list
     * three.
     */
    Blinds("Blinds", R.drawable.theme_blinds, Transition.BLINDS, Transition.BARS),
    Diamond("Diamond", R.drawable.theme_diamond, Transition.DIAMOND, Transition.CIRCLE, Transition.CHECKER);

    private final String title;
    private final int thumbnail;
    private final List<Transition> transitions;

    VideoTheme(String title, int thumbnail, Transition... transitions) {
        this.title = title;
        this.thumbnail = thumbnail;
        // Arrays.asList wraps the varargs array in a fixed-size list. set works, but add or remove
        // throws UnsupportedOperationException. The list belongs to the enum constant, so every
        // caller of getTransitions gets the same instance.
        this.transitions = Arrays.asList(transitions);
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public List<Transition> getTransitions() {
        return transitions;
    }
}
