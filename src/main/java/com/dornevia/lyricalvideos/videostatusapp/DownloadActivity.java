/*
 * Builds a list of the files in the app-named folder on external storage and shows them as
 * tappable rows. The static getVideo does the folder scan and the adapter setup so that this
 * screen and DownloadFragment can share it, while the instance getVideo only keeps the result in
 * mArrayList. GalleryAdapter binds each DataProvider to an item_recyclerview row and, on a tap,
 * starts VideoViewActivity. The views must be looked up before getVideo runs, because the scan
 * writes straight to recyclerView and noItemFound.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dailyvideostatus.videostatus.R;
import com.dornevia.lyricalvideos.videostatusapp.DataProvider.DataProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists every file, not folder, in the app-named folder on external storage as a playable row, in
 * the reverse of the order listFiles returned them.
 */
public class DownloadActivity extends AppCompatActivity
{
    /**
     * Last list built by getVideo, in display order; it is empty when the folder was missing.
     */
    ArrayList<DataProvider> mArrayList;
    RecyclerView recyclerView;
    LinearLayout noItemFound;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        noItemFound = findViewById(R.id.noItemFound);
        recyclerView= findViewById(R.id.recyclerView);
        getVideo();
    }
    /**
     * Rebuilds the list from scratch on each call. Each file in <external storage>/<app_name>/
     * becomes one row. noItemFound is shown when the folder is missing, unreadable or holds no files.
     */
    public void getVideo()
    {
        mArrayList = getVideo(this, recyclerView, noItemFound);
    }

    /**
     * Shows the list in recyclerView, for this screen and for DownloadFragment, and returns it.
     */
    public static ArrayList<DataProvider> getVideo(Context context, RecyclerView recyclerView, LinearLayout noItemFound)
    {
        ArrayList<DataProvider> mArrayList = new ArrayList<>();
        // MainActivity's share action writes its banner into a Share App subfolder of this same
        // folder, and the scan skips that subfolder.
        String root = Environment.getExternalStorageDirectory().toString();
        String apps = context.getResources().getString(R.string.app_name);
        File myDir = new File(root + "/" +apps + "/");
        if (myDir.exists())
        {
            File list[] = myDir.listFiles();
            // listFiles gives null when the folder can't be read; an empty array makes the loop
            // run zero times, so the list then counts as empty.
            if (list == null) list = new File[0];
            for (int i = 0; i < list.length; i++)
            {
                // The Share App folder that the share action writes holds no video.
                if (list[i].isDirectory()) continue;
                // For example song.mp4 (8 characters) gives the title song through substring(0,
                // 4); a name shorter than four characters makes substring throw.
                String name = list[i].getName();
                String path = list[i].getAbsolutePath();
                String thum=list[i].getAbsolutePath();
                // strip the four-character file extension
                String title = name.substring(0, name.length()-4);
                DataProvider mDataProvider = new DataProvider();
                mDataProvider.setTitle(title);
                mDataProvider.setVideoUrl("file://" + path);

                mDataProvider.setThum(thum);
                mArrayList.add(mDataProvider);
            }

            if(mArrayList.size() == 0)
            {
                noItemFound.setVisibility(View.VISIBLE);
            }else
                {
                    noItemFound.setVisibility(View.GONE);
            }
            // Reversed after the empty check, whose size test it does not affect; the first row is
            // the file listFiles returned last, and File does not define that order.
            Collections.reverse(mArrayList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Each call sets a fresh adapter that replaces the whole list, so calling getVideo
            // again is how the rows are refreshed.
            recyclerView.setAdapter(new GalleryAdapter(context, mArrayList));
        }else {
            // With no folder the RecyclerView keeps whatever adapter it already had, and an empty
            // list is returned.
            noItemFound.setVisibility(View.VISIBLE);
        }
        return mArrayList;
    }

    /**
     * Rows keep no state of their own: the three view fields below belong to the adapter and are
     * reassigned on each bind.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder>
    {
        Context context;
        ArrayList<DataProvider> dataset = new ArrayList<>();
        CardView home_cardClick;
        ImageView tum_image;
        TextView video_name;
        public GalleryAdapter(Context context, ArrayList<DataProvider> data)
        {
            this.context = context;
            this.dataset = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position)
        {
            // Looked up again on every bind because the fields are shared by all holders and only
            // point at the most recently bound row.
            home_cardClick=holder.itemView.findViewById(R.id.home_cardClick);
            tum_image=holder.itemView.findViewById(R.id.tum_image);
            video_name=holder.itemView.findViewById(R.id.video_name);

            Glide.with(context)
                    .load(dataset.get(position).getThum())
                    .into(tum_image);

            video_name.setText(dataset.get(position).getTitle());

            // position is the value captured at bind time, so it indexes dataset as it stood when
            // this row was bound.
            home_cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    // The whole dataset goes along as a Serializable extra, with the tapped index
                    // in position, so VideoViewActivity receives the full list and not only this
                    // item.
                    Intent intent=new Intent(context, VideoViewActivity.class).
                            addFlags(1028).
                            putExtra("VideoName",dataset.get(position).getTitle()).
                            putExtra("VideoUrl",dataset.get(position).getVideoUrl()).putExtra("position",position).putExtra("ArrayList", dataset);
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount()
        {
            return dataset.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {

            public MyViewHolder(View itemView)
            {
                super(itemView);

                video_name = itemView.findViewById(R.id.video_name);
                tum_image = itemView.findViewById(R.id.tum_image);
                home_cardClick = itemView.findViewById(R.id.home_cardClick);
            }
        }
    }

}
