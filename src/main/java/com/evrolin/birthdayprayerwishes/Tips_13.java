/*
 * Shows a searchable, scrollable list of image-and-text entries under a fixed action bar title,
 * with an adaptive banner ad below. onCreate pairs each string in array_titles_13 with the
 * same-index string in array_counter and the same-index drawable in icon, wraps them as Model13
 * items, and hands the list to MyAdapter13. The search view in the options menu sends every query
 * change to that adapter's filter. The banner is built and loaded during onCreate, requested again
 * once MobileAds finishes initializing, and paused, resumed and destroyed along with the activity.
 * The other menu items open settings, home or about screens, or share a plain-text recommendation.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.content.res.Resources;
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

public class Tips_13 extends AppCompatActivity {
    RecyclerView mRecyclerview;
    List<String> title;
    /**
     * Indexed by list position, so it needs at least as many entries as array_titles_13 has
     * strings, or the loop in onCreate throws ArrayIndexOutOfBoundsException; many drawables
     * appear more than once, so several rows share an image.
     */
    int[] icon;
    /**
     * Read by the same index as title, so array_counter must be at least as long as
     * array_titles_13.
     */
    List<String> counter;
    List<String> description;
    /**
     * Filled once in onCreate and then owned by myAdapter, which filters over it.
     */
    ArrayList<Model13> arrayList = new ArrayList<>();
    MyAdapter13 myAdapter;

    private String TAG = "Tips";
    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turning off decor fitting lets the layout draw under the status and navigation bars, so
        // the inset listener below must add that space back.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_13);
        View rootView = findViewById(R.id.root_layout);
        // Pads the root view by the system bar insets so content is not hidden behind the bars;
        // the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        // Requires a theme that provides an action bar; otherwise getSupportActionBar() returns
        // null and this call throws.
        getSupportActionBar().setTitle("Dad Birthday Wishes");

        // Initialization is asynchronous, so loadAdMobAds may run before or after
        // initializeBannerAd has created adView; the null check there covers the case where it
        // runs first.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdMobAds();
            }
        });

        // Row i shows icon[i], so reordering this array changes which image sits beside which
        // title.
        icon = new int[]{R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16
                , R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16
                , R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6,
                R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4
                , R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8,
                R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16
                , R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23,
                R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29,
                R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16
                , R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6,
                R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4
                , R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8,
                R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4
                , R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8,
                R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16
                , R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23,
                R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29,
                R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16
                , R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6,
                R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26,
                R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40};
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        Resources res = getResources();
        // Arrays.asList gives a fixed-size list backed by the resource array; adding to or
        // removing from title would throw.
        title = Arrays.asList(res.getStringArray(R.array.array_titles_13));
        counter = Arrays.asList(res.getStringArray(R.array.array_counter));

        // The row count comes from title alone, so any extra counter strings or icons are ignored.
        for (int i = 0; i < title.size(); i++) {
            Model13 model = new Model13(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);
        }
        myAdapter = new MyAdapter13(this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // adContainerView must be found before initializeBannerAd runs, because that method adds
        // the banner into it.
        adContainerView = findViewById(R.id.ad_view_container_tips_13);
        initializeBannerAd();

    }

    //Initialize Banner Ad
    private void initializeBannerAd() {
        // Created programmatically rather than in XML so the size can be computed from the current
        // screen width before loading.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The ad size has to be set before loadAd is called on this view.
        adView.setAdSize(getAdSize());

        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener is attached before loadAd below, so both the success and the failure of
        // this first request are logged.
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

        adView.loadAd(adRequest);
    }

    //Dynamic Size Banner ad
    private AdSize getAdSize() {
        // Converts the screen width from pixels to density-independent units, which the adaptive
        // size API expects. For example, 1080 px at density 2.75 gives 392.7, and the cast
        // truncates it to 392.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Returns a full-width anchored banner whose height is chosen for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Issues a fresh request on the existing banner after SDK initialization; it does nothing if
     * the banner has not been created yet.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Pausing the banner before super.onPause() stops its refresh while the activity is not in
     * front.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after super.onResume(), once the activity is back in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Destroys the banner before the activity tears down, releasing the ad's resources.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_title, menu);


        // Expects menu_title to declare R.id.search with a SearchView action view; otherwise the
        // cast or the listener call below fails.
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        // Both callbacks feed the same filter, so the list narrows on every keystroke and again on
        // submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                myAdapter.getFilter().filter(s);
                // Returning false leaves the SearchView to perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                myAdapter.getFilter().filter(s);
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();

            // Opens settings on top of this screen, so Back returns here.
            Intent intent = new Intent(Tips_13.this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.item_home) {
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity, and
            // finish() also closes this one, so Back does not return to the list.
            Intent a = new Intent(Tips_13.this, MainActivity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(a);
            finish();
            return true;
        }
        if (id == R.id.item3a) {
            Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
            // Opens the about screen on top of this one.
            startActivity(new Intent(Tips_13.this, Main4Activity.class));
            return true;
        }

        if (id == R.id.home_share_button) {
            // Builds an ACTION_SEND intent carrying plain text; the chooser lets the user pick any
            // app that accepts it.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore" + "\n\n" + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
            return true;
        }
        // Any item not matched above goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
