package com.torrerio.inter5.tests_voc;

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

import java.util.ArrayList;

/**
 * Lists the units' vocabulary tests (the edition-5 Result rows) with their stored weight. A taken
 * test opens its result, any other starts the test.
 */
public class VocTests extends AppCompatActivity {

    /**
     * Static, like UnitTests' list; onResume clears and refills it.
     */
    static ArrayList<Result> units = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_tests);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("VOCABULARY CHALLENGE");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        listView = (ListView) findViewById(R.id.listViewAllValyutki);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilt on every resume, so a weight stored by VocTestResult shows after returning here.
     */
    @Override
    protected void onResume() {
        units.clear();
        units.addAll(RealmManager.getInstance(this).realm.where(Result.class).equalTo("count", 5).findAll());

        listView.setAdapter(new VocTestAdapter(this, units));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The free units of edition 5 in UnitTests; VocTestAdapter locks by the same rule.
                if (units.get(position).getUniqueId() > 2 && !ActivationHelper.isActivated(VocTests.this)) {
                    ActivationHelper.showActivationPrompt(VocTests.this);
                    return;
                }
                Intent in = new Intent(getApplicationContext(),
                        units.get(position).getWeight() > 0 ? VocTestResult.class : StartVocTestActivity.class);
                in.putExtra("unitID", units.get(position).getUniqueId());
                in.putExtra("unitName", units.get(position).getTitle());
                startActivity(in);
            }
        });
        super.onResume();
    }
}
