/*
 * Shows the library tab by inflating the layout that DownloadActivity uses and handing the list
 * and its empty-state view to DownloadActivity.getVideo, which fills them.
 */
package com.dornevia.lyricalvideos.videostatusapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dailyvideostatus.videostatus.R;
import com.dornevia.lyricalvideos.videostatusapp.DownloadActivity;

/**
 * The library tab: DownloadActivity's list of the downloaded videos.
 */
public class DownloadFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_download, container, false);
        // The host activity is passed in as the context, so both lookups need the inflated view
        // before it is returned.
        DownloadActivity.getVideo(getActivity(), view.findViewById(R.id.recyclerView), view.findViewById(R.id.noItemFound));
        return view;
    }
}
