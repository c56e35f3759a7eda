/*
 * Shows a scrollable list of birthday wish rows for a pastor, with a search box that narrows the
 * list, an adaptive banner ad and an options menu for sharing, going home, about and settings.
 * onCreate switches to edge-to-edge drawing, starts the Mobile Ads SDK, pairs each title with the
 * counter string and drawable at the same index to build Model2 rows, hands them to MyAdapter2,
 * and then builds the banner. The banner view is shared state: initializeBannerAd creates it,
 * loadAdMobAds requests another ad into it once the SDK is ready, and the lifecycle methods pause,
 * resume and destroy it. The adapter is the other shared piece, and the search listener in
 * onCreateOptionsMenu feeds it every query.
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

public class Tips_2 extends AppCompatActivity {
    RecyclerView mRecyclerview;
    /**
     * Titles from the resource array; the number of titles sets how many rows are built, and the
     * other per-row sources are read by the same index.
     */
    List<String> title;
    List<String> description;
    /**
     * Entry i is shown with title i, so this array must hold at least as many entries as the
     * titles.
     */
    List<String> counter;
    /**
     * Drawable ids by position: icon[i] becomes the picture on row i. Ids repeat, so the same
     * picture can appear on several rows.
     */
    int[] icon;
    /**
     * Kept as a field so the search listener built in onCreateOptionsMenu, which runs after
     * onCreate has set it, can reach its filter.
     */
    MyAdapter2 myAdapter;

    /**
     * Rows passed to the adapter, filled once in onCreate.
     */
    ArrayList<Model2> arrayList = new ArrayList<>();
    /**
     * Null until initializeBannerAd runs; every method that touches it checks for null first.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the decor no longer fitting system windows, content draws under the status and
        // navigation bars, so the listener below has to pad the root layout back out of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_2);
        View rootLayout = findViewById(R.id.root_layout);
        // Each inset pass sets the root's padding to the bar sizes; for example a 63 px status bar
        // gives 63 px of top padding, so the first child starts just below it. The insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        getSupportActionBar().setTitle("Pastor's Birthday Wishes");

        // Initialization finishes asynchronously; when it does, the callback asks loadAdMobAds for
        // another ad into the banner that initializeBannerAd builds later in this method.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdMobAds();
            }
        });

        // Order matters here: position i in this array is the icon for row i. Only the first
        // title.size() entries are used.
        icon = new int[] {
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

        // The layout manager has to be set for the RecyclerView to lay out any rows; a plain
        // LinearLayoutManager stacks them vertically.
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_2));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // Precondition: counter and icon hold at least title.size() entries; a shorter list or
        // array throws an index exception at its first missing index. With 30 titles, for example,
        // only counter[0..29] and icon[0..29] are read and any extra entries are ignored.
        for (int i=0; i<title.size(); i++){
            Model2 model = new Model2(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);
        }
        // The adapter is created only after the list is filled, so it starts with every row.
        myAdapter = new MyAdapter2(this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // The container has to be found before initializeBannerAd, which adds the new AdView into
        // it.
        adContainerView = findViewById(R.id.ad_view_container_tips_2);
        initializeBannerAd();
    }

    /**
     * Builds the banner in code, sizes it to the screen width, places it in the container and
     * sends the first ad request. The listener only logs the result; a failed load is not retried
     * here.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The unit id and size are set before loadAd, which needs both to make a request.
        adView.setAdSize(getAdSize());
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so that the outcome of this first request is
        // reported.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AdMob", "Banner failed to load: " + adError.getMessage());
            }
        });
        // A second request may come later from loadAdMobAds when the SDK finishes initializing;
        // each request loads into this same view.
        adView.loadAd(adRequest);
    }

    /**
     * The adaptive banner API takes its width in dp, so the screen width in pixels is divided by
     * the density. For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates
     * to 392 dp. Rounding down keeps the banner no wider than the screen. The SDK picks the height
     * for the current orientation.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs from the SDK initialization callback. The null check covers a callback that arrives
     * before initializeBannerAd has built the view; in that case nothing is loaded here, and the
     * banner's own first request is the only one.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so its refresh
        // runs only while the activity is in the foreground.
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
        // The ad view is released before the activity is torn down; the field is not reset to null
        // afterwards.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action view of the search item is cast to the AndroidX SearchView, so the menu
        // resource must declare that class for the cast to succeed.
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Both submitting and every text change send the query to the adapter's filter, so the
        // list narrows as the user types. Returning false leaves the SearchView to run its default
        // handling as well.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                myAdapter.getFilter().filter(s);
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
        switch (item.getItemId())
        {
            // Sends a plain-text recommendation with the store link through a chooser, so the user
            // picks the app that shares it.
            case R.id.home_share_button:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                String newString = "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n" + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, newString);
                startActivity(Intent.createChooser(i, "choose one"));
                return true;

            case R.id.item_home:
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP reuses a MainActivity already in the task and clears the
                    // activities above it. finish() also closes this screen, so Back does not
                    // return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;

            // Shows a short toast, then opens the about screen on top of this one; this screen
            // stays in the back stack.
            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                Intent intent3 = new Intent(this, Main4Activity.class);
                startActivity(intent3);
                return true;

            // Same pattern for settings: a toast, then the settings activity on top of this one.
            case R.id.action_settings:
            {
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this, SettingsActivity.class);

                startActivity(intent2);

                return true;
            }

            // Any other item, including the search item itself, goes to the framework's default
            // handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
