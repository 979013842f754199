/*
 * Builds a mirror-photo editor that shows the chosen picture as two halves, where the right half
 * is a horizontally mirrored copy and a blurred copy sits behind both. onCreate scales the shared
 * picture in CommonUtilities.bitmap to a square of the display width, derives the mirrored and
 * blurred bitmaps, and binds the views into static fields. Static DoMasking reads those fields to
 * apply the left mask, right mask and frame overlay of one frameBeens entry. The flip and rotate
 * buttons transform both halves in step, and saving copies the composed square into
 * CommonUtilities.FinalBitmap before moving on to PhotoFilterMain. Because views, bitmaps and
 * mContext are static, onDestroy clears them only while they still belong to the instance being
 * destroyed.
 */
package com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixrevel.crazysnaphotoeffect.MaskableFrameLayout.MaskableFrameLayout;
import com.ixrevel.crazysnaphotoeffect.MirrorEffect.adepter.MaskAdapter;
import com.ixrevel.crazysnaphotoeffect.MirrorEffect.adepter.Zoomable_View_Mirror;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.AddOptimization;
import com.ixrevel.crazysnaphotoeffect.Utils.ArrayDataList;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;
import com.ixrevel.crazysnaphotoeffect.bean.frameBeen;
import com.ixrevel.crazysnaphotoeffect.stickerView.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Editor extends AppCompatActivity implements View.OnClickListener{


    static int Counter = 0;
    /**
     * Incremented on every click that onClick receives, whichever view was clicked, starting at 1.
     * Being static, it keeps counting across Editor instances within the process.
     */
    public static int AddCounter = 1;



    RelativeLayout relativeLayout,RL_Main;
    /**
     * iv_shadow holds the frame overlay set by DoMasking, and bluar_back holds the blurred
     * background shown at partial alpha.
     */
    static ImageView  iv_shadow, bluar_back;
    Display display;
    float BLUR_RADIUS = 15f;
    Zoomable_View_Mirror zoom;
    static ImageView imgButtonImage;
    LinearLayout LL_HFlip, LL_VFlip,LL_RRotate,LL_LRotate,LL_MainMenu;
    ProgressDialog dia;
    /**
     * bInput is the source picture scaled to a displayWidth square, and bOutput is its horizontal
     * mirror, which feeds the right half.
     */
    public static Bitmap bInput, bOutput;
    static MaskableFrameLayout mMaskableFrameLayoutleft,mMaskableFrameLayoutright;
    /**
     * Each entry names an asset directory plus mask1, mask2 and frame file names inside it, and
     * DoMasking resolves them by position.
     */
    public static ArrayList<frameBeen> frameBeens;
    RecyclerView recyclerView_mask;
    public static StickerView Stickr;
    public static ImageView imgMainbgLeft,imgMainbgRight;
    RelativeLayout adViewContainer;
    /**
     * Screen width in pixels, taken in onCreate before findControls, which needs it for the menu
     * margin.
     */
    int displayWidth;

    /**
     * flyOut sets SecondView to the view it brings in.
     */
    public static View SecondView = null,ThirdView=null;


    /**
     * onCreate reads getIntent().getData().getPath(), so the Uri passed here must be non-null and
     * carry a path.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, Editor.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    /**
     * Needs recyclerView_mask, so it runs after findControls. The list scrolls horizontally and is
     * filled by MaskAdapter.
     */
    public void Mask_icon_fun() throws IOException {
        MaskAdapter mAdapter = new MaskAdapter(Editor.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView_mask.setLayoutManager(mLayoutManager);
        recyclerView_mask.setItemAnimator(new DefaultItemAnimator());
        recyclerView_mask.setAdapter(mAdapter);
    }



    /**
     * Resolves the name against the assets of the static mContext, so it only works after onCreate
     * has set mContext. An opening error is printed rather than thrown, and the stream is closed
     * after decoding in every case.
     */
    public static Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Binds the views and click handlers and starts loading a banner ad. It relies on displayWidth
     * and mContext already being set by onCreate.
     */
    private void findControls() {



        relativeLayout = (RelativeLayout) findViewById(R.id.control_rsycl);
        recyclerView_mask = (RecyclerView) findViewById(R.id.recycler_view);
        Stickr = (StickerView) findViewById(R.id.Stickr);




        mMaskableFrameLayoutleft = (MaskableFrameLayout) findViewById(R.id.maskableFrameLayoutLeft);
        mMaskableFrameLayoutright = (MaskableFrameLayout) findViewById(R.id.maskableFrameLayoutRight);




        iv_shadow = (ImageView) findViewById(R.id.iv_shadow);

        bluar_back= (ImageView) findViewById(R.id.blur_back);
        imgButtonImage = (ImageView) findViewById(R.id.imgButtonImage);
        LL_HFlip = (LinearLayout) findViewById(R.id.LL_HFlip);
        LL_VFlip = (LinearLayout) findViewById(R.id.LL_VFlip);
        LL_RRotate = (LinearLayout) findViewById(R.id.LL_RRotate);
        LL_LRotate = (LinearLayout) findViewById(R.id.LL_LRotate);
        LL_MainMenu = (LinearLayout)findViewById(R.id.LL_MainMenu);
        // The menu is pushed down by 20% of the display width. For example, a width of 1080 gives
        // 1080 * 20 / 100 = 216 px of top margin, using integer division.
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuParams.setMargins(0, displayWidth * 20/100, 0, 0);

        LL_MainMenu.setLayoutParams(menuParams);

        imgButtonImage.setOnClickListener(this);
        LL_HFlip.setOnClickListener(this);
        LL_VFlip.setOnClickListener(this);
        LL_RRotate.setOnClickListener(this);
        LL_LRotate.setOnClickListener(this);



        adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
        try {
            final AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            // The banner is added only after it loads, and the container is emptied first so it
            // never holds more than this one ad view.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Set in onCreate and used by the static helpers, the ad view and the back dialog. onDestroy
     * nulls it only if it still refers to the instance being destroyed.
     */
    static Context mContext;





    /**
     * Builds drawables from the asset paths dirName/mask1 and dirName/mask2 for the two halves and
     * shows dirName/frame as the overlay. The whole body sits inside a catch of Exception, so a
     * bad position, a missing asset or views that are not yet bound are only printed.
     */
    public static void DoMasking(final int Position) throws IOException {

        try {

            Drawable drawable = new BitmapDrawable(getBitmapFromAssets(frameBeens.get(Position).getDirName()+"/"+frameBeens.get(Position).getMask1()));
            Drawable drawable1 = new BitmapDrawable(getBitmapFromAssets(frameBeens.get(Position).getDirName()+"/"+frameBeens.get(Position).getMask2()));
            mMaskableFrameLayoutleft.setMask(drawable);
            mMaskableFrameLayoutright.setMask(drawable1);
            iv_shadow.setImageBitmap(getBitmapFromAssets(frameBeens.get(Position).getDirName()+"/"+frameBeens.get(Position).getFrame()));

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // getWidth is the display width in pixels. It sizes the square canvas, the two halves and
        // the menu margin.
        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

         // Order matters here: mContext must be set before findControls, whose AdView uses it.
         // findControls must run before DoMasking(0), which writes into the mask layouts and
         // iv_shadow. frameBeens must hold at least one entry for position 0 to apply.
         try{
             new AddOptimization(Editor.this);
             AddOptimization.loadADAudiounce();
             mContext = this;
             findControls();
            ArrayDataList.add_mask_Lefticon();
            Mask_icon_fun();

            DoMasking(0);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // CommonUtilities.bitmap must already hold the picture. It is stretched to a square
        // whatever its aspect ratio, so with a width of 1080 every input becomes 1080x1080.
        bInput = Bitmap.createScaledBitmap(CommonUtilities.bitmap, displayWidth, displayWidth, false);

        zoom = (Zoomable_View_Mirror) findViewById(R.id.zoomableViewGroupLeft);
        zoom.enablezoom = false;

        RL_Main = (RelativeLayout)findViewById(R.id.RL_Main);
        Matrix matrix = new Matrix();



        // RL_Main is the square that gets saved. Its drawing cache is enabled here so that
        // mergeAndSave can read it later.
        RL_Main.setLayoutParams(new LinearLayout.LayoutParams(displayWidth,displayWidth));
        RL_Main.setDrawingCacheEnabled(true);
        RL_Main.buildDrawingCache();


        // horizontally mirrored copy of the input for the right half
        matrix.preScale(-1, 1);

        // The crop covers the whole square, so bOutput has the same displayWidth x displayWidth
        // size as bInput.
        bOutput = Bitmap.createBitmap(bInput, 0, 0, displayWidth, displayWidth, matrix, false);

        // The blur source is an ARGB_8888 copy rescaled to its own size with filtering. The
        // blurred result becomes the background in bluar_back.
        CommonUtilities.blur_Bitmap = Bitmap.createScaledBitmap(bInput.copy(Bitmap.Config.ARGB_8888, false),bInput.getWidth(), bInput.getHeight(), true);
        CommonUtilities.blur_Bitmap = CommonUtilities.fastblur(CommonUtilities.blur_Bitmap,1, 20);


        imgMainbgRight = (ImageView) findViewById(R.id.imgMainbgRight);
        imgMainbgLeft = (ImageView)findViewById(R.id.imgMainbgLeft);




        // Each half is half the width and the full height, so a 1080 px screen gives two 540x1080
        // halves, the zoomable left group and the right image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( displayWidth/2, displayWidth );
        params.gravity = Gravity.LEFT;
        zoom.setLayoutParams(params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams( displayWidth/2, displayWidth );
        params2.gravity = Gravity.RIGHT;
        imgMainbgRight.setLayoutParams(params2);

        imgMainbgRight.setAdjustViewBounds(true);
        imgMainbgRight.setImageBitmap(bOutput);
        // The left half shows the unscaled original while the right shows the mirrored square.
        // Both views are then scaled 2x around their centres.
        imgMainbgLeft.setImageBitmap(CommonUtilities.bitmap);
        imgMainbgLeft.setScaleX(2);
        imgMainbgLeft.setScaleY(2);
        imgMainbgRight.setScaleX(2);
        imgMainbgRight.setScaleY(2);

        // With inJustDecodeBounds set, decodeFile fills only the options' size fields and
        // allocates no pixels. It needs the intent Uri's path to point at a readable file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(new File(getIntent().getData().getPath()).getAbsolutePath(), options);

        // ImageView.setAlpha(int) takes 0–255, so 130 draws the blurred background at about 51%
        // opacity.
        bluar_back.setAlpha(130);
        bluar_back.setImageBitmap(CommonUtilities.blur_Bitmap);

    }


    /**
     * Every transform reads the bitmaps the two views currently show and replaces them, so
     * repeated presses add up. The BitmapDrawable casts hold because every image set on these
     * views comes from setImageBitmap.
     */
    @Override
    public void onClick(View v) {
        AddCounter +=1;
        switch (v.getId()){

            case R.id.imgButtonImage:
                new SaveImage().execute();
                break;
            case R.id.LL_HFlip:


                Bitmap src = ((BitmapDrawable)imgMainbgLeft.getDrawable()).getBitmap();
                Bitmap src1 = ((BitmapDrawable)imgMainbgRight.getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                Bitmap result1 = Bitmap.createBitmap(src1, 0, 0, src1.getWidth(), src1.getHeight(), matrix, true);
                imgMainbgLeft.setImageBitmap(result);
                imgMainbgRight.setImageBitmap(result1);

                break;
            case R.id.LL_VFlip:
                Bitmap src2 = ((BitmapDrawable)imgMainbgLeft.getDrawable()).getBitmap();
                Bitmap src12 = ((BitmapDrawable)imgMainbgRight.getDrawable()).getBitmap();
                Matrix matrix1 = new Matrix();
                matrix1.preScale(1, -1);
                Bitmap result2 = Bitmap.createBitmap(src2, 0, 0, src2.getWidth(), src2.getHeight(), matrix1, true);
                Bitmap result12 = Bitmap.createBitmap(src12, 0, 0, src12.getWidth(), src12.getHeight(), matrix1, true);
                imgMainbgLeft.setImageBitmap(result2);
                imgMainbgRight.setImageBitmap(result12);
                break;
            // The halves rotate in opposite directions, left by -90 and right by +90, because the
            // mirror image of a rotation by θ is a rotation by -θ. This keeps the right half a
            // mirror of the left. Non-square bitmaps come back with width and height swapped.
            case R.id.LL_RRotate:
                Bitmap src3 = ((BitmapDrawable)imgMainbgLeft.getDrawable()).getBitmap();
                Bitmap src13 = ((BitmapDrawable)imgMainbgRight.getDrawable()).getBitmap();
                Matrix matrix2 = new Matrix();
                Matrix matrix13 = new Matrix();
                matrix2.setRotate(-90);
                matrix13.setRotate(90);
                Bitmap result3 = Bitmap.createBitmap(src3, 0, 0, src3.getWidth(), src3.getHeight(), matrix2, true);
                Bitmap result13 = Bitmap.createBitmap(src13, 0, 0, src13.getWidth(), src13.getHeight(), matrix13, true);
                imgMainbgLeft.setImageBitmap(result3);
                imgMainbgRight.setImageBitmap(result13);
                break;
            // This is the reverse pairing of LL_RRotate, with left at +90 and right at -90, and it
            // keeps the two halves mirrored for the same reason.
            case R.id.LL_LRotate:
                Bitmap src4 = ((BitmapDrawable)imgMainbgLeft.getDrawable()).getBitmap();
                Bitmap src14 = ((BitmapDrawable)imgMainbgRight.getDrawable()).getBitmap();
                Matrix matrix4 = new Matrix();
                Matrix matrix14 = new Matrix();
                matrix4.setRotate(90);
                matrix14.setRotate(-90);
                Bitmap result4 = Bitmap.createBitmap(src4, 0, 0, src4.getWidth(), src4.getHeight(), matrix4, true);
                Bitmap result14 = Bitmap.createBitmap(src14, 0, 0, src14.getWidth(), src14.getHeight(), matrix14, true);
                imgMainbgLeft.setImageBitmap(result4);
                imgMainbgRight.setImageBitmap(result14);
                break;

        }

    }



    /**
     * Shared by flyIn and flyOut, and each call overwrites it with the animation it starts.
     */
    private static Animation animation;
    /**
     * Plays holder_bottom_fast on the view. When it ends, the listener is detached and the
     * animation cleared, so the view keeps its final layout state.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.holder_bottom_fast);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
            }

        });
    }


    /**
     * Plays the exit animation on view, and only when it ends hides view, starts flyIn on
     * viewFlyIn, records viewFlyIn as SecondView and makes it visible.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                SecondView = viewFlyIn;
                viewFlyIn.setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * The output bitmap is allocated outside the try, so a zero-size RL_Main that has not yet been
     * laid out makes createBitmap throw to the caller. If drawing fails inside the try,
     * FinalBitmap keeps its previous value.
     */
    public void mergeAndSave() {
        Bitmap bmOverlay = Bitmap.createBitmap(RL_Main.getWidth(), RL_Main.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmOverlay);

            canvas.drawBitmap(RL_Main.getDrawingCache(), 0, 0, null);


            CommonUtilities.FinalBitmap = bmOverlay;



        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TAG", "Image Created");
    }



    /**
     * doInBackground does no work. The dialog is shown and the image composed in onPreExecute, and
     * onPostExecute then closes the dialog and leaves for PhotoFilterMain.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress();
            // The drawing cache belongs to the UI thread, so the picture is composed here.
            try {


                mergeAndSave();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        protected String doInBackground(Object... params) {
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            // dia was created by showProgress in onPreExecute, so it exists by the time this runs.
            dia.dismiss();
            try {


                // The editor finishes before PhotoFilterMain opens, so it is not left on the back
                // stack.
                Editor.this.finish();
                Intent intent = new Intent(Editor.this, PhotoFilterMain.class);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates a new dialog and replaces dia. Because it cannot be cancelled, it stays up
     * until onPostExecute dismisses it.
     */
    public void showProgress() {
        dia = new ProgressDialog(Editor.this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }


    /**
     * Lets go of the static references to this screen, its views and pictures, unless a newer
     * editor has already taken them over.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContext == this) {
            mContext = null;
            iv_shadow = bluar_back = imgButtonImage = imgMainbgLeft = imgMainbgRight = null;
            mMaskableFrameLayoutleft = mMaskableFrameLayoutright = null;
            Stickr = null;
            bInput = bOutput = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before discarding the edit. "No" only closes the dialog. "Yes" finishes the editor,
        // opens MainActivity and applies the slide transition through the static
        // MainActivity.activity.
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();


                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Editor.this.finish();
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        MainActivity.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                })
                .show();
    }
}
