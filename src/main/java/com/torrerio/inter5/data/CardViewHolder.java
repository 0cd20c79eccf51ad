/*
 * Caches the card container, menu layout, title, subtitle and background image views of one
 * RecyclerView row so an adapter can bind data through the public fields without searching the row
 * again; each lookup happens once, in the constructor.
 */
package com.torrerio.inter5.data;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.inter5.test.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageView backgroundImage;
    public CardView cardView;
    public TextView titleView;
    public TextView subtitleView;
    public Context context;
    public RelativeLayout menuLayout;

    public CardViewHolder(final View itemView, Context context) {
        super(itemView);
        // A missing id leaves the field null, and a view of another type makes the cast throw a
        // ClassCastException.
        menuLayout = (RelativeLayout) itemView.findViewById(R.id.menuContainer);
        cardView = (CardView) itemView.findViewById(R.id.cardContainer);
        titleView = (TextView) itemView.findViewById(R.id.tvMainTitle);
        subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
        backgroundImage = (ImageView) itemView.findViewById(R.id.imgBackground);

        this.context = context;

    }
}
