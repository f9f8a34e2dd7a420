/*
 * Hosts the main screen: a five-tab bar that swaps fragments in the container, a toolbar with a
 * search view, and a pop-up panel of extra actions. Tab selection runs through a switch on tab
 * position and the panel items through a switch on view id. The tab positions in that switch must
 * match the order in which the tabs are added. The more flag is shared between onClick, which
 * opens and closes the panel, and onBackPressed, which closes the panel before the back key may
 * end the activity. Sharing writes a banner image to external storage only when it is absent and
 * passes it to other apps by URI.
 */
package com.dornevia.lyricalvideos.videostatusapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.dailyvideostatus.videostatus.R;
import com.facebook.ads.AdSettings;
import com.dornevia.lyricalvideos.videostatusapp.Fragment.DownloadFragment;
import com.dornevia.lyricalvideos.videostatusapp.Fragment.HomeFragment;
import com.dornevia.lyricalvideos.videostatusapp.Fragment.TrandingFragment;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    TabLayout tabLayout;
    FrameLayout frameLayout;
    private SearchView search_view;
    private ImageView search_icon;
    LinearLayout layout_moreoption, layout_requets, layout_rate, layout_share, layout_policy, layout_more;
    ImageView icon_more, upload;
    private Uri shareUri;
    private RelativeLayout toolbar;
    /**
     * True while layout_moreoption is shown; only onClick and onBackPressed change it, together
     * with the panel's visibility.
     */
    boolean more = false;
    /**
     * Reused for each fragment swap; a transaction can be committed only once, so every swap
     * begins a new one first.
     */
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        getSupportActionBar().hide();
        tabLayout = findViewById(R.id.tablayout);
        frameLayout = findViewById(R.id.container);
        search_view = findViewById(R.id.search_view);
        toolbar = findViewById(R.id.tlp_k);
        search_view.setIconifiedByDefault(false);
        search_view.setQueryHint("Search View");
        // Both callbacks return false, so the SearchView keeps its default handling and no query
        // is acted on here.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText)
            {
                return false;
            }
        });
        layout_moreoption = findViewById(R.id.layout_moreoption);
        layout_requets = findViewById(R.id.layout_requets);
        layout_rate = findViewById(R.id.layout_rate);
        layout_share = findViewById(R.id.layout_share);
        layout_policy = findViewById(R.id.layout_policy);
        layout_more = findViewById(R.id.layout_more);
        icon_more = findViewById(R.id.icon_more);
        upload = findViewById(R.id.upload);

        icon_more.setOnClickListener(this);
        layout_rate.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        layout_requets.setOnClickListener(this);
        layout_more.setOnClickListener(this);
        layout_policy.setOnClickListener(this);
        layout_moreoption.setOnClickListener(this);
        upload.setOnClickListener(this);

        search_icon=findViewById(R.id.search_icon);
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Swaps the toolbar out for the search view; nothing in this class swaps them
                // back.
                search_view.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            }
        });
        // Positions 0 to 4 follow this order and are the cases in onTabSelected; adding or moving
        // a tab shifts them.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_homeselect));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_trending));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_add));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_unlike));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_library));

        // Home is shown first, with no back-stack entry.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new HomeFragment());
        transaction.commit();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each fragment case resets every icon except tab 2's to its plain form and marks
                // the selected one; tab 2's icon never changes.
                switch (tab.getPosition()) {
                    case 0:
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_homeselect);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_trending);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_unlike);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_library);
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new HomeFragment());
                        transaction.commit();
                        break;
                    case 1:
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_home);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_trendingselect);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_library);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_unlike);

                        transaction = getSupportFragmentManager().beginTransaction();
                        // Tabs 1 and 3 both show TrandingFragment and differ only in the string
                        // passed to it; these swaps go on the back stack, while tab 0's does not.
                        transaction.replace(R.id.container, new TrandingFragment("15"));
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                    // Tab 2 opens MailActivity instead of a fragment and leaves the icons and
                    // container as they were. It stays selected and onTabReselected is empty, so
                    // tapping it again does nothing until another tab is picked.
                    case 2:

                        Intent intent = new Intent(MainActivity.this, MailActivity.class);
                        startActivity(intent);

                        break;
                    case 3:

                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_home);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_trending);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_like);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_library);

                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new TrandingFragment("19"));
                        transaction.addToBackStack(null);
                        transaction.commit();

                        break;
                    case 4:

                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_home);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_trending);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_unlike);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_libraryselect);

                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, new DownloadFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();

                        break;

                    default:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed()
    {
        // Back first closes an open panel; otherwise it finishes the activity without calling
        // super, so the back key never pops the back-stack entries that tab swaps add.
        if (more) {
            layout_moreoption.setVisibility(View.GONE);
            more = false;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id for the eight views that onCreate registers with this listener.
        switch (v.getId()) {
            case R.id.layout_more:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "consolename");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                break;
            case R.id.icon_more:
                // The icon opens the panel and a tap on the panel itself closes it; both keep more
                // in step with the visibility.
                more = true;
                layout_moreoption.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_moreoption:
                more = false;
                layout_moreoption.setVisibility(View.GONE);
                break;
            case R.id.layout_share:
                // Writes the banner as Share App/logo.jpeg under the app-named folder only when
                // that file is absent, so later shares reuse the first copy; DownloadActivity
                // skips this subfolder because it is a directory.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner_1);
                String root = Environment.getExternalStorageDirectory().toString();
                String apps = this.getResources().getString(R.string.app_name);
                File myDir;
                myDir = new File(root + "/" + apps + "/" + "Share App" + "/");
                myDir.mkdirs();
                String fname = "logo.jpeg";
                File file = new File(myDir, fname);
                if (!file.exists()) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        // A part-written banner is not kept, so the next share writes it again.
                        file.delete();
                        e.printStackTrace();
                    }
                }
                layout_moreoption.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 24) {
                    shareUri = FileProvider.getUriForFile(
                            this, getPackageName() + ".provider", file);
                } else {
                    shareUri = Uri.fromFile(file);
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The share text carries a store link built from this app's package name, so it
                // follows whatever package the app is built with.
                share.putExtra(Intent.EXTRA_TEXT, "\n\nDownload App :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(share);
                break;
            case R.id.layout_rate:
                String appPackageName = getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + appPackageName)));
                break;
            // Requests, the upload icon and tab 2 all open MailActivity.
            case R.id.layout_requets:
                Intent intent_req = new Intent(this, MailActivity.class);
                startActivity(intent_req);
                break;
            case R.id.layout_policy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://policy.example/privacy_policy.html")));
                break;
            case R.id.upload:
                Intent mail = new Intent(this, MailActivity.class);
                startActivity(mail);
                break;
        }
    }
}
