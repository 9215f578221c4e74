package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, takes the full height of its rows so an enclosing scroll view
 * scrolls it.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * This is false by default, so the grid measures like a plain GridView until setExpanded(true)
     * is called.
     */
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The flag is read only in onMeasure, so a new layout pass is needed before a change
        // shows.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is used because a measure spec keeps its mode in the top two bits, so the
        // size must fit in the other 30.
        if (expanded) {
            // An AT_MOST height this large lets GridView measure every row instead of one.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
