/*
 * Shows the units from CourseCatalog.units4 as a list and opens the grammar-video screen for the
 * tapped unit. onCreate only reads the category extras, sets up the action bar and finds the
 * ListView. onResume rebuilds the shared static list, creates a fresh SubCategoryAdapter and
 * installs the click handler. While the app is not activated, taps on units with a uniqueId above
 * 2 are stopped with the activation prompt, matching the lock icons the adapter draws.
 */
package com.torrerio.inter5.subCategories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.unitGrammarVideos.GrammarVideosListActivity;

import java.util.ArrayList;

public class SubCategoryListActivity extends AppCompatActivity {

    /**
     * The list is static, so every instance of this screen shares it; onResume empties and refills
     * it before each use.
     */
    static ArrayList<Result> subCategories = new ArrayList<>();
    ListView listView;
    String categoryName;
    int categoryId;
    private SubCategoryAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_subcategories);

        /** Getting the category name and id from the previous screen */
        categoryName = getIntent().getStringExtra("catName");
        // Defaults to 0 when the previous screen supplied no catID extra.
        categoryId = getIntent().getIntExtra("catID", 0);

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(categoryName);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        listView = (ListView) findViewById(R.id.listViewAllValyutki);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            // The action bar's up arrow simply finishes this activity, returning to whichever
            // screen started it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        /** Clearing all existing subcategories */
        subCategories.removeAll(subCategories);

        /** Populating subcategories */
        for (int i = 0; i < CourseCatalog.units4.size(); i++) {
            subCategories.add(CourseCatalog.units4.get(i));
        }

        // The adapter and the listener are rebuilt on every resume, so an activation done on
        // another screen shows in the lock icons and the click gate when the user comes back.
        adapter = new SubCategoryAdapter(SubCategoryListActivity.this, subCategories);
        listView.setAdapter(adapter);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id1) {

                /** Do not allow user to proceed if they are at unit 3 and above and the app is not activated. */
                if (subCategories.get(position).getUniqueId() > 2 && !ActivationHelper.isActivated(SubCategoryListActivity.this)) {
                    ActivationHelper.showActivationPrompt(SubCategoryListActivity.this);
                    return;
                }

                Intent in = new Intent(getApplicationContext(), GrammarVideosListActivity.class);
                // The video list receives the unit's uniqueId and title under the unitID and
                // unitTitle keys.
                in.putExtra("unitID", subCategories.get(position).getUniqueId());
                in.putExtra("unitTitle", subCategories.get(position).getTitle());
                startActivity(in);
            }

        });
        super.onResume();
    }
}
