/*
 * Lists every Result row as a unit test and routes a tap either to the result screen or to a new
 * test. onResume reloads all rows from Realm into the shared static list, installs a new
 * UnitTestAdapter and sets the click handler, so scores saved by TestResult show up when the user
 * returns. A tapped unit opens only if it is free for its edition or the app is activated;
 * otherwise the activation prompt is shown.
 */
package com.torrerio.inter5.tests;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import io.realm.RealmResults;

import java.util.ArrayList;

public class UnitTests extends AppCompatActivity {

    /**
     * A static list shared by all instances, cleared and refilled on every resume.
     */
    static ArrayList<Result> units = new ArrayList<>();
    private UnitTestAdapter adapter;

    ListView listView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_tests);

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("TESTS - CHECK YOURSELF");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }


        listView = (ListView) findViewById(R.id.listViewAllValyutki);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        units.clear();

        /**
         * Populating listview with the units from the database
         */
            RealmManager realmManager = RealmManager.getInstance(this);
            // Every Result row is read, with no filter, through the realm field of the
            // RealmManager instance.
            RealmResults<Result> results = realmManager.realm.where(Result.class).findAll();
            units.addAll(results);

        adapter = new UnitTestAdapter(UnitTests.this, units);
        listView.setAdapter(adapter);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // In the gate below, the && pairs bind before the || operators. Edition 5 allows
            // unitIds up to 2, edition 4 only those below 2, and activation allows all. For
            // example, unitId 2 opens free in edition 5 but asks for activation in edition 4.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id1) {
                /** Free units depend on the edition; all units are open once the app is activated */
                if (units.get(position).getUniqueId() <= 2 && units.get(position).getEdition() == 5 ||
                        units.get(position).getUniqueId() < 2 && units.get(position).getEdition() == 4
                        || ActivationHelper.isActivated(UnitTests.this)) {
                    // A positive score means the test was already taken, since TestResult stores
                    // the percentage and a retake resets it to 0. A score of 0, including a 0
                    // percent result, starts the test.
                    if (units.get(position).getScore() > 0) {
                        /** Show test result */
                        Intent in = new Intent(getApplicationContext(), TestResult.class);
                        in.putExtra("unitID", units.get(position).getUniqueId());
                        in.putExtra("edition", units.get(position).getEdition());
                        in.putExtra("unitName", units.get(position).getTitle());
                        startActivity(in);
                    } else {
                        /** Start test */
                        Intent in = new Intent(getApplicationContext(), StartTestActivity.class);
                        in.putExtra("unitID", units.get(position).getUniqueId());
                        in.putExtra("edition", units.get(position).getEdition());
                        in.putExtra("unitName", units.get(position).getTitle());
                        startActivity(in);
                    }
                }
                else {
                    /** Otherwise ask the user to activate the app */
                    ActivationHelper.showActivationPrompt(UnitTests.this);
                }
            }

        });
        super.onResume();
    }
}
