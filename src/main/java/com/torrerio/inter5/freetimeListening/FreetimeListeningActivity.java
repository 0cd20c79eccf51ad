/*
 * Plays a catalog of free-time listening audio. onCreate copies CourseCatalog.audioBooks into the
 * static list, shows it through FreetimeListeningAdapter, and routes taps, the play, pause and
 * reset buttons and the seek bar to one FreetimePlayer. The player reports back through
 * ActivityPlaybackListener, which sizes and moves the seek bar and, on completion, moves to the
 * next row, wrapping to the first. currentIndex and the adapter's playing flags track the loaded
 * row, and isSeeking is shared between the seek bar listener and the position callback. Leaving by
 * back or by the home button releases the player.
 */
package com.torrerio.inter5.freetimeListening;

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
import android.widget.Toast;

import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.player.FreetimePlayer;
import com.torrerio.inter5.player.ProgressCallback;
import com.torrerio.inter5.data.TitledItem;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;

public class FreetimeListeningActivity extends AppCompatActivity {

    /**
     * The list is static and shared across instances of this activity; onCreate clears it before
     * adding the catalog items.
     */
    static ArrayList<TitledItem> freetimeItems = new ArrayList<>();

     ListView listView;
    FreetimeListeningAdapter adapter;

    /**
     * Index of the row last loaded, or -1 before any row has been loaded; onPlaybackCompleted
     * advances from it.
     */
    int currentIndex = -1;

    /**
     * True while the user drags the seek bar, so onPositionChanged leaves the thumb where the
     * finger is.
     */
    boolean isSeeking = false;
    TextView exerciseIdText;
    private SeekBar seekBar;
    FreetimePlayer playbackHolder;

    AdmobManager admobManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playbackHolder.releasePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freetime_listening);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("FREETIME LISTENING");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close_filter);
        }

        admobManager = new AdmobManager(this);

        // Assign Listview control to object
       listView =(ListView) findViewById(R.id.listViewAudioBankAssets);
        Button playButton = (Button)findViewById(R.id.button_play);
        Button pauseButton = (Button) findViewById(R.id.button_pause);
        Button resetButton = (Button)findViewById(R.id.button_reset);
        exerciseIdText = (TextView)findViewById(R.id.exerciseID);
        seekBar = (SeekBar)findViewById(R.id.seekbar_audio);

        // Button click event
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause, reset and seek handlers check the holder's player for null before
                // using it.
                if (playbackHolder.player != null) {
                    if (playbackHolder.player.isPlaying()) {
                        playbackHolder.player.pause();
                    }
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackHolder.startProgressUpdates();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reload the current file from the start
                if (playbackHolder.player != null) {
                    // The player is reset before load is called with the holder's assetName, then
                    // progress updates are stopped. The Play button, which calls
                    // startProgressUpdates, is the way to start them again.
                    playbackHolder.player.reset();
                    playbackHolder.load(playbackHolder.assetName);
                    playbackHolder.stopProgressUpdates();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last position the user dragged to. Changes made by code, such as
            // onPositionChanged, arrive with fromUser false and are not recorded.
            int progress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                if (fromUser) {
                    progress = progressValue;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (playbackHolder.player != null) {
                    // Seeks only on release, to the recorded position, so dragging does not seek
                    // on every step.
                    playbackHolder.player.seekTo(progress);
                }
            }
        });
        playbackHolder = new FreetimePlayer(this);
        Log.d("FreeTListeningActivity", "initializePlaybackController: created MediaPlayerHolder");
        // Duration, position and completion events from the player arrive through this listener.
        playbackHolder.callback = new ActivityPlaybackListener();
        Log.d("FreeTListeningActivity", "initializePlaybackController: MediaPlayerHolder progress callback set");


        freetimeItems.clear();
        freetimeItems.addAll(CourseCatalog.audioBooks);
        adapter = new FreetimeListeningAdapter(this, freetimeItems);
        adapter.setSelectedPosition(-1);
        listView.setAdapter(adapter);

        // Click event for List Items
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This runs before the lock and title checks, so any tap stops current playback and
                // clears its row, even on a title or locked row.
                playbackHolder.releasePlayer();
                adapter.setSelectedPosition(-1);

                admobManager.showInterstitial(true);
                // A row above level 2 without activation shows the activation prompt instead of
                // playing. Otherwise a non-title row is flagged, loaded by fileName, named in
                // exerciseIdText and given progress updates.
                if (freetimeItems.get(position).level > 2 && !ActivationHelper.isActivated(FreetimeListeningActivity.this)) {
                    ActivationHelper.showActivationPrompt(FreetimeListeningActivity.this);
                } else if (!freetimeItems.get(position).type.equalsIgnoreCase("title")) {
                    adapter.setSelectedPosition(position);
                    currentIndex = position;
                    playbackHolder.load(freetimeItems.get(position).fileName);
                    Log.d("FreeTListeningActivity", "onStart: create MediaPlayer");

                    exerciseIdText.setText(freetimeItems.get(position).text);
                    playbackHolder.startProgressUpdates();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            playbackHolder.releasePlayer();
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    //class within activity which contains the implementation of callbacks methods
    public final class ActivityPlaybackListener implements ProgressCallback {
        @Override
        public void onPlaybackCompleted() {
            Toast.makeText(getApplicationContext(), "Compeleted", Toast.LENGTH_SHORT).show();
            playbackHolder.releasePlayer();
            // With 5 items and currentIndex 4, the index becomes 5, equals the size and wraps to
            // 0, so playback restarts at the first row.
            currentIndex ++; // increase the index
            if (currentIndex == freetimeItems.size()) {
                currentIndex = 0;
            }
            adapter.setSelectedPosition(currentIndex);
            playbackHolder.load(freetimeItems.get(currentIndex).fileName);
            Log.d("FreeTListeningActivity", "onStart: create MediaPlayer");

            exerciseIdText.setText(freetimeItems.get(currentIndex).text);
            playbackHolder.startProgressUpdates();
        }

        @Override
        public void onDurationChanged(int duration) {
            // Sets the seek bar range to the reported duration, so positions from
            // onPositionChanged and seeks from the bar use the same scale.
            seekBar.setMax(duration);
            Log.d("FreeTListeningActivity",String.format("setPlaybackDuration: setMax(%d)", duration));
        }

        @Override
        public void onPositionChanged(int position) {
            if (!isSeeking) {
                // The animated setProgress overload exists only from API 24 (N); older devices use
                // the plain call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBar.setProgress(position, true);
                } else {
                    seekBar.setProgress(position);
                }
                Log.d("FreeTListeningActivity", String.format("setPlaybackPosition: setProgress(%d)", position));
            }
        }
    }
}
