/*
 * Builds a six-piece collage from three sources: a freshly blurred copy of
 * CommonUtilities.blur_Bitmap, the stored BlurBitmap and the sharp CommonUtilities.bitmap, each
 * shown in masked image views. onCreateView runs FindControls, which blurs and assigns the images,
 * then HeaderControl, which binds RLMain and the buttons, and loads a banner ad while a progress
 * dialog is up. The views sit in static fields, so the static clearBitmaps and ManageDimantions
 * reach the most recently created instance. Pressing next renders RLMain into a bitmap and stores
 * it in CommonUtilities.BlurBitmapTemp, overwriting the blur kept there, then replaces this
 * fragment with MagicEffectFilterFragment.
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

public class CollageFragment10 extends Fragment implements View.OnClickListener {
	static ImageView imgButtonImage;
	static  ImageView imgReset;
	static Zoomable_View_Mirror zoomableViewGroupLeft1;
	RelativeLayout RLMain;
	/**
	 * These are static so that the static methods can reach them; each onCreateView rebinds them
	 * to the new layout.
	 */
	static MaskableFrameLayout Img_Mask1, Img_Mask2,Img_Mask3,Img_Mask5,Img_Mask6,Img_Mask4;
	static ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5,iv_Image6;
	public static int Counter=0;
	
	// Run when user clicks next button.
	public void mergeAndSave() {
		// Needs RLMain, bound in HeaderControl, to have a non-zero laid-out size, because
		// createBitmap rejects zero dimensions and sits outside the try. The copy shows the
		// collage as currently rendered, including masks and the image transforms set by
		// ManageDimantions.
		Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(),
				RLMain.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(RLMain.getDrawingCache(), 0, 0, null);
		try {
			// Replaces the blurred bitmap made in FindControls with the composite. clearBitmaps
			// later recycles whatever this field holds.
			CommonUtilities.BlurBitmapTemp = bmOverlay;
			
			FragmentManager fragmentManager = getFragmentManager();
			MagicEffectFilterFragment fragment = new MagicEffectFilterFragment();
			fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment)
					.commit();

			
			NewMirrorMainActivity.dia.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Applies the same scale and offset to all six images. For example, scalefactor 0.5, left 0
	 * and top 40 shrink each image to half size about its pivot and move it 40 px down.
	 */
	public static void ManageDimantions(float scalefactor,float left,float top){
		iv_Image1.setScaleX(scalefactor);
		iv_Image2.setScaleX(scalefactor);
		iv_Image3.setScaleX(scalefactor);
		iv_Image4.setScaleX(scalefactor);
		iv_Image5.setScaleX(scalefactor);
		iv_Image6.setScaleX(scalefactor);
		iv_Image1.setScaleY(scalefactor);
		iv_Image2.setScaleY(scalefactor);
		iv_Image3.setScaleY(scalefactor);
		iv_Image4.setScaleY(scalefactor);
		iv_Image5.setScaleY(scalefactor);
		iv_Image6.setScaleY(scalefactor);
		iv_Image1.setTranslationX(left);
		iv_Image2.setTranslationX(left);
		iv_Image3.setTranslationX(left);
		iv_Image4.setTranslationX(left);
		iv_Image5.setTranslationX(left);
		iv_Image6.setTranslationX(left);
		iv_Image1.setTranslationY(top);
		iv_Image2.setTranslationY(top);
		iv_Image3.setTranslationY(top);
		iv_Image4.setTranslationY(top);
		iv_Image5.setTranslationY(top);
		iv_Image6.setTranslationY(top);
	}
	
	
	/**
	 * Re-applies the sources FindControls set: the sharp photo on image 6, the stored blur on
	 * images 2 to 5 and the fresh blur on image 1.
	 */
	private void ApplyMasking() {
		

		iv_Image6.setImageBitmap(CommonUtilities.bitmap);
		iv_Image5.setImageBitmap(CommonUtilities.BlurBitmap);
		iv_Image4.setImageBitmap(CommonUtilities.BlurBitmap);
		iv_Image3.setImageBitmap(CommonUtilities.BlurBitmap);
		iv_Image2.setImageBitmap(CommonUtilities.BlurBitmap);
		iv_Image1.setImageBitmap(CommonUtilities.BlurBitmapTemp);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores 10, this layout's number, in the adapter's shared counter.
		PosterframAdapter.prevFragmentCounter=10;
		View rootView = inflater.inflate(R.layout.collage_10, container, false);
		
		try {

			// The progress dialog shown here is dismissed at the end of the try, or by the catch
			// when a step before that fails.
			NewMirrorMainActivity.showProgress();
			// FindControls fills the images and the zoom group, and HeaderControl then binds
			// RLMain and the buttons. Once both return, every field that onClick and mergeAndSave
			// use is set.
			FindControls(rootView);
			HeaderControl(rootView);
			AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
			AddOptimization.loadADAudiounce();
			
			final RelativeLayout RL_BannerAd=(RelativeLayout)rootView.findViewById(R.id.adViewContainer);
			final AdView adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
			
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
			adView.loadAd(adRequest);
			// The listener is set after loadAd. When an ad arrives, the container is emptied and
			// given this ad view, so it holds only that one view.
			adView.setAdListener(new AdListener() 
			{		
				@Override 
				public void onAdLoaded() 
				{
					super.onAdLoaded();
					try
					{
						RL_BannerAd.removeAllViews();
						RL_BannerAd.addView(adView);
					}
					catch(Exception ie)
					{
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
	 * First recycles whatever BlurBitmapTemp holds at call time: the blur from FindControls, or
	 * the composite once mergeAndSave has run. It then clears all six images and masks and hides
	 * the frames. Because the recycle comes first, a null field makes it throw and the catch skips
	 * every clearing step; the finally block still logs and requests a collection.
	 */
	public static void clearBitmaps(){
		try{
			CommonUtilities.BlurBitmapTemp.recycle();
			iv_Image2.setImageResource(0);
			iv_Image3.setImageResource(0);
			iv_Image1.setImageResource(0);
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
			
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			Log.e("CollageFragment10", "Clearing GC");
			System.gc();
		}
	}
	
	/**
	 * The blur is built before any image is assigned, because image 1 displays it from the shared
	 * BlurBitmapTemp. Image 1 gets mask_3_1, while images 2 to 6 all use mask_10_1; images 2 to 5
	 * show BlurBitmap and image 6 shows the sharp photo.
	 */
	private void FindControls(View view) {
		iv_Image1 = (ImageView) view.findViewById(R.id.iv_Image1);
		iv_Image2 = (ImageView) view.findViewById(R.id.iv_Image2);
		iv_Image3 = (ImageView) view.findViewById(R.id.iv_Image3);
		iv_Image4 = (ImageView) view.findViewById(R.id.iv_Image4);
		iv_Image5 = (ImageView) view.findViewById(R.id.iv_Image5);
		iv_Image6 = (ImageView) view.findViewById(R.id.iv_Image6);
		Img_Mask6 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask6);
		Img_Mask5 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask5);
		Img_Mask1 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask1);
		Img_Mask2 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask2);
		Img_Mask3 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask3);
		Img_Mask4 = (MaskableFrameLayout) view.findViewById(R.id.img_Mask4);
		zoomableViewGroupLeft1 = (Zoomable_View_Mirror) view
				.findViewById(R.id.zoomableViewGroupLeft1);
		zoomableViewGroupLeft1.enablezoom = false;
		
		
		CommonUtilities.BlurBitmapTemp=CommonUtilities.fastblur(CommonUtilities.blur_Bitmap,1f,2);
		
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.mask_3_1);
		Img_Mask1.setMask(drawable);
		
		iv_Image1.setImageBitmap(CommonUtilities.BlurBitmapTemp);
		

		Drawable drawable2 = getActivity().getResources().getDrawable(
				R.drawable.mask_10_1);
		Img_Mask2.setMask(drawable2);
		iv_Image2.setImageBitmap(CommonUtilities.BlurBitmap);

		Drawable drawable3 = getActivity().getResources().getDrawable(
				R.drawable.mask_10_1);
		Img_Mask3.setMask(drawable3);
		iv_Image3.setImageBitmap(CommonUtilities.BlurBitmap);

		Drawable drawable4 = getActivity().getResources().getDrawable(
				R.drawable.mask_10_1);
		Img_Mask4.setMask(drawable4);
		iv_Image4.setImageBitmap(CommonUtilities.BlurBitmap);

		Drawable drawable5 = getActivity().getResources().getDrawable(
				R.drawable.mask_10_1);
		Img_Mask5.setMask(drawable5);
		iv_Image5.setImageBitmap(CommonUtilities.BlurBitmap);

		Drawable drawable6 = getActivity().getResources().getDrawable(
				R.drawable.mask_10_1);
		Img_Mask6.setMask(drawable6);
		iv_Image6.setImageBitmap(CommonUtilities.bitmap);
	}
	
	/**
	 * Enables RLMain's drawing cache so that mergeAndSave can copy its pixels. Both buttons share
	 * this fragment as their listener.
	 */
	public void HeaderControl(View view) {
		RLMain = (RelativeLayout) view.findViewById(R.id.RLMain);
		RLMain.setDrawingCacheEnabled(true);
		RLMain.buildDrawingCache();
		imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
		imgReset = (ImageView) view.findViewById(R.id.imgReset);
		imgButtonImage.setImageResource(R.drawable.ic_next);
		imgButtonImage.setOnClickListener(this);
		imgReset.setOnClickListener(this);
	}
	
	/**
	 * Next shows the progress dialog, which mergeAndSave dismisses after the fragment swap. Reset
	 * delegates to the zoom group's own reset.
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
	
}
