/*
 * Binds one row of the main menu list and turns a tap on it into navigation: the constructor
 * caches the row's title, background image and layout and registers the holder as the row's click
 * listener, and onClick then maps the row's position to a screen. Rows 2, 4 and 6 also pass a
 * category id and name taken from the shared CourseCatalog.categories list at that same position,
 * so that list must hold at least seven entries in menu order.
 */
package com.torrerio.inter5.data;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.inter5.OtherApps.OtherAppsActivity;
import com.torrerio.inter5.audio_bank.AudioBankActivity;
import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.eday_english.EverydayEnglishUnits;
import com.torrerio.inter5.freetimeListening.FreetimeListeningActivity;
import com.torrerio.inter5.subCategories.SubCategoryListActivity;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.tests.UnitTests;
import com.torrerio.inter5.tests_voc.VocTests;
import com.torrerio.inter5.wordlist.WordListUnits;

public final class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView backgroundImage;
    public TextView titleView;
    public Context context;
    public RelativeLayout menuLayout;

    public MenuViewHolder(final View itemView, Context context) {
        super(itemView);
        // Setting the listener here means every reuse of the holder routes taps to the same
        // onClick, which reads the current position rather than one captured at creation.
        itemView.setOnClickListener(this);
        menuLayout = (RelativeLayout) itemView.findViewById(R.id.menuContainer);
        titleView = (TextView) itemView.findViewById(R.id.tvMainTitle);
        backgroundImage = (ImageView) itemView.findViewById(R.id.imgBackground);

        // The stored context is what onClick uses to build each Intent and start the chosen
        // activity.
        this.context = context;
    }

    //Opens the screen that belongs to the clicked menu position
    @Override
    public final void onClick(View view) {
        // The position is read at tap time, so the switch follows the row's current place in the
        // list, not its title text.
        int position = getPosition();
        Intent newActivityIntent;

        // Any position outside 0 to 7 matches no case, so nothing is started.
        switch(position){
            case 0:
                newActivityIntent = new Intent(context, FreetimeListeningActivity.class);
                context.startActivity(newActivityIntent);
                break;
            case 1:
                newActivityIntent = new Intent(context, AudioBankActivity.class);
                context.startActivity(newActivityIntent);
                break;
            case 2:
                newActivityIntent = new Intent(context, UnitTests.class);
                // For a tap on row 2, both extras come from categories.get(2), so catID is that
                // entry's index and catName its label.
                newActivityIntent.putExtra("catID", CourseCatalog.categories.get(position).index);
                newActivityIntent.putExtra("catName", CourseCatalog.categories.get(position).label);
                context.startActivity(newActivityIntent);
                break;
            case 3:
                newActivityIntent = new Intent(context, EverydayEnglishUnits.class);
                context.startActivity(newActivityIntent);
                break;
            case 4:
                newActivityIntent = new Intent(context, SubCategoryListActivity.class);
                newActivityIntent.putExtra("catID", CourseCatalog.categories.get(position).index);
                newActivityIntent.putExtra("catName", CourseCatalog.categories.get(position).label);
                context.startActivity(newActivityIntent);
                break;
            case 5:
                newActivityIntent = new Intent(context, WordListUnits.class);
                context.startActivity(newActivityIntent);
                break;
            case 6:
                newActivityIntent = new Intent(context, VocTests.class);
                newActivityIntent.putExtra("catID", CourseCatalog.categories.get(position).index);
                newActivityIntent.putExtra("catName", CourseCatalog.categories.get(position).label);
                context.startActivity(newActivityIntent);
                break;
            case 7:
                newActivityIntent = new Intent(context, OtherAppsActivity.class);
                context.startActivity(newActivityIntent);
                break;
        }
    }

}
