/*
 * Builds the collage_12 layout, a six-frame collage whose masks come from the mask_13 set.
 * Inflation locates six ImageViews and six MaskableFrameLayouts, masks each frame and fills all
 * six ImageViews with the one shared CommonUtilities.bitmap. Because the view references are
 * static, ManageDimantions and clearBitmaps are called on the class and act on the most recently
 * inflated CollageFragment12 view. Setup also requests a banner ad, which is placed only after it
 * loads. Composing the result copies RLMain's drawing cache into a new bitmap stored in
 * CommonUtilities.BlurBitmapTemp and replaces this fragment with MagicEffectFilterFragment.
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

public class CollageFragment12 extends Fragment implements View.OnClickListener {
    /**
     * These fields are shared across instances and each inflation replaces them. Until the first
     * inflation they are null, so the static methods below have nothing to act on before
     * onCreateView runs.
     */
    static Zoomable_View_Mirror zoomableViewGroupLeft1;
    static ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    static MaskableFrameLayout Img_Mask5, Img_Mask4, Img_Mask6, Img_Mask3, Img_Mask1, Img_Mask2;
    RelativeLayout RLMain;
    static ImageView imgReset, imgButtonImage;
    public static int Counter = 0;

    /**
     * The lookups must finish before ApplyMasking, which this method calls at the end and which
     * writes through these fields. Frame 4 uses the lower-case id img_Mask4, unlike the others.
     */
    private void FindControls(View rootView) {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.iv_Image6);
        Img_Mask5 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask5);
        Img_Mask1 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask1);
        Img_Mask2 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask2);
        Img_Mask3 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask3);
        Img_Mask4 = (MaskableFrameLayout) rootView.findViewById(R.id.img_Mask4);
        Img_Mask6 = (MaskableFrameLayout) rootView.findViewById(R.id.Img_Mask6);
        zoomableViewGroupLeft1 = (Zoomable_View_Mirror) rootView
                .findViewById(R.id.zoomableViewGroupLeft1);
        // The enablezoom flag of the group is turned off before the masks are applied.
        zoomableViewGroupLeft1.enablezoom = false;

        ApplyMasking();
    }

    /**
     * Sets mask_13_1 to mask_13_6 on frames 1 to 6 in turn and gives every ImageView the same
     * bitmap object, so each frame shows its own masked cut of one picture. Resources come through
     * getActivity(), so the fragment must be attached.
     */
    private void ApplyMasking() {

        Drawable mask = getActivity().getResources().getDrawable(R.drawable.mask_13_1);
        Img_Mask1.setMask(mask);
        iv_Image1.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask2 = getActivity().getResources().getDrawable(R.drawable.mask_13_2);
        Img_Mask2.setMask(mask2);
        iv_Image2.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask3 = getActivity().getResources().getDrawable(R.drawable.mask_13_3);
        Img_Mask3.setMask(mask3);
        iv_Image3.setImageBitmap(CommonUtilities.bitmap);


        Drawable mask4 = getActivity().getResources().getDrawable(R.drawable.mask_13_4);
        Img_Mask4.setMask(mask4);
        iv_Image4.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask5 = getActivity().getResources().getDrawable(R.drawable.mask_13_5);
        Img_Mask5.setMask(mask5);
        iv_Image5.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask6 = getActivity().getResources().getDrawable(R.drawable.mask_13_6);
        Img_Mask6.setMask(mask6);
        iv_Image6.setImageBitmap(CommonUtilities.bitmap);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The value 12 is written to PosterframAdapter.prevFragmentCounter before inflation and
        // setup, so it holds even if setup throws.
        PosterframAdapter.prevFragmentCounter = 12;
        View rootView = inflater.inflate(R.layout.collage_12, container, false);
        // Any setup failure is printed and the inflated view is still returned. The catch then
        // dismisses the progress dialog.
        try {
            NewMirrorMainActivity.showProgress();
            FindControls(rootView);
            HeaderControl(rootView);
            // Test devices are registered with both ad libraries before the banner is requested.
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadADAudiounce();
            // Until an ad loads, the container keeps what the layout puts in it, so a failed load
            // changes nothing.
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
                        // Clearing before adding means a repeated onAdLoaded detaches the AdView
                        // and re-adds it, rather than throwing because it already has a parent.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            // Together with the dismiss in the catch, this closes the dialog from showProgress
            // whether setup succeeds or fails.
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            NewMirrorMainActivity.dia.dismiss();
        }
        return rootView;
    }

    /**
     * Builds RLMain's drawing cache now because mergeAndSave reads getDrawingCache() instead of
     * drawing the views. Both header buttons use this fragment as their click listener.
     */
    public void HeaderControl(View rootView) {
        RLMain = (RelativeLayout) rootView.findViewById(R.id.RLMain);
        RLMain.setDrawingCacheEnabled(true);
        RLMain.buildDrawingCache();
        imgButtonImage = (ImageView) rootView
                .findViewById(R.id.imgButtonImage);
        imgReset = (ImageView) rootView
                .findViewById(R.id.imgReset);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);
    }

    /**
     * Reset puts the pictures back; next composes them. The progress shown for next is dismissed
     * inside mergeAndSave once the transaction is committed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                NewMirrorMainActivity.showProgress();
                mergeAndSave();
                break;
            case R.id.imgReset:
                zoomableViewGroupLeft1.reset();
                break;
            default:
                break;
        }
    }

    /**
     * Creates an ARGB_8888 bitmap of RLMain's current width and height, copies the cached drawing
     * to it at (0, 0) and stores it in CommonUtilities.BlurBitmapTemp before switching fragments.
     * At 720 by 960 that is 720 × 960 × 4 = 2,764,800 bytes. These steps come before the try. A
     * zero dimension, which createBitmap rejects with IllegalArgumentException, therefore exits
     * before the fragment swap and the dismiss.
     */
    public void mergeAndSave() {
        Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(),
                RLMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(RLMain.getDrawingCache(), 0f, 0f, null);
        try {
            CommonUtilities.BlurBitmapTemp = bmOverlay;
            FragmentManager fragmentManager = getFragmentManager();
            Fragment fragment = new MagicEffectFilterFragment();
            // The transaction is committed asynchronously, so the progress dialog is dismissed
            // before MagicEffectFilterFragment is on screen.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.MainContainer, fragment).commit();
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class-level cleanup for the newest views. It clears every ImageView with resource 0, then
     * removes each frame's children, invalidates the frame and drops its mask, and finally hides
     * all six frames. Any exception is printed and skips the rest, but the finally block always
     * logs and requests a garbage collection.
     */
    public static void clearBitmaps() {
        try {
            iv_Image2.setImageResource(0);
            iv_Image1.setImageResource(0);
            iv_Image3.setImageResource(0);
            iv_Image4.setImageResource(0);
            iv_Image5.setImageResource(0);
            iv_Image6.setImageResource(0);
            Img_Mask1.removeAllViews();
            Img_Mask6.removeAllViews();
            Img_Mask6.invalidate();
            Img_Mask6.setMask(null);
            Img_Mask1.invalidate();
            Img_Mask1.setMask(null);
            Img_Mask2.removeAllViews();
            Img_Mask2.invalidate();
            Img_Mask2.setMask(null);
            Img_Mask3.removeAllViews();
            Img_Mask3.invalidate();
            Img_Mask3.setMask(null);
            Img_Mask4.removeAllViews();
            Img_Mask4.invalidate();
            Img_Mask4.setMask(null);
            Img_Mask5.removeAllViews();
            Img_Mask5.invalidate();
            Img_Mask5.setMask(null);

            Img_Mask1.setVisibility(View.GONE);
            Img_Mask2.setVisibility(View.GONE);
            Img_Mask3.setVisibility(View.GONE);
            Img_Mask4.setVisibility(View.GONE);
            Img_Mask5.setVisibility(View.GONE);
            Img_Mask6.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e("CollageFragment12", "Clearing GC");
            // System.gc() is only a hint; collection may not happen right away.
            System.gc();

        }
    }

    /**
     * Moves the six ImageViews together with one scale and one translation, while the frames and
     * masks stay where they are. For example, (0.8f, -15f, 30f) shrinks each image to 80% about
     * its pivot and shifts it 15 px left and 30 px down. The fields are used unchecked, so a view
     * must already be inflated.
     */
    public static void ManageDimantions(float ScaleFactor, float x, float y) {
        iv_Image1.setScaleX(ScaleFactor);
        iv_Image2.setScaleX(ScaleFactor);
        iv_Image3.setScaleX(ScaleFactor);
        iv_Image4.setScaleX(ScaleFactor);
        iv_Image5.setScaleX(ScaleFactor);
        iv_Image6.setScaleX(ScaleFactor);

        iv_Image1.setScaleY(ScaleFactor);
        iv_Image2.setScaleY(ScaleFactor);
        iv_Image3.setScaleY(ScaleFactor);
        iv_Image4.setScaleY(ScaleFactor);
        iv_Image5.setScaleY(ScaleFactor);
        iv_Image6.setScaleY(ScaleFactor);

        iv_Image1.setTranslationX(x);
        iv_Image2.setTranslationX(x);
        iv_Image3.setTranslationX(x);
        iv_Image4.setTranslationX(x);
        iv_Image5.setTranslationX(x);
        iv_Image6.setTranslationX(x);

        iv_Image1.setTranslationY(y);
        iv_Image2.setTranslationY(y);
        iv_Image3.setTranslationY(y);
        iv_Image4.setTranslationY(y);
        iv_Image5.setTranslationY(y);
        iv_Image6.setTranslationY(y);
    }

}
