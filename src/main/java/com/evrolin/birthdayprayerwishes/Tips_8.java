/*
 * Shows a searchable, scrolling list of wish entries with a banner ad below it, and sends
 * action-bar menu choices to other screens or to a share sheet. onCreate pairs each string from
 * two resource arrays with a drawable from a fixed array, matching them by index, wraps each
 * triple in a Model8, and hands the list to MyAdapter8. The search box later passes every query
 * change to that adapter's filter. The banner is built and requested at the end of onCreate,
 * requested again from the ads SDK's initialization callback if it exists by then, and paused,
 * resumed and destroyed along with the activity.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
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

public class Tips_8 extends AppCompatActivity {

    /**
     * Created in initializeBannerAd and null until then, which is why the load and lifecycle
     * methods check it before use.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Drawable ids matched to titles by position. The array must hold at least as many entries as
     * the titles resource array, or the fill loop throws ArrayIndexOutOfBoundsException. Some ids
     * repeat, so several rows can show the same image.
     */
    int[] icon;
    List<String> title;
    /**
     * Comes from a resource array read by index alongside the titles. If it is shorter than the
     * titles, get(i) throws IndexOutOfBoundsException.
     */
    List<String> counter;
    List<String> description;
    RecyclerView mRecyclerview;
    /**
     * The complete, unfiltered row list given to the adapter. Any narrowing by search happens
     * inside MyAdapter8.
     */
    ArrayList<Model8> arrayList = new ArrayList<>();
    MyAdapter8 myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status and navigation bars. The insets listener below then
        // pads the root so nothing sits under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_8);

        // Apply safe area padding for edge-to-edge
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding is replaced rather than added each time insets arrive, so new bar sizes, for
            // example after rotation, do not pile up.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        // getSupportActionBar returns null when the theme has no action bar, and this call would
        // then throw NullPointerException.
        getSupportActionBar().setTitle("Boyfriend Birthday Wishes");

        // Initialization is asynchronous. The callback runs later, normally after onCreate has
        // already created adView.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Now that AdMob is ready, load your ad
                loadAdMobAds();

            }
        });

        // Order matters: entry i supplies the image for title i.
        icon = new int[]{R.drawable.wish11,R.drawable.wish12,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,R.drawable.wish11,R.drawable.wish12,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,R.drawable.wish41,R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40,R.drawable.wish1,R.drawable.wish2,R.drawable.wish3,R.drawable.wish4,R.drawable.wish5,R.drawable.wish6,R.drawable.wish7,R.drawable.wish8,R.drawable.wish9,R.drawable.wish10,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,R.drawable.wish25,R.drawable.wish26,R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40};

        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_8));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));
        // The titles array's length drives the loop, so it alone sets the number of rows.
        for (int i=0; i < title.size(); i++){
            Model8 model = new Model8(title.get(i), counter.get(i), icon[i]);

            arrayList.add(model);
        }

        // The adapter receives this same list instance.
        myAdapter = new MyAdapter8(this, arrayList);
        mRecyclerview.setAdapter(myAdapter);


        // Initialize the FrameLayout for the AdMob Banner
        adContainerView = findViewById(R.id.ad_view_container_tips_8);

        // Initialize the AdMob Banner ad
        initializeBannerAd();
    }

    private void initializeBannerAd() {
        // The banner is built in code and placed in the layout's container rather than declared in
        // XML.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));

        // The size has to be set before loadAd is called, because a banner cannot load without
        // one.
        adView.setAdSize(getAdSize());

        // Attaching the banner before loading means it shows in the container as soon as an ad
        // arrives.
        adContainerView.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Both callbacks only log. A failed load leaves the container empty and makes no retry.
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

        // This request goes out at once. loadAdMobAds sends a further request when the SDK reports
        // it is ready.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (in dp) to use for ad.
        android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Converts physical pixels to density-independent pixels. For example, 1080 px at density
        // 2.625 gives 411.4, and the cast truncates that to 411 dp.
        int adWidth = (int) (displayMetrics.widthPixels / density);

        // The SDK chooses the banner height for this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAdMobAds() {
        // Guard for the case where the initialization callback arrives before initializeBannerAd
        // has run.
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    // Pause and resume and destroy the AdView
    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing the banner before the activity pauses stops ad activity while the screen is
            // not in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The activity resumes first, then the banner resumes.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity is torn down. Without this, the
            // view could outlive the screen.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_title, menu);
        MenuItem item = menu.findItem(R.id.search);
        // The cast assumes the search item's action view is an androidx SearchView. A different
        // view type throws ClassCastException, and a missing action view makes the next line throw
        // NullPointerException.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does the same as typing. Returning false leaves the SearchView's
                // default submit handling in place.
                myAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Re-filters on every keystroke. Cleared text is passed through as an empty
                // string, and MyAdapter8 decides what that matches.
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A switch needs these ids to be compile-time constants, which holds for resources in an
        // app module.
        switch (item.getItemId()) {

            case R.id.action_settings:
                // User chose the "Settings" item, show the app settings UI...
        
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, SettingsActivity.class));
                return true;

            case R.id.item_home:
                // Create an intent to open MainActivity
                Intent intent = new Intent(this, MainActivity.class);

                // Clear the activities above MainActivity from the stack
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Start the MainActivity
                startActivity(intent);

                // Finish the current activity
                finish();

                return true;

            case R.id.home_share_button:
                // User chose the "Share" item, share the app's store link...
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // A plain-text type lets any app that accepts text offer itself as a target.
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                String shareBody = "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n" + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser shows the app picker every time instead of
                // reusing a remembered default.
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                return true;

            case R.id.item3a:
                // User chose the "About" item, show the about screen...



                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                // Opens the screen reached from the About item. Unlike Home, this activity stays
                // on the back stack.
                startActivity(new Intent(this, Main4Activity.class));
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
}
