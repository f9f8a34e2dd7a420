/*
 * Covers MailActivity and NotificationTargetActivity under Robolectric with no network. It checks
 * that the request mail carries the picked video and the typed text, that an empty name is
 * refused, and the title of the notification screen.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.dailyvideostatus.videostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * Picking goes through ACTION_PICK on the external video store. receiveResult hands back a
     * content Uri as if the gallery had returned it, and sending then wraps a mail intent in a
     * chooser.
     */
    @Test
    public void requestMailCarriesTheTypedTextAndThePickedVideo() {
        MailActivity activity = Robolectric.setupActivity(MailActivity.class);
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Rain song");
        activity.findViewById(R.id.image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri video = Uri.parse("content://media/external/video/media/7");
        // The mail must carry this same Uri as its stream.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));

        activity.findViewById(R.id.uploadbutton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT, which is pinned to one mail app's
        // package with a fixed recipient and subject.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertArrayEquals(new String[]{"requests@mailbox.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Request Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Rain song", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(video, mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * With the text box left empty, sending sets an error on the field and starts no intent, not
     * even a chooser.
     */
    @Test
    public void requestMailWithNoTextShowsTheErrorAndSendsNothing() {
        MailActivity activity = Robolectric.setupActivity(MailActivity.class);
        activity.findViewById(R.id.uploadbutton).performClick();
        assertEquals("Please Enter name", ((EditText) activity.findViewById(R.id.edit_text)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The title is checked as the screen sets it during setup.
     */
    @Test
    public void notificationTargetScreenOpensWithItsTitle() {
        NotificationTargetActivity activity = Robolectric.setupActivity(NotificationTargetActivity.class);
        assertEquals("sample.example --- Happy Christmas.", activity.getTitle().toString());
    }
}
