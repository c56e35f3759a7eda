/*
 * Shows a searchable list of entries built from string-array resources paired with drawable icons,
 * with an adaptive banner ad at the bottom and an options menu for navigation and sharing.
 * onCreate sets up edge-to-edge layout, builds one Model1 per title by matching the title, counter
 * and icon at the same index, and hands the list to MyAdapter1. Text typed in the search box goes
 * to that adapter's filter. The AdView created in initializeBannerAd is shared by the MobileAds
 * initialization callback, which requests an ad only if the view already exists, and by the pause,
 * resume and destroy callbacks.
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

public class Tips_1 extends AppCompatActivity {

    /**
     * Titles read from R.array.array_titles_1; its size sets how many list rows are built.
     */
    List<String> title;
    List<String> newDesc;
    RecyclerView mRecyclerview;
    /**
     * Read from R.array.array_counter and matched to titles by index, so it needs at least as many
     * entries as there are titles.
     */
    List<String> counter;
    List<String> description;
    /**
     * Created in the constructor so it exists before onCreate adds rows to it; the adapter is
     * given this list.
     */
    ArrayList<Model1> arrayList ;
    /**
     * Drawable IDs matched to titles by index; the same drawables repeat in cycles, so position,
     * not the drawable, decides which row gets which picture.
     */
    int[] icon;
    /**
     * Kept as a field so the search listeners in onCreateOptionsMenu can reach its filter; the
     * options menu is built after onCreate has set it.
     */
    MyAdapter1 myAdapter;

    private FrameLayout adContainerView;
    private AdView adView;

    public Tips_1() {
        arrayList= new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status and navigation bars; the insets listener below pads
        // the root so nothing stays hidden under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_tips_1);

        // Handle system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding equals the bar sizes on each side; for example, a 24dp status bar gives 24dp
            // of top padding and a 48dp navigation bar gives 48dp of bottom padding.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Insets are returned unconsumed so child views can still read them.
            return insets;
        });


        getSupportActionBar().setTitle("Friends Birthday Wishes");

        MobileAds.initialize(Tips_1.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Runs once the SDK has finished initializing; if adView is still null the request
                // is skipped, otherwise the banner built in initializeBannerAd is asked to load
                // again.
                loadAdMobAds();
            }
         });


        // Must hold at least as many entries as array_titles_1 has titles, or the loop below
        // throws ArrayIndexOutOfBoundsException when it reads icon[j].
        icon = new int[]{R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,
                R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40



        };
        mRecyclerview = findViewById(R.id.recyclerview);



        // A vertical LinearLayoutManager shows the rows as a single scrolling list.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Here we are storing elements in String Array
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_1));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // Here inserting elements in ArrayList

        for (int j = 0; j < title.size(); j++) {

            // Row j combines title j, counter j and icon j; all three sources must stay in the
            // same order for the rows to line up.
            Model1 model = new Model1(title.get(j),counter.get(j), icon[j] );
            arrayList.add(model);

        }

        // The adapter gets the same list instance, so the search filter works over these rows.
        myAdapter = new MyAdapter1(Tips_1.this, arrayList);
        mRecyclerview.setAdapter(myAdapter);

        // Ads Stuff


        adContainerView = findViewById(R.id.ad_view_container_tips_1);
        // Must come after adContainerView is looked up, because initializeBannerAd adds the new
        // AdView to that container.
        initializeBannerAd();
    }

    /**
     * Builds the banner in code rather than in the layout, so that its size can be worked out from
     * the screen width at run time, then adds it to the container and sends the first ad request.
     */
    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The adaptive size depends on the current display width, so it is computed here rather
        // than fixed.
        adView.setAdSize(getAdSize());

        // Add AdView to the container
        adContainerView.addView(adView);

        // Create an ad request and load the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener only logs success or failure; a failed load is not retried here.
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

        adView.loadAd(adRequest);
    }

    /**
     * Turns the screen width from pixels into density-independent pixels, the unit the adaptive
     * banner API expects. For example, 1080 px at density 2.75 gives 392.7, truncated by the int
     * cast to 392 dp. The SDK then returns an anchored banner of that width with a height suited
     * to the current orientation.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called from the MobileAds initialization callback; the null check covers the case where the
     * banner has not yet been created.
     */
    private void loadAdMobAds(){
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }


    /**
     * The banner is paused before the activity pauses, so it stops its work while the screen is
     * hidden.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    /**
     * The activity resumes first, and then the banner starts again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Destroying the AdView before super.onDestroy releases its resources while the activity is
     * still intact.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Inflates the menu and connects the search action view to the adapter's filter, so the list
     * narrows as the user types and again on submit. Both callbacks return false, which leaves the
     * SearchView's default handling in place. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_title, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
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

        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to mark the event as consumed; any other item falls
        // through to the superclass.
        switch (item.getItemId()) {

            // Opens SettingsActivity on top of this screen after a short toast.
            case R.id.action_settings:
                Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                return true;

            case R.id.item_home:

                Intent intent3= new Intent(Tips_1.this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP removes the activities above
                // it rather than stacking a new copy, and finish() closes this screen as well.
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                return true;


            // Opens Main4Activity after a short toast; this screen stays on the back stack.
            case R.id.item3a:
                Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, Main4Activity.class);
                startActivity(intent);
                return true;


            // Sends a plain-text message holding the store link through a chooser, so the user
            // picks the receiving app.
            case R.id.home_share_button:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                String shareMessage= "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                return true;

        }
        // Items not matched above, such as the action bar's up button, are left to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }



}
