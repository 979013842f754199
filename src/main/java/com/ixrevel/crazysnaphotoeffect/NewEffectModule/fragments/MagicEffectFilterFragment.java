/*
 * Drives the effect screen through the static Counter. Each menu entry slides its panel in with
 * Editor.flyOut and sets Counter, and both the blur bar and the top button read Counter to decide
 * what they act on. Filters put a colour matrix on the shown image. The blur bar either swaps in a
 * fresh box blur of BlurBitmapTemp or sets a shadow on the text box. Stickers, letters and text
 * become child views of the StickerView, and Counter 0 on the top button turns the effect area
 * into FinalBitmap.
 */
package com.ixrevel.crazysnaphotoeffect.NewEffectModule.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.Editor;
import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.PhotoFilterMain;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.Utils.CommonUtilities;
import com.ixrevel.crazysnaphotoeffect.stickerView.StickerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The effect screen: the collage snapshot (CommonUtilities.BlurBitmapTemp) under a StickerView,
 * with a menu of Filter, Blur, Sticker, ABC and Text panels. Counter says which panel is open
 * (0 the menu, 1 to 5 those panels, 7 the text's blur and 8 its fonts); NewMirrorMainActivity's
 * Back closes them through the static views below.
 */
public class MagicEffectFilterFragment extends Fragment implements View.OnClickListener {
    /**
     * Static so other classes can read and change it. Every onCreateView sets it back to 0.
     */
    public static int Counter = 0;
    /**
     * These static fields are reassigned on every onCreateView, so they always point at the views
     * of the fragment created last.
     */
    public static ImageView imgButtonImage;
    public static View MainMenu, curveList, fragment_Blur, Sticker_recycler_view, Abc_recycler_view,
            LL_TextMainLayout, Fonts_recycler_view;
    public static LinearLayout LL_MainMenu;

    /**
     * FONT_NAMES and FONTS are parallel: entry i names typeface i. FontAdapter counts FONTS but
     * reads both, so the two arrays must stay the same length.
     */
    static final String[] FONT_NAMES = {"Default", "Bold", "Monospace", "Serif", "Sans"};
    static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.MONOSPACE,
            Typeface.SERIF, Typeface.SANS_SERIF};

    /**
     * RL_Effect is the area finishPicture draws into the final bitmap.
     */
    View RL_Effect;
    ImageView imgEffect;
    StickerView stickerView;
    EditText edtText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_magic_effect, container, false);
        // Counter is static and outlives earlier fragments, so a new screen starts from the menu.
        Counter = 0;
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        // ic_next marks the button as "finish". putText switches it back after text mode has shown
        // ic_true.
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        RL_Effect = rootView.findViewById(R.id.RL_Effect);
        imgEffect = (ImageView) rootView.findViewById(R.id.imgEffect);
        imgEffect.setImageBitmap(CommonUtilities.BlurBitmapTemp);
        stickerView = (StickerView) rootView.findViewById(R.id.stickerView);
        edtText = (EditText) rootView.findViewById(R.id.edtText);

        MainMenu = rootView.findViewById(R.id.MainMenu);
        LL_MainMenu = (LinearLayout) rootView.findViewById(R.id.LL_MainMenu);
        curveList = rootView.findViewById(R.id.curveList);
        fragment_Blur = rootView.findViewById(R.id.fragment_Blur);
        Sticker_recycler_view = rootView.findViewById(R.id.Sticker_recycler_view);
        Abc_recycler_view = rootView.findViewById(R.id.Abc_recycler_view);
        LL_TextMainLayout = rootView.findViewById(R.id.LL_TextMainLayout);
        Fonts_recycler_view = rootView.findViewById(R.id.Fonts_recycler_view);

        // A single listener serves every entry, and onClick tells them apart by view id.
        int[] entries = {R.id.LL_Filter, R.id.LL_Blur, R.id.LL_Sticker, R.id.LL_Abc, R.id.LL_Text,
                R.id.LL_Font, R.id.LL_TextBlur};
        for (int entry : entries) {
            rootView.findViewById(entry).setOnClickListener(this);
        }
        // The child's index in curveList is the filter number. 0 removes the filter, 2 gives
        // sepia, 3 gives negative, and 1 or any index above 3 gives grey, because colorFilter only
        // tests for 2 and 3.
        ViewGroup filters = (ViewGroup) curveList;
        for (int i = 0; i < filters.getChildCount(); i++) {
            final int filter = i;
            filters.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgEffect.setColorFilter(filter == 0 ? null : new ColorMatrixColorFilter(colorFilter(filter)));
                }
            });
        }
        ((SeekBar) rootView.findViewById(R.id.seekBlur)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One seek bar serves both picture and text. In text-blur mode (Counter 7),
                // progress becomes the text's shadow radius in pixels.
                if (Counter == 7) {
                    edtText.setShadowLayer(progress, 0, 0, Color.BLACK);
                } else {
                    // Each change blurs the untouched BlurBitmapTemp, not the last result, so
                    // blurs never stack, and 0 brings back the original. A colour filter stays in
                    // place because it belongs to the ImageView, not the bitmap.
                    imgEffect.setImageBitmap(progress == 0 ? CommonUtilities.BlurBitmapTemp
                            : CommonUtilities.fastblur(CommonUtilities.BlurBitmapTemp, 1, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // "sticker" and "abc" are folder names inside assets.
        setList(Sticker_recycler_view, new StickerAdapter("sticker"));
        setList(Abc_recycler_view, new StickerAdapter("abc"));
        setList(Fonts_recycler_view, new FontAdapter());
        return rootView;
    }

    private void setList(View list, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) list;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /** 1 grey, 2 sepia, 3 negative. */
    static ColorMatrix colorFilter(int filter) {
        ColorMatrix matrix = new ColorMatrix();
        if (filter == 3) {
            // The 4x5 matrix maps each colour channel c to 255 - c and leaves alpha as it is, so
            // red 200 becomes 55.
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
            return matrix;
        }
        // Saturation 0 makes all three channels the same weighted grey.
        matrix.setSaturation(0);
        if (filter == 2) {
            ColorMatrix tint = new ColorMatrix();
            // With setScale after grey, a grey of 200 becomes R 200, G 180, B 140, which gives the
            // warm sepia tone.
            tint.setScale(1f, 0.9f, 0.7f, 1f);
            // postConcat applies the tint after the grey step.
            matrix.postConcat(tint);
        }
        return matrix;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // With Counter 5 the button places text, with 0 it finishes. With any other panel
                // open it does nothing.
                if (Counter == 5) {
                    putText();
                } else if (Counter == 0) {
                    finishPicture();
                }
                break;
            case R.id.LL_Filter:
                flyOut(MainMenu, curveList);
                Counter = 1;
                break;
            case R.id.LL_Blur:
                flyOut(LL_MainMenu, fragment_Blur);
                Counter = 2;
                break;
            case R.id.LL_Sticker:
                flyOut(LL_MainMenu, Sticker_recycler_view);
                Counter = 3;
                break;
            case R.id.LL_Abc:
                flyOut(LL_MainMenu, Abc_recycler_view);
                Counter = 4;
                break;
            case R.id.LL_Text:
                flyOut(LL_MainMenu, LL_TextMainLayout);
                // The tick tells the user that the next press of the top button places the text.
                imgButtonImage.setImageResource(R.drawable.ic_true);
                Counter = 5;
                break;
            case R.id.LL_Font:
                // Fonts and text blur open from inside the text panel, not the main menu, and get
                // their own Counter values, 8 and 7.
                flyOut(LL_TextMainLayout, Fonts_recycler_view);
                Counter = 8;
                break;
            case R.id.LL_TextBlur:
                flyOut(LL_TextMainLayout, fragment_Blur);
                Counter = 7;
                break;
        }
    }

    /** Puts the typed text, in its font and shadow, on the picture and goes back to the menu. */
    private void putText() {
        String text = edtText.getText().toString();
        // Empty text adds nothing, but the panel still closes back to the menu.
        if (!text.isEmpty()) {
            TextView textView = new TextView(getActivity());
            textView.setText(text);
            textView.setTextColor(edtText.getCurrentTextColor());
            // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the size unchanged. The default
            // sp unit would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, edtText.getTextSize());
            textView.setTypeface(edtText.getTypeface());
            // Copies the radius the blur bar set while in text-blur mode.
            textView.setShadowLayer(edtText.getShadowRadius(), 0, 0, Color.BLACK);
            stickerView.addView(textView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Cleared so the next text starts empty.
            edtText.setText("");
        }
        flyOut(LL_TextMainLayout, LL_MainMenu);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        Counter = 0;
    }

    /** Hands the picture with its stickers and text to PhotoFilterMain. */
    private void finishPicture() {
        // The bitmap takes RL_Effect's size in pixels, not the source picture's size. draw renders
        // the view and its children, so the colour filter and anything placed inside RL_Effect end
        // up in the bitmap.
        Bitmap result = Bitmap.createBitmap(RL_Effect.getWidth(), RL_Effect.getHeight(), Bitmap.Config.ARGB_8888);
        RL_Effect.draw(new Canvas(result));
        CommonUtilities.FinalBitmap = result;
        startActivity(new Intent(getActivity(), PhotoFilterMain.class));
    }

    /** Slides out away and hides it, then shows in and slides it up, as the editor does. */
    public static void flyOut(View out, View in) {
        Editor.flyOut(out, in);
    }

    Bitmap getBitmapFromAsset(String path) {
        // Returns null on an IOException. decodeStream also gives null for data it cannot decode,
        // and the icon or sticker then shows nothing.
        try (InputStream in = getActivity().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The images of one assets folder; a tap puts that image on the picture. */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
        final String folder;
        String[] names;

        StickerAdapter(String folder) {
            this.folder = folder;
            try {
                // list gives the file names in the folder. If listing fails, the empty array makes
                // an empty strip.
                names = getActivity().getAssets().list(folder);
            } catch (IOException e) {
                e.printStackTrace();
                names = new String[0];
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Decoded again on every bind. The tap reuses this same bitmap object for the sticker,
            // so placing a sticker needs no second decode.
            final Bitmap image = getBitmapFromAsset(folder + "/" + names[position]);
            holder.icon.setImageBitmap(image);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView sticker = new ImageView(getActivity());
                    sticker.setImageBitmap(image);
                    // Every tap adds a new centred view, so tapping twice stacks two copies.
                    stickerView.addView(sticker, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView icon;

            Holder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            }
        }
    }

    /** The built-in typefaces, each name shown in its own face; a tap sets it on the text. */
    class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.font_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast needs font_item's root view to be a TextView.
            TextView name = (TextView) holder.itemView;
            name.setText(FONT_NAMES[position]);
            name.setTypeface(FONTS[position]);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the edit box changes. putText copies the typeface when the text is
                    // placed, so text already on the picture keeps its old face.
                    edtText.setTypeface(FONTS[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return FONTS.length;
        }
    }
}
