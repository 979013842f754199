/*
 * Builds a three-slot collage screen that shows the same CommonUtilities.bitmap in every slot
 * under mask_3_1. Users can pan it as one, and a snapshot is handed to MagicEffectFilterFragment.
 * onCreateView runs FindControls, which ends in ApplyMasking, then HeaderControl, then the banner
 * ad setup. The view fields are static, so clearBitmaps and ManageDimantions act on the latest
 * inflated layout and need onCreateView to have run.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class CollageFragment8 extends Fragment implements View.OnClickListener {

    /**
     * Static, so each new instance replaces the references of the previous one.
     */
    static ImageView imgReset, iv_Image1, iv_Image2, iv_Image3;
    static MaskableFrameLayout Img_Mask1, Img_Mask2, Img_Mask3;
    static ImageView imgButtonImage;
    public static int Counter = 0;

    static Zoomable_View_Mirror zoomableViewGroupLeft1;
    /**
     * Fills the static fields before ApplyMasking reads them, so the masking call has to stay
     * last.
     */
    private void FindControls(View Container) {

        iv_Image1 = (ImageView) Container.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) Container.findViewById(R.id.iv_Image2);
        iv_Image3 = (ImageView) Container.findViewById(R.id.iv_Image3);

        Img_Mask1 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask1);
        Img_Mask2 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask2);
        Img_Mask3 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask3);


        zoomableViewGroupLeft1 = (Zoomable_View_Mirror) Container.findViewById(R.id.zoomableViewGroupLeft1);
        zoomableViewGroupLeft1.enablezoom = false;
        ApplyMasking();

    }

    /**
     * All three slots receive the same unblurred CommonUtilities.bitmap and mask_3_1. That bitmap
     * must be set before onCreateView runs.
     */
    private void ApplyMasking() {

        Drawable maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask1.setMask(maskDrawable);
        iv_Image1.setImageBitmap(CommonUtilities.bitmap);


        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask2.setMask(maskDrawable);
        iv_Image2.setImageBitmap(CommonUtilities.bitmap);

        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask3.setMask(maskDrawable);
        iv_Image3.setImageBitmap(CommonUtilities.bitmap);

    }

    /**
     * Clears the three image views and resets and hides their mask layers. If onCreateView never
     * ran, the first line throws NullPointerException, which the catch prints, skipping the rest.
     * The finally block logs and requests a collection in every case.
     */
    public static void clearBitmaps() {
        try
        {
            // Resource id 0 clears the drawable, so the views stop referencing the shared bitmap.
            iv_Image2.setImageResource(0);
            iv_Image1.setImageResource(0);
            iv_Image3.setImageResource(0);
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
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            Log.e("CollageFragment8", "Clearing GC");

            System.gc();
        }
    }

    /**
     * Collage root captured by mergeAndSave; kept per instance.
     */
    RelativeLayout RLMain;
    /**
     * The drawing cache enabled here is what mergeAndSave reads back as the rendered collage. Both
     * header buttons go to onClick.
     */
    public void HeaderControl(View Container) {
        RLMain = (RelativeLayout) Container.findViewById(R.id.RLMain);
        RLMain.setDrawingCacheEnabled(true);
        RLMain.buildDrawingCache();

        imgButtonImage = (ImageView) Container.findViewById(R.id.imgButtonImage);
        imgReset=(ImageView)Container.findViewById(R.id.imgReset);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
            {
                // The dialog opened here is closed by mergeAndSave once the transaction is
                // committed.
                NewMirrorMainActivity.showProgress();
                mergeAndSave();
                break;
            }
            case R.id.imgReset:
                zoomableViewGroupLeft1.reset();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Publishes 8 in a static field of PosterframAdapter for other classes to read.
        PosterframAdapter.prevFragmentCounter=8;

        View rootView = inflater.inflate(R.layout.collage_8, container, false);
        try
        {
            NewMirrorMainActivity.showProgress();
        FindControls(rootView);
        HeaderControl(rootView);
        /* Fb Optimization Start*/
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadADAudiounce();
        /* Fb Optimization End*/

        final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();


        adView.loadAd(adRequest);

        // The banner is only shown once an ad has actually loaded
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Clearing first detaches adView on a repeat callback, so addView does not
                    // throw for a view that already has a parent.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        });

            // When a step above fails, the catch dismisses the dialog instead.
            NewMirrorMainActivity.dia.dismiss();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            NewMirrorMainActivity.dia.dismiss();
        }

        return rootView;
    }

    /**
     * Copies RLMain into a same-sized ARGB_8888 bitmap, at 4 bytes per pixel, and stores it in
     * CommonUtilities.BlurBitmapTemp before replacing MainContainer. RLMain must be laid out,
     * since createBitmap throws for a zero width or height outside the try.
     */
    public void mergeAndSave() {

        Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(),RLMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(RLMain.getDrawingCache(), 0, 0, null);
        try {
            CommonUtilities.BlurBitmapTemp=bmOverlay;
            FragmentManager fragmentManager = getFragmentManager();
            Fragment myFragment = new MagicEffectFilterFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.MainContainer, myFragment);

            fragmentTransaction.commit();
            NewMirrorMainActivity.dia.dismiss();

        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Gives all three image views one scale and translation so the slots stay aligned. For
     * example, scale 1.5 with TranslationX -20 enlarges each view by half about its pivot and
     * shifts it 20 px left. It throws NullPointerException before onCreateView.
     */
    public static void ManageDimantions(float scale, float TranslationX, float TranslationY) {
        iv_Image1.setScaleX(scale);
        iv_Image2.setScaleX(scale);
        iv_Image3.setScaleX(scale);

        iv_Image1.setScaleY(scale);
        iv_Image2.setScaleY(scale);
        iv_Image3.setScaleY(scale);

        iv_Image1.setTranslationX(TranslationX);
        iv_Image2.setTranslationX(TranslationX);
        iv_Image3.setTranslationX(TranslationX);

        iv_Image1.setTranslationY(TranslationY);
        iv_Image2.setTranslationY(TranslationY);
        iv_Image3.setTranslationY(TranslationY);
    }
}
