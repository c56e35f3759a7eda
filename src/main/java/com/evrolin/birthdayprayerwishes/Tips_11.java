/*
 * Shows a searchable, scrolling list whose rows pair each string from the array_titles_11 and
 * array_counter resources with a drawable from a fixed icon array, wraps them in Model11 objects
 * and hands them to MyAdapter11. The screen is laid out edge to edge and then padded by the system
 * bar insets, and an adaptive banner ad sized to the screen width sits below it. The ad view
 * follows the activity's pause, resume and destroy calls. The search box in the options menu
 * filters rows through the adapter's filter, and other menu items open settings, an about screen,
 * a share chooser, or return home.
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

public class Tips_11 extends AppCompatActivity {
    /**
     * Parallel to counter and icon: the same index i supplies one row's title, counter text and
     * drawable.
     */
    List<String> title;
    List<String> description;
    List<String> counter;
    /**
     * Drawables are read by row index, so the array must hold at least as many entries as
     * array_titles_11, or the loop in onCreate throws ArrayIndexOutOfBoundsException. Entries
     * repeat, so several rows can show the same image.
     */
    int[] icon;
    RecyclerView mRecyclerview;
    MyAdapter11 myAdapter;
    /**
     * Holds every row in list order and is given to the adapter, which filters against it when the
     * user searches.
     */
    ArrayList<Model11> arrayList = new ArrayList<>();
    private String TAG = "Tips";

    /**
     * Stays null until initializeBannerAd runs, which is why every method that uses it checks for
     * null first.
     */
    private AdView adView;
    private FrameLayout adContainerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off decor fitting lets content draw behind the status and navigation bars. The
        // inset listener below pads the root view by those bars so nothing is hidden under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_11);
        View rootView = findViewById(R.id.root_layout);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // The insets are returned unconsumed, so child views can still read them.
            return windowInsets;
        });
getSupportActionBar().setTitle("Daughter Birthday Wishes");

        // Initialize Mobile Ads SDK and load ads

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdMobAds();
            }
        });
        // The drawable at position i becomes the icon of row i. For example, row 0 gets wish1 and
        // row 10 gets wish31.
        icon = new int[]{R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,

                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,R.drawable.wish31,
                R.drawable.wish32,R.drawable.wish33,R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,

                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,
                R.drawable.wish32,R.drawable.wish33,R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,

                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,R.drawable.wish31,
                R.drawable.wish32,R.drawable.wish33,R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,


                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,
                R.drawable.wish32,R.drawable.wish33,R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40
        };



        mRecyclerview = findViewById(R.id.recyclerview);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_11));
        // Indexed with the same i as the titles, so this array must be at least as long as
        // array_titles_11.
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // The row count follows the titles list. Row 0 is built from title[0], counter[0] and
        // icon[0].
        for (int i = 0; i < title.size(); i++) {
            Model11 addModel = new Model11(title.get(i), counter.get(i), icon[i]);
            arrayList.add(addModel);
        }
        myAdapter = new MyAdapter11(Tips_11.this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // The container must be looked up before initializeBannerAd, which adds the ad view to it.
        adContainerView = findViewById(R.id.ad_view_container_tips_11);
        // Initialize and load banner ad.
        initializeBannerAd();


    }

    /**
     * Builds the banner in code: ad unit id from a string resource, size from getAdSize. It
     * attaches the banner to the container, then requests an ad. The listener only logs, so if
     * loading fails the container simply stays empty.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adView.setAdSize(getAdSize());
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Banner loaded successfully.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdMob", "Banner failed to load: " + loadAdError.getMessage());
            }
        });

        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units, because the anchored
     * adaptive size expects a width in dp. For example, 1080 px at density 2.75 gives 392.7, which
     * the int cast truncates to 392. The SDK then picks a banner height suited to that width in
     * the current orientation.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Issues a fresh request for the existing banner. It does nothing if the banner has not been
     * created yet.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    @Override
    public void onPause() {
        // The ad is paused before the activity's own pause handling, and in onResume it is resumed
        // only after super.onResume.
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
        // Destroys the ad view before the activity is torn down so it stops loading and
        // refreshing.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem item = menu.findItem(R.id.search);

        // The search menu item must declare a SearchView action view, because the result is cast
        // and used without a check.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting applies the same filter as typing. Returning false leaves
                // SearchView's default submit handling in place.
                myAdapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke, so the list narrows as the query changes, and
                // clearing the text passes an empty query to the filter.
                myAdapter.getFilter().filter(s);
                return false;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings:
                // Each menu branch shows a short toast, starts the matching screen, and returns
                // true to mark the item as handled.
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent2);
                return true;

            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                Intent intent3 = new Intent(getApplicationContext(), Main4Activity.class);
                startActivity(intent3);
                return true;

            case R.id.home_share_button:

                // Sends a plain-text recommendation with a subject line. createChooser makes the
                // system show an app picker on every share instead of reusing a default app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\nhttps://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes\n\n";
                intent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "choose one"));
                return true;

            case R.id.item_home:
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                // activities above it are removed and it comes to the front. finish() closes this
                // screen in either case.
                Intent a = new Intent(Tips_11.this, MainActivity.class);
                a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
                finish();
                return true;
            default:
                // Any other id, such as the action bar's up button, goes to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }

}
