/*
 * Builds a five-piece collage screen. onCreateView inflates the layout, gives five masked image
 * views the shared CommonUtilities.bitmap, wires the next and reset buttons and loads a banner ad,
 * all while a progress dialog is up. The views live in static fields, so the static clearBitmaps
 * and ManageDimantions act on whichever instance last ran onCreateView. Pressing next renders the
 * RLMain container into a new bitmap, stores it in CommonUtilities.BlurBitmapTemp and replaces
 * this fragment with MagicEffectFilterFragment.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.percent.PercentFrameLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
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

public class CollageFragment1 extends Fragment implements View.OnClickListener {
	/**
	 * These are static so that static methods can reach them. Each onCreateView rebinds them to
	 * the newly inflated layout, and they are null until the first call.
	 */
	static MaskableFrameLayout Img_Mask1, Img_Mask2, Img_Mask3, Img_Mask4, Img_Mask5;
	static ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5,imgReset;
	static  ImageView imgButtonImage;
	static Zoomable_View_Mirror zoomableViewGroupLeft1;
	RelativeLayout RLMain;
	PercentFrameLayout PFL;
	Display display;
	int displayHeight, displayWidth;
	public static int Counter=0;
	
	/**
	 * Looks up the five image and mask pairs and the container, then gives each mask frame its own
	 * shape (mask1 to mask5) and each image the same source bitmap. Enabling RLMain's drawing
	 * cache here is what lets mergeAndSave read its rendered pixels later.
	 */
	private void FindControls(View view) {
		iv_Image1 = (ImageView) view.findViewById(R.id.iv_Image1);
		iv_Image2 = (ImageView) view.findViewById(R.id.iv_Image2);
		iv_Image3 = (ImageView) view.findViewById(R.id.iv_Image3);
		iv_Image4 = (ImageView) view.findViewById(R.id.iv_Image4);
		iv_Image5 = (ImageView) view.findViewById(R.id.iv_Image5);
		Img_Mask1 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask1);
		Img_Mask2 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask2);
		Img_Mask3 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask3);
		Img_Mask4 = (MaskableFrameLayout) view.findViewById(R.id.img_Mask4);
		Img_Mask5 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask5);
		RLMain = (RelativeLayout) view.findViewById(R.id.RLMain);
		RLMain.setDrawingCacheEnabled(true);
		RLMain.buildDrawingCache();
		zoomableViewGroupLeft1 = (Zoomable_View_Mirror) view
				.findViewById(R.id.zoomableViewGroupLeft1);
		zoomableViewGroupLeft1.enablezoom = false;
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.mask1);
		Img_Mask1.setMask(drawable);
		iv_Image1.setImageBitmap(CommonUtilities.bitmap);

		Drawable drawable2 = getActivity().getResources().getDrawable(
				R.drawable.mask2);
		Img_Mask2.setMask(drawable2);
		iv_Image2.setImageBitmap(CommonUtilities.bitmap);

		Drawable drawable3 = getActivity().getResources().getDrawable(
				R.drawable.mask3);
		Img_Mask3.setMask(drawable3);
		iv_Image3.setImageBitmap(CommonUtilities.bitmap);

		Drawable drawable4 = getActivity().getResources().getDrawable(
				R.drawable.mask4);
		Img_Mask4.setMask(drawable4);
		iv_Image4.setImageBitmap(CommonUtilities.bitmap);

		Drawable drawable5 = getActivity().getResources().getDrawable(
				R.drawable.mask5);
		Img_Mask5.setMask(drawable5);
		iv_Image5.setImageBitmap(CommonUtilities.bitmap);
	}

	/**
	 * Both buttons share this fragment as their listener, and onClick tells them apart by view id.
	 */
	public void HeaderControl(View view) {
		imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
		imgReset = (ImageView) view.findViewById(R.id.imgReset);
		imgButtonImage.setImageResource(R.drawable.ic_next);
		imgButtonImage.setOnClickListener(this);
		imgReset.setOnClickListener(this);
	}

	/**
	 * Clears each image drawable, strips each mask frame of its children and mask, and hides it.
	 * Any exception is printed and the remaining steps are skipped; for example, a
	 * NullPointerException occurs when this is called before onCreateView has set the fields. The
	 * finally block still logs and asks the VM for a collection, which is only a hint.
	 */
	public static void clearBitmaps() {
		try {
			iv_Image2.setImageResource(0);
			iv_Image1.setImageResource(0);
			iv_Image3.setImageResource(0);
			iv_Image4.setImageResource(0);
			iv_Image5.setImageResource(0);
			Img_Mask1.removeAllViews();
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
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.e("CollageFragment1", "Clearing GC");
			System.gc();
		}
	}

	private void ApplyMasking() {

		iv_Image4.setImageBitmap(CommonUtilities.bitmap);
		iv_Image3.setImageBitmap(CommonUtilities.bitmap);
		iv_Image2.setImageBitmap(CommonUtilities.bitmap);

	}

	/**
	 * Next shows the progress dialog, which mergeAndSave dismisses after swapping fragments. Reset
	 * delegates to the zoomable group's own reset.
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

		
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores this layout's number, 1, in the adapter's shared counter before any step that can
		// fail.
		PosterframAdapter.prevFragmentCounter=1;
		View rootView = inflater.inflate(R.layout.collage_1, container, false);
		try {
			display = getActivity().getWindowManager().getDefaultDisplay();
			displayHeight = display.getHeight();
			displayWidth = display.getWidth();

			// The progress dialog shown here is dismissed at the end of the try, or by the catch
			// when a step before that fails.
			NewMirrorMainActivity.showProgress();
			FindControls(rootView);
			HeaderControl(rootView);

			AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
			AddOptimization.loadADAudiounce();
			final RelativeLayout RL_BannerAd = (RelativeLayout) rootView
					.findViewById(R.id.adViewContainer);
			final AdView adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					CommonUtilities.TestDeviceID).build();
			adView.loadAd(adRequest);
			// The listener is set after loadAd. When an ad arrives, the container is emptied first
			// so it holds only this one ad view, and a failure while attaching it is only printed.
			adView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					try {

						RL_BannerAd.removeAllViews();
						RL_BannerAd.addView(adView);

					} catch (Exception ie) {
						ie.printStackTrace();
					}

				}

			});
			NewMirrorMainActivity.dia.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			NewMirrorMainActivity.dia.dismiss();
		}
		return rootView;
	}

	/**
	 * RLMain must already be laid out, because createBitmap rejects a zero width or height and
	 * this call sits outside the try. The copy is ARGB_8888 at four bytes per pixel, so a 1080 by
	 * 1080 container needs 1080 × 1080 × 4 = 4,665,600 bytes.
	 */
	public void mergeAndSave() {
		Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(),
				RLMain.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		// Draws RLMain's drawing cache, enabled in FindControls, onto the new bitmap at the
		// origin, so the result matches what RLMain shows on screen.
		canvas.drawBitmap(RLMain.getDrawingCache(), 0, 0, null);
		try {

			// The composite is handed on through the shared static field. The transaction then
			// puts MagicEffectFilterFragment in MainContainer in place of this fragment; commit
			// schedules the change rather than running it at once.
			CommonUtilities.BlurBitmapTemp = bmOverlay;
			FragmentManager fragmentManager = getFragmentManager();
			MagicEffectFilterFragment fragment = new MagicEffectFilterFragment();
			fragmentManager.beginTransaction()
					.replace(R.id.MainContainer, fragment).commit();

			
			NewMirrorMainActivity.dia.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies one scale and one translation to all five images so they move together. For example,
	 * scalefactor 1.5, left 20 and top -10 draw each image at 1.5 times its size about its pivot
	 * (the view centre by default) and shift it 20 px right and 10 px up.
	 */
	public static void ManageDimantions(float scalefactor, float left, float top) {
		iv_Image1.setScaleX(scalefactor);
		iv_Image2.setScaleX(scalefactor);
		iv_Image3.setScaleX(scalefactor);
		iv_Image4.setScaleX(scalefactor);
		iv_Image5.setScaleX(scalefactor);
		iv_Image1.setScaleY(scalefactor);
		iv_Image2.setScaleY(scalefactor);
		iv_Image3.setScaleY(scalefactor);
		iv_Image4.setScaleY(scalefactor);
		iv_Image5.setScaleY(scalefactor);
		iv_Image1.setTranslationX(left);
		iv_Image2.setTranslationX(left);
		iv_Image3.setTranslationX(left);
		iv_Image4.setTranslationX(left);
		iv_Image5.setTranslationX(left);
		iv_Image1.setTranslationY(top);
		iv_Image2.setTranslationY(top);
		iv_Image3.setTranslationY(top);
		iv_Image4.setTranslationY(top);
		iv_Image5.setTranslationY(top);
		
	}

}
