/*
 * Shows a list of ContentItem objects as list rows, putting each item's text into a TextView drawn
 * in a font loaded once from the app's assets. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag, so the lookup by view id runs only when a new row is inflated.
 */
package com.torrerio.inter5.unitGrammarVideos;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrerio.inter5.data.ContentItem;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public final class GrammarVideosAdapter extends ArrayAdapter<ContentItem> {
  private final Activity activity;
  Typeface typeface;

  private final ArrayList<ContentItem> items;
  /**
   * Holds the row's label so a recycled row can be rebound without searching its view tree again.
   */
  static final class ViewHolder {
    protected TextView label;
  }

  public GrammarVideosAdapter(Activity activity, ArrayList<ContentItem> items) {
    super(activity,  R.layout.lv_item_grammar_videos, items);
    this.activity = activity;
    this.items = items;
    // Loaded once per adapter and applied to every row in getView, so the asset is not reopened
    // for each row.
    typeface =
        Typeface.createFromAsset(activity.getAssets(), "fonts/din_round_regular.ttf");
  }


  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null){
      final LayoutInflater inflater = this.activity.getLayoutInflater();
      convertView = inflater.inflate(R.layout.lv_item_grammar_videos, null);
      holder = new ViewHolder();
      holder.label = (TextView) convertView.findViewById(R.id.textViewSubCatAdy);
      convertView.setTag(holder);
      // The label is also stored under its own id key, but only the untagged holder set just above
      // is read back when a row is recycled.
      convertView.setTag(R.id.textViewSubCatAdy, holder.label);
    } else {
      // The cast holds only while every convertView passed in was inflated by this method, which
      // set the holder as its plain tag.
      holder = (ViewHolder) convertView.getTag();
    }
    holder.label.setTypeface(typeface, Typeface.NORMAL);
    // Reads the same list that was handed to the superclass, so position must lie between 0 and
    // items.size() - 1.
    holder.label.setText(items.get(position).text);

    return convertView;
  }
}
