/*
 * Plays one bundled media asset with ExoPlayer, chosen by the "type" extra of the starting intent.
 * A type of "video", in any letter case, plays grammarvideo/<filename>.mp4 from the assets in the
 * on-screen player view; any other value plays a fixed mp3 asset without attaching the player to
 * the view. The player is built in onCreate, stopped and released when the user goes back or taps
 * the home arrow, and released in onDestroy. Setup failures are caught and logged, leaving the
 * screen open without playback.
 */
package com.torrerio.inter5;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.torrerio.inter5.test.R;

public class VideoPlayerActivity extends AppCompatActivity {

    private SimpleExoPlayerView playerView;

    private SimpleExoPlayer player;

    /**
     * Set from the "filename" extra; only the video path uses it.
     */
    private String fileName;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is stopped and released on back or the home arrow, after the activity has
        // begun finishing, and released in onDestroy whichever way the screen goes.
        player.stop();
        player.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        fileName = getIntent().getStringExtra("filename");

        String title = getIntent().getStringExtra("title");

        String type = getIntent().getStringExtra("type");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close_filter);
        }

        playerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);

        // The "type" extra has to be present, since equalsIgnoreCase is called on it directly.
        if (type.equalsIgnoreCase("video")) {
            String videoURL = "asset:///grammarvideo/" + fileName + ".mp4";

            try {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // The bandwidth meter feeds the adaptive selector, which chooses among video
                // tracks by measured throughput.
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector =
                        new DefaultTrackSelector(videoTrackSelectionFactory);

                //Initialize the player
                player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
                // The string passed here is the user agent for any HTTP fetch; asset URIs are read
                // locally.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayerapp");
                ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoURL),
                        dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                // Binding the view gives the player a surface to render into;
                // setPlayWhenReady(true) makes playback start on its own once the source is
                // prepared.
                playerView.setPlayer(player);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            } catch (Exception e) {
                Log.e("PlayerActivity", " Exo player error. Says: " + e.toString());
            }
        } else {
            // The audio branch ignores fileName and always plays this one asset.
            String audioURL = "asset:///eday_english_unit01_01.mp3";
            try {
                // EXTENSION_RENDERER_MODE_ON lets extension renderers be used when they are
                // present in the build, placed after the built-in ones.
                DefaultRenderersFactory renderersFactory =
                        new DefaultRenderersFactory(this, null,
                                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
                player = ExoPlayerFactory.newSimpleInstance(renderersFactory,
                        new DefaultTrackSelector());
                // The user agent is built from the app name resource.
                String userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));
                ExtractorMediaSource audioSource = new ExtractorMediaSource(Uri.parse(audioURL),
                        new DefaultDataSourceFactory(this, userAgent), new DefaultExtractorsFactory(),
                        null, null);
                // This player is never given to playerView, so audio plays without the on-screen
                // controls.
                player.prepare(audioSource);
                player.setPlayWhenReady(true);
            } catch (Exception e) {
                Log.e("PlayerActivity", " Exo player error. Says: " + e.toString());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            player.stop();
            player.release();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
