/*
 * Shows a searchable vertical list of titled entries, each with a count and a drawable, and an
 * adaptive banner ad below it. onCreate builds the screen in order: it sets up edge-to-edge insets
 * and the title, starts Mobile Ads initialization, then pairs the string arrays with the icon
 * array at each index into Model3 rows for MyAdapter3. The search box sends each query to the
 * adapter's filter. The banner AdView is created once, paused, resumed and destroyed with the
 * activity, and may be asked to load a second time when SDK initialization finishes. Menu items
 * open settings, a share chooser, an about screen or the home screen.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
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

public class Tips_3 extends AppCompatActivity {
    /**
     * title and counter hold the string-array resources and are read at the same index i when rows
     * are built, so counter needs at least as many entries as title.
     */
    List<String> counter, description, title;
    /**
     * Drawable ids matched to rows by position, so icon[i] goes with title i.
     */
    int[] icon;
    RecyclerView mRecyclerview;
    MyAdapter3 myAdapter;
    /**
     * Row models built in onCreate and handed to MyAdapter3 as its data list.
     */
    ArrayList<Model3> arrayList = new ArrayList<>();

        /**
         * Must be assigned from the layout before initializeBannerAd runs, because that method
         * adds the AdView into it.
         */
        private FrameLayout adContainerView;
    /**
     * Stays null until initializeBannerAd runs, which is why every lifecycle method and
     * loadAdMobAds check it first.
     */
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_tips_3);
        // Apply window insets as padding to the root view to respect system bars
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that provides one.
        actionBar.setTitle("Pastor's Wife Birthday Wishes");
        // Initialization finishes asynchronously. By the time the callback runs,
        // initializeBannerAd has usually created adView, so loadAdMobAds sends a second request on
        // top of the first one. If adView is still null, the callback does nothing.
        MobileAds.initialize(Tips_3.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                loadAdMobAds();
            }
        });

        // Holds 240 entries: a run of 80 ids, repeated three times. The same drawable can
        // therefore back several rows. Any title index of 240 or above would throw
        // ArrayIndexOutOfBoundsException in the loop below.
        icon = new int[]{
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
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_3));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // The title count sets the row count. For example, 50 titles build rows 0 to 49, each
        // using counter.get(i) and icon[i], and any extra counter or icon entries are ignored.
        for (int i = 0; i <title.size(); i++) {
            Model3 model = new Model3(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);
        }

        // The adapter receives the same list instance that was just filled, and it is attached
        // after all rows exist.
        myAdapter = new MyAdapter3(this, arrayList);

        mRecyclerview.setAdapter(myAdapter);


        // ====== Banner Ads ======= //
        adContainerView = findViewById(R.id.ad_view_container_tips_3);
        // Runs after adContainerView is looked up, which it depends on.
        initializeBannerAd();

    }

    /**
     * Creates the banner, sizes it to the screen width, places it in the container, attaches
     * logging callbacks and requests the first ad.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The size has to be set before loadAd is called. getAdSize works it out from the current
        // display width.
        adView.setAdSize(getAdSize());

        adContainerView.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set AdListener for callbacks
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("AdMob", "Banner failed to load: " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });

        // Start loading the ad.
        adView.loadAd(adRequest);
    }


    // Determine the screen width (in dp) to use for the ad width.
    private AdSize getAdSize() {
        // Reads the display metrics in raw pixels, then converts them to density-independent
        // pixels, the unit the adaptive size expects.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // dp is pixels divided by density, truncated by the int cast. For example, 1080 px at
        // density 2.75 gives 392.7, so the width is 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored banner size for that width in the current orientation. Its height is
        // chosen by the SDK.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called from the initialization callback. It sends a fresh request to the existing banner and
     * does nothing if the banner has not been created yet.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // The ad is paused before the superclass pause, the reverse of the order used in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes only after the activity itself has resumed.
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // The AdView is destroyed while the activity is still valid, before super.onDestroy tears
        // it down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

        // ====== Banner Ads ======= //

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource that supplies the search item and the ids handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        // The cast assumes the search item's action view is the AndroidX SearchView; any other
        // view type would throw ClassCastException.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the same filter as typing, so pressing enter just reapplies the
                // current text. Returning false leaves the default submit handling to SearchView.
                myAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, and an empty string is passed on as it is.
                // How an empty query is treated is up to MyAdapter3's filter.
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                // Shows a short toast, then opens SettingsActivity. This activity stays on the
                // back stack.
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this,SettingsActivity.class));
                return true;
            case R.id.home_share_button:
                // Builds a plain-text send intent with a subject and a recommendation message.
                // Wrapping it in a chooser shows the app picker each time, instead of a remembered
                // default.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                i.putExtra(android.content.Intent.EXTRA_TEXT,
                        "\n" + "Let me recommend you this " + "'Birthday Prayer Wishes' application. Get Google Playstore" + "\n"
                                + "\n" + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" + "\n\n");
                startActivity(Intent.createChooser(i, "choose one"));
                return true;
            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                // Opens Main4Activity on top of this screen after a toast.
                startActivity(new Intent(this,Main4Activity.class));
                return true;
            case R.id.item_home:

                Intent home_intent = new Intent(this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP removes every activity above
                // it. finish then closes this screen as well, so Back from home does not come back
                // here.
                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home_intent);
                finish();
                return true;
        }
        // Any other item id goes to the superclass, which returns false when it has nothing to
        // handle.
        return super.onOptionsItemSelected(item);
    }

}
