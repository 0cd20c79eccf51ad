/*
 * Binds TitledItem rows into the free-time list. Title rows use a bold face with no subtitle or
 * icon; other rows show their label as a subtitle and an icon that is a lock, a selected marker or
 * a listen marker. setSelectedPosition changes the playing flag on the same ArrayList the activity
 * holds, and getView reads it on the redraw.
 */
package com.torrerio.inter5.freetimeListening;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.inter5.data.TitledItem;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class FreetimeListeningAdapter extends ArrayAdapter<TitledItem> {
    private final Activity activity;
    private final ArrayList<TitledItem> items;
    /**
     * Both faces are read from assets once, in the constructor, and reused on every bind.
     */
    Typeface  titleTypeface, regularTypeface;

    public FreetimeListeningAdapter(Activity context, ArrayList<TitledItem> items) {

        super(context, R.layout.lv_item_freetime_listening_list, items);

        this.activity = context;
        this.items = items;
        titleTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_medium.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_regular.ttf");
    }

    /**
     * Clears playing on every item, sets it to 1 at position unless position is -1, then redraws.
     * Any other value must be a valid index, or get throws.
     */
    public final void setSelectedPosition(int position) {
        for (TitledItem item : this.items) {
            item.playing = 0;
        }
        if (position != -1) this.items.get(position).playing = 1;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position,View view,ViewGroup parent) {
        View rowView=view;

        // reuse views
        if(rowView==null){
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView=inflater.inflate(R.layout.lv_item_freetime_listening_list, null);
            // configure view holder
            FreetimeViewHolder viewHolder = new FreetimeViewHolder();
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.textViewRowContent);
            viewHolder.subtitleView = (TextView)rowView.findViewById(R.id.textViewExerciseName);
            viewHolder.iconView=(ImageView) rowView.findViewById(R.id.iconPlayingStatus);
            // The holder sits in the untagged slot that getView reads with getTag(); the keyed
            // tags below use separate slots.
            rowView.setTag(viewHolder);

            // store the holder with the view.
            rowView.setTag(R.id.textViewRowContent, viewHolder.titleView);
            rowView.setTag(R.id.textViewExerciseName,viewHolder.subtitleView);
            rowView.setTag(R.id.iconPlayingStatus, viewHolder.iconView);

        }

        // fill data
        FreetimeViewHolder holder = (FreetimeViewHolder) rowView.getTag();
        if(items.get(position).type.equalsIgnoreCase("title")) {
            holder.titleView.setTypeface(titleTypeface, Typeface.BOLD);
            // Subtitle and icon are cleared because a recycled row may still show a label or icon
            // from an item row.
            holder.subtitleView.setText("");
            holder.titleView.setText(items.get(position).text);
            holder.iconView.setImageResource(0);
        }
        else {
            holder.titleView.setTypeface(regularTypeface, Typeface.NORMAL);
            holder.subtitleView.setText(items.get(position).label);
            holder.titleView.setText(" " + items.get(position).text);

            // The lock is checked before the playing flag, so a level 3 row on an unactivated app
            // shows the lock even when its playing flag is 1.
            if (items.get(position).level > 2 && !ActivationHelper.isActivated(activity)) {
                holder.iconView.setImageResource(R.drawable.ic_lock);
            } else if (items.get(position).playing == 1) {
                holder.iconView.setImageResource(R.drawable.icon_selected2);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_listen);
            }
        }

        return rowView;
    }

    static final class FreetimeViewHolder {

        protected TextView titleView;
        protected TextView subtitleView;
        protected ImageView iconView;
    }
}
