/*
 * Reads the static CommonUtilities.FinalBitmap, which must be set before this activity starts.
 * onCreate shows it, and the activity is itself the save button's listener.
 */
package com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the finished picture, CommonUtilities.FinalBitmap. Save writes it as a JPEG file in the
 * app's pictures folder and says the file's name.
 */
public class PhotoFilterMain extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_filter_main);
        ((ImageView) findViewById(R.id.imgFinal)).setImageBitmap(CommonUtilities.FinalBitmap);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The current time in milliseconds goes into the name, so saves made at different moments
        // write separate files in the app-specific external pictures directory.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "CrazySnap_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even if compress or the toast throws. An
        // IOException from opening or closing lands in the catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is on a 0 to 100 scale, so 95 keeps nearly full quality.
            CommonUtilities.FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            Toast.makeText(this, getString(R.string.saved_as, file.getName()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }
}
