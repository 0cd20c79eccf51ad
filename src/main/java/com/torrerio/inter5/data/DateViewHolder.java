/*
 * Caches the title, date and background image views and the menu layout of one RecyclerView row,
 * found by id once when the holder is built, and registers the holder as the row's click listener
 * so taps on the row reach its onClick.
 */
package com.torrerio.inter5.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.inter5.test.R;

public final class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView backgroundImage;
    public TextView titleView;
    public Context context;
    public RelativeLayout menuLayout;
    public TextView dateView;
    private String dateText = "";


    public DateViewHolder(final View itemView, Context context) {
        super(itemView);
        // Registering in the constructor means each reuse of this holder keeps the same listener
        // without setting it again.
        itemView.setOnClickListener(this);
        menuLayout = (RelativeLayout) itemView.findViewById(R.id.menuContainer);
        titleView = (TextView) itemView.findViewById(R.id.tvMainTitle);
        dateView = (TextView) itemView.findViewById(R.id.tvDate);

        backgroundImage = (ImageView) itemView.findViewById(R.id.imgBackground);

        this.context = context;
    }//end constructor

    @Override
    public final void onClick(View view) {
    }
}
