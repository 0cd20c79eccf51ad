/*
 * Binds banner entries to cards that show a title and a date. Tapping a card opens WebviewManager
 * with the banner's title and URL.
 */
package com.torrerio.inter5.support;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrerio.inter5.data.DateViewHolder;
import com.torrerio.inter5.data.Entry;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.webviews.WebviewManager;

import java.util.List;

/**
 * Binds the home screen's banners. Entry keeps a banner's url as imageName and its date as
 * detail; a tap opens the banner's page.
 */
public final class LinkAdapter extends RecyclerView.Adapter<DateViewHolder> {

    private final Context context;
    private final List<Entry> entries;

    public LinkAdapter(Context context, List<Entry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_banner_item, parent, false);
        return new DateViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // The entry is final so the click listener can capture it. Holders are recycled, so the
        // listener is replaced on every bind, and a reused card opens the page of the entry it now
        // shows.
        final Entry entry = entries.get(position);
        holder.titleView.setText(entry.title);
        holder.dateView.setText(entry.detail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebviewManager.class);
                intent.putExtra("pageTitle", entry.title);
                // The URL is read from Entry.imageName and passed under the "webUrl" key.
                intent.putExtra("webUrl", entry.imageName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
