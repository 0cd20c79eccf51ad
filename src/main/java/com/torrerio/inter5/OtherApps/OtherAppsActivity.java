/*
 * Shows a single-column card list of three other apps, built from hard-coded AppItem entries and
 * handed to AppsAdapter, which handles the taps. onCreate also opens the default Realm instance,
 * which onDestroy closes, so the two must stay paired. The action bar's up arrow finishes the
 * screen.
 */
package com.torrerio.inter5.OtherApps;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.data.AppItem;
import com.torrerio.inter5.data.Tile;
import com.torrerio.inter5.test.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsActivity extends AppCompatActivity {

    private Typeface typeface;
    private LinearLayoutManager layoutManager;
    Realm realm;

    ArrayList<Tile> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("More Apps:");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }
        // onDestroy closes this instance without a null check, so it relies on onCreate having
        // reached this line.
        realm = Realm.getDefaultInstance();

        items.addAll(CourseCatalog.categories);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");


        List<AppItem> appItems = new ArrayList<>();
        // The list order decides which store page each card opens, since AppsAdapter maps position
        // 0 to its first package id; colors are hex digits without '#', which the adapter adds.
        appItems.add(new AppItem(1, "Beginner", "Beginner - Student'sApp. All in one app: Master your all english skills...", R.drawable.beginner, "009688"));
        appItems.add(new AppItem(2, "Elementary", "Elementary - Student'sApp. All in one app: Master your all english skills...", R.drawable.elem, "ce4a5c"));
        appItems.add(new AppItem(3, "Pre-Intermediate", "Pre-Intermediate - Student'sApp. All in one app: Master your all english skills...", R.drawable.pre, "df7b17"));

        //Create layout manager first.
        layoutManager = new GridLayoutManager(this, 1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        // The grid manager was built with a span count of 1, so the cards are laid out as one
        // column.
        recyclerView.setLayoutManager(layoutManager);
        //Pass context and data to adapter
        AppsAdapter adapter = new AppsAdapter(this, appItems);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // android.R.id.home is the id the up arrow reports; finishing here returns to the previous
        // screen, and the call still passes on to the superclass.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
