/*
 * Covers app start and the home screen: the splash screen and the copy of the bundled Realm
 * database, the section and banner lists, banners fetched from a fake backend, the activation
 * token rules, what an unauthorized answer erases, the options menu, the feedback form, and the
 * web page screen with its offline page. Each test gets its Application from
 * AppTestSupport.device(). row() reads laid-out RecyclerView children, which exist only for rows
 * that fit on screen, so the tall screen qualifier keeps all eight sections and the banners laid
 * out.
 */
package com.torrerio.inter5;

import static com.torrerio.inter5.AppTestSupport.realm;
import static com.torrerio.inter5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.data.Exercise;
import com.torrerio.inter5.data.Lesson;
import com.torrerio.inter5.data.Level;
import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.data.Translation;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.webviews.WebviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.device();
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getChildAt indexes attached views, which matches the adapter position only while the list is
     * unscrolled.
     */
    private static View row(MainActivity home, int list, int position) {
        return ((RecyclerView) home.findViewById(list)).getChildAt(position);
    }

    @Test
    public void startCopiesTheBundledDatabaseAndOpensHomeAfterASecond() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen starts nothing at once; home opens only after a delay, so the test
        // polls for the intent instead of checking right away.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(new File(app.getFilesDir(), "appdata_inter_5.realm").exists());
        // The copied database holds 24 Result rows, one for each unit-test row.
        assertEquals(24, realm().where(Result.class).findAll().size());
    }

    @Test
    public void aFailedCopyOfTheBundledDatabaseIsTriedAgainOnTheNextStart() {
        File database = new File(app.getFilesDir(), "appdata_inter_5.realm");
        // Clearing the MyPref preferences makes the next onCreate treat the start as a first one
        // and attempt the copy.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(database.delete() && database.mkdir()); // a folder where the copy goes makes it fail
        app.onCreate();
        // The first-time flag stays set after the failed copy, so the next start tries again; it
        // is cleared only after the copy succeeds.
        assertTrue(CourseCatalog.isFirstTime(app));
        assertTrue(database.delete());
        app.onCreate();
        assertFalse(CourseCatalog.isFirstTime(app));
        assertEquals(24, Realm.getDefaultInstance().where(Result.class).findAll().size());
    }

    @Test
    public void homeShowsTheSectionsAndStoredBannersAndKeepsTheServersBanners() throws Exception {
        // The fake backend holds one banner, with id 7, for the home screen to fetch.
        AppTestSupport.backend().addBanner(7, "Phrasal verbs in a week", "", "https://lessons.example/7", "2026-12-01");
        MainActivity home = home();
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.card_recycler_view)).getAdapter().getItemCount());
        assertEquals("Free Time Listening", ((TextView) row(home, R.id.card_recycler_view, 0).findViewById(R.id.tvMainTitle)).getText());
        // The banner list first shows the banners already stored in the database, before any
        // server answer arrives.
        assertEquals("Welcome to the Intermediate course", ((TextView) row(home, R.id.card_recycler_view_ads, 0).findViewById(R.id.tvMainTitle)).getText());
        assertEquals("1000+", ((TextView) home.findViewById(R.id.txtViewUserCount)).getText().toString());
        // The ad banner shows while the app is not activated.
        assertEquals(View.VISIBLE, home.findViewById(R.id.adBannerMain).getVisibility());

        // The fetch runs in the background. The database holds two Lesson rows before any answer,
        // so waiting for exactly one shows that the server's single banner replaced the stored
        // list.
        waitFor("the banners answer", () -> realm().where(Lesson.class).findAll().size() == 1);
        assertEquals("Phrasal verbs in a week", realm().where(Lesson.class).findFirst().getTitle());
        assertEquals("https://lessons.example/7", realm().where(Lesson.class).findFirst().getUrl());
    }

    @Test
    public void eachSectionTapOpensItsScreen() {
        MainActivity home = home();
        // Expected class names in row order, relative to the app package.
        String[] screens = {"freetimeListening.FreetimeListeningActivity", "audio_bank.AudioBankActivity",
                "tests.UnitTests", "eday_english.EverydayEnglishUnits", "subCategories.SubCategoryListActivity",
                "wordlist.WordListUnits", "tests_voc.VocTests", "OtherApps.OtherAppsActivity"};
        for (int i = 0; i < screens.length; i++) {
            row(home, R.id.card_recycler_view, i).performClick();
            assertEquals("com.torrerio.inter5." + screens[i], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unauthorizedAnswerWipesTheActivationDataButKeepsBannersAndCount() throws Exception {
        // An account is stored and then ANDROID_ID is blanked, so the device no longer matches the
        // stored account when home starts.
        AppTestSupport.storeAccount(AppTestSupport.token('a'), AppTestSupport.DEVICE_ID);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        home();
        // The Translation row disappearing is the sign that the wipe has run. Results, quizzes and
        // exercises go with it, while the two Lesson rows and Level 1 stay.
        waitFor("the wipe", () -> realm().where(Translation.class).findFirst() == null);
        assertEquals(0, realm().where(Result.class).findAll().size());
        assertEquals(0, realm().where(Quiz.class).findAll().size());
        assertEquals(0, realm().where(Exercise.class).findAll().size());
        assertEquals(2, realm().where(Lesson.class).findAll().size());
        assertNotNull(realm().where(Level.class).equalTo("level", 1).findFirst());
    }

    @Test
    public void activationMenuOpensRegisterOnlyWhileNotActivated() {
        MainActivity home = home();
        // Before activation the menu is created and its item opens registration.
        assertTrue(home.onCreateOptionsMenu(new RoboMenu(app)));
        shadowOf(home).clickMenuItem(R.id.action_activate_app);
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.storeAccount(AppTestSupport.token('b'), AppTestSupport.DEVICE_ID);
        MainActivity activated = home();
        // Once activated, onCreateOptionsMenu returns false so no menu shows, and the ad banner is
        // gone.
        assertFalse(activated.onCreateOptionsMenu(new RoboMenu(app)));
        assertEquals(View.GONE, activated.findViewById(R.id.adBannerMain).getVisibility());
    }

    @Test
    public void activationNeedsA64CharacterTokenMadeForThisDevice() {
        assertFalse(ActivationHelper.isActivated(app));
        // A token one character short is rejected.
        AppTestSupport.replaceAccount(AppTestSupport.token('c').substring(1), AppTestSupport.DEVICE_ID);
        assertFalse(ActivationHelper.isActivated(app));
        // A token of the right length stored for another device ID is rejected.
        AppTestSupport.replaceAccount(AppTestSupport.token('c'), "0000000000000000");
        assertFalse(ActivationHelper.isActivated(app));
        // An upper-cased copy of the device ID is accepted, so the device comparison ignores case.
        AppTestSupport.replaceAccount(AppTestSupport.token('c'), AppTestSupport.DEVICE_ID.toUpperCase());
        assertTrue(ActivationHelper.isActivated(app));
    }

    @Test
    public void feedbackBadgeTakesAMessageToAnEmailApp() {
        home().findViewById(R.id.userInfoContainer).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        EditText message = (EditText) feedback.findViewById(R.id.etFeedbackMessage);

        feedback.findViewById(R.id.btnSendFeedback).performClick();
        // An empty message sets an error on the field and starts nothing.
        assertNotNull(message.getError());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        message.setText("More listening, please");
        feedback.findViewById(R.id.btnSendFeedback).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        // A non-empty message goes out as an ACTION_SEND intent with the text as EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("More listening, please", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerTapOpensItsPageAndOfflineShowsTheNoConnectionPage() {
        // The second banner row opens the web page screen and passes the banner title as
        // pageTitle.
        row(home(), R.id.card_recycler_view_ads, 1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewManager.class.getName(), open.getComponent().getClassName());
        assertEquals("Ten tips for learning new words", open.getStringExtra("pageTitle"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // A device names its networks; Robolectric's leave the name out.
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        ActivityController<WebviewManager> page = Robolectric.buildActivity(WebviewManager.class, open).setup();
        assertEquals("Ten tips for learning new words", page.get().getSupportActionBar().getTitle());
        WebView web = (WebView) page.get().findViewById(R.id.webview1);
        assertEquals("https://www.lessons-api.example/lessons/vocabulary-tips", shadowOf(web).getLastLoadedUrl());
        // Calling the client directly imitates the user following a link inside the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.lessons-api.example/lessons/next");
        page.pause().stop().start().resume(); // the user switches apps and comes back
        // Resuming keeps the followed page instead of loading the banner's page again.
        assertEquals("https://www.lessons-api.example/lessons/next", shadowOf(web).getLastLoadedUrl());

        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // With every network disconnected, a newly built page loads the bundled noconnect.html
            // asset instead of the banner's page.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        WebviewManager offline = Robolectric.buildActivity(WebviewManager.class, open).setup().get();
        assertEquals("file:///android_asset/noconnect.html",
                shadowOf((WebView) offline.findViewById(R.id.webview1)).getLastLoadedUrl());
    }
}
