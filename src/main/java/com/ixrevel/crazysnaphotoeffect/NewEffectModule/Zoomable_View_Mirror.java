/*
 * Keeps one running transform in scale, translateX and translateY and always sends the whole
 * transform, not a change, on to a collage. Every touch event goes first to the
 * ScaleGestureDetector, which multiplies scale. onTouchEvent then tracks the pointer position and
 * adds one-finger movement to the offsets. applyZoom is the only place the transform leaves this
 * view. It is called after each change and by reset.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.ixrevel.crazysnaphotoeffect.NewEffectModule.adapter.PosterframAdapter;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment1;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment10;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment11;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment12;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment13;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment2;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment3;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment4;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment5;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment6;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment7;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment8;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment9;

/**
 * Holds a collage's panels. Pinch and one-finger drag build one absolute scale and offset. While
 * enablezoom is false, as every collage sets it, they go to ManageDimantions of the collage that
 * PosterframAdapter.prevFragmentCounter names, which moves the pictures inside their masks.
 */
public class Zoomable_View_Mirror extends FrameLayout {
    /**
     * While true, gestures still change the stored transform but nothing is sent, so the next
     * applyZoom with it false sends everything gathered in the meantime.
     */
    public boolean enablezoom;

    /**
     * scale is a product of pinch factors starting at 1, with no limit. translateX and translateY
     * are sums of drag movement in pixels. lastX and lastY hold the previous pointer position.
     */
    private float scale = 1f, translateX, translateY, lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public Zoomable_View_Mirror(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the ratio of the current finger span to the previous one. A span
                // going from 200 to 220 gives 1.1, which turns a scale of 1.2 into 1.32.
                scale *= detector.getScaleFactor();
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event before the switch, so isInProgress below already reflects
        // this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count as a drag only with a single finger and no pinch under way, so
                // finger movement during a pinch does not also pan.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    translateX += event.getX() - lastX;
                    translateY += event.getY() - lastY;
                    applyZoom();
                }
                // The position is updated on every move, even without dragging, so a drag that
                // follows a pinch starts from where the finger is now.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true claims the gesture, so the later MOVE and UP events come to this view.
        return true;
    }

    /** Puts the pictures back at their first size and place, as the collage header's reset asks. */
    public void reset() {
        scale = 1f;
        translateX = translateY = 0;
        applyZoom();
    }

    private void applyZoom() {
        if (enablezoom) {
            return;
        }
        // Only values 1 to 13 reach a collage. Any other counter value leaves the pictures as they
        // are.
        switch (PosterframAdapter.prevFragmentCounter) {
            case 1:
                CollageFragment1.ManageDimantions(scale, translateX, translateY);
                break;
            case 2:
                CollageFragment2.ManageDimantions(scale, translateX, translateY);
                break;
            case 3:
                CollageFragment3.ManageDimantions(scale, translateX, translateY);
                break;
            case 4:
                CollageFragment4.ManageDimantions(scale, translateX, translateY);
                break;
            case 5:
                CollageFragment5.ManageDimantions(scale, translateX, translateY);
                break;
            case 6:
                CollageFragment6.ManageDimantions(scale, translateX, translateY);
                break;
            case 7:
                CollageFragment7.ManageDimantions(scale, translateX, translateY);
                break;
            case 8:
                CollageFragment8.ManageDimantions(scale, translateX, translateY);
                break;
            case 9:
                CollageFragment9.ManageDimantions(scale, translateX, translateY);
                break;
            case 10:
                CollageFragment10.ManageDimantions(scale, translateX, translateY);
                break;
            case 11:
                CollageFragment11.ManageDimantions(scale, translateX, translateY);
                break;
            case 12:
                CollageFragment12.ManageDimantions(scale, translateX, translateY);
                break;
            case 13:
                CollageFragment13.ManageDimantions(scale, translateX, translateY);
                break;
        }
    }
}
