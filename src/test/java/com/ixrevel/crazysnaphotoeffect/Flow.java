package com.ixrevel.crazysnaphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Drives the app as a user would: the launcher, the picker's answer, and the next screen. */
class Flow {
    /** A 200x200 picture file: red left half, blue right half, a green bar along the top. */
    static Uri pictureFile() throws IOException {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        canvas.drawColor(Color.BLUE);
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 200, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(0, 0, 200, 40, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a launcher button and answers the picker with the picture file. */
    static void pick(MainActivity main, int button) throws IOException {
        main.findViewById(button).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(pictureFile()));
    }

    /** Builds the activity that from asked to start, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Answers the shown "Are you sure?" question. */
    static void answer(boolean yes) {
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question instanceof SweetAlertDialog && question.isShowing());
        question.findViewById(yes ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
    }

    /** The bitmap that an ImageView of the screen shows. */
    static Bitmap shown(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Back asks "Are you sure?": No stays, Yes finishes and opens the launcher. */
    static void assertBackAsksBeforeGoingHome(Activity screen) {
        screen.onBackPressed();
        answer(false);
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        answer(true);
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
