/*
 * Shows a searchable vertical list of wish entries, each built from a title string, a counter
 * string and a drawable, with an adaptive banner ad underneath and an options menu for settings,
 * about, sharing and returning home. onCreate sets up edge-to-edge drawing, starts ad SDK
 * initialization, builds the model list by pairing the three sources index by index, attaches the
 * adapter and creates the banner. The adView field is shared: initializeBannerAd creates it, and
 * the SDK callback and the pause, resume and destroy hooks use it only when it is non-null.
 * myAdapter must be set in onCreate before the search listener added in onCreateOptionsMenu starts
 * filtering.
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

public class Tips_14 extends AppCompatActivity {
    RecyclerView mRecyclerview;
    List<String> title;
    List<String> description;
    int[] icon;
    List<String> counter;
    MyAdapter14 myAdapter;
    /**
     * Built once in onCreate and handed to the adapter, so both refer to the same list of models.
     */
    ArrayList<Model14> arrayList = new ArrayList<>();
    private String TAG = "Tips";
    /**
     * Must hold the banner container found in onCreate before initializeBannerAd adds the AdView
     * to it.
     */
    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw behind the status and navigation bars; the inset listener below
        // pads the root layout so the list and banner are not hidden under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                setContentView(R.layout.activity_tips_14);

                ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // Padding equals the system bar sizes on each side, so on a phone with a 24 dp
                    // status bar the root content starts 24 dp down.
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    // Returning the insets unconsumed lets child views still receive them.
                    return insets;
                });

                ActionBar actionBar = getSupportActionBar();
                // Depends on the activity theme providing an action bar; without one
                // getSupportActionBar returns null and this line throws.
                actionBar.setTitle("Myself Birthday Wishes");

        // Initialization completes asynchronously, so the callback may run after the banner has
        // already been created and loaded further down; it then issues a second load request.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdMobAds();
            }
        });

        // Position i here is paired with title i in the loop below, so icon[0] (wish41) goes with
        // the first title; images repeat, so several entries share the same drawable.
        icon = new int[]{ R.drawable.wish41,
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
                R.drawable.wish40};


        mRecyclerview = findViewById(R.id.recyclerview);
        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Arrays.asList returns a fixed-size list backed by the resource array, so entries can be
        // read but not added or removed.
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_14));
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_14));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));



        // The title count drives the loop, so counter and icon must have at least as many entries
        // as title; a shorter one throws an index-out-of-bounds exception during onCreate.
        for (int i = 0; i < title.size(); i++) {

            // For i = 2 this builds a model from the third title, the third counter string and the
            // drawable wish13.
            Model14 model = new Model14(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);

        }
        // The adapter supplies the Filter used by the search box in onCreateOptionsMenu.
        myAdapter = new MyAdapter14(this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        adContainerView = findViewById(R.id.ad_view_container_tips_14);
        // Runs after the container lookup because initializeBannerAd adds the new AdView into
        // adContainerView.
        initializeBannerAd();

    }

    /**
     * Creates the banner in code rather than from the layout so its size can follow the current
     * screen width; the ad unit ID and size must both be set before loadAd is called.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));

        adView.setAdSize(getAdSize());
        // The view is attached to the container before any ad arrives, so the container shows an
        // empty area until a load succeeds.
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener only writes log messages; a failed load is neither retried nor hidden, and
        // a later request comes only from loadAdMobAds.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Log or handle failed banner load here
                Log.d("AdMob", "Banner failed to load: " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });

        // Sends the first request straight away, without waiting for the SDK initialization
        // callback in onCreate.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, since the adaptive
     * banner size is specified in dp. Example: 1080 px at density 2.625 gives 411 dp, and the int
     * cast drops any fraction.
     */
    private AdSize getAdSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Return the appropriate AdSize based on the screen width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
    }

    /**
     * Called from the SDK initialization callback; the null check makes it do nothing if the
     * banner has not yet been created, and otherwise it issues a fresh request on the existing
     * view.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause so its refresh work stops while the
        // screen is not in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The activity resumes first and the banner afterwards, reversing the order used in
        // onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the banner before the activity is torn down frees the resources the AdView
        // holds; the null check covers a destroy that happens before initializeBannerAd ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem item = menu.findItem(R.id.search);
        // The search menu item's action view must be an androidx SearchView, otherwise this cast
        // throws.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and typing both run the same filter, so the list narrows as each
                // character is entered; returning false leaves the SearchView's default handling
                // in place.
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                // Settings shows a short toast and then opens SettingsActivity on top of this
                // screen, leaving this activity on the back stack.
                Intent intent2 = new Intent(Tips_14.this, SettingsActivity.class);
                startActivity(intent2);

                return true;
            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                // The About entry shows a toast first and then opens Main4Activity the same way.
                Intent intent3 = new Intent(Tips_14.this, Main4Activity.class);
                startActivity(intent3);

                return true;
            case R.id.home_share_button:
                // Builds a plain-text send intent whose subject and body carry a recommendation
                // message with a store link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                String shareMessage= "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // Wrapping the intent in a chooser makes the system list the apps that can handle
                // text every time instead of reusing a default choice.
                startActivity(Intent.createChooser(sendIntent, "choose one"));

                return true;
            case R.id.item_home:
                Intent intent4 = new Intent(Tips_14.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, every activity above it
                // is removed and it is brought to the front; finish() also closes this screen in
                // case it is not above MainActivity.
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();

                return true;
            default:
                // Any other item, including ones the parent class handles, is passed to the
                // default implementation.
                return super.onOptionsItemSelected(item);
        }
    }

}
