/*
 * Renders the word-list unit rows, each showing the unit name in a font loaded once from assets
 * and an icon that is either a lock or an arrow. Rows are recycled through a ViewHolder kept as
 * the view's tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.torrerio.inter5.wordlist;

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

public final class UnitListAdapter extends ArrayAdapter<Result> {
	private final Activity activity;
	private final ArrayList<Result> units;
	private Typeface typeface;
	
	public UnitListAdapter(Activity activity, ArrayList<Result> units) {
		super(activity, R.layout.lv_item_unit_wordlist, units);
		this.activity = activity;
		this.units = units;
		
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_medium.ttf");
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.lv_item_unit_wordlist, null);
			holder = new ViewHolder();
			
			holder.title = (TextView) view.findViewById(R.id.textViewUnitTitle);
			holder.icon = (ImageView) view.findViewById(R.id.imvArrowIcon);
			view.setTag(holder);
			// The title is also stored under its own id as a second tag; getView reads back only
			// the holder in the default tag.
			view.setTag(R.id.textViewUnitTitle, holder.title);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setTypeface(typeface, Typeface.NORMAL);
		holder.title.setText(units.get(position).getName());
		
		// Units past the second one show a lock until activation
		if (units.get(position).getIndex() > 2 && !ActivationHelper.isActivated(activity)) {
			holder.icon.setImageResource(R.drawable.ic_lock);
		} else {
			holder.icon.setImageResource(R.drawable.ic_arrow_item);
		}
		
		return view;
	}
	
	static final class ViewHolder {
		protected TextView title;
		protected ImageView icon;
	}
}
