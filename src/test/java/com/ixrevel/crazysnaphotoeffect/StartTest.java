/*
 * Robolectric tests of the app's start and of shared helpers. The application makes the database
 * before any activity exists, and MainActivity offers the mirror and collage choices. A pick
 * decodes the chosen picture into static bitmaps of CommonUtilities and starts the next screen
 * with the picture's Uri. The tests also cover a cancelled pick, the fastblur helper, the ad
 * loading flag of AddOptimization, and the theme lists that ArrayDataList fills into static lists.
 */
package com.ixrevel.crazysnaphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;

import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.Editor;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities.NewMirrorMainActivity;
import com.ixrevel.crazysnaphotoeffect.Utils.AddOptimization;
import com.ixrevel.crazysnaphotoeffect.Utils.ArrayDataList;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;
import com.ixrevel.crazysnaphotoeffect.adapter.DatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start, the picture choice, the ads, the theme lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startCreatesTheDatabaseAndOffersMirrorAndCollage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        // The database file exists before any activity is launched, so the application makes it.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DatabaseAdapter.DB_NAME).exists());

        MainActivity main = Flow.launch();
        assertEquals("Mirror", ((Button) main.findViewById(R.id.btnMirror)).getText().toString());
        assertEquals("Collage", ((Button) main.findViewById(R.id.btnCollage)).getText().toString());
    }

    @Test
    public void mirrorPickDecodesThePictureAndOpensTheEditor() throws Exception {
        MainActivity main = Flow.launch();
        Flow.pick(main, R.id.btnMirror);

        Bitmap picked = CommonUtilities.bitmap;
        assertEquals(200, picked.getWidth());
        // At x 20 and x 180 the pixels are in Flow's red and blue halves, so the decoded picture
        // is not flipped or rescaled.
        assertEquals(Color.RED, picked.getPixel(20, 100));
        assertEquals(Color.BLUE, picked.getPixel(180, 100));
        // The plain picture and blur_Bitmap are the same object; the blurred copy is kept apart in
        // BlurBitmap.
        assertTrue(picked == CommonUtilities.blur_Bitmap);
        // The blurred copy mixes the two halves where they meet.
        int edge = CommonUtilities.BlurBitmap.getPixel(100, 100);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Editor.class.getName(), started.getComponent().getClassName());
        // pictureFile writes the same path again, so its Uri equals the one the picker returned.
        assertEquals(Flow.pictureFile(), started.getData());
    }

    @Test
    public void collagePickOpensTheCollageScreen() throws Exception {
        MainActivity main = Flow.launch();
        Flow.pick(main, R.id.btnCollage);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMirrorMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Flow.pictureFile(), started.getData());
    }

    @Test
    public void cancelledPickChangesNothing() {
        // Cleared first so that a null afterwards shows that the cancelled pick wrote nothing.
        CommonUtilities.bitmap = null;
        MainActivity main = Flow.launch();
        main.findViewById(R.id.btnMirror).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The pick request is also recorded as a started activity; reading it here takes it off
        // the list, so the later null means nothing else was started.
        assertEquals(request, shadowOf(main).getNextStartedActivity());
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertNull(CommonUtilities.bitmap);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void fastblurScalesThenBlursIntoANewBitmap() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        for (int y = 0; y < 20; y++) {
            // Columns 20 to 39 are white and 0 to 19 black, a sharp edge at x 20.
            for (int x = 20; x < 40; x++) {
                source.setPixel(x, y, Color.WHITE);
            }
        }

        // Scale 0.5 gives 40 x 0.5 = 20 by 20 x 0.5 = 10; radius 2 leaves the far columns pure and
        // greys the middle column, which sits on the edge.
        Bitmap half = CommonUtilities.fastblur(source, 0.5f, 2);
        assertEquals(20, half.getWidth());
        assertEquals(10, half.getHeight());
        assertEquals(Color.BLACK, half.getPixel(0, 5));
        assertEquals(Color.WHITE, half.getPixel(19, 5));
        int edge = half.getPixel(10, 5);
        assertTrue(Color.red(edge) > 0 && Color.red(edge) < 255);
        // The blur mixes colour but keeps the source's alpha.
        assertEquals(Color.alpha(source.getPixel(0, 0)), Color.alpha(edge));

        Bitmap same = CommonUtilities.fastblur(source, 1, 0);
        // Scale 1 and radius 0 give a new bitmap with the same pixels.
        assertTrue(same != source && same.sameAs(source));
        // Wider radius, wider mix.
        assertTrue(Color.red(CommonUtilities.fastblur(source, 1, 20).getPixel(5, 5)) > 0);
        // Column 5 is 15 pixels from the edge: radius 20 reaches the white and radius 2 does not.
        assertEquals(Color.BLACK, CommonUtilities.fastblur(source, 1, 2).getPixel(5, 5));
    }

    @Test
    public void interstitialsAlternateLoadAndShowAndNoAdIsServed() {
        MainActivity main = Flow.launch();
        Flow.idle();
        // Cleared first, so each later value of the flag comes from the calls in this test.
        AddOptimization.AddLoadedFlag = false;

        AddOptimization.loadADAudiounce();
        // The flag is set as soon as a load is asked for, before any answer comes.
        assertTrue(AddOptimization.AddLoadedFlag);
        // Asked again before any answer: it tries to show, nothing is ready, so the flag stays.
        AddOptimization.loadADAudiounce();
        assertTrue(AddOptimization.AddLoadedFlag);
        // Facebook fails, AdMob is tried and fails too, which resets the alternation.
        Flow.idle();
        assertFalse(AddOptimization.AddLoadedFlag);

        // A direct AdMob load sets the flag again; showing the ad and letting the looper run
        // clears it, and the launcher stays open.
        AddOptimization.loadAM();
        assertTrue(AddOptimization.AddLoadedFlag);
        AddOptimization.displayInterstitial();
        Flow.idle();
        assertFalse(AddOptimization.AddLoadedFlag);
        assertFalse(main.isFinishing());
    }

    @Test
    public void themeListsHoldTheirThemes() {
        new ArrayDataList(RuntimeEnvironment.getApplication());
        // Building ArrayDataList fills the static shape list with 39 shapes.
        assertEquals(39, ArrayDataList.arrayListShapeBeens.size());

        ArrayDataList.add_mask_Lefticon();
        assertEquals(30, Editor.frameBeens.size());
        // Index 4 is the fifth theme, so its folder and thumbnail both carry the number 5; the 30
        // frames match the 30 items in the editor's theme strip.
        assertEquals("All_them/Theme5", Editor.frameBeens.get(4).getDirName());
        assertEquals("t5.png", Editor.frameBeens.get(4).getThumb());
    }
}
