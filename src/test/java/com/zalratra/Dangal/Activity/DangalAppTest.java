/*
 * End-to-end Robolectric tests that drive the real activities on the shadowed framework, together
 * with the ad classes and the local music API server under stubs/. Every flow starts with launch,
 * which pumps the main looper until the launcher finishes and then builds the activity it started.
 * After that, open repeats the step for each later screen, so tests move screen to screen by
 * reading the last started intent instead of through a real activity stack. The sp field opens the
 * same "MY_SHARED_PREF" file the app uses, so tests can seed or inspect the catalogue directly.
 */
package com.zalratra.Dangal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalratra.Dangal.Notification.MyFirebaseMessagingService;
import com.zalratra.Dangal.R;
import com.zalratra.Dangal.stubs.MusicApi;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's jobs, each run from the launcher FirstActivity against the music API replacement in
 * stubs/, then tapped through as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DangalAppTest {

    /**
     * Static so that setUp starts the server only while this field is still null, and later tests
     * reuse that server.
     */
    static Object server;
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences sp = context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // start also points http.proxyHost and http.proxyPort at the server, which is how the
            // app's fixed API URL reaches it.
            server = MusicApi.start();
        }
    }

    /** The README's start: launches the app, prints the home screen's texts and saves a screenshot. */
    @Test
    public void start() throws Exception {
        Activity home = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(home instanceof BackgroundActivity);
        // The expected values come from the same file the server sends, and each is read with
        // getString, just as FirstActivity stores them.
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/music-api/catalogue.json")), "UTF-8"));
        for (String key : new String[]{"SongData", "ProgramImg", "LyricsData", "VideoData", "MoreAppsData"}) {
            assertEquals(catalogue.getString(key), sp.getString(key, null));
        }
        // VISIBLE because the shadowed network stays connected unless goOffline has run.
        assertEquals(View.VISIBLE, home.findViewById(R.id.aView_Banner).getVisibility());

        View root = home.getWindow().getDecorView();
        printTexts(root);
        // xhdpi is 2 px per dp, so the 360dp-wide window from the class qualifiers draws 720
        // pixels wide; the NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");

        // launch ran FirstActivity.onCreate, which loaded the static ad; showing it through any
        // instance sets it back to not loaded, which proves Displayinterstitial reaches show.
        assertTrue(FirstActivity.mInterstitialAd.isLoaded());
        new FirstActivity().Displayinterstitial();
        assertFalse(FirstActivity.mInterstitialAd.isLoaded());
    }

    @Test
    public void offlineStartOpensHomeWithNothingDownloaded() throws Exception {
        goOffline();
        Activity home = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(home instanceof BackgroundActivity);
        // Null proves GetCatalogue never ran, since the launcher skips it when offline even on a
        // first start.
        assertNull(sp.getString("SongData", null));
        assertEquals(View.GONE, home.findViewById(R.id.aView_Banner).getVisibility());
    }

    @Test
    public void notificationOpensFirstActivityThatDownloadsAgain() throws Exception {
        // Seeds a saved catalogue, so only a notification launch can make FirstActivity download
        // again.
        sp.edit().putString("SongData", "[]").commit();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Old song", "Earlier"));
        service.onMessageReceived(message("New song", "Out now"));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two messages leave a single notification, and the checks below show it carries the newer
        // title and text.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New song", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Out now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent returns the intent wrapped in the PendingIntent, which is then launched
        // just as a tap would launch it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(launch(tap) instanceof BackgroundActivity);
        // "[]" was replaced with the downloaded list, so the tap intent must carry the isFromNofi
        // extra.
        assertTrue(sp.getString("SongData", null).contains("Desert Wind"));

        // A data-only message, without the gcm.n keys that message() sets, must post no further
        // notification.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("song", "desert-wind");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        // Runs the launcher once so the catalogue is saved before the home screens below are built
        // directly.
        launch(new Intent(Intent.ACTION_MAIN));
        int[] buttons = {R.id.btn_songs, R.id.btn_lyrics, R.id.btn_videos, R.id.btn_more_apps};
        Class<?>[] screens = {SongDataActivity.class, LyricsFragment.class, RecyclerVideoFragment.class, MoreAppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new home screen for each button, since each click finishes the home screen that
            // handled it.
            Activity home = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
            home.findViewById(buttons[i]).performClick();
            Activity screen = open(home);
            assertEquals(screens[i], screen.getClass());
            assertTrue(home.isFinishing());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.aView_Banner).getVisibility());
        }
    }

    @Test
    public void songsListOpensThePlayerAndBackLeadsHome() throws Exception {
        Activity songs = openFromHome(R.id.btn_songs);
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.my_recycler_view);
        // getChildAt counts attached rows, which match adapter positions here because the list has
        // not scrolled.
        assertEquals("Desert Wind", text(list.getChildAt(1), R.id.song_title));
        assertEquals("Vikram Sen", text(list.getChildAt(1), R.id.song_artist));

        list.getChildAt(1).performClick();
        Activity player = open(songs);
        assertTrue(songs.isFinishing());
        assertEquals("Desert Wind", text(player.getWindow().getDecorView(), R.id.tv_title));
        WebView webView = (WebView) player.findViewById(R.id.webview);
        assertEquals("http://music-api.example/music/api/song.php?songname=desert-wind", shadowOf(webView).getLastLoadedUrl());

        // The blank reset starts, then the song page loads; the back press starts the blank page again.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "about:blank", null);
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        player.onBackPressed();
        client.onPageStarted(webView, "about:blank", null);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // Back from the player starts the song list again, because the list finished when it
        // opened the player.
        Activity back = open(player);
        assertEquals(SongDataActivity.class, back.getClass());
        back.onBackPressed();
        assertEquals(BackgroundActivity.class, open(back).getClass());

        // 40 rows do not all fit on screen, so this checks that binding and clicks still use the
        // right item after scrolling.
        View last = lastRowOfLongList("SongData", SongDataActivity.class, R.id.my_recycler_view);
        assertEquals("Item 39", text(last, R.id.song_title));
        last.performClick();
        // The row's activity is read because that list was built directly; the item's "id",
        // "item-39", travels as the songUrl extra.
        assertEquals("item-39", shadowOf((Activity) last.getContext()).getNextStartedActivity().getStringExtra("songUrl"));
    }

    @Test
    public void offlineTapsShowASnackbarAndOpenNothing() throws Exception {
        Activity songs = openFromHome(R.id.btn_songs);
        Activity apps = openFromHome(R.id.btn_more_apps);
        goOffline();

        ((RecyclerView) songs.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        assertSnackbarAndNothingOpened(songs);
        GridView grid = (GridView) apps.findViewById(R.id.moreapp_list);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertSnackbarAndNothingOpened(apps);
    }

    static void assertSnackbarAndNothingOpened(Activity screen) {
        // The Snackbar appears through a main-looper message, so the looper is idled before its
        // text view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(screen.getWindow().getDecorView(), android.support.design.R.id.snackbar_text).startsWith("Network Not available"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void listsWithNothingSavedShowTheirToast() {
        Activity songs = Robolectric.buildActivity(SongDataActivity.class).setup().get();
        assertEquals("Songs list not getting ", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) songs.findViewById(R.id.my_recycler_view)).getAdapter());
        Robolectric.buildActivity(LyricsFragment.class).setup();
        assertEquals("Lyrics list not getting ", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(RecyclerVideoFragment.class).setup();
        assertEquals("Videos list not getting ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lyricsListOpensTheLyricsAndBackLeadsHome() throws Exception {
        Activity lyrics = openFromHome(R.id.btn_lyrics);
        RecyclerView list = (RecyclerView) lyrics.findViewById(R.id.lyric_list);
        assertEquals("Morning Raga", text(list.getChildAt(0), R.id.titleText));

        // Row 1 is "Desert Wind"; the detail receives the whole array with position 1 and shows
        // that entry.
        list.getChildAt(1).performClick();
        Activity lyricsData = open(lyrics);
        assertEquals("Desert Wind", text(lyricsData.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Sand in the air,\nstars over the dunes.", text(lyricsData.getWindow().getDecorView(), R.id.tv_lyrics));
        // Unlike the songs flow, back from the detail only finishes it, because the lyrics list
        // did not finish when it opened the detail.
        lyricsData.onBackPressed();
        assertTrue(lyricsData.isFinishing());
        assertFalse(lyrics.isFinishing());

        lyrics.onBackPressed();
        assertEquals(BackgroundActivity.class, open(lyrics).getClass());
    }

    @Test
    public void videoTapOpensItsYoutubePageAndBackLeadsHome() throws Exception {
        Activity videos = openFromHome(R.id.btn_videos);
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.video_list);
        assertEquals("Desert Wind (video)", text(list.getChildAt(1), R.id.yt_title));
        assertEquals("Filmed in the dunes", text(list.getChildAt(1), R.id.yt_desc));

        list.getChildAt(1).performClick();
        Intent view = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Row 1 has the tag "1", which selects the entry whose id is vid00000002, appended to the
        // watch URL.
        assertEquals("https://www.youtube.com/watch?v=vid00000002", view.getDataString());

        videos.onBackPressed();
        assertEquals(BackgroundActivity.class, open(videos).getClass());

        View last = lastRowOfLongList("VideoData", RecyclerVideoFragment.class, R.id.video_list);
        assertEquals("Item 39", text(last, R.id.yt_title));
        last.performClick();
        // The long list's ids are "item-N", so row 39 opens the URL ending in item-39.
        assertEquals("https://www.youtube.com/watch?v=item-39", shadowOf((Activity) last.getContext()).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsTapOpensTheAppsUrlAndBackLeadsHome() throws Exception {
        Activity apps = openFromHome(R.id.btn_more_apps);
        GridView grid = (GridView) apps.findViewById(R.id.moreapp_list);
        assertEquals("Film Quiz", text(grid.getChildAt(1), R.id.tv_appName));

        // Position 1 is the second grid cell, "Film Quiz", whose saved URL is what the intent must
        // carry.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://apps.example/film-quiz", view.getDataString());

        apps.onBackPressed();
        assertEquals(BackgroundActivity.class, open(apps).getClass());
    }

    /** Starts FirstActivity with the intent, waits for its download, and returns the screen it opens. */
    Activity launch(Intent intent) throws Exception {
        // setup runs create, start and resume, so onCreate has already started GetCatalogue on a
        // background thread.
        Activity first = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        // Polls up to 200 times at 25 ms each, about 5 seconds, running main-looper tasks each
        // time so onPostExecute can call openHome; an offline launch finishes in onCreate and
        // skips the loop.
        for (int i = 0; i < 200 && !first.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the download never finished, no activity was started, so open fails with a
        // NullPointerException.
        return open(first);
    }

    /** Saves 40 items under the key, opens the screen and flings its list to the end. */
    View lastRowOfLongList(String key, Class<? extends Activity> screen, int list) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < 40; i++) {
            // Every item carries title, singer, description and id, so the same array fills both
            // the song list and the video list.
            items.put(new JSONObject().put("title", "Item " + i).put("singer", "Singer").put("description", "About " + i).put("id", "item-" + i));
        }
        sp.edit().putString(key, items.toString()).commit();
        RecyclerView recycler = (RecyclerView) Robolectric.buildActivity(screen).setup().get().findViewById(list);
        // scrollToPosition needs a layout pass, which idling the main looper runs.
        recycler.scrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling to the end, the last attached row is adapter position 39.
        return recycler.getChildAt(recycler.getChildCount() - 1);
    }

    Activity openFromHome(int button) throws Exception {
        Activity home = launch(new Intent(Intent.ACTION_MAIN));
        home.findViewById(button).performClick();
        return open(home);
    }

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static Activity open(Activity from) throws Exception {
        // getNextStartedActivity also removes the intent from the recorded queue, so each call
        // sees the next started screen.
        Intent it = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(it.getComponent().getClassName());
        // The intent is passed on so the new screen sees its extras, such as "position" or
        // isFromNofi.
        Activity activity = Robolectric.buildActivity(screen, it).setup().get();
        // Lets the work that the new screen posted during setup run before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void printTexts(View v) {
        // isShown skips hidden views such as a GONE banner.
        if (v instanceof TextView && v.isShown()) {
            System.out.println(((TextView) v).getText());
        }
        // The loop runs only for ViewGroups; for a leaf view the instanceof test ends it at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            printTexts(((ViewGroup) v).getChildAt(i));
        }
    }

    void goOffline() {
        // A null active network makes CommonClass.isNetworkAvailable false on every screen.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static RemoteMessage message(String title, String body) {
        Bundle b = new Bundle();
        // Firebase's RemoteMessage treats the bundle as carrying a notification when this flag is
        // "1", and reads that notification's title and body from the gcm.n keys below.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", body);
        return new RemoteMessage(b);
    }
}
