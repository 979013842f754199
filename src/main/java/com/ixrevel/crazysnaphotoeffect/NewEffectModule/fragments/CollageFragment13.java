/*
 * Builds a three-panel collage screen. The first panel shows a blurred copy of the shared blur
 * source bitmap, and the other two show the shared photo; each panel is clipped by a mask
 * drawable. onCreateView finds the views, applies the masks, wires the header buttons and requests
 * a banner ad while the progress dialog is showing. View references sit in static fields, so the
 * static clearBitmaps and ManageDimantions can act on the most recently built screen without an
 * instance. Pressing next renders the whole collage layout into CommonUtilities.BlurBitmapTemp and
 * swaps in MagicEffectFilterFragment.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixrevel.crazysnaphotoeffect.MaskableFrameLayout.MaskableFrameLayout;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.Zoomable_View_Mirror;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities.NewMirrorMainActivity;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.adapter.PosterframAdapter;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.AddOptimization;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;

public class CollageFragment13 extends Fragment implements View.OnClickListener {
    /**
     * Static fields are reassigned by every onCreateView that reaches FindControls, so they point
     * at the views of the latest screen built.
     */
    static ImageView imgButtonImage, imgReset;
    public static int Counter = 0;
    static ImageView iv_Image1, iv_Image2, iv_Image3;
    static MaskableFrameLayout Img_Mask1, Img_Mask2, Img_Mask3;
    RelativeLayout RLMain;
    static Zoomable_View_Mirror zoomableViewGroupLeft1;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Records in the adapter's shared counter which collage layout is active, here 13.
        PosterframAdapter.prevFragmentCounter = 13;
        View rootView = inflater.inflate(R.layout.collage_13, container, false);
        // All setup shares one try, so a failure at any step skips the rest; the catch then
        // dismisses the progress dialog.
        try {
            NewMirrorMainActivity.showProgress();
            FindControls(rootView);
            HeaderControl(rootView);
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadADAudiounce();
            // The banner is put into this container only when onAdLoaded fires, so an ad that
            // never loads leaves the container as the layout inflated it.
            final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clearing first keeps a single banner child even if onAdLoaded fires more
                        // than once.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The dialog closes once the ad request is issued; the ad itself loads later and
            // asynchronously.
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            NewMirrorMainActivity.dia.dismiss();
        }


        return rootView;
    }

    private void ApplyMasking() {
        // fastblur(blur_Bitmap, 1f, 2) produces a new bitmap that is kept in BlurBitmapTemp, which
        // clearBitmaps later recycles; the first panel displays this blurred copy.
        CommonUtilities.BlurBitmapTemp = CommonUtilities.fastblur(CommonUtilities.blur_Bitmap, 1f, 2);
        Drawable rightMask1 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask1.setMask(rightMask1);
        iv_Image1.setImageBitmap(CommonUtilities.BlurBitmapTemp);

        // Panels two and three both use mask_14_1 over the unblurred shared photo.
        Drawable rightMask2 = getActivity().getResources().getDrawable(R.drawable.mask_14_1);
        Img_Mask2.setMask(rightMask2);
        iv_Image2.setImageBitmap(CommonUtilities.bitmap);

        Drawable rightMask3 = getActivity().getResources().getDrawable(R.drawable.mask_14_1);
        Img_Mask3.setMask(rightMask3);
        iv_Image3.setImageBitmap(CommonUtilities.bitmap);


    }

    private void FindControls(View rootView) {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.iv_Image3);

        Img_Mask1 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask1);
        Img_Mask2 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask2);
        Img_Mask3 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask3);

        zoomableViewGroupLeft1 = (Zoomable_View_Mirror) rootView.findViewById(R.id.zoomableViewGroupLeft1);
        // Zoom on the wrapper group is switched off through its enablezoom flag; imgReset can
        // still call reset() on it.
        zoomableViewGroupLeft1.enablezoom = false;

        // Masking runs last, after every view field it touches has been assigned; it calls
        // getActivity(), which is available inside onCreateView.
        ApplyMasking();

    }

    /**
     * Static teardown for the last built screen. Every step shares one try, so a null field or a
     * null BlurBitmapTemp skips all the steps after it. The finally block still logs and asks for
     * a garbage collection.
     */
    static public void clearBitmaps() {

        try {


            CommonUtilities.BlurBitmapTemp.recycle();

            // setImageResource(0) drops each ImageView's current drawable, leaving it empty.
            iv_Image2.setImageResource(0);
            iv_Image1.setImageResource(0);
            iv_Image3.setImageResource(0);


            // Each mask layout loses its children, is redrawn, has its mask removed, and is hidden
            // below.
            Img_Mask1.removeAllViews();
            Img_Mask1.invalidate();
            Img_Mask1.setMask(null);
            Img_Mask2.removeAllViews();
            Img_Mask2.invalidate();
            Img_Mask2.setMask(null);
            Img_Mask3.removeAllViews();
            Img_Mask3.invalidate();
            Img_Mask3.setMask(null);


            Img_Mask1.setVisibility(View.GONE);
            Img_Mask2.setVisibility(View.GONE);
            Img_Mask3.setVisibility(View.GONE);




        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e("CollageFragment13", "Clearing GC");
            System.gc();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The progress dialog is shown first; mergeAndSave dismisses it after committing the
            // fragment swap.
            case R.id.imgButtonImage: {
                NewMirrorMainActivity.showProgress();
                mergeAndSave();
            }
            break;
            case R.id.imgReset:
                zoomableViewGroupLeft1.reset();
                break;
        }
    }

    public void HeaderControl(View rootView) {
        RLMain = (RelativeLayout) rootView.findViewById(R.id.RLMain);
        // Enabling the drawing cache lets mergeAndSave read RLMain's rendered pixels through
        // getDrawingCache.
        RLMain.setDrawingCacheEnabled(true);
        RLMain.buildDrawingCache();

        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgReset = (ImageView) rootView.findViewById(R.id.imgReset);

        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);


    }

    public void mergeAndSave() {
        // RLMain must already be laid out: createBitmap rejects a zero width or height, and this
        // call sits outside the try.
        Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(), RLMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        // Copies the cached rendering of the collage, at origin 0,0, onto a fresh ARGB_8888 bitmap
        // of RLMain's size.
        canvas.drawBitmap(RLMain.getDrawingCache(), 0, 0, null);
        try {
            // The snapshot is passed on through the static BlurBitmapTemp field. It replaces the
            // reference to the blurred copy that ApplyMasking stored there.
            CommonUtilities.BlurBitmapTemp = bmOverlay;
            FragmentManager fragmentManager = getFragmentManager();
            MagicEffectFilterFragment fragment = new MagicEffectFilterFragment();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).commit();
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one uniform scale to both axes and one translation pair to every panel image, so
     * they move together. For example, (1.5f, 20f, -10f) scales each image to 150% about its pivot
     * and shifts it 20 px right and 10 px up.
     */
    static public void ManageDimantions(float temp, float templ, float tempt) {

        iv_Image1.setScaleX(temp);
        iv_Image2.setScaleX(temp);
        iv_Image3.setScaleX(temp);

        iv_Image1.setScaleY(temp);
        iv_Image2.setScaleY(temp);
        iv_Image3.setScaleY(temp);


        iv_Image1.setTranslationX(templ);
        iv_Image2.setTranslationX(templ);
        iv_Image3.setTranslationX(templ);


        iv_Image1.setTranslationY(tempt);
        iv_Image2.setTranslationY(tempt);
        iv_Image3.setTranslationY(tempt);


    }
}
