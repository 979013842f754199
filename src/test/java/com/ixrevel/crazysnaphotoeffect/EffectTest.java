/*
 * Robolectric tests of the effect screen, reached by pressing Next on collage 1.
 * MagicEffectFilterFragment keeps its panels and a Counter in static fields, which the tests read
 * directly to see which panel is open. The asserts tie each Counter value to a panel: 0 is the
 * menu, 1 filter, 2 blur, 3 stickers, 4 the second sticker strip, 5 text, 7 text blur and 8 fonts.
 * Back closes one level at a time. Stickers and finished text are added as children of the
 * stickerView layer, and Next at the menu hands the composed picture to PhotoFilterMain.
 */
package com.ixrevel.crazysnaphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.PhotoFilterMain;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities.NewMirrorMainActivity;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.MagicEffectFilterFragment;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The effect screen's panels, what they do to the picture, and finishing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {
    /**
     * The collage activity; after Next it shows the effect fragment in the same container.
     */
    NewMirrorMainActivity screen;

    @Before
    public void openEffectScreen() throws Exception {
        // Collage 1 is the one snapshotted by Next in the setup.
        CommonUtilities.CurrentFragment = 1;
        MainActivity main = Flow.launch();
        Flow.pick(main, R.id.btnCollage);
        screen = Flow.next(main, NewMirrorMainActivity.class);
        screen.findViewById(R.id.imgButtonImage).performClick();
        // Idling lets the fragment swap and the snapshot finish before any test looks at the
        // panels.
        Flow.idle();
    }

    void tap(int id) {
        screen.findViewById(id).performClick();
        // Each tap and back is followed by idling so that work posted to the main looper has run
        // before the asserts.
        Flow.idle();
    }

    void back() {
        screen.onBackPressed();
        Flow.idle();
    }

    /** Checks which panel shows and that the others don't. */
    void assertOpen(int counter, View panel) {
        assertEquals(counter, MagicEffectFilterFragment.Counter);
        View[] panels = {MagicEffectFilterFragment.curveList, MagicEffectFilterFragment.fragment_Blur,
                MagicEffectFilterFragment.Sticker_recycler_view, MagicEffectFilterFragment.Abc_recycler_view,
                MagicEffectFilterFragment.LL_TextMainLayout, MagicEffectFilterFragment.Fonts_recycler_view,
                MagicEffectFilterFragment.LL_MainMenu};
        for (View each : panels) {
            // isShown is also false when an ancestor is hidden, so a panel counts as closed if it
            // or any parent is hidden.
            assertEquals(each == panel, each.isShown());
        }
    }

    int nextIcon() {
        // Reads the drawable resource the Next button was given, through Robolectric's shadow:
        // ic_true while text is being edited, ic_next otherwise.
        return org.robolectric.Shadows.shadowOf(((ImageView) screen.findViewById(R.id.imgButtonImage)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void eachPanelOpensAndBackClosesOneLevel() {
        assertOpen(0, MagicEffectFilterFragment.LL_MainMenu);
        int[] entries = {R.id.LL_Filter, R.id.LL_Blur, R.id.LL_Sticker, R.id.LL_Abc};
        View[] panels = {MagicEffectFilterFragment.curveList, MagicEffectFilterFragment.fragment_Blur,
                MagicEffectFilterFragment.Sticker_recycler_view, MagicEffectFilterFragment.Abc_recycler_view};
        for (int i = 0; i < entries.length; i++) {
            tap(entries[i]);
            assertOpen(i + 1, panels[i]);
            back();
            assertOpen(0, MagicEffectFilterFragment.LL_MainMenu);
        }

        // Text has sub panels, so it is checked apart from the loop: fonts and text blur each go
        // back to the text panel, not the menu.
        tap(R.id.LL_Text);
        assertOpen(5, MagicEffectFilterFragment.LL_TextMainLayout);
        assertEquals(R.drawable.ic_true, nextIcon());
        tap(R.id.LL_Font);
        assertOpen(8, MagicEffectFilterFragment.Fonts_recycler_view);
        back();
        assertOpen(5, MagicEffectFilterFragment.LL_TextMainLayout);
        assertEquals(R.drawable.ic_true, nextIcon());
        tap(R.id.LL_TextBlur);
        // The blur panel is reused for text blur, with Counter 7 in place of 2.
        assertOpen(7, MagicEffectFilterFragment.fragment_Blur);
        back();
        assertOpen(5, MagicEffectFilterFragment.LL_TextMainLayout);
        back();
        assertOpen(0, MagicEffectFilterFragment.LL_MainMenu);
        assertEquals(R.drawable.ic_next, nextIcon());

        // At the menu Back asks the reset question.
        back();
        // At the menu there is no level left to close, so Back asks the reset question, and No
        // keeps the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Flow.answer(false);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void filterBlurStickerAndTextChangeThePicture() {
        ImageView image = screen.findViewById(R.id.imgEffect);
        tap(R.id.LL_Filter);
        ((ViewGroup) MagicEffectFilterFragment.curveList).getChildAt(1).performClick();
        int grey = Flow.draw(image).getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // Filter 1 turns the picture grey, so red and blue match at the centre; filter 0 clears
        // the filter altogether.
        assertEquals(Color.red(grey), Color.blue(grey));
        ((ViewGroup) MagicEffectFilterFragment.curveList).getChildAt(0).performClick();
        assertNull(image.getColorFilter());
        back();

        tap(R.id.LL_Blur);
        SeekBar seek = screen.findViewById(R.id.seekBlur);
        seek.setProgress(10);
        assertFalse(Flow.shown(screen, R.id.imgEffect).sameAs(CommonUtilities.BlurBitmapTemp));
        seek.setProgress(0);
        // Blur 0 puts back the exact BlurBitmapTemp object, not a blurred copy of it.
        assertTrue(Flow.shown(screen, R.id.imgEffect) == CommonUtilities.BlurBitmapTemp);
        back();

        ViewGroup added = screen.findViewById(R.id.stickerView);
        tap(R.id.LL_Sticker);
        ((RecyclerView) MagicEffectFilterFragment.Sticker_recycler_view).getChildAt(0)
                .findViewById(R.id.imgStickerIcon).performClick();
        back();
        tap(R.id.LL_Abc);
        ((RecyclerView) MagicEffectFilterFragment.Abc_recycler_view).getChildAt(1)
                .findViewById(R.id.imgStickerIcon).performClick();
        back();
        // One item from the sticker strip and one from the second strip each add one child.
        assertEquals(2, added.getChildCount());

        // Empty text adds nothing but still goes back to the menu.
        tap(R.id.LL_Text);
        // Next with no text typed adds no child but still closes the text panel.
        tap(R.id.imgButtonImage);
        assertEquals(2, added.getChildCount());
        assertOpen(0, MagicEffectFilterFragment.LL_MainMenu);

        tap(R.id.LL_Text);
        ((EditText) screen.findViewById(R.id.edtText)).setText("Hello");
        tap(R.id.LL_Font);
        ((RecyclerView) MagicEffectFilterFragment.Fonts_recycler_view).getChildAt(2).performClick();
        back();
        tap(R.id.LL_TextBlur);
        seek.setProgress(6);
        back();
        tap(R.id.imgButtonImage);
        TextView text = (TextView) added.getChildAt(2);
        assertEquals("Hello", text.getText().toString());
        // Font item 2 is the monospace typeface.
        assertEquals(Typeface.MONOSPACE, text.getTypeface());
        assertEquals(6, text.getShadowRadius(), 0.01);
        assertTrue(Flow.shown(screen, R.id.imgEffect) == CommonUtilities.BlurBitmapTemp);
        assertOpen(0, MagicEffectFilterFragment.LL_MainMenu);
        assertEquals(R.drawable.ic_next, nextIcon());
    }

    @Test
    public void finishingHandsThePictureWithItsAdditionsOn() {
        View composed = screen.findViewById(R.id.RL_Effect);
        // Drawn before the sticker is added, so the final picture can be shown to differ from it.
        Bitmap plain = Flow.draw(composed);
        tap(R.id.LL_Sticker);
        ((RecyclerView) MagicEffectFilterFragment.Sticker_recycler_view).getChildAt(0)
                .findViewById(R.id.imgStickerIcon).performClick();
        back();
        tap(R.id.imgButtonImage);

        // Next at the menu writes the composed RL_Effect view, sticker included, to FinalBitmap.
        Bitmap result = CommonUtilities.FinalBitmap;
        assertEquals(composed.getWidth(), result.getWidth());
        assertFalse(result.sameAs(plain));
        PhotoFilterMain shown = Flow.next(screen, PhotoFilterMain.class);
        assertTrue(Flow.shown(shown, R.id.imgFinal) == result);
    }
}
