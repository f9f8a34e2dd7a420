/*
 * Exercises VideoViewActivity under Robolectric against the local feed that MainActivityTest
 * starts. It covers playback, the related list, downloading to VideoStatus/Dance.mp4, the share
 * buttons, like and favourite, and the native ad block. Each test begins from openDance, which
 * opens the player on the first of three feed videos. click() drains the main looper after a tap,
 * so a download's posted result has run before the next started intent is read. The idle and
 * tapRow helpers are shared with MainActivityTest.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import static com.dornevia.lyricalvideos.videostatusapp.MainActivityTest.idle;
import static com.dornevia.lyricalvideos.videostatusapp.MainActivityTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    HttpServer feed;
    VideoViewActivity activity;
    File saved;

    /** Opens the player as a list row does, for the feed's Dance of the list Dance, Party, Love. */
    @Before
    public void openDance() throws Exception {
        // Download work runs at once on the calling thread, and its result still waits on the main
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric's MediaStore refuses a DATA path, as Android does from target SDK 29 on; this
        // app targets 28, for which the platform takes it.
        ShadowContentResolver.registerProviderInternal("media", null);
        feed = MainActivityTest.startFeed(temp.getRoot());
        ArrayList<DataProvider> list = new ArrayList<>();
        // substring(3) drops the category prefix, so 15/Dance gives Dance. The thumbnail reuses
        // the video URL.
        for (String video : new String[]{"15/Dance", "15/Party", "19/Love"}) {
            DataProvider item = new DataProvider();
            item.setTitle(video.substring(3));
            item.setVideoUrl("http://localhost:8000/files/" + video + ".mp4");
            item.setThum(item.getVideoUrl());
            list.add(item);
        }
        // These are the extras a list row sends; position 0 is Dance's place in the list.
        activity = Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("VideoName", "Dance")
                .putExtra("VideoUrl", list.get(0).getVideoUrl()).putExtra("position", 0).putExtra("ArrayList", list)).setup().get();
        // Where a download of Dance is expected to land: the title plus .mp4 under VideoStatus.
        saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus/Dance.mp4");
    }

    @After
    public void stopFeed() {
        // This runs on every test, since @Before always starts the feed.
        feed.stop(0);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // Without idling, a download's result would still be queued and no share intent would have
        // started yet.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null target means the share intent names no package.
     */
    static Intent assertShare(Intent share, String target) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(target, share.getPackage());
        assertEquals("video/*", share.getType());
        assertEquals("com.dailyvideostatus.videostatus.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dailyvideostatus.videostatus"));
        return share;
    }

    /**
     * Checks that the intent is a chooser, then returns the intent it wraps.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Playback starts on the passed URL, the header shows the passed name and the related list
     * holds all three items. Tapping row 1 starts a new player for that item and finishes this
     * one.
     */
    @Test
    public void playsTheVideoUnderItsNameAboveTheWholeListAndARowOpensIt() {
        ShadowVideoView player = shadowOf((android.widget.VideoView) activity.findViewById(R.id.video_view));
        assertEquals("http://localhost:8000/files/15/Dance.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("Dance", ((TextView) activity.findViewById(R.id.video_name_header)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_recant)).getAdapter().getItemCount());

        Intent play = tapRow(activity, R.id.recycler_recant, 1);
        DataProvider item = activity.recantList.get(1);
        assertEquals(item.getTitle(), play.getStringExtra("VideoName"));
        assertEquals(item.getVideoUrl(), play.getStringExtra("VideoUrl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowLeavesThePlayer() {
        activity.findViewById(R.id.backClick).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The first tap copies the served bytes to Dance.mp4, registers that path with MediaStore once
     * and posts notification 0, which opens MainActivity. The second tap finds the file, shows its
     * path in a toast and inserts nothing more.
     */
    @Test
    public void downloadSavesRegistersAndNotifiesOnceThenSaysItIsThere() throws Exception {
        click(R.id.downloadIcon);
        assertArrayEquals(Files.readAllBytes(new File(temp.getRoot(), "15/Dance.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(saved.getAbsolutePath(), resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Video.Media.DATA));
        Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(MainActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());

        click(R.id.downloadIcon);
        assertEquals("Already Download : " + saved, ShadowToast.getTextOfLatestToast());
        assertEquals(1, resolver.getInsertStatements().size());
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFile() {
        // A length of 0 makes HttpServer send a chunked body of any length. After 4096 bytes go
        // out, the handler throws, which drops the connection partway through the body.
        feed.createContext("/cut", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        // Pointing the activity's url at this path makes the download fail after it has begun
        // writing.
        activity.url = "http://localhost:8000/cut";
        click(R.id.downloadIcon);
        // The half-written file must not remain where a finished download would be found.
        assertFalse(saved.exists());
    }

    @Test
    public void shareButtonsDownloadTheVideoFirstThenSendItToAChooserOrTheirApp() {
        // With the file deleted, each button first downloads the video and then offers a chooser.
        // The chooser's inner intent names the button's target package, or none for the first two
        // buttons. Once the file exists, the first two still go through a chooser while the other
        // four send straight to their package.
        int[] buttons = {R.id.shareVideo, R.id.share_image, R.id.hike, R.id.instagram, R.id.faceboook, R.id.messanger};
        String[] targets = {null, null, "com.bsb.hike", "com.instagram.android", "com.facebook.katana", "com.facebook.orca"};
        for (int i = 0; i < buttons.length; i++) {
            saved.delete();
            assertShare(chosen(click(buttons[i])), targets[i]);
            assertTrue(saved.exists());
            // Each tap starts exactly one intent.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertShare(chosen(click(R.id.shareVideo)), null);
        assertShare(chosen(click(R.id.share_image)), null);
        assertShare(click(R.id.hike), "com.bsb.hike");
        assertShare(click(R.id.instagram), "com.instagram.android");
        assertShare(click(R.id.faceboook), "com.facebook.katana");
        assertShare(click(R.id.messanger), "com.facebook.orca");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whatsappDownloadsTheVideoThenSharesIt() {
        // This button too downloads first and then offers a chooser whose inner intent targets its
        // app's package.
        assertShare(chosen(click(R.id.whatsapp)), "com.whatsapp");
        assertTrue(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Favourite only shows a toast; like swaps the like image to v_like_1.
     */
    @Test
    public void favouriteToastsAndLikeSwapsTheIcon() {
        click(R.id.favIcon);
        assertEquals("Song is Added in Favorite..", ShadowToast.getTextOfLatestToast());
        click(R.id.like_video);
        ImageView like = activity.findViewById(R.id.img_like);
        assertEquals(R.drawable.v_like_1, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    /**
     * NativeAd.loadAd reports a load at once, with the title Ad and the call to action Open. Setup
     * alone therefore fills the container with exactly one ad view.
     */
    @Test
    public void nativeAdFillsItsLayoutOnceLoaded() {
        LinearLayout container = activity.findViewById(R.id.native_ad_container1);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.findViewById(R.id.fb_native_ad_container).getVisibility());
        assertEquals("Ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Open", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }
}
