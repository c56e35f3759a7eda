/*
 * Looks up the row's child views once, when the holder is created, so each later bind can reuse
 * them. A tap anywhere on the row goes to whichever listener was set last.
 */
package com.evrolin.birthdayprayerwishes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row10: the icon, the wish and its counter, and the WhatsApp, share and copy actions. A
 * tap on the row is handed to the ItemClickListener10 with the row's position.
 */
public class MyHolder10 extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView mImageView;
    TextView mTitle, mCounter;
    View whatsapp, share, copy;
    ItemClickListener10 itemClickListener;

    MyHolder10(@NonNull View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.imageIv);
        mTitle = itemView.findViewById(R.id.titleTv);
        mCounter = itemView.findViewById(R.id.counterTv);
        whatsapp = itemView.findViewById(R.id.whatsapp);
        share = itemView.findViewById(R.id.share);
        copy = itemView.findViewById(R.id.copy);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // itemClickListener has no default, so setItemCLickListener must be called before the
        // first tap. getLayoutPosition gives the row's index as it is currently laid out.
        itemClickListener.onItemClickListener(v, getLayoutPosition());
    }

    public void setItemCLickListener(ItemClickListener10 ic) {
        this.itemClickListener = ic;
    }
}
