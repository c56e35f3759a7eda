/*
 * Shows a searchable list screen. It reads a title array and a counter array from resources, pairs
 * each index with an icon drawable into Model10 items, and gives that list to MyAdapter10 on a
 * vertical RecyclerView. The search box in the options menu sends every typed or submitted query
 * to the adapter's filter. Separately, it builds an AdMob banner sized to the screen width in dp,
 * places it in a container, and passes this activity's pause, resume and destroy to it. Content is
 * drawn edge-to-edge, and the root layout is padded by the system bar insets.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Other menu items open settings, the about screen and the home screen, or share a text
 * recommendation.
 */
public class Tips_10 extends AppCompatActivity {

    RecyclerView mRecyclerview;
    List<String> title;
    List<String> counter;
    List<String> description;
    /**
     * Holds drawable ids read by list position, in step with title and counter, so entry i is the
     * icon for title i. Ids repeat in the array, so several titles show the same image.
     */
    int[] icon;
    MyAdapter10 myAdapter;
    /**
     * Filled once in onCreate and then passed to the adapter, so the adapter works on this same
     * list object.
     */
    ArrayList<Model10> arrayList = new ArrayList<>();

    // The AdMob banner ad
    private AdView adView;
    /**
     * Must be looked up before initializeBannerAd runs, because that method adds the new AdView
     * into it.
     */
    private FrameLayout adContainerView;
    private String TAG = "Tips";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turning off decor fitting lets the layout draw behind the status and navigation bars,
        // which is why the insets listener below is needed to keep content out from under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_10);

        // Handle system bars (status & navigation) spacing
        View rootLayout = findViewById(R.id.root_layout);
        // Runs whenever insets change, for example on rotation, so the padding always matches the
        // current bar sizes.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
            );
            // Padding replaces any padding set in the layout on the root view.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Returning the insets unconsumed lets child views still receive them.
            return windowInsets;
        });

        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar; getSupportActionBar returns null when it does
        // not.
        actionBar.setTitle("Son Birthday Wishes");

        // Initialize the Admob banner ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                // The SDK calls this after initialization finishes, so adView may or may not exist
                // yet; loadAdMobAds skips the request when adView is null.
                loadAdMobAds();

            }
        });



        // The order here matters only through the index: position i in the loop below reads
        // icon[i].
        icon=new int[]{R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,
                R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,
                R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,
                R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,
                R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,
                R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,
                R.drawable.wish16,R.drawable.wish17,R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                R.drawable.wish21,R.drawable.wish22,R.drawable.wish23, R.drawable.wish24,R.drawable.wish25,
                R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,
                R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,
                R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,
                R.drawable.wish16,R.drawable.wish17,R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                R.drawable.wish21,R.drawable.wish22,R.drawable.wish23, R.drawable.wish24,R.drawable.wish25,
                R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,
                R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,
                R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,
                R.drawable.wish16,R.drawable.wish17,R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,
                R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,
                R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,
                R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,
                R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,
                R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,
                R.drawable.wish16,R.drawable.wish17,R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                R.drawable.wish21,R.drawable.wish22,R.drawable.wish23, R.drawable.wish24,R.drawable.wish25,
                R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,
                R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,
                R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,
                R.drawable.wish16,R.drawable.wish17,R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,
                R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,
                R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,
                R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,
                R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,R.drawable.wish39,R.drawable.wish40};


        mRecyclerview = findViewById(R.id.recyclerview);
        // LinearLayoutManager with no other arguments lays the rows out vertically in a single
        // column.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));




        // Arrays.asList wraps the resource array in a fixed-size list, so these lists cannot have
        // items added or removed.
        title=Arrays.asList(getResources().getStringArray(R.array.array_titles_10));
        counter=Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // The title list sets the item count, and counter and icon are read at the same index.
        // Both must therefore have at least as many entries as title, or the loop throws. For
        // example, with three titles the items are built from title, counter and icon at positions
        // 0, 1 and 2.
        for (int i=0;i<title.size();i++){
            Model10 m=new Model10(title.get(i),counter.get(i),icon[i]);
            arrayList.add(m);
        }

        // Built after the loop, so the adapter starts with every item, unfiltered.
        myAdapter=new MyAdapter10(this,arrayList);
        mRecyclerview.setAdapter(myAdapter);


        // Bottom Banner Ad

        adContainerView = findViewById(R.id.ad_view_container_tips_10);
        // Called at the end of onCreate, after the container lookup just above, because it adds
        // the banner into that container.
        initializeBannerAd();

    }

    // Initialize banner ad

    private void initializeBannerAd () {
        // The AdView is created in code and not in the layout, so its size can be worked out at
        // runtime before loading.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The ad size has to be set before loadAd is called.
        adView.setAdSize(getAdSize());
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener only logs. A failed load leaves the container empty, and the list screen
        // keeps working.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d("AdMob", "Banner failed to load: " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });

        adView.loadAd(adRequest);
    }

    // Adaptive banner size for the current screen width

    private AdSize getAdSize() {
        // Reads the default display's metrics to get the width in pixels and the density, then
        // converts to dp by dividing. For example, 1080 px at density 2.75 gives 392.7, and the
        // int cast truncates it to 392 dp.
        DisplayMetrics display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(display);
        float widthPixels = display.widthPixels;
        float density = display.density;
        int adWidth = (int) (widthPixels / density);

        // The SDK picks a banner height that suits this width in the current orientation.
        final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        return adSize;
    }

    /**
     * Sends a fresh request on the AdView that initializeBannerAd made; with no AdView it does
     * nothing.
     */
    private void loadAdMobAds() {
        AdRequest adRequest;

        if (adView != null) {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }


    }


    // Pass lifecycle events to the ad

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause work runs in super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super runs first so the activity is resumed before the banner resumes.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the AdView here releases it together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu, then takes the search item's action view to attach the query
        // listener.
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem item = menu.findItem(R.id.search);
        // The cast needs the menu item's action view to be the androidx SearchView; any other view
        // type throws ClassCastException here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit applies the same filter as typing. Returning false leaves the SearchView
                // to do its default submit handling.
                myAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke, so an empty string is passed through to the
                // adapter's filter when the box is cleared.
                myAdapter.getFilter().filter(s);
                return false;
            }
        });

        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled id returns true to mark the selection as used; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_settings:
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Tips_10.this, SettingsActivity.class));
                return true;

            case R.id.home_share_button:

                // The share sends only plain text with a subject. createChooser shows the app
                // picker every time, with no saved default.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                // The message text is a fixed string and includes a store link to this app.
                String app_url = "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\nhttps://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, app_url);
                startActivity(Intent.createChooser(intent, "choose one"));
                return true;

            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                // The About item opens Main4Activity, leaving this screen on the back stack.
                startActivity(new Intent(Tips_10.this, Main4Activity.class));
                return true;

            case R.id.item_home:
                Intent intentMain = new Intent(Tips_10.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, every activity above it
                // is removed. finish then also closes this screen, so Back does not return here.
                intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMain);
                finish();
                return true;

            default:
                // Covers ids not handled here, such as the toolbar's home button.
                return super.onOptionsItemSelected(item);
        }
    }

}
