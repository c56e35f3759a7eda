/*
 * Shows a searchable vertical list of wish entries with an adaptive banner ad below it. onCreate
 * pairs the i-th string of array_titles_9 and array_counter with the i-th drawable id into a
 * Model9, and MyAdapter9 renders the list while the search box feeds its filter. The banner AdView
 * is built and loaded at the end of onCreate, loaded again once the ads SDK reports
 * initialization, and paused, resumed and destroyed along with the activity. The options menu
 * opens settings, home, about or a share chooser.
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

public class Tips_9 extends AppCompatActivity {
    RecyclerView mRecyclerview;
    MyAdapter9 myAdapter;
    /**
     * Row titles, read from array_titles_9; their size sets how many rows are built.
     */
    List<String> title;

    /**
     * Drawable ids, indexed in step with title, so entry i is the image for title i.
     */
    int[] icon;
    /**
     * counter is read from array_counter and indexed in step with title; description is never
     * assigned here.
     */
    List<String> counter, description;
    /**
     * Built once in onCreate and handed to the adapter, which reads its rows from this list.
     */
    ArrayList<Model9> arrayList = new ArrayList<>();

    /**
     * Stays null until initializeBannerAd runs, which is why every lifecycle and load method
     * checks it first.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Has to come before findViewById(R.id.root_layout) below, or the insets listener would be
        // attached to a null view.
        setContentView(R.layout.activity_tips_9);

        // Apply window insets for proper alignment
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The layout draws behind the bars, so padding the root by the bar sizes keeps content
            // out from under the status and navigation bars.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // The insets are returned rather than consumed, so child views still receive them.
            return insets;
        });

        // Setup ActionBar
        getSupportActionBar().setTitle("Girlfriend Birthday Wishes");

        // Init AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // This runs later than onCreate's own banner load, so the banner gets a second
                // load request here if adView has already been created.
                loadAdMobAds();
            }
        });

        // Grouped by heading comments, and several drawables repeat across groups. Only the order
        // matters: the loop below takes entry i for title i, so the array needs at least as many
        // entries as array_titles_9.
        int[] data = {
            /*first heading*/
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
            /*2nd heading*/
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
            /*3rd heading*/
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
            /*4th heading*/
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
            /*5th heading*/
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
            /*6th heading*/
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
            /*7th heading*/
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
            /*9th heading*/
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
            /*10th heading*/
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
            /*11th heading*/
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
            /*12th heading*/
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
            /*13th heading*/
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
            /*14th heading*/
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

        this.icon = data;

        mRecyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        // A LinearLayoutManager defaults to a vertical, single-column list.
        mRecyclerview.setLayoutManager(linearLayoutManager);

        String[] stitle = getResources().getStringArray(R.array.array_titles_9);
        // Arrays.asList gives a fixed-size list backed by the array, so title cannot be added to
        // or removed from.
        this.title = Arrays.asList(stitle);

        String[] syear = getResources().getStringArray(R.array.array_counter);
        this.counter = Arrays.asList(syear);

        // The count comes from the titles alone, so counter and icon must each hold at least
        // title.size() entries for get(i) and icon[i] to stay in range.
        for(int i=0; i<title.size(); i++)
        {
            Model9 model = new Model9(title.get(i), counter.get(i), icon[i]);
            arrayList.add(model);
        }

        // The adapter gets arrayList itself, so the search filter works over these models.
        myAdapter = new MyAdapter9(Tips_9.this,arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // Must be found before initializeBannerAd, which adds the AdView into this container.
        adContainerView = findViewById(R.id.ad_view_container_tips_9);
        initializeBannerAd();
    }

    /**
     * Creates the banner in code rather than layout so its size can follow the screen width. The
     * unit id and size are set before the first load.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adView.setAdSize(getAdSize());
        
        // The view is attached to the container before loadAd, so a loaded ad has somewhere to
        // show.
        adContainerView.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener only logs the result. A failed load is not retried here, but the
        // post-initialization call to loadAdMobAds issues another request.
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

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner size expects.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks a banner height that suits this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sends a fresh request to the existing banner. It does nothing if initializeBannerAd has not
     * created adView yet.
     */
    private void loadAdMobAds() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity itself pauses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes only after the activity's own resume has finished.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the AdView before super.onDestroy releases the ad before the activity goes
        // away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu holding the search, settings, home, about and share items handled
        // below.
        getMenuInflater().inflate(R.menu.menu_title,menu);
        MenuItem menuItem = menu.findItem(R.id.search);

        // The search item's action view must be a SearchView for this cast to succeed.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        // Both typing and submitting pass the text to the adapter's filter, so the list narrows as
        // each character is entered. The listener relies on myAdapter, which onCreate has already
        // assigned.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                myAdapter.getFilter().filter(query);

                // Returning false lets the SearchView carry out its default submit handling after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                myAdapter.getFilter().filter(newText);

                return false;
            }
        });

        // Returning true makes the menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id)
        {
            // Shows a short toast, then opens SettingsActivity on top of this screen.
            case R.id.action_settings:
                Toast.makeText(this,"Settings Selected", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this,SettingsActivity.class));
                return true;

            case R.id.item_home:
                Intent forward = new Intent(this, MainActivity.class);
                // If a MainActivity is already in the back stack, CLEAR_TOP removes every activity
                // above it instead of stacking a new copy.
                forward.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(forward);
                // Finishing here keeps this list from staying in the back stack behind home.
                finish();
                return true;

            // Opens Main4Activity after a toast, leaving this screen in the back stack.
            case R.id.item3a:
                Toast.makeText(this,"About Selected", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this,Main4Activity.class));
                return true;

            case R.id.home_share_button:
                // A plain-text ACTION_SEND carrying a subject and a recommendation message with
                // the app's store page.
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore" + "\n\nhttps://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes" + "\n\n");
                // The chooser lets the user pick the app that receives the shared text.
                startActivity(Intent.createChooser(intent, "choose one"));
                return  true;

        }
        // Any other item, such as the toolbar's up button, is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
