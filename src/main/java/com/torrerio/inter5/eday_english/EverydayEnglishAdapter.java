/*
 * Binds ContentItem rows into a list view. Title rows are drawn in a bold face with no icon, and
 * other rows in a regular face with a stop or listen icon chosen by each item's playing flag. The
 * adapter keeps the ArrayList it is given, so setSelectedPosition changes flags on the caller's
 * items, and getView reads them back on the redraw it triggers.
 */
package com.torrerio.inter5.eday_english;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.inter5.data.ContentItem;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class EverydayEnglishAdapter extends ArrayAdapter<ContentItem> {
    private final Activity activity;
    private final ArrayList<ContentItem> items;
    /**
     * Both faces are loaded once from app assets in the constructor, so each getView call reuses
     * them instead of reading the font files again.
     */
    Typeface titleTypeface, regularTypeface;

    public EverydayEnglishAdapter(Activity context, ArrayList<ContentItem> items) {

        super(context, R.layout.lv_item_unit_content_eday_eng, items);

        this.activity = context;
        this.items = items;
        titleTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_medium.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_regular.ttf");
    }

    /**
     * Marks the row at position as the only playing row, or no row for -1. Any other value must
     * be a valid index. The flags are changed on the shared ContentItem objects, then the list
     * redraws.
     */
    public final void setSelectedPosition(int position) {
        for (ContentItem item : this.items) {
            item.playing = 0;
        }
        if (position != -1) {
            this.items.get(position).playing = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position,View view,ViewGroup parent) {
        View rowView=view;

        // reuse views
        if(rowView==null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView=inflater.inflate(R.layout.lv_item_unit_content_eday_eng, null);
            // configure view holder
            EverydayEnglishViewHolder viewHolder = new EverydayEnglishViewHolder();
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.textViewRowContent);
            viewHolder.iconView=(ImageView) rowView.findViewById(R.id.iconPlayingStatus);
            // The untagged slot holds the holder, which getView reads back through getTag(); the
            // keyed tags set below sit in separate slots and do not replace it.
            rowView.setTag(viewHolder);

            // store the holder with the view.
            rowView.setTag(R.id.textViewRowContent, viewHolder.titleView);
            rowView.setTag(R.id.iconPlayingStatus, viewHolder.iconView);
        }

        // fill data
        EverydayEnglishViewHolder holder = (EverydayEnglishViewHolder) rowView.getTag();
        // Each branch sets every bound field, because a recycled row may still carry the face,
        // text or icon of whatever row it last showed.
        if(items.get(position).type.equalsIgnoreCase("title")) {
            holder.titleView.setTypeface(titleTypeface, Typeface.BOLD);
            holder.titleView.setText(items.get(position).text);
            // Resource id 0 clears the image, so a title row reused from a playing row shows no
            // stop icon.
            holder.iconView.setImageResource(0);
        }
        else {
            holder.titleView.setTypeface(regularTypeface, Typeface.NORMAL);
            holder.titleView.setText(items.get(position).text);


            if (items.get(position).playing == 1) {
                holder.iconView.setImageResource(R.drawable.icon_stop);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_listen);
            }
        }

        return rowView;
    }

    static final class EverydayEnglishViewHolder {

        protected TextView titleView;
        protected ImageView iconView;

    }
}
