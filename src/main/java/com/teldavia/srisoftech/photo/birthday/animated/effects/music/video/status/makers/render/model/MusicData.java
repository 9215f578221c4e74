package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model;

/**
 * The music chosen for a slideshow; MyHelper only keeps it and clears it.
 */
public class MusicData {
}
