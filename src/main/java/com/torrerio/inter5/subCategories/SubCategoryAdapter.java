/*
 * Renders each Result as a list row showing its title in a custom font and an icon that is either
 * a lock or an arrow. Rows are recycled through a ViewHolder stored as the row's tag, so inflation
 * and view lookup happen only when the list passes in no reusable view. The lock rule matches the
 * click gate in SubCategoryListActivity, so a row looks locked exactly when tapping it would ask
 * for activation.
 */
package com.torrerio.inter5.subCategories;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class SubCategoryAdapter extends ArrayAdapter<Result> {
    private final Activity activity;
    private final ArrayList<Result> items;
    private Typeface typeface;

    public SubCategoryAdapter(Activity activity, ArrayList<Result> items) {
        super(activity, R.layout.lv_item_subcategory, items);
        this.activity = activity;
        this.items = items;

        // The font is loaded from assets once per adapter and reused for every row, instead of
        // being read again on each getView call.
        typeface = Typeface.createFromAsset(activity.getAssets(),"fonts/din_round_medium.ttf");
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;
        final ViewHolder viewHolder;

        if (rowView == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.lv_item_subcategory, null);

            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) rowView.findViewById(R.id.textViewSubCatAdy);
            viewHolder.arrowIcon = (ImageView) rowView.findViewById(R.id.imvArrowIcon);

            rowView.setTag(viewHolder);
            // Besides the holder kept as the plain tag, the label is also stored under its own id
            // as a keyed tag.
            rowView.setTag(R.id.textViewSubCatAdy, viewHolder.label);
        }
        else
        {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.label.setTypeface(typeface, Typeface.NORMAL);
        viewHolder.label.setText(this.items.get(position).getTitle());

        // Units with a uniqueId above 2 are locked until the app is activated. For example, id 3
        // shows the lock while ids 1 and 2 show the arrow.
        if (this.items.get(position).getUniqueId() > 2 && !ActivationHelper.isActivated(activity)) {
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_lock);
        } else {
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_arrow_item);
        }

        return rowView;
    }
    static final class ViewHolder
    {
        protected TextView label;
        protected ImageView arrowIcon;
    }

}
