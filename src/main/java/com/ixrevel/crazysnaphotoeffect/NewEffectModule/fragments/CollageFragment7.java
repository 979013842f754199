/*
 * Builds a three-slot masked collage screen from the shared CommonUtilities images, lets the user
 * pan it as one, and hands a flattened snapshot to MagicEffectFilterFragment. onCreateView runs
 * FindControls, which looks up the views and then calls ApplyMasking, then HeaderControl, then
 * sets up a banner ad. The view references are static, so clearBitmaps and ManageDimantions need
 * no instance but act on whichever instance inflated its layout last, and need onCreateView to
 * have run first. The next button calls mergeAndSave, which passes the snapshot on through
 * CommonUtilities.BlurBitmapTemp.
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

public class CollageFragment7 extends Fragment implements View.OnClickListener {

    /**
     * Static, so each new instance overwrites the references left by the previous one.
     */
    static ImageView imgReset, iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    static MaskableFrameLayout Img_Mask1, Img_Mask2, Img_Mask3, Img_Mask4, Img_Mask5, Img_Mask6;
    static ImageView imgButtonImage;
    public static int Counter = 0;

    static Zoomable_View_Mirror zoomableViewGroupLeft1;
    /**
     * Must run in onCreateView on the freshly inflated root, because ApplyMasking and every static
     * method read the fields filled here.
     */
    private void FindControls(View Container) {

        iv_Image1 = (ImageView) Container.findViewById(R.id.iv_Image1);
        iv_Image2 = (ImageView) Container.findViewById(R.id.iv_Image2);
        iv_Image3 = (ImageView) Container.findViewById(R.id.iv_Image3);
        iv_Image4 = (ImageView) Container.findViewById(R.id.iv_Image4);
        iv_Image5 = (ImageView) Container.findViewById(R.id.iv_Image5);
        iv_Image6 = (ImageView) Container.findViewById(R.id.iv_Image6);

        Img_Mask5 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask5);
        Img_Mask1 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask1);
        Img_Mask2 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask2);
        Img_Mask3 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask3);
        Img_Mask4 = (MaskableFrameLayout) Container.findViewById(R.id.img_Mask4);
        Img_Mask6 = (MaskableFrameLayout) Container.findViewById(R.id.Img_Mask6);

        zoomableViewGroupLeft1 = (Zoomable_View_Mirror) Container.findViewById(R.id.zoomableViewGroupLeft1);
        zoomableViewGroupLeft1.enablezoom = false;
        ApplyMasking();

    }

    /**
     * Gives slot 1 a blurred copy of CommonUtilities.blur_Bitmap under mask_3_1, and slots 2 to 6
     * the unblurred CommonUtilities.bitmap under mask_7_1. Both sources are static fields, so they
     * must be set before onCreateView runs.
     */
    private void ApplyMasking() {

        // Writes the shared BlurBitmapTemp field. mergeAndSave later overwrites that same field
        // with the finished collage.
        CommonUtilities.BlurBitmapTemp = CommonUtilities.fastblur(CommonUtilities.blur_Bitmap,  1F, 2);

        Drawable maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
        Img_Mask1.setMask(maskDrawable);
        iv_Image1.setImageBitmap(CommonUtilities.BlurBitmapTemp);


        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_7_1);
        Img_Mask2.setMask(maskDrawable);
        iv_Image2.setImageBitmap(CommonUtilities.bitmap);

        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_7_1);
        Img_Mask3.setMask(maskDrawable);
        iv_Image3.setImageBitmap(CommonUtilities.bitmap);

        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_7_1);
        Img_Mask4.setMask(maskDrawable);
        iv_Image4.setImageBitmap(CommonUtilities.bitmap);

        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_7_1);
        Img_Mask5.setMask(maskDrawable);
        iv_Image5.setImageBitmap(CommonUtilities.bitmap);

        maskDrawable = getActivity().getResources().getDrawable(R.drawable.mask_7_1);
        Img_Mask6.setMask(maskDrawable);
        iv_Image6.setImageBitmap(CommonUtilities.bitmap);



    }

    /**
     * Releases the images and hides the mask layers, working on the static references from the
     * latest onCreateView. If none has run, the first call throws NullPointerException. The catch
     * prints it and the remaining steps are skipped. The finally block logs and requests a
     * collection whatever happened.
     */
    public static void clearBitmaps() {
        try
        {
            // Resource id 0 clears each drawable, so the views drop their references to the shared
            // bitmaps.
            iv_Image2.setImageResource(0);
            iv_Image1.setImageResource(0);
            iv_Image3.setImageResource(0);
            iv_Image4.setImageResource(0);
            iv_Image5.setImageResource(0);
            iv_Image6.setImageResource(0);


            // Each mask layout loses its children, is redrawn and has its mask unset. The order
            // differs between layouts, but each one gets all three steps.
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

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            Log.e("CollageFragment7", "Clearing GC");

            System.gc();
        }
    }

    /**
     * Collage root and the area mergeAndSave captures. Unlike the static views, it is kept per
     * instance.
     */
    RelativeLayout RLMain;
    /**
     * Enables RLMain's drawing cache so that mergeAndSave can read the rendered collage as a
     * bitmap. It also routes both header buttons to this fragment's onClick.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Publishes 7 in a static field of PosterframAdapter, which other classes can read.
        PosterframAdapter.prevFragmentCounter=7;

        View rootView = inflater.inflate(R.layout.collage_7, container, false);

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
                        // Removing all children first also detaches adView on a repeat callback,
                        // since addView throws if the view already has a parent.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            });
            // When a step above fails, the catch dismisses the progress dialog instead.
            NewMirrorMainActivity.dia.dismiss();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            NewMirrorMainActivity.dia.dismiss();
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
            {
                // mergeAndSave closes this dialog after the fragment swap is committed.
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

    /**
     * Copies RLMain into a new ARGB_8888 bitmap of the same size and stores it in
     * CommonUtilities.BlurBitmapTemp before replacing MainContainer. For a 1080 by 1080 layout,
     * that is 1080*1080*4 = 4,665,600 bytes. RLMain must be laid out, because createBitmap throws
     * for a zero width or height, outside the try.
     */
    public void mergeAndSave() {

        Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(), RLMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        // Draws the drawing-cache snapshot at the top-left, so the bitmap holds the collage as
        // currently panned and scaled.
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
     * Applies one scale and translation to all six image views, so every slot shows the same
     * region of its bitmap. Scale is about each view's pivot, by default its centre, and
     * translations are in pixels. With scale 2, TranslationX 40 and TranslationY -10, each view is
     * drawn twice as large and moved 40 px right and 10 px up. It throws NullPointerException if
     * called before onCreateView.
     */
    public static void ManageDimantions(float scale, float TranslationX, float TranslationY) {
        iv_Image1.setScaleX(scale);
        iv_Image2.setScaleX(scale);
        iv_Image3.setScaleX(scale);
        iv_Image4.setScaleX(scale);
        iv_Image5.setScaleX(scale);
        iv_Image6.setScaleX(scale);

        iv_Image1.setScaleY(scale);
        iv_Image2.setScaleY(scale);
        iv_Image3.setScaleY(scale);
        iv_Image4.setScaleY(scale);
        iv_Image5.setScaleY(scale);
        iv_Image6.setScaleY(scale);

        iv_Image1.setTranslationX(TranslationX);
        iv_Image2.setTranslationX(TranslationX);
        iv_Image3.setTranslationX(TranslationX);
        iv_Image4.setTranslationX(TranslationX);
        iv_Image5.setTranslationX(TranslationX);
        iv_Image6.setTranslationX(TranslationX);

        iv_Image1.setTranslationY(TranslationY);
        iv_Image2.setTranslationY(TranslationY);
        iv_Image3.setTranslationY(TranslationY);
        iv_Image4.setTranslationY(TranslationY);
        iv_Image5.setTranslationY(TranslationY);
        iv_Image6.setTranslationY(TranslationY);
    }
}
