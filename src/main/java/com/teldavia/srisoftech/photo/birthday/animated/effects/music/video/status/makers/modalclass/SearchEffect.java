/*
 * Holds the name, category, thumbnail, video thumbnail and zip reference of one effect. Every
 * field is public and has a setter, but only the name and the thumbnail have getters.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

/**
 * One effect of the online catalogue.
 */
public class SearchEffect {

    /**
     * Because the fields are public, code can read or write them directly without the setters.
     * Each one stays null until it is set.
     */
    public String effectName;
    public String effectCategory;
    public String effectThumb;
    public String effectVideoThumb;
    public String effectFileZip;

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public void setEffectCategory(String effectCategory) {
        this.effectCategory = effectCategory;
    }

    public String getEffectThumb() {
        return effectThumb;
    }

    public void setEffectThumb(String effectThumb) {
        this.effectThumb = effectThumb;
    }

    public void setEffectVideoThumb(String effectVideoThumb) {
        this.effectVideoThumb = effectVideoThumb;
    }

    public void setEffectFileZip(String effectFileZip) {
        this.effectFileZip = effectFileZip;
    }
}
