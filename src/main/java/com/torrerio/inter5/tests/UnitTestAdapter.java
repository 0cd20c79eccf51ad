package com.torrerio.inter5.tests;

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

/**
 * Row adapter for unit test results. Each row shows the test name and either its score text or a
 * lock icon.
 */
public final class UnitTestAdapter extends ArrayAdapter<Result> {

    private final ArrayList<Result> items;
    private final Activity activity;
    private Typeface typeface;

    public UnitTestAdapter(Activity activity, ArrayList<Result> items) {
        super(activity, R.layout.lv_item_unittests, items);

        this.activity = activity;
        this.items = items;

        // The font is read from assets once per adapter, not once per row in getView.
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/din_round_medium.ttf");
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Only a freshly inflated row looks up its child views; a recycled row already carries its
        // ViewHolder as its plain tag.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.lv_item_unittests, null);

            // initialize the holder with the individual elements
            // of the layout
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.textViewSubCatAdy);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tvScore);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.imgLockIcon);

            // The else branch casts the plain tag back to ViewHolder, so it must hold the holder;
            // the keyed tags keep the title and score views separately.
            convertView.setTag(holder);
            convertView.setTag(R.id.textViewSubCatAdy, holder.titleView);
            convertView.setTag(R.id.tvScore, holder.scoreView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setTypeface(typeface, Typeface.NORMAL);

        holder.titleView.setText(items.get(position).getName());

        // A row is unlocked when the unit id is at most 2 with count 5, or below 2 with count 4,
        // or the app is activated, the rule UnitTests applies to a tap. For example, unit 2 with
        // count 4 stays locked unless activated.
        if (
                (
                        items.get(position).getUniqueId() <= 2 && items.get(position).getCount() == 5
                ) || (
                        items.get(position).getUniqueId() < 2 && items.get(position).getCount() == 4
                ) || ActivationHelper.isActivated(activity)
                ) {

            // Both branches set both visibilities because a recycled row may still show the other
            // state.
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.lockIcon.setVisibility(View.GONE);

            // check score result of the unit test
            if (items.get(position).getScore() > 0) {
                // show result in percent ( show float point format)
                String score = String.format("%.2f", items.get(position).getScore());
                // A score above 0 is shown with two decimals, so 66.666 becomes "66.67 %". The
                // decimal separator follows the default locale.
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
