package com.ixrevel.crazysnaphotoeffect.stickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a picture that holds what is put on it: stickers and text are its children.
 */
public class StickerView extends FrameLayout {
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
