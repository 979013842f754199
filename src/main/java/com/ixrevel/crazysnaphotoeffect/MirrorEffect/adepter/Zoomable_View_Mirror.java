package com.ixrevel.crazysnaphotoeffect.MirrorEffect.adepter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the left half of the mirror editor. The editor keeps zooming off, so it has no gestures.
 */
public class Zoomable_View_Mirror extends FrameLayout {
    public boolean enablezoom;

    public Zoomable_View_Mirror(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
