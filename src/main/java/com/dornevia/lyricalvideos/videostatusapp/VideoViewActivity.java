/*
 * Plays one video from a list passed in the Intent, shows that list in a shuffled horizontal
 * strip, and offers download and share actions for the video. onCreate reads the extras, builds
 * the strip through GalleryAdapter and wires the buttons in clicklistner. Each file path is
 * derived from the video name header, so the header must be filled before any of these run. Each
 * share button checks for <external storage>/<app_name>/<title>.mp4; if it is missing, a
 * DownloadVideo task fetches the URL to that path and its onPostExecute finishes the share using
 * the static shareTarget. A native ad is loaded into its own container before the list extra is
 * read.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dailyvideostatus.videostatus.R;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.dornevia.lyricalvideos.videostatusapp.DataProvider.DataProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One instance serves one video. Picking another video from the strip starts a fresh instance and
 * finishes this one, so the fields below are never switched to a second video.
 */
public class VideoViewActivity extends AppCompatActivity {

    ProgressBar progressBar;
    VideoView videoView;
    TextView video_name_header;
    TextView recent_txt;
    ImageView backClick;
    private LinearLayout favIcon;
    private StringBuilder fileNameBuilder;
    LinearLayout downloadIcon, like_video,share_image,shareVideo,whatsapp, faceboook, messanger, hikelay, instagram;
    LinearLayoutManager linearLayoutManager;
    private static  final String REG_TOKEN = "REG_TOKEN";
    public static int shareTarget;
    /**
     * Starting progress given to the download dialog in onPreExecute; nothing in this class
     * assigns it afterwards.
     */
    static public int DIALOG_DOWNLOAD_PROGRESS = 0;

    /**
     * Replaced in onCreate by the list passed as the "ArrayList" extra; the empty list set here is
     * only seen before that point.
     */
    ArrayList<DataProvider> arrayList = new ArrayList<>();
    RecyclerView recycler_recant;
    /**
     * Filled from the "VideoUrl" extra in onCreate. Every DownloadVideo task in this class is
     * started with this value.
     */
    String url;

    boolean fb = false;
    boolean hike = false;
    boolean insta = false;
    boolean msgr = false;

    /**
     * Read from the "position" extra, or 0 if absent. Each tap in the strip adds one before
     * passing it on, so an instance that received 2 hands 3 to the next.
     */
    int pos;
    /**
     * Separate copy of the incoming list, so shuffling it for the strip leaves arrayList in its
     * received order.
     */
    ArrayList<DataProvider> recantList=new ArrayList<>();

    /*ads section*/
    LinearLayout adChoicesContainer;
    LinearLayout nativeAdContainer;
    ImageView nativeAdIcon;
    TextView nativeAdTitle;
    Button nativeAdCallToAction;
    MediaView nativeAdMedia;
    TextView nativeAdBody;
    TextView nativeAdSocialContext;

    boolean shareTrue = false,whsp = false;
    private ImageView img_download,img_share,img_like;
    public boolean sharewhatsapp = false;
    public boolean sharefb = false;
    public boolean sharehike = false;
    public boolean shareinsta = false;
    public boolean sharemessanger = false;
    private InterstitialAd mInterstitialAd;
    private NativeAd nativeAd;
    /**
     * The theme must supply an action bar, because getSupportActionBar() is dereferenced at once.
     * The fullscreen flag is set before setContentView. loadNativeAd runs after setContentView
     * because it looks up the ad container in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view);
        loadNativeAd();
        // The list extra is a precondition. Without it arrayList becomes null, and the copy loop
        // below throws before any view is looked up.
        arrayList= (ArrayList<DataProvider>)getIntent().getSerializableExtra("ArrayList");
        pos=getIntent().getIntExtra("position",0);
        // Copies every item of the incoming list in order, so recantList starts as an exact copy
        // before the shuffle.
        for(int i = 0;i<arrayList.size();i++) {
            if(i < arrayList.size()){
                recantList.add(arrayList.get(i));
            }
        }
        // Seeding from System.nanoTime gives a different order on each launch. For example, items
        // 0,1,2 may show as 2,0,1 on one visit and 1,2,0 on the next.
        long seed = System.nanoTime();
        Collections.shuffle(recantList, new Random(seed));

        video_name_header = findViewById(R.id.video_name_header);
        recent_txt = findViewById(R.id.recent_txt);
        favIcon = findViewById(R.id.favIcon);
        downloadIcon = findViewById(R.id.downloadIcon);
        backClick = findViewById(R.id.backClick);
        videoView = findViewById(R.id.video_view);
        like_video = findViewById(R.id.like_video);
        recycler_recant = findViewById(R.id.recycler_recant);
        shareVideo = findViewById(R.id.shareVideo);

        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a message is shown; no favourite is recorded anywhere in this class.
                Toast.makeText(VideoViewActivity.this, "Song is Added in Favorite..", Toast.LENGTH_SHORT).show();
            }
        });

        whatsapp = findViewById(R.id.whatsapp);
        faceboook = findViewById(R.id.faceboook);
        messanger = findViewById(R.id.messanger);
        hikelay = findViewById(R.id.hike);
        instagram = findViewById(R.id.instagram);
        progressBar=findViewById(com.facebook.ads.R.id.progressBar);
        share_image =findViewById(R.id.share_image);
        img_download = findViewById(R.id.img_download);
        img_share = findViewById(R.id.img_share);
        img_like = findViewById(R.id.img_like);

        // Keeps the player's playback controls visible over the video.
        videoView.showControls();
        like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the icon changes; nothing records the like, so a new instance starts with
                // the layout's own icon.
                img_like.setImageResource(R.drawable.v_like_1);
            }
        });

        share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With external storage at /storage/emulated/0, an app_name of X and a title of
                // Song, the target is /storage/emulated/0/X/Song.mp4. The same path is rebuilt in
                // each listener and in DownloadVideo.
                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                // Creates the folder if needed. The boolean result is not checked, and a folder
                // that already exists is left as it is.
                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                // A file that is there goes to the chooser. An absent one is downloaded first, and
                // onPostExecute then shares it through the chooser (shareTarget 1).
                if (file.exists()){
                    shareTrue = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);

                }else {
                    shareTrue = false;
                    shareTarget = 1;
                    new DownloadVideo().execute(url);
                    // execute returns at once, so this flag is set while the download is still
                    // running.
                    shareTrue = true;
                }
            }
        });


        // The header must be set before clicklistner runs, because that method captures a File
        // built from this text for the download button.
        video_name_header.setText(getIntent().getStringExtra("VideoName"));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        /*SET DATA RECANT LIST*/
        try {
            // reverseLayout true places item 0 at the far end. Scrolling to the last index shows
            // the opposite end first; with 5 items it scrolls to index 4.
            linearLayoutManager = new LinearLayoutManager(VideoViewActivity.this, LinearLayoutManager.HORIZONTAL, true);
            recycler_recant.setLayoutManager(linearLayoutManager);
            recycler_recant.setAdapter(new GalleryAdapter(this, recantList));
            recycler_recant.scrollToPosition(recantList.size()-1);
            // Any exception in this block, such as Uri.parse on a missing URL extra, jumps to the
            // catch and skips clicklistner. The download and per-app share buttons then have no
            // listeners; only the image share button set above still works.
            url = getIntent().getStringExtra("VideoUrl");
            Uri path = Uri.parse(url);
            videoView.setVideoURI(path);
            videoView.start();
              // Playback is started again once the source is ready, which covers the start call
              // above if it came before preparation finished.
              videoView.setOnPreparedListener(new OnPreparedListener() {
                  @Override
                  public void onPrepared() {
                      videoView.start();
                  }
              });
            clicklistner();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each DataProvider in the shuffled list to an item_recent card, with a thumbnail loaded
     * by Glide and the title. Tapping a card relaunches this activity for that item.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
        Context context;
        long duration;
        /**
         * The row views are fields on the adapter, not on the holder, so they point at whichever
         * row was created or bound last. That is why onBindViewHolder looks them up again before
         * using them.
         */
        CardView home_cardClick;
        ArrayList<DataProvider> dataset = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Writes the adapter's shared fields rather than fields of the holder; they stay valid
             * only until the next holder is created or bound.
             */
            public MyViewHolder(View v) {
                super(v);
                video_name = v.findViewById(R.id.video_name);
                tum_image = v.findViewById(R.id.tum_image);
                home_cardClick = v.findViewById(R.id.home_cardClick);
            }
        }

        TextView video_name;
        ImageView tum_image;

        GalleryAdapter(Context context, ArrayList<DataProvider> dataset) {
            this.context = context;
            // Keeps the list reference it is given, so the strip shows recantList in its shuffled
            // order. The same list object is what a tap passes on.
            this.dataset = dataset;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recent, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

            // These views are fetched from this holder's itemView so the bind below fills this
            // row, not the last one created.
            home_cardClick = myViewHolder.itemView.findViewById(R.id.home_cardClick);
            tum_image = myViewHolder.itemView.findViewById(R.id.tum_image);
            video_name = myViewHolder.itemView.findViewById(R.id.video_name);

            // getThum supplies whatever Glide can load (URL, resource or similar); Glide loads it
            // into this row's image view.
            Glide.with(context)
                    .load(dataset.get(position).getThum())
                    .into(tum_image);
            video_name.setText(dataset.get(position).getTitle());
            home_cardClick.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound. pos belongs to the activity, so
                    // it grows by one per tap no matter which card was tapped.
                    pos++;
                    // The whole list goes on as the next instance's extra, where it is copied and
                    // shuffled again, so the strip order changes on every hop.
                    startActivity(new Intent(VideoViewActivity.this, VideoViewActivity.class).addFlags(1028)
                            .putExtra("VideoName", dataset.get(position).getTitle()).putExtra("VideoUrl", dataset.get(position).getVideoUrl()).
                                    putExtra("position", pos).
                                    putExtra("ArrayList", dataset));
                    // Finishing this instance leaves only the newly started one for the chain of
                    // videos picked from the strip.
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataset.size();
        }


    }

    /**
     * The File below is captured once, when onCreate calls this method, and only the download
     * button uses it. Each share listener instead rebuilds its path on every click.
     */
    private void clicklistner() {

        String fullPath = Environment.getExternalStorageDirectory().toString();
        String fName = getResources().getString(R.string.app_name);
        File dir = new File(fullPath + "/" + fName);

        dir.mkdirs();
        String fileName = video_name_header.getText().toString() + ".mp4";
        File file = new File(dir, fileName);
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an absent file starts a download. An existing one is reported by its full
                // path and not fetched again.
                if (!file.exists()) {
                    new DownloadVideo().execute(url);
                } else {
                    Toast.makeText(VideoViewActivity.this, "Already Download : " + file, Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*Share*/
        shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // shareTarget is static, so it outlives this instance. onPostExecute reads it to pick the
                // share target: 1 chooser, 2 to 6 a fixed package. A download started from the
                // download button uses the last value any share button set, or 0 if none was set,
                // which ends in the toast branch.
                shareTarget = 1;

                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                // A missing file is downloaded first; because shareTarget is 1, onPostExecute then
                // opens the chooser.
                if (!file.exists()){
                    shareTrue = false;
                    new DownloadVideo().execute(url);
                }else {
                    shareTrue = false;
                    // Request code 500 is used for every share start in this class.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    // The extra text adds a store link built from this app's package name, so it
                    // follows the package without a hard-coded id.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);
                    shareTrue = true;
                }
            }
        });

        /*Whatsapp*/
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareTarget = 2;

                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                if (!file.exists()){
                    sharewhatsapp = false;
                    // The download runs first. When it finishes, onPostExecute sees shareTarget 2 and shares
                    // the file with the package set. If that app is not installed,
                    // startActivityForResult throws ActivityNotFoundException, and nothing catches it.
                    new DownloadVideo().execute(url);

                }
                else {
                    sharewhatsapp = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // setPackage sends the intent straight to that one app, with no chooser, so
                    // only that app can receive the video.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(shareIntent, 500);
                    sharewhatsapp = true;
                }
            }
        });

        /*Hike*/
        hikelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works the same way as the other fixed-package buttons. Target 3 selects the
                // onPostExecute branch that sets the same package as this listener.
                shareTarget = 3;

                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                if (!file.exists()){
                    sharehike= false;
                    new DownloadVideo().execute(url);
                }else {
                    sharehike= false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.bsb.hike");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(shareIntent, 500);
                    sharehike = true;
                }
            }
        });

        /*Instagram*/
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Target 4 matches the onPostExecute branch with this listener's package, so a
                // share that has to download first still reaches the same app.
                shareTarget = 4;

                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                if (!file.exists()){
                    shareinsta = false;
                    new DownloadVideo().execute(url);
                }else {
                    shareinsta = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(shareIntent, 500);
                    shareinsta = true;
                }
            }
        });

        /*Facebook*/
        faceboook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Target 5 pairs with the onPostExecute branch for this package; the direct branch
                // below sends without a chooser.
                shareTarget = 5;

                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                if (!file.exists()){
                    sharefb= false;
                    new DownloadVideo().execute(url);
                }else {
                    sharefb = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(shareIntent, 500);
                    sharefb = true;
                }
            }
        });

        /*Messenger*/
        messanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Target 6 is the last value onPostExecute handles; any other value falls through
                // to its toast.
                shareTarget = 6;

                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);

                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                File file = new File(dir, fileName);
                if (!file.exists()){
                    sharemessanger= false;
                    new DownloadVideo().execute(url);
                }else {
                    sharemessanger = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.facebook.orca");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From    :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(shareIntent, 500);
                    sharemessanger = true;
                }
            }
        });

    }

    /**
     * This downloads the current video to the shared path, registers it with MediaStore, then
     * shares it according to shareTarget. The Bitmap result is always null.
     */
    private class DownloadVideo extends AsyncTask<String, Void, Bitmap> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute; AsyncTask runs both on the main
         * thread.
         */
        private ProgressDialog mProgressDialog;
        /**
         * Set in doInBackground so the catch block can delete a failed copy. onPostExecute builds
         * its own File from the header instead.
         */
        File file;

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(VideoViewActivity.this);
            mProgressDialog.setTitle("Download Video");
            mProgressDialog.setMessage("Please wait..!");
            mProgressDialog.setProgress(DIALOG_DOWNLOAD_PROGRESS);
            mProgressDialog.setMax(100);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        /**
         * Removes any old file, streams the URL into a new one, registers it with MediaStore and
         * posts a notification. Any Throwable skips the remaining steps, and onPostExecute runs
         * either way.
         */
        protected Bitmap doInBackground(String... url) {
            try {
                String fullPath = Environment.getExternalStorageDirectory().toString();
                String fName = getResources().getString(R.string.app_name);
                File dir = new File(fullPath + "/" + fName);
                dir.mkdirs();
                String fileName = video_name_header.getText().toString() + ".mp4";
                file = new File(dir, fileName);

                if (file.exists()) {
                    file.delete();
                }
                URL u = new URL(url[0]);
                URLConnection conexion = u.openConnection();
                conexion.connect();
                InputStream input = new BufferedInputStream(u.openStream(), 8192);
                OutputStream output = new FileOutputStream(file);
                // Each write is at most 1024 bytes, and the loop ends when read returns -1 at end
                // of stream. A 2,500-byte body could arrive as writes of 1024, 1024 and 452 bytes.
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                // The three values give the title, the MIME type and the absolute path through
                // DATA, so the media index can list the saved file. The capacity of 3 matches
                // these entries.
                ContentValues content = new ContentValues(3);
                content.put(MediaStore.Video.Media.TITLE, fileName);
                content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                content.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
                // Reached only after both the copy and the insert succeeded, because any throw
                // before this point jumps to the catch.
                createDownloadNotification();
                input.close();
            } catch (Throwable e) {
                // A cut-off copy is not kept, so it is never taken for a finished download.
                file.delete();
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        /**
         * Runs even when the download failed. A failed copy was deleted in the catch, so the
         * existence check then fails and the branch only sets its flag to true.
         */
        protected void onPostExecute(Bitmap result) {
            mProgressDialog.dismiss();
            String fullPath = Environment.getExternalStorageDirectory().toString();
            String fName = getResources().getString(R.string.app_name);
            File dir = new File(fullPath + "/" + fName);

            dir.mkdirs();
            // Rebuilds the path from the header text at this moment. That matches the downloaded
            // file because this class sets the header only in onCreate.
            String fileName = video_name_header.getText().toString();
            File file = new File(dir, fileName+ ".mp4");

            if (shareTarget == 1) {
                if (file.exists()){
                    shareTrue = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);
                }else {
                    shareTrue = true;
                }
            }else
                if (shareTarget == 2){
                    if (file.exists()){
                        sharewhatsapp = false;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        // Unlike the direct send in the click listener, this branch wraps the
                        // package-limited intent in a chooser. The same holds for targets 3 to 6
                        // below.
                        startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);

                    }else {
                        sharewhatsapp = true;
                    }
                }else if (shareTarget == 3){
                if (file.exists()){
                    sharehike= false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.bsb.hike");
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);
                }else {
                    sharehike= true;
                }
                }else if (shareTarget == 4){
                if (file.exists()){
                    shareinsta = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);
                }else {
                    shareinsta = true;
                }
                }else if (shareTarget == 5){
                if (file.exists()){
                    sharefb = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);

                }else {
                    sharefb = true;
                }
                }else if (shareTarget == 6){
                    if (file.exists()){
                        sharemessanger = false;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.facebook.orca");
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file) : Uri.fromFile(file));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDownload More Status Videos From :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 500);

                    }else {
                        sharemessanger = true;
                    }
            }
            else {
                // Reached when shareTarget is outside 1 to 6, which includes a download that no
                // share button started. The file is still saved in that case.
                Toast.makeText(VideoViewActivity.this, "Don't Share Video...", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Called from doInBackground after a successful save. Tapping the notification opens
     * MainActivity. Each post uses id 0, so a new download replaces the previous notification
     * instead of adding another.
     */
    private void createDownloadNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{intent}, 0);
        // The builder is created with auto-cancel false; setAutoCancel(true) below overrides it,
        // because the later call wins.
        NotificationCompat.Builder builder = getGeneralNotificationBuilder("Download Successfull", "This Song Is Sucessfully Downloaded", R.drawable.logo_128, R.drawable.logo_128, false, System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        Notification notification = builder.build();
        notification.flags = 23;
        notificationManager.notify(0, notification);
    }
    public void Notification() {
        new NotificationCompat.Builder(this).setSmallIcon(R.drawable.logo_128).setSubText("Download Unlimited Videos for Video Status").setContentTitle(getString(R.string.app_name)).notify();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Pausing stops playback when the screen is left; onResume calls start again on return.
     */
    @Override
    protected void onPause() {
        videoView.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate on first launch, so start is called once more at
        // that point.
        videoView.start();

        super.onResume();
    }

    /**
     * Context.getDrawable(int) needs API 21, hence the annotation. The large icon resource must be
     * a bitmap drawable, because it is cast to BitmapDrawable.
     */
    @RequiresApi(21)
    private NotificationCompat.Builder getGeneralNotificationBuilder(String title, String text, int smallIcon, int largeIcon, boolean isAuto,
                                                                     long timeMillis) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(((BitmapDrawable) getDrawable(largeIcon)).getBitmap());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setWhen(timeMillis);
        builder.setAutoCancel(isAuto);
        return builder;
    }


    /**
     * Inflates the ad layout into native_ad_container1 at once and then starts the load. The
     * listener fills the views only on success and hides the container on error.
     */
    private void loadNativeAd() {
        nativeAdContainer = findViewById(R.id.native_ad_container1);
        final LinearLayout view = (LinearLayout) LayoutInflater.from(VideoViewActivity.this).inflate(R.layout.item_facebook_native_ad, nativeAdContainer, false);
        nativeAdContainer.addView(view);
        // The listener compares against this local, not against the nativeAd field of the
        // activity.
        final NativeAd nativeAd = new NativeAd(VideoViewActivity.this, getString(R.string.fb_native3));

        nativeAd.setAdListener(new AbstractAdListener() {
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any other ad object, so only this request fills the views.
                if (ad != nativeAd) {
                    return;
                }
                // Replaces the shared field, which held the outer container, with the inflated
                // layout's inner container. After a successful load, onError would hide only the
                // inner one.
                nativeAdContainer = view.findViewById(R.id.fb_native_ad_container);
                nativeAdIcon = view.findViewById(R.id.native_ad_icon);
                nativeAdTitle = view.findViewById(R.id.native_ad_title);
                nativeAdMedia = view.findViewById(R.id.native_ad_media);
                nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
                nativeAdBody = view.findViewById(R.id.native_ad_body);
                nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
                adChoicesContainer = view.findViewById(R.id.ad_choices_container);
                nativeAdContainer.setVisibility(View.VISIBLE);
                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and setting the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                // Clearing the container first keeps a repeated load from stacking a second
                // AdChoices icon.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button respond to clicks; the icon, media
                // and body are not registered.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            public void onError(Ad ad, AdError adError) {
                // Before a successful load this field still holds the outer container, so an error
                // hides the whole ad area.
                nativeAdContainer.setVisibility(View.GONE);
            }
        });
        // Loading is asynchronous; the views are filled later in onAdLoaded, not when this call
        // returns.
        nativeAd.loadAd();
    }

}
