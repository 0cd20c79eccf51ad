/*
 * Feeds the home grid's RecyclerView from a list of AppItem cards, setting each card's title text,
 * colour, font and background image. Tap handling lives in MenuViewHolder, which receives the
 * adapter's context when each holder is created.
 */
package com.torrerio.inter5.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrerio.inter5.data.AppItem;
import com.torrerio.inter5.data.MenuViewHolder;
import com.torrerio.inter5.test.R;

import java.util.List;

/**
 * Binds the home grid's sections; MenuViewHolder opens the screen of the tapped position.
 */
public final class DashboardAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    private final Context context;
    private final List<AppItem> items;
    private final Typeface typeface;

    public DashboardAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
        // The font is loaded from assets once here and shared by every bound card, instead of
        // being read on each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_dashboard_item, parent, false);
        return new MenuViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        AppItem item = items.get(position);
        holder.titleView.setTypeface(typeface);
        holder.titleView.setText(item.title);
        // AppItem.color is stored without the leading '#', so it is added here: "1E88E5" becomes
        // "#1E88E5". A malformed value makes Color.parseColor throw IllegalArgumentException while
        // binding.
        holder.titleView.setTextColor(Color.parseColor("#" + item.color));
        holder.backgroundImage.setImageResource(item.imageResId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
