/*
 * Shows the activity_notification_target layout with a fixed window title, reads no intent extras
 * and does nothing else.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dailyvideostatus.videostatus.R;

public class NotificationTargetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_target);

        setTitle("sample.example --- Happy Christmas.");

    }
}
