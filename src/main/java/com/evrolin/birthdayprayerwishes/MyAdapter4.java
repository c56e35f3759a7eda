/*
 * Feeds a RecyclerView with Model4 rows that show a title, counter text and icon. Each row has
 * buttons to send the title to WhatsApp, share it through any text app, or copy it to the
 * clipboard. A row tap starts NewActivity4 with the title and the displayed image as PNG bytes.
 * The constructor stores one list as both models and filterList, and getFilter builds a single
 * CustomFilter4 over that list and this adapter on first use.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MyAdapter4 extends RecyclerView.Adapter<MyHolder4> implements Filterable {

    /**
     * Belongs to the whole adapter; each WhatsApp tap on any row overwrites it along with bitmap.
     */
    private BitmapDrawable bitmapDrawable;
    private Bitmap bitmap;
    Context mContext; //to get context into adapter class
    /**
     * Both fields hold the one list from the constructor, so edits through either are shared.
     */
    ArrayList<Model4> models, filterList;
    CustomFilter4 filter;

    public MyAdapter4(Context mContext, ArrayList<Model4> models) {
        this.mContext = mContext;
        this.models = models;
        this.filterList = models;
    }

    /**
     * Invoked only when RecyclerView lacks a recyclable holder; inflates row4 without attaching it
     * to parent.
     */
    @androidx.annotation.NonNull
    @Override
    public MyHolder4 onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // set layout
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row4, null);
        MyHolder4 myHolder = new MyHolder4(row);
        return myHolder;
    }

    /**
     * Each bind replaces the listeners left on a recycled row, and the lambdas fetch from models
     * at the position captured here.
     */
    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull MyHolder4 holder, final int position) {

        // bind views/ set data
        holder.mTitle.setText(models.get(position).getTitle());
        holder.mCounter.setText(models.get(position).getCounter());
        holder.mImageView.setImageResource(models.get(position).getIcon());
        holder.whatsapp.setOnClickListener(view -> {
            bitmapDrawable = (BitmapDrawable) holder.mImageView.getDrawable();
            bitmap = bitmapDrawable.getBitmap();

            // Only the launch is caught: a device without WhatsApp gives an
            // ActivityNotFoundException, which is printed while the tap has no other effect.
            try {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // Setting the package targets WhatsApp directly instead of showing a chooser.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, models.get(position).getTitle());
                mContext.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        holder.share.setOnClickListener(view -> {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, models.get(position).getTitle());
            mContext.startActivity(shareIntent);
        });

        holder.copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label "text" is descriptive only; the title is the pasted content.
            ClipData clipData = ClipData.newPlainText("text",models.get(position).getTitle());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(mContext, "Text Copied!", Toast.LENGTH_SHORT).show();
        });


        // handle item clicks
        holder.setItemCLickListener(new ItemClickListener4() {
            @Override
            public void onItemClickListener(View view, int position) {
                // This position is the one the holder passes to the callback, and it hides the
                // bind-time value.
                String countryTitle = models.get(position).getTitle();

                // get image from imageview
                // pass current imageview as input
                Bitmap mBitmap = ((BitmapDrawable)holder.mImageView.getDrawable()).getBitmap();

                // pass this data to new activity
                Intent intent = new Intent(mContext, NewActivity4.class);
                // The receiving activity must use the same keys, "actionBarTitle" and "iImage".
                intent.putExtra("actionBarTitle", models.get(position).getTitle());

                // convert bitmap to byte array
                // since bitmap cannot be passed directly through intent
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Bitmaps cannot ride in an Intent, so they are encoded to bytes; PNG is lossless
                // and ignores quality 100.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream );
                byte[] bytes = stream.toByteArray();
                //pass byte array -- image to activity
                intent.putExtra("iImage", bytes);

                // start activity
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list that is also handed to the filter.
        return models.size();
    }

    @Override
    public Filter getFilter() {

        // The filter is built once, holding filterList as it was on the first call, and returned
        // unchanged thereafter.
        if(filter == null) {

            filter = new CustomFilter4(filterList,this);
        }
        return filter;
    }
}
