/*
 * Shows two masked copies of CommonUtilities.bitmap in the collage_9 layout and loads a banner ad.
 * On the next button it snapshots the RLMain layout into a Bitmap and hands it to
 * MagicEffectFilterFragment through CommonUtilities.BlurBitmapTemp. onCreateView wires things in
 * order: FindControls assigns the view fields and applies the masks, then HeaderControl prepares
 * the drawing cache and the click listeners. The views live in static fields so clearBitmaps and
 * ManageDimantions can act on them from other classes, which means onCreateView must have run
 * first.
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

public class CollageFragment9 extends Fragment implements View.OnClickListener {
    public static int Counter = 0;

    /**
     * Static, so each new instance's onCreateView overwrites them, and the static methods below
     * act on the most recently inflated views.
     */
    static ImageView iv_Image1, iv_Image2, imgButtonImage, imgReset;
    static MaskableFrameLayout Img_Mask1, Img_Mask2;
    static Zoomable_View_Mirror zoomableViewGroupLeft1;
    RelativeLayout RLMain;

    /**
     * Puts the same mask_3_1 mask and the same shared bitmap into both frames. It needs
     * FindControls to have assigned the view fields first, which is why it is called at the end of
     * that method.
     */
    private void ApplyMasking() {
        Drawable mask1 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask1.setMask(mask1);
        iv_Image1.setImageBitmap(CommonUtilities.bitmap);

        Drawable mask2 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask2.setMask(mask2);
        iv_Image2.setImageBitmap(CommonUtilities.bitmap);
    }

    public CollageFragment9() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before inflation and outside the try, so the counter reads 9 even if the setup below
        // fails.
        PosterframAdapter.prevFragmentCounter = 9;
        final View rootView = inflater.inflate(R.layout.collage_9, container, false);
        // Any failure in view lookup or ad setup is logged and swallowed, and the inflated view is
        // still returned. In that case the catch dismisses the progress dialog.
        try {
            NewMirrorMainActivity.showProgress();
            FindControls(rootView);
            HeaderControl(rootView);
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            // Going by AddOptimization's flag, one creation of this fragment starts an
            // interstitial load and the next one shows it if it is ready, so the ad appears on
            // alternate visits.
            AddOptimization.loadADAudiounce();
            final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);

            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(CommonUtilities.TestDeviceID)
                    .build();
            adView.loadAd(adRequest);
            // Clearing the container first keeps exactly one banner in it when the ad arrives.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Dismissed as soon as the banner request is started; the dialog does not wait for the
            // ad to load.
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            NewMirrorMainActivity.dia.dismiss();
        }
        return rootView;
    }

    private void FindControls(View view) {
        iv_Image1 = (ImageView) view.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) view.findViewById(R.id.iv_Image2);
        Img_Mask1 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask1);
        Img_Mask2 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask2);
        zoomableViewGroupLeft1 = (Zoomable_View_Mirror) view.findViewById(R.id.zoomableViewGroupLeft1);
        zoomableViewGroupLeft1.enablezoom = false;
        ApplyMasking();
    }

    /**
     * Static teardown: empties both images, strips the mask layouts of their children and masks,
     * and hides them. If the fields were never assigned, the exception is printed and skipped, and
     * the finally block still logs and requests a garbage collection.
     */
    public static void clearBitmaps() {
        try {
            iv_Image2.setImageResource(0);
            iv_Image1.setImageResource(0);
            Img_Mask1.removeAllViews();
            Img_Mask1.invalidate();
            Img_Mask1.setMask(null);
            Img_Mask2.removeAllViews();
            Img_Mask2.invalidate();
            Img_Mask2.setMask(null);
            Img_Mask1.setVisibility(View.GONE);
            Img_Mask2.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e("CollageFragment9", "Clearing GC");
            System.gc();
        }
    }

    public void HeaderControl(View view) {
        RLMain = (RelativeLayout) view.findViewById(R.id.RLMain);
        // The cache is enabled here so that mergeAndSave can read RLMain through getDrawingCache
        // later.
        RLMain.setDrawingCacheEnabled(true);
        RLMain.buildDrawingCache();
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        imgReset = (ImageView) view.findViewById(R.id.imgReset);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);

    }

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
        }
    }

    /**
     * Copies the current RLMain cache into a new ARGB_8888 bitmap of the same size, at 4 bytes per
     * pixel, so a 1080 by 1080 layout costs 4,665,600 bytes. The layout's size must be non-zero,
     * since Bitmap.createBitmap rejects a zero width or height and this call runs outside the try.
     */
    public void mergeAndSave() {
        Bitmap bmOverlay = Bitmap.createBitmap(
                RLMain.getWidth(), RLMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(RLMain.getDrawingCache(), 0, 0, null);
        try {
            // Stored before the next fragment is created, so it is already in place when that
            // fragment takes over MainContainer.
            CommonUtilities.BlurBitmapTemp = bmOverlay;
            FragmentManager fm = getFragmentManager();
            MagicEffectFilterFragment fragment = new MagicEffectFilterFragment();
            fm.beginTransaction().replace(R.id.MainContainer, fragment).commit();
            NewMirrorMainActivity.dia.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives both images the same scale and offset so they move together. For val 1.5, valX 20 and
     * valY -10, each image is drawn at 150% around its pivot, shifted 20 px right and 10 px up.
     */
    public static void ManageDimantions(float val, float valX, float valY) {
        iv_Image1.setScaleX(val);
        iv_Image2.setScaleX(val);
        iv_Image1.setScaleY(val);
        iv_Image2.setScaleY(val);
        iv_Image1.setTranslationX(valX);
        iv_Image2.setTranslationX(valX);
        iv_Image1.setTranslationY(valY);
        iv_Image2.setTranslationY(valY);
    }
}
