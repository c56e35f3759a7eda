/*
 * Binds a list of Model8 wishes to recycled row8 views and sets up each row's buttons when the row
 * is bound. onCreateViewHolder only inflates and wraps the view. onBindViewHolder fills in the
 * title, counter and icon and replaces all four click handlers, and each handler reads models by
 * the index it was bound with. A tap on the row turns the displayed icon into PNG bytes and opens
 * NewActivity8 with those bytes and the title. Filtering goes through a single CustomFilter8 that
 * is made the first time it is asked for.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Lists Model8 rows. The title can be sent to WhatsApp, sent to any text app, copied, or opened in
 * NewActivity8.
 */
public class MyAdapter8 extends RecyclerView.Adapter<MyHolder8> implements Filterable {

    /**
     * Every click handler uses this context to start activities, fetch the clipboard service and
     * show the toast.
     */
    Context mContext;
    ArrayList<Model8> models, filterList;
    /**
     * This stays null until getFilter is first called, and the same instance is returned after
     * that.
     */
    CustomFilter8 filter;
    private BitmapDrawable bitmapDrawable;
    private Bitmap bitmap;

    //constructor

    public MyAdapter8(Context mContext, ArrayList<Model8> models) {
        this.mContext = mContext;
        this.models = models;
        // Both fields start as the same list. Rows and the count are read from models, and the
        // filter is built from filterList.
        this.filterList = models;

    }

    /**
     * This only inflates and wraps the row and sets no data. RecyclerView reuses the holder and
     * fills it in onBindViewHolder for each position it shows.
     */
    @NonNull
    @Override
    public MyHolder8 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //inflate Layout Row8.xml
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row8, null);
        //holder
        MyHolder8 holder = new MyHolder8(view);
        return holder;
    }

    //bind data

    @Override
    public void onBindViewHolder(@NonNull MyHolder8 holder, int position) {
        //Bind Data
        holder.mTitle.setText(models.get(position).getTitle());
        holder.mCounter.setText(models.get(position).getCounter());
        // The icon must be a bitmap drawable resource, because the click handlers cast the
        // ImageView drawable to BitmapDrawable.
        holder.mImageView.setImageResource(models.get(position).getIcon());

        //share via WhatsApp
        holder.whatsapp.setOnClickListener(view -> {
            bitmapDrawable = (BitmapDrawable) holder.mImageView.getDrawable();
            bitmap = bitmapDrawable.getBitmap();

            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // This limits the send to WhatsApp. If WhatsApp is absent, startActivity throws
                // and the catch only prints the trace.
                whatsappIntent.setPackage("com.whatsapp");
                // position is the index captured when this row was last bound. Each bind sets new
                // listeners, so a reused holder sends the title of the row it now shows, read from
                // models at click time.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, models.get(position).getTitle());
                mContext.startActivity((whatsappIntent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        holder.share.setOnClickListener(view -> {
            // No package is set, so any app that accepts text/plain can receive the title.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT,models.get(position).getTitle());
            mContext.startActivity(shareIntent);
        });

        holder.copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the title is copied, with "text" as the clip label.
            ClipData clipData = ClipData.newPlainText("text",models.get(position).getTitle());
            // setPrimaryClip replaces whatever was on the clipboard before, and the toast confirms
            // it right after.
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(mContext,"Text Copied!", Toast.LENGTH_SHORT).show();
        });

        // The position argument here comes from the holder and hides the one passed to
        // onBindViewHolder.
        holder.setItemCLickListener(new ItemClickListener8() {
            @Override
            public void onItemClickListener(View view, int position) {
                //get data from views
                String title = models.get(position).getTitle();

                //pass this data to new activity
                BitmapDrawable bitmapDrawable = (BitmapDrawable) holder.mImageView.getDrawable();
                // The bytes come from the bitmap now shown in this holder's ImageView, which is
                // the icon set in the latest bind.
                Bitmap bitmap = bitmapDrawable.getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect. The image travels to
                // the next screen as bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // toByteArray collects everything compress wrote, and the whole array travels
                // inside the Intent as an extra.
                byte[] bytes = stream.toByteArray();

                // The Intent is explicit, so only NewActivity8 receives the title and image.
                Intent intent = new Intent(mContext, NewActivity8.class);

                //put extras
                intent.putExtra("actionBarTitle", title);
                // NewActivity8 has to look up these exact keys, "actionBarTitle" and "iImage".
                intent.putExtra("iImage", bytes);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from models, not filterList. With an empty list the RecyclerView shows
        // no rows.
        return models.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so it keeps the list it was given on the first
        // call.
        if (filter == null) {
            // The adapter passes itself to the filter along with filterList, the list that field
            // refers to at the moment of the first call.
            filter = new CustomFilter8(filterList, this);
        }
        return filter;
    }

}
