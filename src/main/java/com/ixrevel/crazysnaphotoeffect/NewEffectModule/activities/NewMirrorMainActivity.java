/*
 * Hosts one of thirteen collage fragments or the magic effect filter fragment, with a horizontal
 * strip of poster thumbnails built from the bundled assets. onCreate picks the collage fragment
 * from CommonUtilities.CurrentFragment, then fills the poster strip and scrolls it to
 * CommonUtilities.Pos. The activity, its container, the strip and the progress dialog sit in
 * static fields, so other classes can reach them once onCreate has run. The back key is handled
 * here for every hosted fragment, with no default back behaviour. It either steps the filter
 * fragment's open panel back one level or asks before returning to MainActivity.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrevel.crazysnaphotoeffect.NewEffectModule.adapter.PosterframAdapter;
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
import com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments.MagicEffectFilterFragment;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.activities.MainActivity;
import com.ixrevel.crazysnaphotoeffect.bean.DataModel;

import java.io.IOException;
import java.util.ArrayList;

public class NewMirrorMainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by showProgress; it stays null until the first onCreate, and it is
     * overwritten by each later one.
     */
    public static AppCompatActivity activity;
    /**
     * Static handle on the fragment container, assigned in onCreate after the layout is inflated.
     */
    public static RelativeLayout MainContainer;
    /**
     * Static handle on the poster strip, assigned by getPosterData.
     */
    public static RecyclerView recycler_view;
    /**
     * Holds the dialog most recently created by showProgress; each call replaces the reference
     * without dismissing the old dialog.
     */
    public static ProgressDialog dia;

    /**
     * Launches this activity with the given uri attached as the intent's data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, NewMirrorMainActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main_new_mirreor);
        activity = NewMirrorMainActivity.this;
        MainContainer = findViewById(R.id.MainContainer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // CurrentFragment must be set beforehand, to a value from 1 to 13; for example, 4 shows
        // CollageFragment4. Any other value matches no case, so nothing is placed in
        // MainContainer, and onBackPressed then finds no fragment and ignores the back key.
        switch (CommonUtilities.CurrentFragment) {
            case 1:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment1()).commit();
                // Each case applies the same slide-in transition after committing its replacement.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case 2:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment2()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case 3:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment3()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 4:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment4()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 5:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment5()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 6:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment6()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 7:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment7()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 8:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment8()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 9:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment9()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 10:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment10()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 11:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment11()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 12:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment12()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case 13:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CollageFragment13()).commit();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
        // The poster strip is built after the fragment transaction is committed, so it is filled
        // whichever fragment was chosen.
        getPosterData();
    }

    /**
     * Lists the asset folder iconpr and wraps each entry as a DataModel whose path is the folder
     * name plus the file name. For example, an entry a.png becomes iconpr/a.png. The list is then
     * shown in a horizontal RecyclerView through PosterframAdapter.
     */
    public void getPosterData() {
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // With stackFromEnd, a row too short to fill the width is laid out against its end edge
        // instead of its start.
        layoutManager.setStackFromEnd(true);
        recycler_view.setLayoutManager(layoutManager);
        ArrayList<DataModel> posterList = new ArrayList<>();
        String[] filesList;
        try {
            filesList = getResources().getAssets().list("iconpr");
            // When listing fails, the IOException skips the rest of the block, so no adapter is
            // attached and the strip stays empty.
            if (filesList != null) {
                for (String s : filesList) {
                    posterList.add(new DataModel("iconpr/" + s));
                }
                // The activity is passed twice, as the adapter's first two constructor arguments.
                PosterframAdapter adapter = new PosterframAdapter(this, this, posterList);
                recycler_view.setAdapter(adapter);
                adapter.notifyItemInserted(posterList.size() - 1);
                // Scrolls to the position stored in CommonUtilities.Pos, so the strip can reopen
                // at a previously chosen poster.
                layoutManager.scrollToPosition(CommonUtilities.Pos);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancellable spinner on the static activity, so it must only be called after
     * onCreate has set that field. Neither the back key nor a touch outside closes it, and it is
     * never dismissed within this class.
     */
    public static void showProgress() {
        dia = new ProgressDialog(activity);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    @Override
    public void onBackPressed() {
        // The fragment currently in the container decides what the back key does.
        // super.onBackPressed is never called, so the activity is not finished or popped by
        // default.
        Fragment fragmentById = this.getSupportFragmentManager().findFragmentById(R.id.MainContainer);

        // For any collage fragment, the back key only opens a confirmation dialog; leaving happens
        // in the confirm listener.
        if ((fragmentById instanceof CollageFragment1) ||
                (fragmentById instanceof CollageFragment2) ||
                (fragmentById instanceof CollageFragment3) ||
                (fragmentById instanceof CollageFragment4) ||
                (fragmentById instanceof CollageFragment5) ||
                (fragmentById instanceof CollageFragment6) ||
                (fragmentById instanceof CollageFragment7) ||
                (fragmentById instanceof CollageFragment8) ||
                (fragmentById instanceof CollageFragment9) ||
                (fragmentById instanceof CollageFragment10) ||
                (fragmentById instanceof CollageFragment11) ||
                (fragmentById instanceof CollageFragment12) ||
                (fragmentById instanceof CollageFragment13)) {

            new SweetAlertDialog(NewMirrorMainActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Choosing No just closes the dialog and keeps the user and their
                            // edits on screen.
                            sDialog.cancel();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            // Choosing Yes finishes this activity first and then starts
                            // MainActivity, so this screen is not left underneath it on the back
                            // stack.
                            NewMirrorMainActivity.this.finish();
                            startActivity(new Intent(NewMirrorMainActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        }
                    })
                    .show();
        } else if (fragmentById instanceof MagicEffectFilterFragment) {
            try {
                // Counter records which sub-panel of the filter fragment is open, and 0 means none
                // is. A nonzero value makes the back key close one level of panel instead of
                // leaving.
                if (MagicEffectFilterFragment.Counter != 0) {
                    // Runs for every nonzero Counter before the switch. For values 6 or above 8,
                    // this icon change is the only effect and Counter is left as it was.
                    MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_next);

                    switch (MagicEffectFilterFragment.Counter) {
                        // Cases 1 to 5 hand flyOut the panel tied to that counter value together
                        // with a main menu layout, then reset Counter to 0. Case 1 passes
                        // MainMenu, while cases 2 to 5 pass LL_MainMenu.
                        case 1:
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.curveList,
                                    MagicEffectFilterFragment.MainMenu);
                            MagicEffectFilterFragment.Counter = 0;
                            break;
                        case 2:
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.fragment_Blur,
                                    MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;
                            break;

                        case 3:
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.Sticker_recycler_view,
                                    MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;
                            break;

                        case 4:
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.Abc_recycler_view,
                                    MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;
                            break;

                        case 5:
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.LL_TextMainLayout,
                                    MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;
                            break;

                        // Cases 7 and 8 are panels nested inside the text layout, so back returns
                        // to the text layout with Counter 5 and the ic_true icon. Example: at
                        // Counter 8, one press calls flyOut with the fonts list and the text
                        // layout and sets Counter to 5. A second press takes case 5, which uses
                        // LL_MainMenu and sets Counter to 0. A third press reaches the
                        // confirmation dialog.
                        case 7:
                            MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.fragment_Blur,
                                    MagicEffectFilterFragment.LL_TextMainLayout);
                            MagicEffectFilterFragment.Counter = 5;
                            break;

                        case 8:
                            MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.Fonts_recycler_view,
                                    MagicEffectFilterFragment.LL_TextMainLayout);
                            MagicEffectFilterFragment.Counter = 5;
                            break;

                    }
                } else {

                    // With no panel open, the filter fragment gets the same leave-or-stay
                    // confirmation as the collage fragments.
                    new SweetAlertDialog(NewMirrorMainActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("You want to Reset All Changes ...!")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // As with the collage fragments, finishing before starting
                                    // MainActivity leaves nothing of this screen behind.
                                    NewMirrorMainActivity.this.finish();
                                    startActivity(new Intent(NewMirrorMainActivity.this, MainActivity.class));
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            })
                            .show();

                }
            } catch (Exception e) {
            }
        }
    }

}
