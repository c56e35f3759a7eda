/*
 * Shows a scrollable, searchable list in which each row is built from one string of a title array,
 * the string at the same index of a shared counter array, and one drawable from a hard-coded icon
 * table. onCreate builds the rows, hands them to MyAdapter5, and adds an adaptive banner ad below
 * the list. The search box in the options menu sends every query change and submit to the
 * adapter's filter. Options menu items open settings, the about screen, or home, or share a
 * recommendation. The lifecycle callbacks pause, resume and destroy the banner together with the
 * activity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class Tips_5 extends AppCompatActivity {

    /**
     * Receives a LinearLayoutManager and the adapter inside onCreate. Menu callbacks use
     * myAdapter, which is set in that same method.
     */
    RecyclerView mRecyclerview;
    List<String> counter;
    List<String> title;
    List<String> description;
    /**
     * Drawable ids read by row index. The table must hold at least as many entries as the titles
     * array, or row building throws ArrayIndexOutOfBoundsException. Ids repeat, so several rows
     * can share one picture.
     */
    int[] icon;
    /**
     * Holds the row models in title order. MyAdapter5 receives this same list and filters it.
     */
    ArrayList<Model5> arrayList = new ArrayList<>();
    MyAdapter5 myAdapter;

    /**
     * Created in initializeBannerAd. It stays null if onCreate fails before that call, which is
     * why every lifecycle method checks it for null.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the system bars. The insets listener below then pads the
        // content back out of those areas.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_tips_5);

        // Handle insets for edge-to-edge mode
        View rootLayout = findViewById(R.id.root_layout);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads each side of the root by the matching bar size so the list and the ad are not
            // hidden under the status or navigation bar. The padding is set again on every inset
            // change, for example on rotation.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returns the insets without consuming them, so child views still receive them.
            return insets;
        });



        getSupportActionBar().setTitle("Colleagues Birthday Wishes");

        // Initialize Mobile Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Runs once the SDK reports initialization. By then onCreate has normally already
                // called initializeBannerAd, so the existing banner gets a further load request.
                loadAdMobAds();
            }
        });


        icon = new int[]{R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16,
                R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22,
                R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28,
                R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42,
                R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18,
                R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,
                R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32,
                R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4,
                R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16,
                R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22,
                R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28,
                R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish41, R.drawable.wish42,
                R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18,
                R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,
                R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32,
                R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4,
                R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16,
                R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22,
                R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28,
                R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42,
                R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18,
                R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,
                R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32,
                R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40};


        mRecyclerview = findViewById(R.id.recyclerview);
        // A vertical linear layout shows the rows as a single column.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));




        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_5));
        // Counter strings are matched to titles by index. This array needs at least title.size()
        // entries, or counter.get(i) throws.
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // The title count alone sets the number of rows. Extra counter or icon entries are never
        // read.
        for (int i = 0; i < title.size(); i++) {
            // With i = 0, the first title, the first counter string and wish11 form the first row.
            Model5 model = new Model5(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);
        }

        // Adapter instantiated
        myAdapter = new MyAdapter5(this, arrayList);
        // The adapter is attached only after arrayList is complete, so the first layout pass
        // already sees every row.
        mRecyclerview.setAdapter(myAdapter);


        // The container must be found before initializeBannerAd runs, because that method adds the
        // banner to it.
        adContainerView = findViewById(R.id.ad_view_container_tips_5);
        // Initialize and load ad
        initializeBannerAd();
    }


    /**
     * Creates the banner, sizes it, attaches it to the container and requests its first ad. The
     * listener only logs the outcome and never retries.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id)); // Banner Ad Unit ID from the string resource
        // The size has to be set before loadAd. It is computed once here, so a later width change
        // does not resize the banner.
        adView.setAdSize(getAdSize());
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AdMob", "Banner failed to load: " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });
        // The listener is registered before this request, so the result of this first load is
        // logged.
        adView.loadAd(adRequest);
    }


    /**
     * Converts the window width from pixels to density-independent units, which the adaptive
     * banner API takes. For example, 1080 px at density 2.75 gives 392.7, which is truncated to
     * 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float density = outMetrics.density;

        int adWidth = (int) (outMetrics.widthPixels / density);
        // The SDK picks a banner height suited to that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAdMobAds() {
        // Guards against the SDK callback arriving before the banner exists.
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // The banner is paused before the framework pause runs.
        if (adView != null) {
            adView.pause();
        }
        // The framework callback must be called, or Android throws SuperNotCalledException.
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        // The banner resumes only after the framework has resumed the activity, which mirrors the
        // order used in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is torn down. No ad calls may
        // follow.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }




    // Inflating search interface
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        // Finds the search item's action view after the menu is inflated. A SearchView must be
        // declared as that item's action view, or the cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs on each submit as well as on each text change. The adapter's
                // filter works out which rows match.
                myAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty string is passed straight to the filter when the box is cleared. How it
                // treats an empty query is decided by the adapter.
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    // Menu item handling
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to consume the click. Any other id falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_settings:
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(this, SettingsActivity.class);
                startActivity(intent1);
                return true;

            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, Main4Activity.class);
                startActivity(intent);
                return true;
            case R.id.item_home:
                Intent back = new Intent(this, MainActivity.class);
                // If a MainActivity already exists in the task, it is brought to the front and the
                // activities above it are removed.
                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(back);
                // Closes this screen even if the clear-top flag did not already remove it.
                finish();
                return true;
            case R.id.home_share_button:
                Intent share = new Intent(Intent.ACTION_SEND);
                // A plain-text type lets any app that accepts shared text appear in the chooser.
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                final String appPackageName =  "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes";
                share.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore" + "\n\n" + appPackageName + "\n\n");
                // Wrapping the intent in a chooser shows the app picker every time, rather than
                // reusing a remembered default.
                startActivity(Intent.createChooser(share, "choose one"));
                return true;
        }
        // Ids not listed here, such as the action bar's up button, get the default handling.
        return super.onOptionsItemSelected(item);
    }

}
