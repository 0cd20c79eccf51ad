/*
 * Lists the grammar lessons whose level matches the unitID extra and starts VideoPlayerActivity
 * for the tapped one. The filtered list is kept in a field, so the click handler reads by position
 * the same items the adapter shows.
 */
package com.torrerio.inter5.unitGrammarVideos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrerio.inter5.VideoPlayerActivity;
import com.torrerio.inter5.content.GrammarLessons;
import com.torrerio.inter5.data.ContentItem;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

/**
 * Lists the grammar videos of the unit given in "unitID"; a tap plays one.
 */
public class GrammarVideosListActivity extends AppCompatActivity {

    ListView listView;
    ArrayList<ContentItem> lessons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_videos);

        // Without the extra, unitId is 0, and the list holds whatever GrammarLessons.filterByLevel
        // returns for 0.
        int unitId = getIntent().getIntExtra("unitID", 0);
        if (getSupportActionBar() != null) {
            // The title comes from "unitTitle", so "UNIT 2" becomes "UNIT 2 GRAMMAR"; a missing
            // extra shows as "null GRAMMAR" through string concatenation.
            getSupportActionBar().setTitle(getIntent().getStringExtra("unitTitle") + " GRAMMAR");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        lessons = GrammarLessons.filterByLevel(unitId);
        listView = (ListView) findViewById(R.id.listViewGrammarVideos);
        listView.setAdapter(new GrammarVideosAdapter(this, lessons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                // The player gets the lesson's file name, its text as the title, and the fixed
                // type "video". In ContentTest, position 3 of unit 2 sends "grammar_2_2".
                intent.putExtra("filename", lessons.get(position).fileName);
                intent.putExtra("title", lessons.get(position).text);
                intent.putExtra("type", "video");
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
