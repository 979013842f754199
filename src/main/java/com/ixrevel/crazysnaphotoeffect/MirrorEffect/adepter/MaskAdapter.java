/*
 * Binds the static list Editor.frameBeens to a RecyclerView. Both the item count and every bind
 * read that list directly, so it must be filled before the strip is laid out. Each bind loads its
 * theme's thumbnail from assets again. A tap hands the row position to the static
 * Editor.DoMasking.
 */
package com.ixrevel.crazysnaphotoeffect.MirrorEffect.adepter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.Editor;
import com.ixrevel.crazysnaphotoeffect.R;
import com.ixrevel.crazysnaphotoeffect.bean.frameBeen;

import java.io.IOException;

/**
 * The strip of mirror themes: one thumbnail for each of Editor.frameBeens. A tap applies that
 * theme through Editor.DoMasking.
 */
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MyViewHolder> {
    Context mContext;

    public MaskAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The asset path joins folder and file name, so folder "m1" with thumb "t.png" gives
        // "m1/t.png".
        frameBeen been = Editor.frameBeens.get(position);
        Bitmap thumb = Editor.getBitmapFromAssets(been.getDirName() + "/" + been.getThumb());
        holder.imageViewIcon.setImageBitmap(thumb);
        holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // position is final so the listener can capture it; the index is the theme's
                    // index in Editor.frameBeens.
                    Editor.DoMasking(position);
                } catch (IOException e) {
                    // An IOException from DoMasking is only logged, and the tap then does nothing
                    // more here.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Editor.frameBeens.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
        }
    }
}
