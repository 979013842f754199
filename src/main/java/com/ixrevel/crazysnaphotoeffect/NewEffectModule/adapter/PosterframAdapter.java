/*
 * Shows a scrolling strip of frame thumbnails, one per DataModel entry, each decoded from the
 * app's assets using the entry's dir name as the asset path. Tapping a thumbnail at list index 0
 * to 12 does several things in order. It writes a collage fragment number and the tapped index
 * into the static fields CommonUtilities.CurrentFragment and CommonUtilities.Pos. It frees the
 * bitmaps of the fragment recorded in prevFragmentCounter. It then finishes and restarts
 * NewMirrorMainActivity through its static activity reference, and finally dismisses that
 * activity's dia dialog. The adapter keeps no selection of its own; all shared state lives in
 * those static fields, so they must be set before the activity is restarted.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities.NewMirrorMainActivity;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment1;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment10;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment11;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment12;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment13;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment2;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment3;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment4;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment5;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment6;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment7;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment8;
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.CollageFragment9;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.AppPrefs;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.bean.DataModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PosterframAdapter extends RecyclerView.Adapter<PosterframAdapter.MyViewHolder> {
    /**
     * Static, so every adapter instance shares one value. clearData only reads it: 1 to 13 picks
     * the CollageFragment class with that number, while 0 and any other value clear nothing. This
     * class never assigns it.
     */
    public static int prevFragmentCounter = 0;
    Context mContext;
    Activity mActivity;
    ArrayList<DataModel> arrayList;
    AppPrefs appPrefs;
    FragmentManager fragmentManager;
    Fragment frag;
    CollageFragment1 collageFragment1;
    CollageFragment2 collageFragment2;
    CollageFragment3 collageFragment3;
    CollageFragment4 collageFragment4;
    CollageFragment5 collageFragment5;
    CollageFragment6 collageFragment6;
    CollageFragment7 collageFragment7;
    CollageFragment8 collageFragment8;
    CollageFragment9 collageFragment9;
    CollageFragment10 collageFragment10;
    CollageFragment11 collageFragment11;
    CollageFragment12 collageFragment12;
    CollageFragment13 collageFragment13;


    /**
     * NewMirrorMainActivity.activity must already be set before construction, because the fragment
     * manager is taken from that static reference rather than from the activity argument. mContext
     * is used for AppPrefs and for asset loading.
     */
    public PosterframAdapter(Context mContext, FragmentActivity activity, ArrayList<DataModel> arrayList) {
        this.mContext = mContext;
        this.mActivity = activity;
        this.arrayList = arrayList;
        appPrefs = new AppPrefs(mContext);

        // Comes from the static activity, not from the activity parameter, so the two may refer to
        // different instances.
        fragmentManager = NewMirrorMainActivity.activity.getSupportFragmentManager();
        collageFragment1 = new CollageFragment1();
        collageFragment10 = new CollageFragment10();
        collageFragment11 = new CollageFragment11();
        collageFragment12 = new CollageFragment12();
        collageFragment13 = new CollageFragment13();
        collageFragment2 = new CollageFragment2();
        collageFragment3 = new CollageFragment3();
        collageFragment4 = new CollageFragment4();
        collageFragment5 = new CollageFragment5();
        collageFragment6 = new CollageFragment6();
        collageFragment7 = new CollageFragment7();
        collageFragment8 = new CollageFragment8();
        collageFragment9 = new CollageFragment9();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last argument is false because RecyclerView attaches the returned item view itself;
        // attaching here as well would fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // If an exception is thrown while loading or setting the image, the catch below logs it.
        // The click listener is then never attached for this binding.
        try {
            holder.imageViewIcon.setImageBitmap(getBitmapFromAsset(arrayList.get(position).getDirName()));
            // Stores the index as a string tag; nothing in this class reads it back.
            holder.imageViewIcon.setTag("" + position);
            // The listener captures the position that was passed when the item was bound, not a
            // value looked up at click time.
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each position selects its collage frame and restarts the main activity
                    try {
                        // Indices above 12 match no branch. Nothing is selected for them, and the
                        // code falls through to the dialog dismissal.
                        if (position == 0) {
                            CommonUtilities.CurrentFragment = 1;
                            CommonUtilities.Pos = 0;
                            System.gc();
                            // Runs before the activity is finished, so the previous fragment's
                            // bitmaps are released while the old activity is still being torn
                            // down.
                            clearData();
                            // The intent carries no extras. The static CommonUtilities values set
                            // just above are the only record of which frame was chosen.
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            // finish comes before startActivity, so the old instance is already
                            // finishing when the fresh instance of the same class is launched.
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            // The slide animation is applied through mActivity, the activity
                            // handed to the constructor, rather than through the static activity
                            // reference.
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 1) {
                            // The fragment number does not follow the list index. Traced mapping:
                            // index 0 gives 1, 1 gives 10, 2 gives 11, 3 gives 12, 4 gives 13, 5
                            // gives 2, 6 gives 3, 7 gives 4, 8 gives 5, 9 gives 6, 10 gives 8, 11
                            // gives 9, and 12 gives 7. Pos always keeps the raw index.
                            CommonUtilities.CurrentFragment = 10;
                            CommonUtilities.Pos = 1;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 2) {
                            CommonUtilities.CurrentFragment = 11;
                            CommonUtilities.Pos = 2;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 3) {
                            CommonUtilities.CurrentFragment = 12;
                            CommonUtilities.Pos = 3;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 4) {
                            CommonUtilities.CurrentFragment = 13;
                            CommonUtilities.Pos = 4;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 5) {
                            CommonUtilities.CurrentFragment = 2;
                            CommonUtilities.Pos = 5;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 6) {
                            CommonUtilities.CurrentFragment = 3;
                            CommonUtilities.Pos = 6;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } else if (position == 7) {
                            CommonUtilities.CurrentFragment = 4;
                            CommonUtilities.Pos = 7;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else if (position == 8) {
                            CommonUtilities.CurrentFragment = 5;
                            CommonUtilities.Pos = 8;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else if (position == 9) {
                            CommonUtilities.CurrentFragment = 6;
                            CommonUtilities.Pos = 9;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else if (position == 10) {
                            CommonUtilities.CurrentFragment = 8;
                            CommonUtilities.Pos = 10;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else if (position == 11) {
                            CommonUtilities.CurrentFragment = 9;
                            CommonUtilities.Pos = 11;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else if (position == 12) {
                            CommonUtilities.CurrentFragment = 7;
                            CommonUtilities.Pos = 12;
                            System.gc();
                            clearData();
                            Intent intent = new Intent(NewMirrorMainActivity.activity, NewMirrorMainActivity.class);
                            NewMirrorMainActivity.activity.finish();
                            NewMirrorMainActivity.activity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        // Wrapped separately so that a failed dismissal, including a
                        // NullPointerException when dia is null, is ignored and cannot affect the
                        // restart already done.
                        NewMirrorMainActivity.dia.dismiss();
                    } catch (Exception ignored) {

                    }
                }

            });

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Calls the static clearBitmaps of the CollageFragment class whose number equals
     * prevFragmentCounter. The case numbers match the class numbers one to one, so a counter of 10
     * clears CollageFragment10, not the fragment at list index 10.
     */
    private void clearData() {
        switch (prevFragmentCounter) {
            case 1:
                CollageFragment1.clearBitmaps();
                break;
            case 2:
                CollageFragment2.clearBitmaps();
                break;
            case 3:
                CollageFragment3.clearBitmaps();
                break;
            case 4:
                CollageFragment4.clearBitmaps();
                break;
            case 5:
                CollageFragment5.clearBitmaps();
                break;
            case 6:
                CollageFragment6.clearBitmaps();
                break;
            case 7:
                CollageFragment7.clearBitmaps();
                break;
            case 8:
                CollageFragment8.clearBitmaps();
                break;
            case 9:
                CollageFragment9.clearBitmaps();
                break;
            case 10:
                CollageFragment10.clearBitmaps();
                break;
            case 11:
                CollageFragment11.clearBitmaps();
                break;
            case 12:
                CollageFragment12.clearBitmaps();
                break;
            case 13:
                CollageFragment13.clearBitmaps();
                break;

        }
    }

    /**
     * strName is an asset path relative to the assets root, taken from DataModel.getDirName in
     * onBindViewHolder. The image is decoded at full size with default options, once for every
     * bind.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = mContext.getAssets();

        InputStream istr = null;
        try {
            // If opening fails, the IOException is only logged. istr stays null and is still
            // passed to the decoder below.
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            // The null check keeps close from being called when the asset could not be opened.
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        // The count is the list size with no cap. Items past index 12 still show a thumbnail, but
        // tapping them selects nothing.
        return arrayList.size();
    }

    /**
     * Holds the single ImageView of each item, found once when the holder is created, so binding
     * does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the view with id imgStickerIcon in the inflated layout is an
            // ImageView; anything else fails here with a ClassCastException.
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
        }
    }
}
