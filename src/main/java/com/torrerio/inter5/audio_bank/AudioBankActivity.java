/*
 * Lists audio tracks and plays the chosen one through a single MediaPlayerHolder, with play, pause
 * and reset buttons and a seek bar. onCreate builds the static track list from every stored
 * Category (names containing "title" become header rows), appends WorkbookCatalog.units and hands
 * the list to AudioBankAdapter. A row click releases the current player, checks the activation
 * lock, loads the row's asset and starts playback. The holder reports duration and position back
 * through PlaybackCallback to drive the seek bar. The player is released on back, up navigation,
 * pause and stop.
 */
package com.torrerio.inter5.audio_bank;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrerio.inter5.content.WorkbookCatalog;
import com.torrerio.inter5.player.MediaPlayerHolder;
import com.torrerio.inter5.player.ProgressCallback;
import com.torrerio.inter5.data.Category;
import com.torrerio.inter5.data.TitledItem;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import io.realm.RealmResults;

import java.util.ArrayList;

public class AudioBankActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; onCreate clears and refills it each time, and the
     * adapter and the click handler index into this same list.
     */
    static ArrayList<TitledItem> tracks = new ArrayList<>();
    AudioBankAdapter adapter;
    TextView exerciseIdView;
    ListView listView;
    MediaPlayerHolder playback;
    /**
     * True while the user drags the seek bar; PlaybackCallback skips position updates then, so
     * ticks do not move the thumb under the finger.
     */
    boolean seeking = false;
    AdmobManager admobManager;
    private SeekBar seekBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playback.releasePlayer();
        Log.d("FreetimeListeningActivity", "onStop: release MediaPlayer");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_bank);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("AUDIO BANK");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }
        admobManager = new AdmobManager(this);

        listView = (ListView) findViewById(R.id.listViewAudioBankAssets);
        Button playButton = (Button) findViewById(R.id.button_play);
        Button pauseButton = (Button) findViewById(R.id.button_pause);
        Button stopButton = (Button) findViewById(R.id.button_reset);
        exerciseIdView = (TextView) findViewById(R.id.exerciseID);

        //Subscribe click listener
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing leaves the holder's ticker scheduled; ticks are skipped while the player
                // is not playing, and play resumes on the same schedule.
                if (playback.player != null)
                    if (playback.player.isPlaying()) playback.player.pause();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the loaded player if it is not already playing and schedules the
                // one-second position ticks; with no track loaded, player is null and nothing
                // happens.
                playback.startProgressUpdates();

            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset drops the prepared source, so the same asset is reloaded into the existing
                // player, which reports its duration and position 0. Stopping the updates
                // afterwards ends the ticks and sends position 0 again, leaving the track ready to
                // play from its start.
                if (playback.player != null) {
                    playback.player.reset();
                    playback.load(playback.assetName);
                    playback.stopProgressUpdates();
                }
            }
        });

        // Player controls:

        seekBar = (SeekBar) findViewById(R.id.seekbar_audio);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Holds the last value the user dragged to; setProgress calls made from the callback
            // are ignored here because fromUser is false for them.
            int pendingProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) pendingProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The seek happens once, on release, rather than on every drag step; the value is
                // in milliseconds because the bar's max is the track duration.
                seekTo(pendingProgress);
            }
        });

        // Must run before any button or row click, since every handler dereferences playback.
        initializePlaybackController();

        RealmResults<Category> allCategories = RealmManager.getInstance(this).realm.where(Category.class).findAll();

        ArrayList<TitledItem> temp = new ArrayList<>();

        for (Category c : allCategories) {
            // A category whose name contains "title" becomes a header row of type "title", which
            // the adapter draws bold and the click handler ignores.
            if (c.getName().contains("title")) {
                temp.add(new TitledItem("title", c.getAssetName(), "title", c.getDescription(), "title"));
            } else {
                temp.add(new TitledItem(c.getName(), c.getAssetName(), c.getCode(), c.getDescription(), "AUDIO"));
            }
        }

        tracks.clear();
        tracks.addAll(temp);
        tracks.addAll(WorkbookCatalog.units);

        //load the data into the listview
        adapter = new AudioBankAdapter(this, tracks);

        // -1 clears the playing flag on every row, so no row starts out marked as playing.
        adapter.setSelectedPosition(-1);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // load only builds a new MediaPlayer when none exists, so the old one is released
                // first, and its row no longer shows as playing.
                playback.releasePlayer();
                adapter.setSelectedPosition(-1);
                admobManager.showInterstitial(true);

                // Rows above level 2 need activation; without it the prompt is shown and nothing
                // loads, which matches the lock icon the adapter draws for these rows.
                if (tracks.get(position).level > 2 && !ActivationHelper.isActivated(AudioBankActivity.this)) {
                    ActivationHelper.showActivationPrompt(AudioBankActivity.this);
                } else {
                    if (!tracks.get(position).type.equalsIgnoreCase("title")) {

                        adapter.setSelectedPosition(position);

                        // load takes the asset name from fileName; on success the callback
                        // receives the duration and position 0 before playback starts.
                        playback.load(tracks.get(position).fileName);
                        exerciseIdView.setText(tracks.get(position).text);
                        playback.startProgressUpdates();

                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation releases the player and finishes the activity; the item is still passed on
        // to the superclass.
        if (id == android.R.id.home) {

            playback.releasePlayer();
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playback.releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        String message;
        // During a configuration change a playing player is kept; any other stop releases it.
        if (this.isChangingConfigurations()) {
            if (playback.player != null && playback.player.isPlaying()) {
                message = "onStop: don't release MediaPlayer as screen is rotating & playing";
            } else {
                message = "onStop: release MediaPlayer";
                playback.releasePlayer();
               }
        }
        else {
            message = "onStop: release MediaPlayer";
            playback.releasePlayer();
        }
        Log.d("FreetimeListeningActivity", message);
    }

    private void seekTo(int position) {
        // Ignored when no player exists, as after a release.
        if (playback.player != null) {
            playback.player.seekTo(position);
        }
    }


    private void initializePlaybackController() {
        MediaPlayerHolder playbackController = new MediaPlayerHolder(this);
        Log.d("FreetimeListeningActivity", "initializePlaybackController: created MediaPlayerHolder");
        // Set before any load, since load reports the duration and starting position through this
        // callback.
        playbackController.callback = new PlaybackCallback();
        Log.d("FreetimeListeningActivity", "initializePlaybackController: MediaPlayerHolder progress callback set");
        playback = playbackController;
    }

    /**
     * Receives the holder's reports; onPositionChanged is called from the holder's executor thread
     * on each tick and from the calling thread in load and stopProgressUpdates.
     */
    public final class PlaybackCallback implements ProgressCallback {

        @SuppressLint("NewApi")
        @Override
        public void onPositionChanged(int position) {
            // Example: a 183000 ms track sets max to 183000, so a tick at 61000 ms puts the thumb
            // a third of the way along.
            if (!seeking) {
                String message;
                // From API 24 the thumb animates to the new position; older versions jump straight
                // to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    message = String.format("setPlaybackPosition: setProgress(%d)", position);
                    seekBar.setProgress(position, true);
                } else {
                    seekBar.setProgress(position);
                    message = String.format("setPlaybackPosition: setProgress(%d)", position);
                }
                Log.d("FreetimeListeningActivity", message);
            }

        }


        @Override
        public void onDurationChanged(int duration) {
            seekBar.setMax(duration);

            Log.d("FreetimeListeningActivity", String.format("setPlaybackDuration: setMax(%d)", duration));
        }

        @Override
        public void onPlaybackCompleted() {

        }

    }

}
