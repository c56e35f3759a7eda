/*
 * Shows a scrollable list of titles, each paired with a counter string and an icon chosen by
 * position, and lets the user narrow that list from a search box in the action bar. onCreate
 * builds Model15 rows from two string-array resources and a drawable table, then hands them to
 * MyAdapter15, which also supplies the filter that search calls. onCreate also sets up
 * edge-to-edge padding and an anchored adaptive banner ad, and that ad view then follows the
 * activity through onPause, onResume and onDestroy. The options menu opens settings, a share
 * chooser, the screen behind the About item, or home.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

public class Tips_15 extends AppCompatActivity {

    // Ads
    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Created at the end of onCreate and used later by the search listener, so the menu callbacks
     * depend on onCreate having finished first.
     */
    MyAdapter15 myAdapter;
    /**
     * Filled once in onCreate with one Model15 per title, in resource order, and passed to the
     * adapter.
     */
    ArrayList<Model15> arrayList = new ArrayList<>();

    private String TAG = "Tips15";


    List<String> title;
    List<String> counter;
    List<String> description;


    /**
     * Parallel to title by index: entry i is the drawable for title i, so it must hold at least as
     * many entries as the title array.
     */
    int icon[];

    RecyclerView mRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the status and navigation bars; the insets listener below
        // then pads the root so content is not hidden under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_tips_15);

        // Pads the root view by the current system bar insets each time insets are applied, for
        // example after rotation. It returns the insets unconsumed so child views can still read
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Needs a theme that supplies an action bar; getSupportActionBar() returns null otherwise,
        // and this call would then throw.
        getSupportActionBar().setTitle("Birthday Thank you Messages");

        // Initialize AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Runs when the Mobile Ads SDK finishes initializing and requests a banner again.
            // loadAdMobAds skips the request when adView has not been created yet.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load AdMob banner ad
                loadAdMobAds();
            }
        });

        // One icon per title, by position
        icon = new int[]{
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

        };

        // Uses a vertical linear layout, so rows stack one per line in list order.
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Titles set the row count. The counter array is read by the same index, so it must be at
        // least as long as the titles or counter.get(i) throws.
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_15));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // Builds row i from title i, counter i and icon i. With ten titles, rows 0 to 9 use the
        // first ten counters and the first ten drawables in the table above.
        for (int i = 0; i<title.size(); i++){

            Model15 model = new Model15(title.get(i),counter.get(i),icon[i]);
            arrayList.add(model);

        }
        // The adapter receives the full list; the search filter later narrows what it shows
        // without this activity rebuilding arrayList.
        myAdapter = new MyAdapter15(this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // Ads
        adContainerView = findViewById(R.id.ad_view_container_tips_15);
        // Runs after adContainerView is looked up, because initializeBannerAd adds the new AdView
        // to that container straight away.
        initializeBannerAd();
    }

    // Ads
    private void initializeBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit id and size must both be set before loadAd is called, because the SDK reads
        // them when the request starts.
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adView.setAdSize(getAdSize());

        // Add the new ad view to the ad container view.
        adContainerView.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set up the ad listener
        adView.setAdListener(new AdListener() {
            // Only logs the failure; no retry is scheduled here, so the container stays empty
            // until another load, such as the one from the initialization callback.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdMob", "Banner failed to load: " + loadAdError.getMessage());
            }

            // Logs success only; the banner is already attached to the container, so nothing else
            // needs to happen here.
            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    // Determine the screen width to use for the ad banner.
    private AdSize getAdSize() {
        // Get the screen width in dp.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the full display size in physical pixels, which is then turned into dp because the
        // adaptive size API expects a width in dp.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Truncating divide, for example 1080 px at density 2.75 gives 392.7, stored as 392 dp.
        // Rounding down keeps the banner no wider than the screen.
        int adWidth = (int) (adWidthPixels / density);

        // Calculate the ideal banner size for the current screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Issues a fresh request on the existing banner. The null check covers the case where the SDK
     * callback arrives before initializeBannerAd has created adView.
     */
    private void loadAdMobAds() {
        // Create an ad request.
        if (adView != null){
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Pauses the banner before the activity itself pauses; the null check covers an activity whose
     * ad view was never created.
     */
    @Override
    public void onPause() {
        if (adView != null){
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after the activity has resumed, the reverse of the order used in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null){
            adView.resume();
        }
    }

    /**
     * Destroys the banner before the activity is torn down so it stops its work; skipped when
     * adView was never set.
     */
    @Override
    public void onDestroy() {
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Inflates the menu that holds the search, settings, share, About and home items. Returning
     * true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_title, menu);

        //SearchView
        MenuItem menuItem = menu.findItem(R.id.search);
        // Assumes the search item declares a SearchView action view; a missing action view would
        // make the cast null and the next line would throw.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Filters on both submit and every text change, so the list updates as the user types. An
        // empty query is passed to the filter like any other string.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                myAdapter.getFilter().filter(s);
                // Returning false lets SearchView carry out its default submit handling after the
                // filter runs.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                myAdapter.getFilter().filter(s);
                // Returning false here also leaves any default handling of text changes to
                // SearchView.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched case returns true to mark the item as handled; any other id falls through
        // to the superclass.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings: {
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                // Starts settings on top of this screen, so Back returns to the list.
                Intent i = new Intent(Tips_15.this, SettingsActivity.class);
                startActivity(i);
                return true;
            }
            case R.id.home_share_button: {
                // Sends plain text with a subject and body; the chooser lets the user pick any app
                // that accepts ACTION_SEND with text/plain.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                String body = "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\nhttps://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes\n\n";
                i.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(i, "choose one"));
                return true;
            }
            case R.id.item3a: {
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                // Opens Main4Activity from the About item, shown after a short toast.
                Intent i = new Intent(Tips_15.this, Main4Activity.class);
                startActivity(i);
                return true;
            }
            case R.id.item_home: {
                Intent intent = new Intent(Tips_15.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // including this one, are removed; finish() also ends this screen when it was not.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        // Hands ids not matched above to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
