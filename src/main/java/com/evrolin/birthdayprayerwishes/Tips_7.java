/*
 * Shows a scrollable, searchable list of wish entries, each built from a title string, a counter
 * string and an image, with an adaptive banner ad anchored below it and an options menu for
 * settings, sharing, about and home. onCreate pairs the i-th title, counter and icon into a model,
 * hands the list to MyAdapter7, and then creates and loads the banner. The ads SDK initialization
 * callback requests another load, but only if the banner view already exists. The lifecycle
 * callbacks share the adView field and pause, resume or destroy it only after it has been created.
 * Text typed into the search action view goes to the adapter's filter on every change and on
 * submit.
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

public class Tips_7 extends AppCompatActivity {
    RecyclerView mRecyclerview;
    MyAdapter7 myAdapter;
    List<String> title, description;
    List<String> counter;
    /**
     * Drawable resource IDs matched to list rows by position; many IDs appear more than once, so
     * different rows can show the same image.
     */
    int[] icon;

    /**
     * Backing data for the adapter, filled once in onCreate in title order.
     */
    ArrayList<Model7> arrayList = new ArrayList<>();
    /**
     * Null until initializeBannerAd runs, which is why loadAdMobAds and every lifecycle callback
     * check it first.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the status and navigation bars; the insets listener below
        // then pads the root view so its content is not covered by them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_tips_7);

        // --- APPLY INSETS TO THE ROOT VIEW ---
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            // Padding matches the system bar size on each side, so a 24 px status bar gives 24 px
            // of top padding; the insets are returned unconsumed so child views still receive
            // them.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Wife Birthday Wishes");

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // loadAdMobAds does nothing unless initializeBannerAd has already created adView, so
            // the effect of this callback depends on whether it arrives before or after the end of
            // onCreate.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // Load AdMob Banner ad now that initialization is complete
                loadAdMobAds();
            }
        });

        // Index i of this array supplies the image for row i, so it needs at least as many entries
        // as there are titles, or the loop below throws ArrayIndexOutOfBoundsException.
        icon = new int[] {R.drawable.wish41,R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23,
                R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,
                R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27,
                R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,
                R.drawable.wish39, R.drawable.wish40};

        // Without a layout manager the RecyclerView lays out no rows; this one stacks them
        // vertically.
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Arrays.asList wraps the resource arrays in fixed-size lists, which are only read here.
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_7));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // The titles set the row count: row 3 gets title 3, counter 3 and icon 3. A counter array
        // shorter than the title array throws IndexOutOfBoundsException, while extra counters or
        // icons are ignored.
        for (int i=0; i<title.size(); i++) {
            Model7 model = new Model7(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);
        }

        // The adapter receives arrayList itself, and its filter is what the search view drives in
        // onCreateOptionsMenu.
        myAdapter = new MyAdapter7(this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // Load the banner ad.
        adContainerView = findViewById(R.id.ad_view_container_tips_7);

        // Initialize and load the banner ad.
        initializeBannerAd();
    }

    /**
     * Initializes and loads the AdMob banner ad.
     */
    private void initializeBannerAd() {
        // Read the Banner Ad Unit ID from resources.
        String bannerAdUnitId = getString(R.string.banner_unit_id);

        // Create the AdView and set its ad unit ID.
        adView = new AdView(this);
        // The unit ID and size have to be set before loadAd is called at the end of this method.
        adView.setAdUnitId(bannerAdUnitId);

        // Dynamically set the ad size based on the screen width.
        adView.setAdSize(getAdSize());

        // Add the AdView to the container.
        adContainerView.addView(adView);

        // Create a new Google Ad Network request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the AdListener to track ad loading status.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Log the error message to Logcat for debugging purposes.
                Log.d("AdMob", "Banner failed to load: " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                // Log a success message when the ad has been loaded.
                Log.d("AdMob", "Banner loaded successfully.");
            }
        });

        // Load the ad into the AdView.
        adView.loadAd(adRequest);
    }

    /**
     * Dynamically calculates the appropriate ad size for the device's screen width.
     *
     * @return The calculated AdSize object.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The width comes from the display metrics rather than from adContainerView, so the banner
        // is sized to the display.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // The adaptive banner API takes the width in density-independent pixels: 1080 px at
        // density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK chooses the anchored banner's height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * This method should be called to load AdMob ads once the SDK has been initialized.
     */
    private void loadAdMobAds() {
        // When adView is still null, no load happens here, and the load at the end of
        // initializeBannerAd is the only request.
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity pauses and, below, resumed only after the activity
        // resumes, so it is active only while the activity is.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // Destroying releases the ad's resources before the activity is torn down; the view must
        // not be loaded again after this.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu must contain a search item with a SearchView action view, or the cast
        // and listener setup below fail.
        getMenuInflater().inflate(R.menu.menu_title, menu);

        MenuItem menuItem = menu.findItem(R.id.search);

        // The cast assumes the item's action view is the androidx SearchView imported above.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submit and change filter the same way, so the list updates while typing and
                // again on submit; returning false leaves the SearchView's default handling in
                // place.
                myAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Called on every keystroke, including when the text is cleared, so the filter
                // also receives empty strings.
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // Returning true is what makes the inflated menu appear.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()){

            case R.id.action_settings:

                Toast.makeText(Tips_7.this,"Settings Selected",Toast.LENGTH_SHORT).show();

                // The toast only signals the choice; the settings screen opens either way.
                Intent i = new Intent(Tips_7.this, SettingsActivity.class);
                startActivity(i);

                return true;

            case R.id.home_share_button:

                // ACTION_SEND with text/plain lets any app that accepts shared text receive the
                // subject and message; the chooser below asks the user each time instead of using
                // a default app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                String shareMessage= "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" +"\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);
                startActivity(Intent.createChooser(shareIntent,"choose one"));

                return true;

            case R.id.item3a:

                Toast.makeText(Tips_7.this,"About Selected",Toast.LENGTH_SHORT).show();

                // As with settings, the toast accompanies the start of Main4Activity and does not
                // replace it.
                Intent j = new Intent(Tips_7.this, Main4Activity.class);
                startActivity(j);

                return true;

            case R.id.item_home:

                Intent intent = new Intent(Tips_7.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
                // finish() removes this one even when MainActivity is not already there, so Back
                // from home does not return to this list.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                return true;


            default:

                // Unhandled item IDs, such as the action bar's up button, fall through to the
                // default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
