/*
 * Builds a nine-panel collage screen in which each MaskableFrameLayout gets a mask drawable and an
 * ImageView showing the shared source bitmap from CommonUtilities. The first panel shows a blurred
 * copy instead. onCreateView looks up the views, applies the masks, wires the next and reset
 * buttons and requests a banner ad, all while the activity's progress dialog is showing. The view
 * fields are static, so clearBitmaps and ManageDimantions act on whichever instance last ran
 * FindControls, and they need it to have run first. Pressing next snapshots the root layout into
 * CommonUtilities.BlurBitmapTemp and swaps MagicEffectFilterFragment into MainContainer.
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

public class CollageFragment5 extends Fragment implements View.OnClickListener {
	
	static ImageView imgButtonImage,imgReset;
	public static int Counter = 0;
	static Zoomable_View_Mirror zoomableViewGroupLeft1;
	RelativeLayout RLMain;
	/**
	 * Static so that the static helpers below can reach the panels without an instance; each new
	 * instance overwrites them in FindControls.
	 */
	static MaskableFrameLayout Img_Mask1,Img_Mask2,Img_Mask3,Img_Mask4,Img_Mask5,Img_Mask6;
	static ImageView iv_Image1,iv_Image2,iv_Image3,iv_Image4,iv_Image5,iv_Image6;
 	/**
 	 * Records 5 in PosterframAdapter.prevFragmentCounter before inflating collage_5, then does the
 	 * whole setup between showProgress and dismissing NewMirrorMainActivity.dia.
 	 */
 	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    PosterframAdapter.prevFragmentCounter=5;
	    View rootView = inflater.inflate(R.layout.collage_5, container, false);
	    // Any exception here is printed, the dialog dismissed and the partly built view is still
	    // returned.
	    try{
			NewMirrorMainActivity.showProgress();
			FindControls(rootView);
			HeaderControl(rootView);
			AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
			AddOptimization.loadADAudiounce();
			final RelativeLayout RL_BannerAd = (RelativeLayout)rootView.findViewById(R.id.adViewContainer);
			final AdView adView = new AdView(getActivity());
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME); 
	 	   	AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build(); 
	 	   // The ad view is not attached when created: it is only placed in adViewContainer once
	 	   // onAdLoaded fires, so a load that never succeeds leaves the container as the layout
	 	   // defines it.
	 	   adView.loadAd(adRequest);
	        adView.setAdListener(new AdListener() {		
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();	
					try{
						// Clearing first keeps exactly one ad view in the container even if the
						// callback fires more than once.
						RL_BannerAd.removeAllViews();
						RL_BannerAd.addView(adView);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}	
			}); 
			NewMirrorMainActivity.dia.dismiss();
	    }catch (Exception e) {
	    	e.printStackTrace();
	    	NewMirrorMainActivity.dia.dismiss();
	    	
	    }
		return rootView;
	}
 	/**
 	 * Every view must be looked up before ApplyMasking runs, which is why it is called last here.
 	 */
 	private void FindControls(View view) {
 		iv_Image1=(ImageView)view.findViewById(R.id.iv_Image1);
 		iv_Image2=(ImageView)view.findViewById(R.id.iv_Image2);
 		iv_Image3=(ImageView)view.findViewById(R.id.iv_Image3);
 		iv_Image4=(ImageView)view.findViewById(R.id.iv_Image4);
 		iv_Image5=(ImageView)view.findViewById(R.id.iv_Image5);
 		iv_Image6=(ImageView)view.findViewById(R.id.iv_Image6);
 		Img_Mask5=(MaskableFrameLayout)view.findViewById(R.id.Img_Mask5);
 	   	Img_Mask1=(MaskableFrameLayout)view.findViewById(R.id.Img_Mask1);
 	   	Img_Mask2=(MaskableFrameLayout)view.findViewById(R.id.Img_Mask2);
 	   	Img_Mask3=(MaskableFrameLayout)view.findViewById(R.id.Img_Mask3);
 	   	Img_Mask4=(MaskableFrameLayout)view.findViewById(R.id.img_Mask4);
 	   	Img_Mask6=(MaskableFrameLayout)view.findViewById(R.id.Img_Mask6);
 	   
 	   zoomableViewGroupLeft1=(Zoomable_View_Mirror)view.findViewById(R.id.zoomableViewGroupLeft1);
 	  // Zoom on the zoomable group is switched off through its enablezoom flag for this layout.
 	  zoomableViewGroupLeft1.enablezoom=false;
 	    ApplyMasking();
	}
	private void ApplyMasking() {
		// fastblur is run on CommonUtilities.blur_Bitmap and the result is stored in the shared
		// BlurBitmapTemp, which clearBitmaps later recycles; only panel 1 shows this blurred copy.
		CommonUtilities.BlurBitmapTemp=CommonUtilities.fastblur(CommonUtilities.blur_Bitmap,1,2);
		 Drawable d = getActivity().getResources().getDrawable(R.drawable.mask_3_1); 
         Img_Mask1.setMask(d); 
         iv_Image1.setImageBitmap(CommonUtilities.BlurBitmapTemp);
		
		 Drawable d2 = getActivity().getResources().getDrawable(R.drawable.mask_5_1); 
         Img_Mask2.setMask(d2); 
         iv_Image2.setImageBitmap(CommonUtilities.bitmap);
		
         Drawable d3 = getActivity().getResources().getDrawable(R.drawable.mask_5_2); 
         Img_Mask3.setMask(d3); 
         iv_Image3.setImageBitmap(CommonUtilities.bitmap);
         
         Drawable d4 = getActivity().getResources().getDrawable(R.drawable.mask_5_3); 
         Img_Mask4.setMask(d4); 
         iv_Image4.setImageBitmap(CommonUtilities.bitmap);
       
         Drawable d5 = getActivity().getResources().getDrawable(R.drawable.mask_5_4); 
         Img_Mask5.setMask(d5); 
         iv_Image5.setImageBitmap(CommonUtilities.bitmap);
         
         // Panel 6 reuses mask_3_1 like panel 1, while panels 2 to 5 each get their own mask_5
         // shape.
         Drawable d6 = getActivity().getResources().getDrawable(R.drawable.mask_3_1); 
         Img_Mask6.setMask(d6); 
         iv_Image6.setImageBitmap(CommonUtilities.bitmap);
         
         iv_Image6.setImageBitmap(CommonUtilities.bitmap);
         iv_Image5.setImageBitmap(CommonUtilities.bitmap);
         iv_Image4.setImageBitmap(CommonUtilities.bitmap);
         iv_Image3.setImageBitmap(CommonUtilities.bitmap);
         iv_Image2.setImageBitmap(CommonUtilities.bitmap);
         iv_Image1.setImageBitmap(CommonUtilities.BlurBitmapTemp);
	}
	/**
	 * Releases the collage: recycles the blurred bitmap, clears every ImageView, empties each
	 * panel, drops its mask and hides it. An exception at any step, for example from a view that
	 * was never looked up, skips the remaining steps, but the finally block still logs and
	 * requests a garbage collection.
	 */
	public static void clearBitmaps()
	{
	    try
	    {
	        // After recycle the bitmap can no longer be drawn, so this must not run while anything
	        // still displays or reads BlurBitmapTemp.
	        CommonUtilities.BlurBitmapTemp.recycle();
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
	      
	    }
	    catch (Exception e) {
	       e.printStackTrace();
	    }
	    finally{
	      Log.e("CollageFragment5", "Clearing GC");
	       System.gc();
	    }
	  }

	/**
	 * Enabling and building the drawing cache here is what lets mergeAndSave read
	 * RLMain.getDrawingCache(); both buttons route their clicks to onClick.
	 */
	public void HeaderControl(View view) {
		RLMain =(RelativeLayout)view.findViewById(R.id.RLMain);
		RLMain.setDrawingCacheEnabled(true);
		RLMain.buildDrawingCache();
		imgButtonImage =(ImageView)view.findViewById(R.id.imgButtonImage);
		imgReset=(ImageView)view.findViewById(R.id.imgReset);
		imgButtonImage.setImageResource(R.drawable.ic_next);
		this.imgButtonImage.setOnClickListener(this);
		imgReset.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// Next raises the progress dialog before the merge so that it covers the snapshot and the
		// fragment swap, and mergeAndSave dismisses it on success; reset simply delegates to the
		// zoomable group's reset().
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
	 * Copies the root layout's cached drawing into a new ARGB_8888 bitmap sized to RLMain, at four
	 * bytes per pixel, so a 1080 by 1080 layout needs about 4.7 MB. Creation and drawing sit
	 * outside the try, so a zero width or height throws from createBitmap straight to the caller.
	 */
	public void mergeAndSave() {
		Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(), RLMain.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay); 
		canvas.drawBitmap(RLMain.getDrawingCache(), 0, 0, null); 
		try {
			// The snapshot is handed on through the shared static field, replacing the blurred
			// panel image it held, and the editor fragment then replaces this one in
			// MainContainer.
			CommonUtilities.BlurBitmapTemp = bmOverlay;
			FragmentManager fmanager = getFragmentManager();
			Fragment fragment = new MagicEffectFilterFragment();
			fmanager.beginTransaction().replace(R.id.MainContainer, fragment).commit();
			NewMirrorMainActivity.dia.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Sets one scale and one translation on all six images so that they stay aligned. For
	 * ZoomValue 1.5, Translatex 20 and Translatey -10, every image is drawn at 150% and shifted 20
	 * px right and 10 px up. The values are assigned, not added, so each call replaces the
	 * previous transform.
	 */
	public static void ManageDimantions(float ZoomValue ,float Translatex,float Translatey)
	{
		iv_Image1.setScaleX(ZoomValue);
		iv_Image2.setScaleX(ZoomValue);
		iv_Image3.setScaleX(ZoomValue);
		iv_Image4.setScaleX(ZoomValue);
		iv_Image5.setScaleX(ZoomValue);
		iv_Image6.setScaleX(ZoomValue);
		
		iv_Image1.setScaleY(ZoomValue);
		iv_Image2.setScaleY(ZoomValue);
		iv_Image3.setScaleY(ZoomValue);
		iv_Image4.setScaleY(ZoomValue);
		iv_Image5.setScaleY(ZoomValue);
		iv_Image6.setScaleY(ZoomValue);
		
		iv_Image1.setTranslationX(Translatex); 
		iv_Image2.setTranslationX(Translatex); 
		iv_Image3.setTranslationX(Translatex); 
		iv_Image4.setTranslationX(Translatex); 
		iv_Image5.setTranslationX(Translatex); 
		iv_Image6.setTranslationX(Translatex); 
		
		iv_Image1.setTranslationY(Translatey); 
		iv_Image2.setTranslationY(Translatey); 
		iv_Image3.setTranslationY(Translatey); 
		iv_Image4.setTranslationY(Translatey); 
		iv_Image5.setTranslationY(Translatey); 
		iv_Image6.setTranslationY(Translatey); 
	}
}
