/*
 * Shows a scrolling list of titled entries, each paired with a counter string and a drawable, with
 * a search box that filters the list and an adaptive banner ad at the bottom. onCreate builds one
 * Model4 per title by reading the title, counter and icon at the same index, hands the list to
 * MyAdapter4, then creates the banner and requests its first ad. Search text from the options menu
 * goes straight to the adapter's filter, so the adapter decides which subset is shown. The
 * banner's pause, resume and destroy calls follow the activity lifecycle, and the other menu items
 * open the settings, about and home screens or a share chooser.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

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
 * Every field is set up in onCreate and then read by the menu and lifecycle callbacks further
 * down.
 */
public class Tips_4 extends AppCompatActivity {

    // Ad MObs banner ad
    private AdView adView;

    /**
     * Holds the banner created in initializeBannerAd, so it must be looked up before that method
     * runs, which is why onCreate assigns it just before the call.
     */
    private FrameLayout adContainerView;

    RecyclerView mRecyclerview;

    List<String> title, description, counter;
    int[] icon;

    MyAdapter4 myAdapter;

    /**
     * Filled once in onCreate with one entry per title and passed to MyAdapter4; nothing in this
     * class adds to or removes from it afterwards.
     */
    ArrayList<Model4> arrayList = new ArrayList<>();

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status and navigation bars; the inset listener below
        // then pads the root so the content is not hidden under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_4);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Each side's padding equals that side's system bar size, e.g. a 24 px status bar
            // gives 24 px of top padding; returning the insets unconsumed lets child views see
            // them too.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        //display a Title to the action bar
        getSupportActionBar().setTitle("Boss Birthday Wishes");

// Initialize the Mobile Ads SDK.
        MobileAds.initialize(Tips_4.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Runs when the SDK finishes starting; it sends another ad request only if
                // initializeBannerAd has already created adView, and otherwise does nothing.
                loadAdMobAds();
            }
        });

        // Holds 240 drawable ids in a fixed order, and entry i becomes the image for the title at
        // index i, so this order must stay aligned with the titles array. The ids repeat in runs,
        // e.g. index 0 is wish11 and index 32 is wish13 again, so different titles can share an
        // image.
        icon = new int[]{
                R.drawable.wish11,
                R.drawable.wish12,
                R.drawable.wish13,
                R.drawable.wish14,
                R.drawable.wish15,
                R.drawable.wish16,
                R.drawable.wish17,
                R.drawable.wish18,
                R.drawable.wish19,
                R.drawable.wish20,
                R.drawable.wish21,
                R.drawable.wish22,
                R.drawable.wish23,
                R.drawable.wish24,
                R.drawable.wish25,
                R.drawable.wish26,
                R.drawable.wish27,
                R.drawable.wish28,
                R.drawable.wish29,
                R.drawable.wish30,
                R.drawable.wish31,
                R.drawable.wish32,
                R.drawable.wish33,
                R.drawable.wish34,
                R.drawable.wish35,
                R.drawable.wish36,
                R.drawable.wish37,
                R.drawable.wish38,
                R.drawable.wish39,
                R.drawable.wish40,
                R.drawable.wish41,
                R.drawable.wish42,
                R.drawable.wish13,
                R.drawable.wish14,
                R.drawable.wish15,
                R.drawable.wish16,
                R.drawable.wish17,
                R.drawable.wish18,
                R.drawable.wish19,
                R.drawable.wish20,
                R.drawable.wish1,
                R.drawable.wish2,
                R.drawable.wish3,
                R.drawable.wish4,
                R.drawable.wish5,
                R.drawable.wish6,
                R.drawable.wish7,
                R.drawable.wish8,
                R.drawable.wish9,
                R.drawable.wish10,
                R.drawable.wish21,
                R.drawable.wish22,
                R.drawable.wish23,
                R.drawable.wish24,
                R.drawable.wish25,
                R.drawable.wish26,
                R.drawable.wish27,
                R.drawable.wish28,
                R.drawable.wish29,
                R.drawable.wish30,
                R.drawable.wish31,
                R.drawable.wish32,
                R.drawable.wish33,
                R.drawable.wish34,
                R.drawable.wish35,
                R.drawable.wish36,
                R.drawable.wish37,
                R.drawable.wish38,
                R.drawable.wish39,
                R.drawable.wish40,
                R.drawable.wish1,
                R.drawable.wish2,
                R.drawable.wish3,
                R.drawable.wish4,
                R.drawable.wish5,
                R.drawable.wish6,
                R.drawable.wish7,
                R.drawable.wish8,
                R.drawable.wish9,
                R.drawable.wish10,
                R.drawable.wish11,
                R.drawable.wish12,
                R.drawable.wish13,
                R.drawable.wish14,
                R.drawable.wish15,
                R.drawable.wish16,
                R.drawable.wish17,
                R.drawable.wish18,
                R.drawable.wish19,
                R.drawable.wish20,
                R.drawable.wish21,
                R.drawable.wish22,
                R.drawable.wish23,
                R.drawable.wish24,
                R.drawable.wish25,
                R.drawable.wish26,
                R.drawable.wish27,
                R.drawable.wish28,
                R.drawable.wish29,
                R.drawable.wish30,
                R.drawable.wish31,
                R.drawable.wish32,
                R.drawable.wish33,
                R.drawable.wish34,
                R.drawable.wish35,
                R.drawable.wish36,
                R.drawable.wish37,
                R.drawable.wish38,
                R.drawable.wish39,
                R.drawable.wish40,
                R.drawable.wish41,
                R.drawable.wish42,
                R.drawable.wish13,
                R.drawable.wish14,
                R.drawable.wish15,
                R.drawable.wish16,
                R.drawable.wish17,
                R.drawable.wish18,
                R.drawable.wish19,
                R.drawable.wish20,
                R.drawable.wish1,
                R.drawable.wish2,
                R.drawable.wish3,
                R.drawable.wish4,
                R.drawable.wish5,
                R.drawable.wish6,
                R.drawable.wish7,
                R.drawable.wish8,
                R.drawable.wish9,
                R.drawable.wish10,
                R.drawable.wish21,
                R.drawable.wish22,
                R.drawable.wish23,
                R.drawable.wish24,
                R.drawable.wish25,
                R.drawable.wish26,
                R.drawable.wish27,
                R.drawable.wish28,
                R.drawable.wish29,
                R.drawable.wish30,
                R.drawable.wish1,
                R.drawable.wish2,
                R.drawable.wish3,
                R.drawable.wish4,
                R.drawable.wish5,
                R.drawable.wish6,
                R.drawable.wish7,
                R.drawable.wish8,
                R.drawable.wish9,
                R.drawable.wish10,
                R.drawable.wish31,
                R.drawable.wish32,
                R.drawable.wish33,
                R.drawable.wish34,
                R.drawable.wish35,
                R.drawable.wish36,
                R.drawable.wish37,
                R.drawable.wish38,
                R.drawable.wish39,
                R.drawable.wish40,
                R.drawable.wish1,
                R.drawable.wish2,
                R.drawable.wish3,
                R.drawable.wish4,
                R.drawable.wish5,
                R.drawable.wish6,
                R.drawable.wish7,
                R.drawable.wish8,
                R.drawable.wish9,
                R.drawable.wish10,
                R.drawable.wish11,
                R.drawable.wish12,
                R.drawable.wish13,
                R.drawable.wish14,
                R.drawable.wish15,
                R.drawable.wish16,
                R.drawable.wish17,
                R.drawable.wish18,
                R.drawable.wish19,
                R.drawable.wish20,
                R.drawable.wish21,
                R.drawable.wish22,
                R.drawable.wish23,
                R.drawable.wish24,
                R.drawable.wish25,
                R.drawable.wish26,
                R.drawable.wish27,
                R.drawable.wish28,
                R.drawable.wish29,
                R.drawable.wish30,
                R.drawable.wish31,
                R.drawable.wish32,
                R.drawable.wish33,
                R.drawable.wish34,
                R.drawable.wish35,
                R.drawable.wish36,
                R.drawable.wish37,
                R.drawable.wish38,
                R.drawable.wish39,
                R.drawable.wish40,
                R.drawable.wish41,
                R.drawable.wish42,
                R.drawable.wish13,
                R.drawable.wish14,
                R.drawable.wish15,
                R.drawable.wish16,
                R.drawable.wish17,
                R.drawable.wish18,
                R.drawable.wish19,
                R.drawable.wish20,
                R.drawable.wish1,
                R.drawable.wish2,
                R.drawable.wish3,
                R.drawable.wish4,
                R.drawable.wish5,
                R.drawable.wish6,
                R.drawable.wish7,
                R.drawable.wish8,
                R.drawable.wish9,
                R.drawable.wish10,
                R.drawable.wish21,
                R.drawable.wish22,
                R.drawable.wish23,
                R.drawable.wish24,
                R.drawable.wish25,
                R.drawable.wish26,
                R.drawable.wish27,
                R.drawable.wish28,
                R.drawable.wish29,
                R.drawable.wish30,
                R.drawable.wish31,
                R.drawable.wish32,
                R.drawable.wish33,
                R.drawable.wish34,
                R.drawable.wish35,
                R.drawable.wish36,
                R.drawable.wish37,
                R.drawable.wish38,
                R.drawable.wish39,
                R.drawable.wish40
        };
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));


        // Arrays.asList wraps the resource arrays in fixed-size lists, so they can be read by
        // index but not grown.
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_4));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // The loop length comes from the titles alone; counter and icon are read at the same
        // index, so each must have at least as many entries as there are titles or an index
        // exception is thrown here.
        for(int i=0; i<title.size();i++){
            // For example, i = 0 pairs the first title and the first counter with wish11, and i =
            // 40 pairs the 41st title with wish1.
            Model4 model = new Model4(title.get(i),counter.get(i),icon[i]);
            arrayList.add(model);

        }
        // The adapter receives the full list; the search filtering later works on this list
        // through the adapter.
        myAdapter = new MyAdapter4(this,arrayList);
        mRecyclerview.setAdapter(myAdapter);

        adContainerView = findViewById(R.id.ad_view_container_tips_4);
        // Called only after the container is found, because initializeBannerAd adds the new AdView
        // into it.
        initializeBannerAd();

    }

    /**
     * Creates the banner in code rather than in the layout, sizes it to the screen width, places
     * it in the container and sends the first ad request; load results are only logged under the
     * AdMob tag.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The size has to be set before loadAd is called; getAdSize supplies a width in
        // density-independent pixels.
        adView.setAdSize(getAdSize());
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdMob", "Banner failed to load: " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });
        // This request does not wait for MobileAds.initialize to finish; loadAdMobAds may send
        // another one once it does.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner size expects, and
     * lets the SDK pick a height suited to the current orientation.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        // The cast drops the fraction: 1080 px at density 2.75 gives 392.72, so the banner is 392
        // dp wide.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh request on each call; the null check covers an initialization callback that
     * arrives before adView exists.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity itself pauses, and onResume below resumes it
        // only after the activity has resumed.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the banner before super.onDestroy releases the ad when the screen closes; the
        // null check covers a banner that was never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the search action and the items handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The search widget is the action view attached to the search item in the menu resource.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both a submitted query and every text change go to the adapter's filter, so the
                // list narrows as the user types; returning false leaves the SearchView's own
                // default handling in place.
                myAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Shows a short toast, then opens SettingsActivity on top of this screen, which stays
            // in the back stack.
            case R.id.action_settings:
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();

                //Call the SettingsActivity
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);

                return true;

            // Opens Main4Activity as the about screen, again keeping this screen underneath it.
            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();

                //Call the about screen
                Intent aboutDevelopers = new Intent(this, Main4Activity.class);
                startActivity(aboutDevelopers);

                return true;

            case R.id.item_home:
                Intent intentM = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and closes the
                // activities above it; finish then removes this screen even when MainActivity was
                // not already on the stack.
                intentM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentM);
                finish();
                return true;
            // Builds a plain-text send intent where EXTRA_SUBJECT gets the short app name from
            // shareBody and EXTRA_TEXT gets the longer recommendation message from shareSubject.
            case R.id.home_share_button:

                //show Applications that can share the Messages, images etc
                //1. use intent itself

                Intent intentNew = new Intent(Intent.ACTION_SEND);
                //2.specify the shared data type
                intentNew.setType("text/plain");
                //provide information to be share
                String shareSubject =
                        "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n" +
                                "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes\n\n";
                String shareBody = "Birthday Prayer Wishes";

                //how the data is shared, the information provided
                intentNew.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The chooser started next asks the user to pick a receiving app each time, even
                // if a default app is set for this kind of send.
                intentNew.putExtra(Intent.EXTRA_TEXT, shareSubject);


                // pop up user given choice
                startActivity(Intent.createChooser(intentNew, "choose one"));

                return true;

        }

        // Any other item id goes to the base class, which returns false when it does not handle
        // the item.
        return super.onOptionsItemSelected(item);
    }
}
