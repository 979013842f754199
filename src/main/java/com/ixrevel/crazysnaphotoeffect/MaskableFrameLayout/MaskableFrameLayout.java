/*
 * Clips the children to the alpha of a mask drawable. dispatchDraw paints the children into an
 * offscreen layer and then draws a cached bitmap of the mask over them with DST_IN, so each child
 * pixel keeps its colour but takes on the mask's alpha at that spot. setMask drops the cached
 * bitmap and invalidates the view. The next draw rebuilds the bitmap whenever it is missing or the
 * view's size has changed.
 */
package com.ixrevel.crazysnaphotoeffect.MaskableFrameLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where its mask, stretched over its bounds, is opaque.
 * With no mask the children are drawn as usual.
 */
public class MaskableFrameLayout extends FrameLayout {
    private Drawable mask;
    /**
     * The mask drawn at the view's size. It is null until the first masked draw and again after
     * each setMask.
     */
    private Bitmap maskBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination (the children) and multiplies its alpha by the source
        // (mask) alpha, so fully transparent mask pixels erase the children there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable drawable) {
        mask = drawable;
        maskBitmap = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (mask == null || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // If the view grows from 100x100 to 200x100, the old bitmap no longer fits, so it is
        // rebuilt and setBounds stretches the mask to the new size.
        if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, width, height);
            mask.draw(new Canvas(maskBitmap));
        }
        // The layer holds the children on their own, so DST_IN erases only them and not what the
        // parent drew beneath this view.
        int saved = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(saved);
    }
}
