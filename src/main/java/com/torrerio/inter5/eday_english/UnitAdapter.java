/*
 * Binds Result rows into a unit list. Each row shows the result's name in a medium face with an
 * arrow icon, or with a lock icon when the unit's level is above 2 and ActivationHelper reports
 * the app as not activated.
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

import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class UnitAdapter extends ArrayAdapter<Result> {
    private final Activity activity;
    private final ArrayList<Result> items;
    private Typeface typeface;

    public UnitAdapter(Activity context, ArrayList<Result> items) {

        super(context, R.layout.lv_item_unit_eday_eng, items);

        this.activity = context;
        this.items = items;
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_medium.ttf");
    }

    @Override
    public final View getView(int position,View view,ViewGroup parent) {
        View rowView=view;

        // reuse views
        if(rowView==null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView=inflater.inflate(R.layout.lv_item_unit_eday_eng, null);
            // configure view holder
            UnitViewHolder viewHolder = new UnitViewHolder();
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.textViewUnitTitle);
            viewHolder.iconView = (ImageView) rowView.findViewById(R.id.imvArrowIcon);
            // getView reads the holder back from this untagged slot; the keyed tag set below is
            // stored separately.
            rowView.setTag(viewHolder);

            // store the holder with the view.
            rowView.setTag(R.id.textViewUnitTitle, viewHolder.titleView);

        }
        // fill data
        UnitViewHolder holder = (UnitViewHolder) rowView.getTag();

        // The face is set on every bind, because a recycled row is reused for other positions.
        holder.titleView.setTypeface(typeface, Typeface.NORMAL);
        holder.titleView.setText(items.get(position).getName());

        // units above level 2 are locked until the app is activated
        if (items.get(position).getLevel() > 2 && !ActivationHelper.isActivated(activity)) {
            holder.iconView.setImageResource(R.drawable.ic_lock);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_arrow_item);
        }

        return rowView;
    }

    static final class UnitViewHolder {

        protected TextView titleView;
        protected ImageView iconView;

    }
}
