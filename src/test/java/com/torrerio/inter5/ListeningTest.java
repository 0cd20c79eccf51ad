/*
 * Exercises three listening screens: free-time listening, the audio bank and everyday English. The
 * tests check which asset plays, the labels and seek bar shown, and the row icons for playing,
 * idle and locked. Locked rows show the activation prompt until an account is stored. Private
 * player holders are fetched with AppTestSupport.field, and their fields player, assetName and
 * callback are read or replaced directly. The icon helper maps a row's drawable back to its
 * resource id so it can be compared with R.drawable constants.
 */
package com.torrerio.inter5;

import static com.torrerio.inter5.AppTestSupport.assertActivationPrompt;
import static com.torrerio.inter5.AppTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrerio.inter5.audio_bank.AudioBankActivity;
import com.torrerio.inter5.eday_english.EverydayEnglishUnitContents;
import com.torrerio.inter5.eday_english.EverydayEnglishUnits;
import com.torrerio.inter5.freetimeListening.FreetimeListeningActivity;
import com.torrerio.inter5.player.FreetimePlayer;
import com.torrerio.inter5.player.MediaPlayerHolder;
import com.torrerio.inter5.player.ProgressCallback;
import com.torrerio.inter5.test.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.device();
    }

    /**
     * Inflates a fresh row and returns 0 when the icon has no drawable.
     */
    private static int icon(ListView list, int position) {
        ImageView icon = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.iconPlayingStatus);
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freeTimeListeningPlaysARowAndGoesOnToTheNextWhenItEnds() throws Exception {
        FreetimeListeningActivity screen = Robolectric.buildActivity(FreetimeListeningActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listViewAudioBankAssets);
        shadowOf(list).performItemClick(0);
        FreetimePlayer player = field(screen, "playbackHolder");
        assertTrue(player.player.isPlaying());
        // Row 0 loads the SB_1.8 asset, the label shows its readable title and the seek bar max
        // becomes 3000.
        assertEquals("Headway 5e_Intermediate SB_1.8", player.assetName);
        assertEquals("Intermediate Student's Book 1.8", text(screen, R.id.exerciseID));
        assertEquals(3000, ((SeekBar) screen.findViewById(R.id.seekbar_audio)).getMax());
        assertEquals(R.drawable.icon_selected2, icon(list, 0));

        screen.findViewById(R.id.button_pause).performClick();
        assertFalse(player.player.isPlaying());
        screen.findViewById(R.id.button_play).performClick();
        assertTrue(player.player.isPlaying());

        // Firing the completion listener imitates the end of the track. The holder moves to the
        // next row's asset, keeps playing and marks row 1 as selected.
        shadowOf(player.player).invokeCompletionListener();
        assertEquals("Headway 5e_Intermediate SB_1.9", player.assetName);
        assertEquals("Intermediate Student's Book 1.9", text(screen, R.id.exerciseID));
        assertTrue(player.player.isPlaying());
        assertEquals(R.drawable.icon_selected2, icon(list, 1));
    }

    @Test
    public void freeTimeRowsPastUnitTwoAreLockedUntilActivation() throws Exception {
        FreetimeListeningActivity screen = Robolectric.buildActivity(FreetimeListeningActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listViewAudioBankAssets);
        assertEquals(R.drawable.icon_listen, icon(list, 3));
        // Row 3 is open and row 4 is the first locked row.
        assertEquals(R.drawable.ic_lock, icon(list, 4));
        shadowOf(list).performItemClick(4);
        // A tap on a locked row creates no player at all.
        assertNull(((FreetimePlayer) field(screen, "playbackHolder")).player);
        assertActivationPrompt(screen);

        AppTestSupport.storeAccount(AppTestSupport.token('f'), AppTestSupport.DEVICE_ID);
        // After an account is stored, the same adapter shows row 4 open and a tap plays it.
        assertEquals(R.drawable.icon_listen, icon(list, 4));
        shadowOf(list).performItemClick(4);
        assertTrue(((FreetimePlayer) field(screen, "playbackHolder")).player.isPlaying());
    }

    @Test
    public void audioBankPlaysStoredCategoriesAndWorkbookRowsWithTheSameLock() throws Exception {
        AudioBankActivity screen = Robolectric.buildActivity(AudioBankActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listViewAudioBankAssets);
        // The count is written as two parts that add up to 59 rows.
        assertEquals(5 + 54, list.getAdapter().getCount());
        MediaPlayerHolder playback = field(screen, "playback");

        shadowOf(list).performItemClick(0);
        // A tap on row 0 starts nothing, while row 1 plays the first Student's Book exercise.
        assertNull(playback.player);
        shadowOf(list).performItemClick(1);
        assertTrue(playback.player.isPlaying());
        assertEquals("sb_unit01_ex1", playback.assetName);
        assertEquals("Student's Book 1.1", text(screen, R.id.exerciseID));

        screen.findViewById(R.id.button_reset).performClick();
        // Reset stops playback but keeps the same asset loaded.
        assertFalse(playback.player.isPlaying());
        assertEquals("sb_unit01_ex1", playback.assetName);

        assertEquals(R.drawable.ic_lock, icon(list, 4));
        shadowOf(list).performItemClick(4);
        assertActivationPrompt(screen);
        // Row 4 stays locked while row 6, further down, is open and plays a workbook asset.
        assertEquals(R.drawable.icon_listen, icon(list, 6));
        shadowOf(list).performItemClick(6);
        assertEquals("Headway 5E_Intermediate WB_1.1", playback.assetName);
    }

    @Test
    public void audioBankPauseAndPlayKeepOneProgressSchedule() throws Exception {
        AudioBankActivity screen = Robolectric.buildActivity(AudioBankActivity.class).setup().get();
        shadowOf((ListView) screen.findViewById(R.id.listViewAudioBankAssets)).performItemClick(1);
        MediaPlayerHolder playback = field(screen, "playback");
        AtomicInteger ticks = new AtomicInteger();
        // Replacing the holder's callback with a counter lets the test count position updates
        // directly.
        playback.callback = new ProgressCallback() {
            public void onPlaybackCompleted() { }
            public void onDurationChanged(int duration) { }
            public void onPositionChanged(int position) { ticks.incrementAndGet(); }
        };
        AppTestSupport.waitFor("a position update", () -> ticks.get() > 0);
        // Counting starts from zero only after the first update, so the count covers only what
        // happens after pause and play.
        ticks.set(0);
        screen.findViewById(R.id.button_pause).performClick();
        screen.findViewById(R.id.button_play).performClick();
        Thread.sleep(400); // the next update of the one schedule is a second after the last
        // No update within 400 ms shows that play did not start a second schedule beside the
        // running one.
        assertEquals(0, ticks.get());
    }

    @Test
    public void everydayEnglishUnitShowsStoredTopicsAndDialoguesAndATapPlaysOrStops() throws Exception {
        EverydayEnglishUnits units = Robolectric.buildActivity(EverydayEnglishUnits.class).setup().get();
        ListView unitList = (ListView) units.findViewById(R.id.listViewEdayUnits);
        // Unit row 2 is locked and shows the activation prompt.
        shadowOf(unitList).performItemClick(2);
        assertActivationPrompt(units);
        shadowOf(unitList).performItemClick(0);
        Intent open = shadowOf(units).getNextStartedActivity();
        // Row 0 passes unitID 1 and the unit name to the contents screen.
        assertEquals(1, open.getIntExtra("unitID", 0));
        assertEquals("UNIT 1", open.getStringExtra("unitName"));

        EverydayEnglishUnitContents contents = Robolectric.buildActivity(EverydayEnglishUnitContents.class, open).setup().get();
        ListView list = (ListView) contents.findViewById(R.id.listViewEdayUnitContents);
        assertEquals(1 + 2 + 9, list.getAdapter().getCount());
        // Row 1 is a dialogue, shown with a tab after each speaker and a newline between lines.
        assertEquals("A:\tExcuse me, is this seat free?\nB:\tYes, please sit down.",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textViewRowContent)).getText().toString());

        MediaPlayer player = field(contents, "mediaPlayer");
        // A tap on a playable row starts it and shows the stop icon; a second tap on the same row
        // stops it and puts back the listen icon.
        shadowOf(list).performItemClick(3);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.icon_stop, icon(list, 3));
        shadowOf(list).performItemClick(3);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.icon_listen, icon(list, 3));
    }
}
