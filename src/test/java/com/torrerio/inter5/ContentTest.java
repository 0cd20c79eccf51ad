/*
 * Drives screens under Robolectric on a freshly prepared device, checking the intents they start,
 * the views they fill and the activation gate. Each test builds an activity, clicks items through
 * shadows, takes the next started intent and builds the following screen from it. Each step
 * therefore depends on the extras the previous screen set. Activation stays off until a test
 * stores an account record for the device id that setUp installed.
 */
package com.torrerio.inter5;

import static com.torrerio.inter5.AppTestSupport.assertActivationPrompt;
import static com.torrerio.inter5.AppTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.inter5.OtherApps.OtherAppsActivity;
import com.torrerio.inter5.subCategories.SubCategoryListActivity;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.unitGrammarVideos.GrammarVideosListActivity;
import com.torrerio.inter5.wordlist.OnlyWordActivity;
import com.torrerio.inter5.wordlist.WordCardsActivity;
import com.torrerio.inter5.wordlist.WordListUnits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.device();
    }

    /** The word and its Russian translation on the pager's card for that position. */
    private static String card(ViewPager pager, int position) {
        // ViewPager's child order is not its page order, and only nearby pages stay attached. The
        // page is therefore found through the private position field of its LayoutParams, and a
        // page that is not attached gives null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == position) {
                return ((TextView) page.findViewById(R.id.tvWordOriginal)).getText() + " "
                        + ((TextView) page.findViewById(R.id.tvForRus)).getText();
            }
        }
        return null;
    }

    @Test
    public void grammarReviewListsTheUnitsVideosAndPlaysOne() throws Exception {
        Intent fromHome = new Intent().putExtra("catID", 4).putExtra("catName", "GRAMMAR REVIEW");
        SubCategoryListActivity units = Robolectric.buildActivity(SubCategoryListActivity.class, fromHome).setup().get();
        ListView unitList = (ListView) units.findViewById(R.id.listViewAllValyutki);
        // Position 2 is locked on an unactivated device and brings up the prompt. Position 1 then
        // opens and must carry unitID 2 and the title "UNIT 2".
        shadowOf(unitList).performItemClick(2);
        assertActivationPrompt(units);
        shadowOf(unitList).performItemClick(1);
        Intent open = shadowOf(units).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("unitID", 0));
        assertEquals("UNIT 2", open.getStringExtra("unitTitle"));

        GrammarVideosListActivity videos = Robolectric.buildActivity(GrammarVideosListActivity.class, open).setup().get();
        ListView list = (ListView) videos.findViewById(R.id.listViewGrammarVideos);
        // Unit 2 must list 12 lessons, and the lesson at position 3 must map to the file
        // grammar_2_2.
        assertEquals(12, list.getAdapter().getCount());
        shadowOf(list).performItemClick(3);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("grammar_2_2", play.getStringExtra("filename"));
        assertEquals("video", play.getStringExtra("type"));

        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        assertEquals("Adverbs of frequency", player.get().getSupportActionBar().getTitle());
        Object firstPlayer = field(player.get(), "player");
        // recreate destroys and rebuilds the activity as a rotation does. The first player's
        // released flag must then be true, so destroying the screen has to release its player.
        player.recreate(); // the device is rotated
        assertEquals(true, field(firstPlayer, "released"));
    }

    @Test
    public void dictionaryShowsAUnitsWordCardsAndSearchNeedsActivation() throws Exception {
        WordListUnits units = Robolectric.buildActivity(WordListUnits.class).setup().get();
        ListView unitList = (ListView) units.findViewById(R.id.listViewEdayUnits);
        // The same gate applies here: position 2 prompts, while position 0 opens a set of three
        // cards starting at 1/3.
        shadowOf(unitList).performItemClick(2);
        assertActivationPrompt(units);
        shadowOf(unitList).performItemClick(0);
        WordCardsActivity cards = Robolectric.buildActivity(WordCardsActivity.class, shadowOf(units).getNextStartedActivity()).setup().get();
        assertEquals("1/3", ((TextView) cards.findViewById(R.id.tvCurrentWordIndex)).getText().toString());
        ViewPager pager = (ViewPager) cards.findViewById(R.id.viewPager);
        assertEquals("friend друг", card(pager, 0));
        // The main looper must be idled after paging before the counter shows 2/3.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", ((TextView) cards.findViewById(R.id.tvCurrentWordIndex)).getText().toString());

        AutoCompleteTextView search = (AutoCompleteTextView) units.findViewById(R.id.searchTextviewAutoComplete);
        // The search suggestions must hold 108 entries, written as 36 * 3.
        assertEquals(36 * 3, search.getAdapter().getCount());
        // onItemClick is called directly with the unit list as parent while unactivated. It must
        // show the activation toast and then the prompt.
        units.onItemClick(unitList, null, 0, 0);
        assertEquals("Activation required to translate filtered words using search...", ShadowToast.getTextOfLatestToast());
        assertActivationPrompt(units);

        // A 64-character token stored for DEVICE_ID passes ActivationHelper.isActivated, so the
        // next search tap is no longer gated.
        AppTestSupport.storeAccount(AppTestSupport.token('d'), AppTestSupport.DEVICE_ID);
        // A throwaway ListView sharing the search adapter acts as the parent, so position 10
        // resolves to the suggestion at index 10.
        ListView suggestions = new ListView(units);
        suggestions.setAdapter(search.getAdapter());
        units.onItemClick(suggestions, null, 10, 10);
        Intent found = shadowOf(units).getNextStartedActivity();
        assertEquals("kitap", found.getStringExtra("wordFiltered"));
        OnlyWordActivity word = Robolectric.buildActivity(OnlyWordActivity.class, found).setup().get();
        assertEquals("1/1", ((TextView) word.findViewById(R.id.tvCurrentWordIndex)).getText().toString());
        ViewPager wordPager = (ViewPager) word.findViewById(R.id.viewPager);
        assertEquals("book книга", card(wordPager, 0));
    }

    @Test
    public void moreAppsCardsOpenTheirStorePages() {
        OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) apps.findViewById(R.id.card_recycler_view);
        assertEquals(3, cards.getAdapter().getItemCount());
        // getChildAt works only because setup has already laid out the RecyclerView; index 1 is
        // the second card.
        assertEquals("Elementary", ((TextView) cards.getChildAt(1).findViewById(R.id.tvMainTitle)).getText().toString());
        cards.getChildAt(1).findViewById(R.id.cardContainer).performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.torrerio.elementary5"), store.getData());
    }
}
