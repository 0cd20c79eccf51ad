/*
 * Fills the list rows for vocabulary unit tests from Result items, each row showing the item's
 * name in a medium-weight asset font and then either a score or a lock icon. getView reuses a
 * recycled row through the ViewHolder kept in its tag, or else inflates a new row, and then
 * decides for each position whether the row is unlocked. The score text comes from the item's
 * weight, the field VocTestResult sets after a test.
 */
package com.torrerio.inter5.tests_voc;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class VocTestAdapter extends ArrayAdapter<Result> {

    private final ArrayList<Result> items;
    private final Activity activity;
    private Typeface typeface;

    public VocTestAdapter(Activity activity, ArrayList<Result> items) {
        super(activity, R.layout.lv_item_unittests, items);

        this.activity = activity;
        this.items = items;

        typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/din_round_medium.ttf");
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means there is no recycled row; otherwise its tag already holds the
        // ViewHolder built here, so the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.lv_item_unittests, null);


            // initialize the holder with the individual elements
            // of the layout
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.textViewSubCatAdy);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tvScore);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.imgLockIcon);

            // The holder goes in the plain tag, which the reuse branch casts back; the keyed tags
            // also store the title and score views under their ids.
            convertView.setTag(holder);
            convertView.setTag(R.id.textViewSubCatAdy, holder.titleView);
            convertView.setTag(R.id.tvScore, holder.scoreView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setTypeface(typeface, Typeface.NORMAL);

        holder.titleView.setText(items.get(position).getName());


        // Unlike the unit test rows, count plays no part here: unit id 2 or lower, or activation,
        // unlocks the row.
        if (items.get(position).getUniqueId() <= 2 || ActivationHelper.isActivated(activity)) {

            holder.scoreView.setVisibility(View.VISIBLE);
            holder.lockIcon.setVisibility(View.GONE);

            // check score result of the unit test
            if (items.get(position).getWeight() > 0) {
                // show result in percent ( show float point format)
                String score = String.format("%.2f", items.get(position).getWeight());
                holder.scoreView.setText(score + " %");
            } else {
                // user not start the test for now
                holder.scoreView.setText("Start Now");
            }
        } else {
            holder.scoreView.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

        return convertView;

    }


    static final class ViewHolder {
        protected TextView titleView;
        protected TextView scoreView;
        protected ImageView lockIcon;
    }
}
