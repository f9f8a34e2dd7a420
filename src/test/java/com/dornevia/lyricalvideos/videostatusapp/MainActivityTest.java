/*
 * Drives MainActivity and DownloadActivity under Robolectric: the tabs, the feed lists, the
 * downloads list, the overflow rows, and the share, rate and mail actions. Feed tests serve four
 * small files from a temporary folder over a local HTTP server. Background work runs in place, and
 * idle() then delivers the results posted to the main looper, so every check follows start() or
 * select(). Each started intent is read back from the activity's shadow, newest first. @After
 * stops the server and clears FileProvider's static cache so that no test sees another's state.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dailyvideostatus.videostatus.R;
import com.dornevia.lyricalvideos.videostatusapp.DataProvider.DataProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import videofeed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    HttpServer feed;

    @Before
    public void runBackgroundWorkInPlace() {
        // Each AsyncTask's background work runs on the calling thread inside execute(). Its
        // onPostExecute is still posted to the main looper and runs only when idle() drains it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopFeed() {
        if (feed != null) {
            feed.stop(0);
        }
        // FileProvider keeps resolved path roots per authority in this static map across tests.
        // Clearing it makes the next test resolve them anew against its own storage directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The feed stand-in on the port that R.string.video_api names, with categories 15 and 19. */
    static HttpServer startFeed(File folder) throws IOException {
        // Two categories, 15 and 19, with two videos each. Each file's text names its own path, so
        // no two files have the same bytes.
        for (String video : new String[]{"15/Dance.mp4", "15/Party.mp4", "19/Love.mp4", "19/Rain.mp4"}) {
            File file = new File(folder, video);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("bytes of " + video).getBytes("UTF-8"));
        }
        return FeedServer.start(folder, 8000);
    }

    static void idle() {
        // Runs every task queued on the main looper, including the results that AsyncTasks post
        // back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and reads the titles of its rows. */
    static List<String> titles(RecyclerView list) {
        // A RecyclerView creates rows only once it is measured and laid out. An area of 1080 by
        // 4000 pixels is tall enough for the few rows here, so every row is bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child order of a freshly laid-out linear list matches adapter order, so the titles
            // come out in list order.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.video_name)).getText().toString());
        }
        return titles;
    }

    /** Taps the row at position and returns the intent that it started. */
    static Intent tapRow(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // Laying out first creates the view holders; without this,
        // findViewHolderForAdapterPosition would find none.
        titles(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    MainActivity start() {
        // setupActivity runs create, start and resume, so the home tab's feed request begins here
        // and idle() delivers its list.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    TabLayout.Tab select(MainActivity activity, int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        tab.select();
        idle();
        return tab;
    }

    static void assertIcon(int drawable, TabLayout.Tab tab) {
        // The shadow records the drawable resource each icon was created from, so this compares
        // resource ids, not pixels.
        assertEquals(drawable, shadowOf(tab.getIcon()).getCreatedFromResId());
    }

    /**
     * The home tab asks for the feed with no category, so all four videos show in served order.
     * Tapping row 2 opens the player on Love, with its name, its URL and the whole four-item list.
     */
    @Test
    public void homeListsTheWholeFeedAndARowOpensThePlayer() throws IOException {
        feed = startFeed(temp.getRoot());
        MainActivity activity = start();

        assertEquals(Arrays.asList("Dance", "Party", "Love", "Rain"), titles(activity.findViewById(R.id.recyclerView)));
        Intent play = tapRow(activity, R.id.recyclerView, 2);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Love", play.getStringExtra("VideoName"));
        assertEquals("http://localhost:8000/files/19/Love.mp4", play.getStringExtra("VideoUrl"));
        assertEquals(4, ((List<DataProvider>) play.getSerializableExtra("ArrayList")).size());
    }

    /**
     * Tab 1 lists category 15 and tab 3 lists category 19. Selecting a tab gives it its selected
     * icon and puts the plain icon back on the tab just left.
     */
    @Test
    public void trendingAndLikeTabsListTheirCategories() throws IOException {
        feed = startFeed(temp.getRoot());
        MainActivity activity = start();

        assertIcon(R.drawable.ic_trendingselect, select(activity, 1));
        assertIcon(R.drawable.ic_home, activity.tabLayout.getTabAt(0));
        assertEquals(Arrays.asList("Dance", "Party"), titles(activity.findViewById(R.id.recyclerView)));

        assertIcon(R.drawable.ic_like, select(activity, 3));
        assertIcon(R.drawable.ic_trending, activity.tabLayout.getTabAt(1));
        assertEquals(Arrays.asList("Love", "Rain"), titles(activity.findViewById(R.id.recyclerView)));
    }

    @Test
    public void libraryTabAndDownloadsScreenListDownloadsInReverseAndPlayThem() throws IOException {
        // Downloads are read from the VideoStatus folder under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoStatus");
        dir.mkdirs();
        new File(dir, "First.mp4").createNewFile();
        new File(dir, "Second.mp4").createNewFile();
        List<String> expected = new ArrayList<>();
        // listFiles has no fixed order, so the expected titles reverse whatever order it returns;
        // for example, First then Second gives Second, First.
        for (File file : dir.listFiles()) {
            expected.add(0, file.getName().replace(".mp4", ""));
        }
        MainActivity main = start();
        // Sharing the app writes its banner into a Share App folder inside VideoStatus, as the
        // share test shows. The expected list was built before that folder existed, so the lists
        // must leave it out.
        main.findViewById(R.id.layout_share).performClick();
        assertIcon(R.drawable.ic_libraryselect, select(main, 4));

        for (Activity activity : new Activity[]{main, Robolectric.setupActivity(DownloadActivity.class)}) {
            assertEquals(expected, titles(activity.findViewById(R.id.recyclerView)));
            Intent play = tapRow(activity, R.id.recyclerView, 1);
            assertEquals(expected.get(1), play.getStringExtra("VideoName"));
            assertEquals("file://" + new File(dir, expected.get(1) + ".mp4").getAbsolutePath(), play.getStringExtra("VideoUrl"));
        }
    }

    /**
     * No feed server runs here, so the home tab's request fails and yields an empty list. With no
     * VideoStatus folder, the library tab and the downloads screen are empty too.
     */
    @Test
    public void nothingToListShowsNoItemFound() {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.noItemFound).getVisibility());
        select(main, 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noItemFound).getVisibility());
        DownloadActivity downloads = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.noItemFound).getVisibility());
    }

    @Test
    public void anUnreadableDownloadsFolderShowsNoItemFound() throws IOException {
        // A plain file sits where the folder should be, so there is no directory to list. The
        // screen must still show noItemFound rather than fail.
        new File(Environment.getExternalStorageDirectory(), "VideoStatus").createNewFile();
        DownloadActivity downloads = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.noItemFound).getVisibility());
    }

    /**
     * Selecting tab 2 counts as one of the three starts; the upload icon and the request row make
     * the other two.
     */
    @Test
    public void requestTabUploadIconAndRequestRowOpenTheMailScreen() {
        MainActivity activity = start();
        select(activity, 2);
        activity.findViewById(R.id.upload).performClick();
        activity.findViewById(R.id.layout_requets).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(MailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The search view takes the toolbar's place rather than sitting beside it.
     */
    @Test
    public void searchIconShowsTheSearchViewInPlaceOfTheToolbar() {
        MainActivity activity = start();
        activity.findViewById(R.id.search_icon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tlp_k).getVisibility());
    }

    /**
     * Back closes an open panel first and finishes the activity only once the panel is shut.
     */
    @Test
    public void overflowPanelClosesOnATapOrBackAndBackThenFinishes() {
        MainActivity activity = start();
        View panel = activity.findViewById(R.id.layout_moreoption);
        activity.findViewById(R.id.icon_more).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.icon_more).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The share sends the banner as a content Uri under the app's provider authority. After the
     * first share, the banner is overwritten with one byte and shared again; it stays one byte, so
     * an existing banner is reused and not written again.
     */
    @Test
    public void shareAppWritesTheBannerOnceAndSendsItsContentUri() throws IOException {
        MainActivity activity = start();
        activity.findViewById(R.id.layout_share).performClick();
        File logo = new File(Environment.getExternalStorageDirectory(), "VideoStatus/Share App/logo.jpeg");
        assertTrue(logo.length() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dailyvideostatus.videostatus.provider", stream.getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dailyvideostatus.videostatus"));

        Files.write(logo.toPath(), new byte[]{1});
        activity.findViewById(R.id.layout_share).performClick();
        assertEquals(1, logo.length());
    }

    /**
     * Each row starts an ACTION_VIEW intent for its own page.
     */
    @Test
    public void rateMoreAppsAndPolicyOpenTheirPages() {
        MainActivity activity = start();
        for (int row : new int[]{R.id.layout_rate, R.id.layout_more, R.id.layout_policy}) {
            activity.findViewById(row).performClick();
        }
        // The latest started activity comes first.
        for (String url : new String[]{"http://policy.example/privacy_policy.html",
                "https://play.google.com/store/apps/details?id=consolename", "https://play.google.com/store/apps/details?id=com.dailyvideostatus.videostatus"}) {
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }
}
