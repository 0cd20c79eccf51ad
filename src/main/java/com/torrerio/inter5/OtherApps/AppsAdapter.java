/*
 * Fills a RecyclerView with one card per AppItem and, when a card is tapped, opens a store listing
 * for one of three fixed package ids picked by the card's position. The constructor loads two font
 * assets once. onCreateViewHolder inflates the card layout into a CardViewHolder. onBindViewHolder
 * copies the item's title, image, color and number into that holder and sets the click handler,
 * which tries a market: link first and falls back to the web store page when no app can take it.
 */
package com.torrerio.inter5.OtherApps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrerio.inter5.data.AppItem;
import com.torrerio.inter5.data.CardViewHolder;
import com.torrerio.inter5.test.R;

import java.util.List;

public final class AppsAdapter extends RecyclerView.Adapter {
    private List<AppItem> items;
    private Typeface regularTypeface;
    private Typeface mediumTypeface;

    Context context;

    public AppsAdapter(Context context, List<AppItem> items) {
        this.items = items;
        this.context = context;
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        cardHolder.titleView.setTypeface(mediumTypeface);
        cardHolder.titleView.setText((items.get(position)).title);
        cardHolder.backgroundImage.setImageResource((items.get(position)).imageResId);
        // The item's color is kept as hex digits without the leading '#', so "009688" becomes
        // "#009688" before parsing; Color.parseColor throws IllegalArgumentException on text it
        // can't read.
        cardHolder.titleView.setTextColor(Color.parseColor("#" + (items.get(position)).color));
        // Concatenating with an empty string turns the int into its text, so 2 shows as "2";
        // passing the int to setText directly would be read as a string resource id.
        cardHolder.subtitleView.setText("" + (items.get(position)).number);
        cardHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appUrls[] = {"com.torrerio.beginner5", "com.torrerio.elementary5", "com.torrerio.pre5"};
                // The card at position 0 opens the first id, position 1 the second, and so on, so
                // the order of items must match this array.
                String url = appUrls[position];
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException means no installed app handles the market: URI, so
                    // the same package id is opened as an https page by whatever handles web
                    // links.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_other_apps, null);
        return new CardViewHolder(view, context);
    }
}
