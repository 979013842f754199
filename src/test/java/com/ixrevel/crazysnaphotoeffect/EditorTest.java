package com.ixrevel.crazysnaphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrevel.crazysnaphotoeffect.MaskableFrameLayout.MaskableFrameLayout;
import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.Editor;
import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.PhotoFilterMain;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

/** The mirror editor, its themes, flips and rotations, Save and Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    MainActivity main;
    Editor editor;

    @Before
    public void openEditor() throws Exception {
        main = Flow.launch();
        Flow.pick(main, R.id.btnMirror);
        editor = Flow.next(main, Editor.class);
    }

    Bitmap asset(String path) throws Exception {
        try (InputStream in = editor.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void opensWithBothHalvesMaskedByThemeOne() throws Exception {
        MaskableFrameLayout left = editor.findViewById(R.id.maskableFrameLayoutLeft);
        MaskableFrameLayout right = editor.findViewById(R.id.maskableFrameLayoutRight);
        int width = left.getWidth(), middle = left.getHeight() / 2;
        Bitmap leftShown = Flow.draw(left), rightShown = Flow.draw(right);
        // Theme 1 shows the left half in a shape on the left, the mirror in its mirror on the right.
        assertEquals(255, Color.alpha(leftShown.getPixel(width / 4, middle)));
        assertEquals(0, Color.alpha(leftShown.getPixel(width * 3 / 4, middle)));
        assertEquals(0, Color.alpha(leftShown.getPixel(2, 2)));
        assertEquals(255, Color.alpha(rightShown.getPixel(width * 3 / 4, middle)));
        assertEquals(0, Color.alpha(rightShown.getPixel(width / 4, middle)));

        assertTrue(Flow.shown(editor, R.id.iv_shadow).sameAs(asset("All_them/Theme1/frame.png")));
        // The backdrop is the blurred square picture, as wide as the composed square.
        assertEquals(editor.findViewById(R.id.RL_Main).getWidth(), Flow.shown(editor, R.id.blur_back).getWidth());
        assertEquals(30, ((RecyclerView) editor.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Without a mask the children are drawn whole.
        left.setMask(null);
        assertEquals(255, Color.alpha(Flow.draw(left).getPixel(width / 4, 2)));
    }

    @Test
    public void themeTapAppliesThatThemesMasksAndFrame() throws Exception {
        MaskableFrameLayout left = editor.findViewById(R.id.maskableFrameLayoutLeft);
        Bitmap before = Flow.draw(left);
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        strip.getChildAt(2).findViewById(R.id.imgStickerIcon).performClick();

        assertTrue(Flow.shown(editor, R.id.iv_shadow).sameAs(asset("All_them/Theme3/frame.png")));
        assertFalse(Flow.draw(left).sameAs(before));
    }

    /** The colour at a point given as fractions of the shown picture's width and height. */
    int at(int id, double x, double y) {
        Bitmap picture = Flow.shown(editor, id);
        return picture.getPixel((int) (x * (picture.getWidth() - 1)), (int) (y * (picture.getHeight() - 1)));
    }

    @Test
    public void flipsAndRotationsTurnBothHalves() {
        // The picture: red left half, blue right half, green bar at the top; the right half shows
        // its mirror, blue on the left.
        editor.findViewById(R.id.LL_HFlip).performClick();
        assertEquals(Color.RED, at(R.id.imgMainbgLeft, 0.95, 0.5));
        assertEquals(Color.BLUE, at(R.id.imgMainbgRight, 0.95, 0.5));

        editor.findViewById(R.id.LL_VFlip).performClick();
        assertEquals(Color.GREEN, at(R.id.imgMainbgLeft, 0.5, 0.95));
        assertEquals(Color.GREEN, at(R.id.imgMainbgRight, 0.5, 0.95));

        // Right: the left half turns anticlockwise and the right half clockwise.
        editor.findViewById(R.id.LL_RRotate).performClick();
        assertEquals(Color.GREEN, at(R.id.imgMainbgLeft, 0.95, 0.5));
        assertEquals(Color.GREEN, at(R.id.imgMainbgRight, 0.05, 0.5));

        editor.findViewById(R.id.LL_LRotate).performClick();
        assertEquals(Color.GREEN, at(R.id.imgMainbgLeft, 0.5, 0.95));
        assertEquals(Color.GREEN, at(R.id.imgMainbgRight, 0.5, 0.95));
    }

    @Test
    public void saveShowsThePictureAndWritesItToAFile() throws Exception {
        View composed = editor.findViewById(R.id.RL_Main);
        // The picture is composed in an AsyncTask: here it runs at once, on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.imgButtonImage).performClick();
        Flow.idle();

        assertTrue(editor.isFinishing());
        assertEquals(composed.getWidth(), CommonUtilities.FinalBitmap.getWidth());
        assertEquals(composed.getHeight(), CommonUtilities.FinalBitmap.getHeight());
        PhotoFilterMain result = Flow.next(editor, PhotoFilterMain.class);
        assertTrue(Flow.shown(result, R.id.imgFinal) == CommonUtilities.FinalBitmap);

        result.findViewById(R.id.btnSave).performClick();
        File[] saved = result.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getName()));
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(composed.getWidth(), written.getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Flow.assertBackAsksBeforeGoingHome(editor);
    }
}
