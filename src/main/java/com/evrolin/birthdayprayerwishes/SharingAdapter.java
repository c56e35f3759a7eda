/*
 * Shows one message per row from the list it was given, which it keeps by reference rather than
 * copying, and makes each row's share view send that message as plain text through the system app
 * chooser. Rows are inflated from sharing_row and keep their message and share views in the nested
 * ViewHolder.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the new-month messages; each row's share action sends its message as text.
 */
public class SharingAdapter extends RecyclerView.Adapter<SharingAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<SharingData> list;

    public SharingAdapter(Context context, ArrayList<SharingData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharing_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String message = list.get(position).getMessage();
        holder.message.setText(message);
        // Set again on every bind, replacing the listener a recycled holder kept, so a reused row
        // shares its current message.
        holder.share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // createChooser lets the user pick the target app each time, under the title "Share
            // via".
            context.startActivity(Intent.createChooser(intent, "Share via"));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        View share;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            share = itemView.findViewById(R.id.share);
        }
    }
}
