/*
 * Both editors start from the same picker flow. Each button sends ACTION_PICK for images with its
 * own request code. onActivityResult decodes the chosen picture, stores it and a blurred copy in
 * the static fields of CommonUtilities, and then uses the request code to pick the screen it opens
 * with the picture's Uri.
 */
package com.ixrevel.crazysnaphotoeffect.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.Editor;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities.NewMirrorMainActivity;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.AddOptimization;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: Mirror and Collage each ask the system picker for a picture, which then opens in
 * the mirror editor or on the collage screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These request codes come back to onActivityResult and choose the screen to open.
     */
    static final int PICK_MIRROR = 1, PICK_COLLAGE = 2;

    /**
     * Set on each onCreate, so it holds the instance created most recently.
     */
    public static AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // The collages load interstitials too, so the ads get their context here as well.
        new AddOptimization(this);
        findViewById(R.id.btnMirror).setOnClickListener(this);
        findViewById(R.id.btnCollage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Any view other than btnMirror is treated as the collage button.
        startActivityForResult(pick, v.getId() == R.id.btnMirror ? PICK_MIRROR : PICK_COLLAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns before the stored pictures are touched.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            // Undecodable data leaves the previous pictures in place and opens nothing.
            if (picked == null) {
                return;
            }
            CommonUtilities.bitmap = picked;
            // bitmap and blur_Bitmap point to the same object.
            CommonUtilities.blur_Bitmap = picked;
            // Scale 1 keeps the full size. Radius 20 averages each pixel over 41 pixels across and
            // then 41 down, which amounts to a 41x41 box.
            CommonUtilities.BlurBitmap = CommonUtilities.fastblur(picked, 1, 20);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Any code other than PICK_MIRROR opens the collage screen.
        if (requestCode == PICK_MIRROR) {
            Editor.startWithUri(this, uri);
        } else {
            NewMirrorMainActivity.startWithUri(this, uri);
        }
    }
}
