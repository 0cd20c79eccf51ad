/*
 * Draws each TitledItem in the list as either a bold header or an audio row with a name, a title
 * and a status icon. setSelectedPosition marks at most one row as playing and triggers a redraw,
 * and getView picks the icon from that flag and from the activation lock. Rows are recycled
 * through a ViewHolder kept as the view's tag.
 */
package com.torrerio.inter5.audio_bank;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.inter5.data.ContentItem;
import com.torrerio.inter5.data.TitledItem;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class AudioBankAdapter extends ArrayAdapter<TitledItem> {
    private final Activity activity;
    private final ArrayList<TitledItem> items;
    Typeface mediumTypeface;
    Typeface regularTypeface;

    public AudioBankAdapter(Activity activity, ArrayList<TitledItem> items) {
        super(activity, R.layout.lv_item_audio_bank_list, items);
        this.activity = activity;
        this.items = items;
        // Both fonts are loaded once per adapter rather than on every row bind.
        mediumTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_medium.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_regular.ttf");
    }

    /**
     * Clears the playing flag on all items, then sets it on the given index; -1 leaves all of them
     * cleared. Example: setSelectedPosition(4) after row 2 was playing marks only row 4 and
     * redraws the list. Any other index must be within the list, or items.get throws.
     */
    public void setSelectedPosition(int position) {

        for (ContentItem item : items)
            item.playing = 0;
        if (position != -1)
            items.get(position).playing = 1;

        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView = view;

        ViewHolder viewHolder;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.lv_item_audio_bank_list, null);

            // configure view holder
            // single row

            viewHolder = new ViewHolder();

            viewHolder.titleView = (TextView) rowView.findViewById(R.id.textViewRowContent);

            viewHolder.nameView = (TextView) rowView.findViewById(R.id.textViewExerciseName);

            viewHolder.iconView = (ImageView) rowView.findViewById(R.id.iconPlayingStatus);

            rowView.setTag(viewHolder);

            // These per-id tags hold the same views as the holder; getView itself reads only the
            // untagged holder.
            rowView.setTag(R.id.textViewRowContent, viewHolder.titleView);
            rowView.setTag(R.id.textViewExerciseName, viewHolder.nameView);
            rowView.setTag(R.id.iconPlayingStatus, viewHolder.iconView);

        } else {
            // A recycled row carries the holder that was set when it was inflated, so the three
            // lookups are skipped.
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Each branch sets all three views, because a recycled row may last have shown the other
        // kind of row.
        if (items.get(position).type.equalsIgnoreCase("title")) {

            //Set title bold
            viewHolder.titleView.setTypeface(mediumTypeface, Typeface.BOLD);
            viewHolder.nameView.setText("");
            viewHolder.titleView.setText(items.get(position).text);
            // Resource 0 clears the icon, so header rows show none.
            viewHolder.iconView.setImageResource(0);

        } else {

            //Set title regular
            viewHolder.titleView.setTypeface(regularTypeface, Typeface.NORMAL);

            // assign values.
            viewHolder.nameView.setText(items.get(position).label);
            viewHolder.titleView.setText(" " + items.get(position).text);

            // Uses the same level and activation test as the activity's click handler, so a locked
            // row shows the lock whatever its playing flag.
            if (items.get(position).level > 2 && !ActivationHelper.isActivated(activity)) {
                viewHolder.iconView.setImageResource(R.drawable.ic_lock);
            } else {
                if (items.get(position).playing == 1)
                    viewHolder.iconView.setImageResource(R.drawable.icon_selected2); // item currently playing
                else
                    viewHolder.iconView.setImageResource(R.drawable.icon_listen);
            }

        }
        return rowView;
    }

    //View holder lookup cache
    static final class ViewHolder {
        protected TextView titleView;
        protected TextView nameView;
        protected ImageView iconView;

    }

}
