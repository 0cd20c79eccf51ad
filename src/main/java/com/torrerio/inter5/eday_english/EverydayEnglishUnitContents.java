/*
 * Shows one unit's everyday-English rows and plays the MP3 asset of a tapped row through one
 * MediaPlayer that the activity owns. onCreate reads the unit id and name from the intent and
 * hooks playback completion to clear the playing row. loadContents then builds the row list from
 * Realm topics and Dialogues rows and wires the click handler. The adapter and the click handler
 * share the static contentItems list, whose playing flags are the only record of which row is
 * sounding, and onDestroy releases the player.
 */
package com.torrerio.inter5.eday_english;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrerio.inter5.content.Dialogues;
import com.torrerio.inter5.data.ContentItem;
import com.torrerio.inter5.data.Topic;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

public class EverydayEnglishUnitContents extends AppCompatActivity {
    /**
     * The list is static, so every instance of this activity shares it; loadContents clears it
     * before refilling.
     */
    static ArrayList<ContentItem> contentItems = new ArrayList<>();
    ListView contentListView;
    MediaPlayer mediaPlayer = new MediaPlayer();
    private int unitId;
    private String unitName;
    private EverydayEnglishAdapter contentAdapter;
    private AdmobManager admobManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eday_eng_unit_contents);
        // A missing unitID extra gives 0, which is then used as the Realm topic index.
        unitId = getIntent().getIntExtra("unitID", 0);
        unitName = getIntent().getStringExtra("unitName");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(unitName + " EVERY DAY ENGLISH");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }
        admobManager = new AdmobManager(this);
        contentListView = (ListView) findViewById(R.id.listViewEdayUnitContents);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Clears every playing flag, so the finished row goes back to the listen icon.
                contentAdapter.setSelectedPosition(-1);
            }
        });
        loadContents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadContents() {
        contentItems.clear();
        ArrayList<ContentItem> dialogueRows = new ArrayList<>();
        ArrayList<ContentItem> unitRows = new ArrayList<>();
        RealmManager realmManager = RealmManager.getInstance(this);
        RealmResults<Topic> topics = realmManager.realm.where(Topic.class).equalTo("index", unitId).findAll();
        for (Topic topic : topics) {
            // Turns each two-character sequence of a backslash and t, or a backslash and n, into a
            // real tab or newline, so a stored detail with a backslash and n between two phrases
            // shows as two lines.
            String detail = topic.getDetail().replace("\\t", "\t");
            detail = detail.replace("\\n", "\n");
            dialogueRows.add(new ContentItem(topic.getName(), topic.getCount(), detail, "ROW"));
        }
        unitRows.addAll(Dialogues.rowsForUnit(unitId));
        // first unit row, then the topic rows, then the remaining unit rows
        contentItems.add(unitRows.get(0));
        // With unit rows U0, U1, U2 and topic rows T0, T1, the list becomes U0, T0, T1, U1, U2. At
        // least one unit row is needed, since get(0) throws on an empty list.
        contentItems.addAll(dialogueRows);
        for (int i = 1; i < unitRows.size(); i++) {
            contentItems.add(unitRows.get(i));
        }
        contentAdapter = new EverydayEnglishAdapter(this, contentItems);
        contentAdapter.setSelectedPosition(-1);
        contentListView.setAdapter(contentAdapter);
        contentListView.setTextFilterEnabled(true);
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title rows ignore taps. A tap on the row already flagged as playing stops it,
                // and a tap on any other row flags it and starts its file.
                if (!contentItems.get(position).type.equalsIgnoreCase("title")) {
                    admobManager.showInterstitial(true);
                    if (contentItems.get(position).playing != 1) {
                        contentAdapter.setSelectedPosition(position);
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                        try {
                            // reset returns the player to its idle state so a new data source can
                            // be set after an earlier file. The asset path is everyday/ plus the
                            // item's fileName plus .mp3, and prepare runs synchronously before
                            // start.
                            mediaPlayer.reset();
                            AssetFileDescriptor afd = getAssets().openFd("everyday/"+contentItems.get(position).fileName+".mp3");
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        contentAdapter.setSelectedPosition(-1);
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

}
