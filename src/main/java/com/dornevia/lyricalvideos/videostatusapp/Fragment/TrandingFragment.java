package com.dornevia.lyricalvideos.videostatusapp.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dailyvideostatus.videostatus.R;
import com.dornevia.lyricalvideos.videostatusapp.DataProvider.DataProvider;
import com.dornevia.lyricalvideos.videostatusapp.DownloadActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the videos of one category of the video feed (R.string.video_api), or of every category
 * when the category is null, as DownloadActivity lists its files.
 */
public class TrandingFragment extends Fragment
{
    String category;
    RecyclerView recyclerView;
    LinearLayout noItemFound;

    public TrandingFragment(String category)
    {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_download, container, false);
        noItemFound = view.findViewById(R.id.noItemFound);
        recyclerView = view.findViewById(R.id.recyclerView);
        String url = getString(R.string.video_api);
        new GetVideos().execute(category == null ? url : url + "?cat=" + category);
        return view;
    }

    /**
     * Reads the feed, a JSON array of objects with "title", "videoUrl" and "thum", off the main
     * thread. A feed that can't be read or parsed gives an empty list, which shows noItemFound.
     */
    private class GetVideos extends AsyncTask<String, Void, ArrayList<DataProvider>>
    {
        protected ArrayList<DataProvider> doInBackground(String... url)
        {
            ArrayList<DataProvider> mArrayList = new ArrayList<>();
            try {
                InputStream input = new URL(url[0]).openStream();
                JSONArray videos = new JSONArray(new Scanner(input, "UTF-8").useDelimiter("\\A").next());
                input.close();
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    DataProvider mDataProvider = new DataProvider();
                    mDataProvider.setTitle(video.getString("title"));
                    mDataProvider.setVideoUrl(video.getString("videoUrl"));
                    mDataProvider.setThum(video.getString("thum"));
                    mArrayList.add(mDataProvider);
                }
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e));
            }
            return mArrayList;
        }

        protected void onPostExecute(ArrayList<DataProvider> mArrayList)
        {
            // The tab may have been switched away while the feed was read.
            if (!isAdded()) {
                return;
            }
            noItemFound.setVisibility(mArrayList.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(new DownloadActivity.GalleryAdapter(getActivity(), mArrayList));
        }
    }
}
