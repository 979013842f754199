/*
 * Robolectric tests of the collage screen, each starting from the launcher: the collage button is
 * tapped, the picker gets Flow's 200x200 picture, and the NewMirrorMainActivity that was started
 * is built. The tests set and read static fields of CommonUtilities and MagicEffectFilterFragment,
 * so the setup resets the two fields that choose the opening collage. tapPoster swaps one collage
 * activity for the next and points the collage field at the new one, so later look-ups go to the
 * screen now shown. The panels walk and Flow.draw let the tests check pixels of each masked panel.
 */
package com.ixrevel.crazysnaphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrevel.crazysnaphotoeffect.MaskableFrameLayout.MaskableFrameLayout;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities.NewMirrorMainActivity;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.MagicEffectFilterFragment;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The collage screen, its posters, zoom, Next and Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /** The collage each poster opens, and the panels that collage has. */
    static final int[] COLLAGE_OF_POSTER = {1, 10, 11, 12, 13, 2, 3, 4, 5, 6, 8, 9, 7};
    /**
     * COLLAGE_OF_POSTER is indexed by poster position 0 to 12, PANELS_OF_COLLAGE by collage number
     * 1 to 13, so its index 0 is unused; for example poster 4 opens collage 13, which has 3
     * panels.
     */
    static final int[] PANELS_OF_COLLAGE = {0, 5, 5, 5, 6, 6, 9, 6, 3, 2, 6, 6, 6, 3};

    /**
     * Replaced by tapPoster each time a poster opens a new activity.
     */
    NewMirrorMainActivity collage;

    @Before
    public void openCollage() throws Exception {
        // Set before launching so the first screen is collage 1 at poster 0, whatever an earlier
        // test left in these static fields.
        CommonUtilities.CurrentFragment = 1;
        CommonUtilities.Pos = 0;
        MainActivity main = Flow.launch();
        Flow.pick(main, R.id.btnCollage);
        // Flow.next fails unless the started activity is NewMirrorMainActivity, then builds it and
        // lets the main looper run.
        collage = Flow.next(main, NewMirrorMainActivity.class);
    }

    String shownCollage() {
        // The simple class name of the fragment in MainContainer, compared with "CollageFragment"
        // plus a number, or with the effect fragment after Next.
        return collage.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getClass().getSimpleName();
    }

    /**
     * Depth first; a MaskableFrameLayout is added and not searched further, so only the outermost
     * masked layouts are counted.
     */
    static void panels(View view, List<MaskableFrameLayout> found) {
        if (view instanceof MaskableFrameLayout) {
            found.add((MaskableFrameLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                panels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Checks that each panel shows a copy of the picture through a mask covering its middle. */
    void assertPanelsShowThePicture(int expected) {
        List<MaskableFrameLayout> found = new ArrayList<>();
        panels(collage.findViewById(R.id.RLMain), found);
        assertEquals(expected, found.size());
        for (MaskableFrameLayout panel : found) {
            ImageView image = (ImageView) panel.getChildAt(0);
            // 200 is the width of Flow's picture file, so each panel holds the picked picture at
            // its full size.
            assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
            // Full alpha at the panel's centre means the mask lets the picture through there.
            assertEquals(255, Color.alpha(Flow.draw(panel).getPixel(panel.getWidth() / 2, panel.getHeight() / 2)));
        }
    }

    void tapPoster(int position) {
        RecyclerView strip = collage.findViewById(R.id.recycler_view);
        // The strip only binds views near the shown positions, so it is scrolled and laid out
        // first; without that the view holder lookup could return null.
        strip.scrollToPosition(position);
        Flow.idle();
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgStickerIcon).performClick();
        NewMirrorMainActivity previous = collage;
        collage = Flow.next(previous, NewMirrorMainActivity.class);
        // Each poster tap finishes the current collage activity and starts a fresh one.
        assertTrue(previous.isFinishing());
        // The collage left behind has let go of its pictures.
        assertEquals(View.GONE, previous.findViewById(R.id.Img_Mask1).getVisibility());
    }

    @Test
    public void opensOnTheFirstCollageWithThePosterStrip() {
        assertEquals("CollageFragment1", shownCollage());
        // The strip has one poster for each of the 13 collages.
        assertEquals(13, ((RecyclerView) collage.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertPanelsShowThePicture(5);
        MaskableFrameLayout panel = collage.findViewById(R.id.Img_Mask1);
        // Alpha 0 at the corner pixel means the mask cuts off the panel's corner.
        assertEquals(0, Color.alpha(Flow.draw(panel).getPixel(1, 1)));
    }

    @Test
    public void eachPosterOpensItsCollage() {
        // Poster 0 is left for last, so the final tap shows a move back to collage 1 from another
        // collage.
        for (int position = 1; position < 13; position++) {
            tapPoster(position);
            int number = COLLAGE_OF_POSTER[position];
            // Both the collage number and the poster position are kept in CommonUtilities.
            assertEquals(number, CommonUtilities.CurrentFragment);
            assertEquals(position, CommonUtilities.Pos);
            assertEquals("CollageFragment" + number, shownCollage());
            assertPanelsShowThePicture(PANELS_OF_COLLAGE[number]);
        }
        tapPoster(0);
        assertEquals("CollageFragment1", shownCollage());
    }

    static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs; integer division drops an unpaired last value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order, so the second pair is pointer 1.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are 0, with no meta or button state, precision 1, device 0,
        // edge flags 0 and flags 0; only the source marks it as a touchscreen event.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void dragAndPinchMoveAllImagesOfTheShownCollage() {
        tapPoster(3);
        tapPoster(4);
        // Poster 3 and then poster 4 is used so the test reaches collage 13, whose three images
        // are checked below.
        assertEquals("CollageFragment13", shownCollage());
        View zoomable = collage.findViewById(R.id.zoomableViewGroupLeft1);
        zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 70));
        zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 70));

        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action's index bits, telling
        // the view that the second finger went down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Fingers 200, then 300, then 600 pixels apart: the pinch starts, then doubles the scale.
        zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 100));
        zoomable.dispatchTouchEvent(touch(secondDown, 10, 100, 210, 100));
        zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 100, 310, 100));
        zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 100, 610, 100));

        // The gesture went to one zoomable group, yet all three images carry it: the drag from
        // 50,50 to 80,70 gives 30,20 and the pinch from 300 to 600 pixels gives a scale of 2; the
        // pinch leaves the drag untouched.
        for (int id : new int[]{R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3}) {
            View image = collage.findViewById(id);
            assertEquals(30, image.getTranslationX(), 0.01);
            assertEquals(20, image.getTranslationY(), 0.01);
            assertEquals(2, image.getScaleX(), 0.01);
            assertEquals(2, image.getScaleY(), 0.01);
        }
    }

    @Test
    public void resetPutsThePicturesBack() {
        // Posters 2 and 12 open collages 11 and 7, so reset is checked on two different layouts.
        for (int position : new int[]{2, 12}) {
            tapPoster(position);
            View zoomable = collage.findViewById(R.id.zoomableViewGroupLeft1);
            View image = collage.findViewById(R.id.iv_Image1);
            zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
            // No ACTION_UP is sent, so the drag is still going when reset is pressed.
            zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 70));
            collage.findViewById(R.id.imgReset).performClick();
            assertEquals(0, image.getTranslationX(), 0.01);
            assertEquals(0, image.getTranslationY(), 0.01);
            // The next drag starts again from the first place.
            zoomable.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 75));
            // The move is measured from the last point, 80,70, and not from 50,50: 90 - 80 = 10
            // and 75 - 70 = 5.
            assertEquals(10, image.getTranslationX(), 0.01);
            assertEquals(5, image.getTranslationY(), 0.01);
        }
    }

    @Test
    public void nextHandsTheSnapshotToTheEffectScreen() {
        View composed = collage.findViewById(R.id.RLMain);
        collage.findViewById(R.id.imgButtonImage).performClick();
        Flow.idle();

        // Next snapshots the composed RLMain view into BlurBitmapTemp at its own size.
        assertEquals(composed.getWidth(), CommonUtilities.BlurBitmapTemp.getWidth());
        assertEquals(composed.getHeight(), CommonUtilities.BlurBitmapTemp.getHeight());
        assertEquals("MagicEffectFilterFragment", shownCollage());
        // Identity, not pixel equality: the effect screen shows the very bitmap that Next made.
        assertTrue(Flow.shown(collage, R.id.imgEffect) == CommonUtilities.BlurBitmapTemp);
        assertFalse(NewMirrorMainActivity.dia.isShowing());
        // Counter 0 is the effect screen's main menu, as EffectTest shows.
        assertEquals(0, MagicEffectFilterFragment.Counter);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // No keeps the collage open; Yes finishes it and starts MainActivity.
        Flow.assertBackAsksBeforeGoingHome(collage);
    }
}
