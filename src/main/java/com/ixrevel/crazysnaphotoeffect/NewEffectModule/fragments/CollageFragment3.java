/*
 * Builds a five-tile collage screen: each tile is a masked image view, a reset button resets the
 * zoom group, and the next button snapshots the whole collage into a bitmap passed on to
 * MagicEffectFilterFragment through CommonUtilities.BlurBitmapTemp. onCreateView inflates the
 * layout, binds and fills the tiles, wires the header buttons and starts a banner ad request. The
 * views live in static fields, so the static clearBitmaps and ManageDimantions act on whatever the
 * last onCreateView bound and need it to have run.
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

public class CollageFragment3 extends Fragment implements View.OnClickListener
{
	/**
	 * Static, so all instances share these references and each onCreateView overwrites them.
	 */
	static ImageView iv_Image1, iv_Image2,iv_Image3,iv_Image4,iv_Image5;
	static MaskableFrameLayout Img_Mask1,Img_Mask2,Img_Mask3,Img_Mask4,Img_Mask5;
	RelativeLayout RLMain;
	static ImageView imgButtonImage,imgReset;
	static Zoomable_View_Mirror zoomableViewGroupLeft1;
	public static int Counter = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		PosterframAdapter.prevFragmentCounter = 3;
		View rootView = inflater.inflate(R.layout.collage_3, container,
				false);
		try
		{
			NewMirrorMainActivity.showProgress();
			// FindControls fills the tiles from CommonUtilities.blur_Bitmap and bitmap; if it
			// throws, the catch skips the header buttons and the ad.
			FindControls(rootView);
			HeaderControl(rootView);
			AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
			AddOptimization.loadADAudiounce();
			final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
			final AdView adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					// The banner is only placed in its container once an ad has loaded
					try
					{
						RL_BannerAd.removeAllViews();
						RL_BannerAd.addView(adView);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			// Reached only if nothing above threw; otherwise the catch below dismisses the dialog.
			NewMirrorMainActivity.dia.dismiss();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			NewMirrorMainActivity.dia.dismiss();
		}
		// The view is returned even when setup failed, showing whatever was bound.
		return rootView;
	}

	public void HeaderControl(View view)
	{
		// Enabling the drawing cache here is what lets mergeAndSave read RLMain's rendering
		// through getDrawingCache.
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
	 * Each mask layout gets a Drawable from its own getDrawable call on mask_3_1; iv_Image5 shows
	 * a blurred copy of blur_Bitmap and the other four show CommonUtilities.bitmap.
	 */
	private void ApplyMasking()
	{
		// Kept in the shared BlurBitmapTemp, which mergeAndSave later replaces with the snapshot
		// and clearBitmaps recycles.
		CommonUtilities.BlurBitmapTemp = CommonUtilities.fastblur(CommonUtilities.blur_Bitmap, 1, 2);
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
		Img_Mask1.setMask(drawable);
		iv_Image5.setImageBitmap(CommonUtilities.BlurBitmapTemp);

		Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
		Img_Mask2.setMask(drawable1);
		iv_Image2.setImageBitmap(CommonUtilities.bitmap);
		
		Drawable drawable2 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
		Img_Mask3.setMask(drawable2);
		iv_Image3.setImageBitmap(CommonUtilities.bitmap);

		Drawable drawable3 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
		Img_Mask4.setMask(drawable3);
		iv_Image4.setImageBitmap(CommonUtilities.bitmap);
		
		Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.mask_3_1);
		Img_Mask5.setMask(drawable4);
		iv_Image1.setImageBitmap(CommonUtilities.bitmap);
		
	}
	private void FindControls(View view) 
	{
		iv_Image1 = (ImageView) view.findViewById(R.id.iv_Image1);
		iv_Image2 = (ImageView) view.findViewById(R.id.iv_Image2);
		iv_Image3 = (ImageView) view.findViewById(R.id.iv_Image3);
		iv_Image4 = (ImageView) view.findViewById(R.id.iv_Image4);
		iv_Image5 = (ImageView) view.findViewById(R.id.iv_Image5);		
		
		Img_Mask5 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask5);
		Img_Mask1 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask1);
		Img_Mask2 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask2);
		Img_Mask3 = (MaskableFrameLayout) view.findViewById(R.id.Img_Mask3);
		Img_Mask4 = (MaskableFrameLayout) view.findViewById(R.id.img_Mask4);
		
		zoomableViewGroupLeft1= (Zoomable_View_Mirror) view.findViewById(R.id.zoomableViewGroupLeft1);
		zoomableViewGroupLeft1.enablezoom = false;
		
		// Runs last because it writes to every tile and mask bound above.
		ApplyMasking();
	}

	@Override
	public void onClick(View v) 
	{
		// Both header buttons share this listener, so the view id picks the action; other ids do
		// nothing.
		switch (v.getId()) 
		{
		case R.id.imgButtonImage:
			// The dialog shown here is dismissed in mergeAndSave after the transaction is
			// committed.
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

	public void mergeAndSave()
	{
		// Sized to RLMain; at ARGB_8888 each pixel takes 4 bytes, so 1080 x 1080 needs 1080*1080*4
		// = 4,665,600 bytes. createBitmap throws on a zero width or height, and this line is
		// outside the try.
		Bitmap bmOverlay = Bitmap.createBitmap(RLMain.getWidth(),RLMain.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);	
		// Draws RLMain's cached rendering at the top-left, so the tiles are captured with their
		// current scale and offset.
		canvas.drawBitmap(RLMain.getDrawingCache(), 0,0,null);
		try
		{
			// The snapshot reaches the next screen only through this shared field, as the new
			// fragment gets no arguments.
			CommonUtilities.BlurBitmapTemp = bmOverlay;
			FragmentManager fm = getFragmentManager();
			MagicEffectFilterFragment fragment = new MagicEffectFilterFragment();
			// Not added to the back stack, so this fragment is removed rather than kept for a
			// later pop.
			fm.beginTransaction().replace(R.id.MainContainer, fragment).commit();
			NewMirrorMainActivity.dia.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Recycling comes first; if any call throws, such as on a null field, the remaining steps are
	 * skipped and only the finally block runs.
	 */
	public static void clearBitmaps()
	{
		try
		{
			CommonUtilities.BlurBitmapTemp.recycle();
			iv_Image2.setImageResource(0);
			iv_Image1.setImageResource(0);
			iv_Image3.setImageResource(0);
			iv_Image4.setImageResource(0);
			iv_Image5.setImageResource(0);
			
			// Each mask layout loses its children and its mask and is redrawn; all five are then
			// hidden.
			Img_Mask1.removeAllViews();Img_Mask1.invalidate();Img_Mask1.setMask(null);
			Img_Mask2.removeAllViews();Img_Mask2.invalidate();Img_Mask2.setMask(null);
			Img_Mask3.removeAllViews();Img_Mask3.invalidate();Img_Mask3.setMask(null);
			Img_Mask4.removeAllViews();Img_Mask4.invalidate(); Img_Mask4.setMask(null);
			Img_Mask5.removeAllViews();Img_Mask5.invalidate(); Img_Mask5.setMask(null);
			
			Img_Mask1.setVisibility(View.GONE);Img_Mask2.setVisibility(View.GONE);
			Img_Mask3.setVisibility(View.GONE);Img_Mask4.setVisibility(View.GONE);
			Img_Mask5.setVisibility(View.GONE);
		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even when clearing failed; System.gc only requests a collection.
			Log.e("CollageFragment3", "Clearing GC");
			System.gc();
		}
	}

	/**
	 * Gives all five tiles one scale and offset so they move as one picture: Scale 1.5, dx 20, dy
	 * -10 draws each image 1.5 times larger about its pivot, 20 px right and 10 px up. Throws if
	 * called before onCreateView bound the views.
	 */
	public static void ManageDimantions(float Scale,float dx, float dy)
	{
		iv_Image1.setScaleX(Scale);iv_Image2.setScaleX(Scale);iv_Image3.setScaleX(Scale);
		iv_Image4.setScaleX(Scale);iv_Image5.setScaleX(Scale);
		
		iv_Image1.setScaleY(Scale);iv_Image2.setScaleY(Scale);iv_Image3.setScaleY(Scale);
		iv_Image4.setScaleY(Scale);iv_Image5.setScaleY(Scale);
		
		iv_Image1.setTranslationX(dx);
		iv_Image2.setTranslationX(dx);
		iv_Image3.setTranslationX(dx);
		iv_Image4.setTranslationX(dx);
		iv_Image5.setTranslationX(dx);
		
		iv_Image1.setTranslationY(dy);
		iv_Image2.setTranslationY(dy);
		iv_Image3.setTranslationY(dy);
		iv_Image4.setTranslationY(dy);
		iv_Image5.setTranslationY(dy);
	}
}
