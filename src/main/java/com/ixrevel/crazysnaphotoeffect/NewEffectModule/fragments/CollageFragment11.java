/*
 * Shows one picture six times as a masked collage. Inflation looks up six ImageViews and six
 * MaskableFrameLayouts, gives each frame a mask from the mask_12 set and loads the shared
 * CommonUtilities.bitmap into every ImageView. The views are held in static fields, so the static
 * ManageDimantions and clearBitmaps act on whichever CollageFragment11 view was inflated most
 * recently and need no instance. A banner ad is requested during setup and is added to its
 * container only once it loads. The next button renders RLMain into a bitmap, passes it on through
 * CommonUtilities.BlurBitmapTemp and swaps in MagicEffectFilterFragment; the reset button calls
 * reset on zoomableViewGroupLeft1.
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

public class CollageFragment11 extends Fragment implements View.OnClickListener {
    /**
     * These are static so the static methods can reach the views. Every FindControls call
     * overwrites them with the views of the newest inflation, and they stay null until the first
     * one.
     */
    static Zoomable_View_Mirror zoomableViewGroupLeft1;
    static ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    static MaskableFrameLayout Img_Mask5, Img_Mask4, Img_Mask6, Img_Mask3, Img_Mask1, Img_Mask2;
    RelativeLayout RLMain;
    static ImageView imgReset, imgButtonImage;
    public static int Counter = 0;
    /**
     * Pairs mask_12_1 to mask_12_6 with frames 1 to 6 and puts the same bitmap object into each
     * ImageView, so the six frames show differently masked copies of one picture. It needs
     * FindControls to have filled the fields and needs an attached activity, since getActivity()
     * supplies the resources.
     */
    private void ApplyMasking() {
        Drawable mask = getActivity().getResources().getDrawable(R.drawable.mask_12_1);
        Img_Mask1.setMask(mask);
        iv_Image1.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask2 = getActivity().getResources().getDrawable(R.drawable.mask_12_2);
        Img_Mask2.setMask(mask2);
        iv_Image2.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask3 = getActivity().getResources().getDrawable(R.drawable.mask_12_3);
        Img_Mask3.setMask(mask3);
        iv_Image3.setImageBitmap(CommonUtilities.bitmap);


        Drawable mask4 = getActivity().getResources().getDrawable(R.drawable.mask_12_4);
        Img_Mask4.setMask(mask4);
        iv_Image4.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask5 = getActivity().getResources().getDrawable(R.drawable.mask_12_5);
        Img_Mask5.setMask(mask5);
        iv_Image5.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask6 = getActivity().getResources().getDrawable(R.drawable.mask_12_6);
        Img_Mask6.setMask(mask6);
        iv_Image6.setImageBitmap(CommonUtilities.bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stores this layout's number, 11, in the shared PosterframAdapter.prevFragmentCounter
        // before inflation, so it is recorded even when the setup below fails.
        PosterframAdapter.prevFragmentCounter = 11;
        View rootView = inflater.inflate(R.layout.collage_11, container, false);
        // A failure anywhere in setup is printed and the inflated view is still returned. In that
        // case the catch dismisses the progress dialog.
        try {
            NewMirrorMainActivity.showProgress();
            // FindControls also applies the masks, so a missing view there throws before
            // HeaderControl wires the buttons.
            FindControls(rootView);
            HeaderControl(rootView);
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadADAudiounce();
            // The container keeps its layout contents until an ad loads, so a failed request
            // leaves it unchanged.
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
                        // Emptying the container first means a second onAdLoaded call detaches the
                        // AdView before re-adding it, rather than adding a view that already has a
                        // parent, which would throw.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            // The dialog is dismissed here on success and in the catch on failure, so the dialog
            // opened above is closed on both paths.
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            NewMirrorMainActivity.dia.dismiss();
        }
        return rootView;
    }

    /**
     * Static teardown for the last inflated views: each ImageView is blanked with resource 0, each
     * frame is emptied, redrawn and unmasked, and all six frames are hidden with GONE. An
     * exception midway, such as a NullPointerException when no view was ever inflated, is printed
     * and skips the remaining steps. The finally block still logs and asks for a garbage
     * collection.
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
            Log.e("CollageFragment11", "Clearing GC");
            // This is only a request; the runtime decides whether and when memory is reclaimed.
            System.gc();

        }
    }

    /**
     * The drawing cache of RLMain is enabled and built here because mergeAndSave copies
     * getDrawingCache() rather than drawing the views itself. Both header buttons route to this
     * fragment's onClick.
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
     * The lookups must finish before ApplyMasking, which this method calls last and which writes
     * through these fields. The fourth frame is found by the lower-case id img_Mask4, and the
     * enablezoom flag of zoomableViewGroupLeft1 is turned off.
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
        zoomableViewGroupLeft1.enablezoom = false;
        ApplyMasking();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // The dialog shown here is dismissed inside mergeAndSave after the fragment
                // transaction is committed.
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
     * Allocates an ARGB_8888 bitmap at RLMain's current size, draws the drawing cache onto it at
     * the origin and publishes it as CommonUtilities.BlurBitmapTemp. A 1080 by 1080 container
     * costs 1080 × 1080 × 4 = 4,665,600 bytes. The allocation and drawing sit outside the try. A
     * zero width or height, which createBitmap rejects with IllegalArgumentException, therefore
     * leaves this method before the dismiss call.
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
            // commit() schedules the replacement instead of running it at once, so the dialog is
            // dismissed before MagicEffectFilterFragment appears.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.MainContainer, fragment).commit();
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one uniform scale and one translation to all six ImageViews so the copies move in
     * step; the frames and their masks are not moved. For example, (1.5f, 20f, -10f) draws each
     * image at 1.5 times its size about its pivot, shifted 20 px right and 10 px up. The static
     * fields are read without checks, so a view must be inflated first.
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
