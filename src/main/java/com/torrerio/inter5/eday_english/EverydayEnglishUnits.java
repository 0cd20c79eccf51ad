/*
 * Shows the Everyday English units from CourseCatalog.units5 and, on a tap, opens that unit's
 * contents with its level as unitID and its name as unitName. A locked unit shows the activation
 * prompt instead of opening. The tapped position indexes units5 directly, so the adapter and the
 * click handler must read the same list in the same order.
 */
package com.torrerio.inter5.eday_english;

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

/**
 * Lists the units of Everyday English; units past the second need activation.
 */
public class EverydayEnglishUnits extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eday_eng_units);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("EVERYDAY ENGLISH");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        listView = (ListView) findViewById(R.id.listViewEdayUnits);
        listView.setAdapter(new UnitAdapter(this, CourseCatalog.units5));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // UnitAdapter draws the lock icon by the same rule.
                Result unit = CourseCatalog.units5.get(position);
                // Only units with a level of 2 or less open without activation. For example, a
                // level-3 unit on a device that fails ActivationHelper.isActivated gets the
                // prompt, and no screen is started.
                if (unit.getLevel() > 2 && !ActivationHelper.isActivated(EverydayEnglishUnits.this)) {
                    ActivationHelper.showActivationPrompt(EverydayEnglishUnits.this);
                    return;
                }
                // The unit's level, not its list position, is sent as unitID, so the contents
                // screen depends on the levels set in units5.
                Intent intent = new Intent(getApplicationContext(), EverydayEnglishUnitContents.class);
                intent.putExtra("unitID", unit.getLevel());
                intent.putExtra("unitName", unit.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
