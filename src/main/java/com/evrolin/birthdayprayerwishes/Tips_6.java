/*
 * Shows a searchable list of wish entries with an adaptive banner ad at the bottom. onCreate
 * builds Model6 items by pairing each title with the counter string and drawable at the same
 * index, hands that list to MyAdapter6 and attaches the adapter to a vertical RecyclerView. The
 * SearchView in the options menu passes each query to the adapter's filter, so the menu depends on
 * myAdapter having been set in onCreate. The banner AdView is created and loaded in onCreate,
 * loaded again once MobileAds initialization completes, and paused, resumed and destroyed along
 * with the activity.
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

public class Tips_6 extends AppCompatActivity{


    /**
     * Holds the Model6 items built in onCreate; the adapter receives this same list instance.
     */
    ArrayList<Model6> arrayList=new ArrayList<>();
    /**
     * Drawable ids matched to titles by position, so entry i shows icon[i]; ids repeat, so several
     * entries can share one image.
     */
    int[] icon;

    MyAdapter6 myAdapter;
    List<String> title;
    List<String> description;
    List<String> counter;


    //admob banner
    private AdView adView;
    /**
     * Layout slot that receives the AdView created in initializeBannerAd; it must be looked up
     * before that method runs.
     */
    private FrameLayout adContainerView;

    RecyclerView mRecyclerview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the status and navigation bars, which is why the insets
        // listener below has to pad the root view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);

        setContentView(R.layout.activity_tips_6);
        //the padding which makes the app content appear just in front of the status bar which is below the cam hole
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (view, windowInsets) -> {
            // Reads the current system bar sizes each time insets are dispatched, for example
            // after rotation.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Returns the insets unconsumed so child views can still react to them.
            return windowInsets;
        });

        //Actionbar Title
        getSupportActionBar().setTitle("Husband Birthday Wishes");

        // The completion callback requests a fresh banner load once the SDK reports it is ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // You can now safely load ads
                loadAdMobAds();
            }
        });



        icon =new int[]{R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40};

        //Recyclerview
        mRecyclerview = findViewById(R.id.recyclerview);
        //displaying as list
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Titles drive the list length; counter must have at least as many entries, or
        // counter.get(i) below throws.
        title = Arrays.asList(getResources().getStringArray(R.array.array_titles_6));
        counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));

        // Requires icon to have at least title.size() entries, otherwise icon[i] throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0; i<title.size(); i++){
            Model6 model=new Model6(title.get(i),counter.get(i),icon[i]);
            arrayList.add(model);
        }

        // The adapter keeps arrayList, which the search filter in onCreateOptionsMenu works on.
        myAdapter=new MyAdapter6(this,arrayList);
        mRecyclerview.setAdapter(myAdapter);

        //adMob banner
        adContainerView = findViewById(R.id.ad_view_container_tips_6);
        // Runs last, after adContainerView is found, because initializeBannerAd adds the AdView
        // into it.
        initializeBannerAd();
    }



    private void initializeBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));

        // The size must be set before loadAd is called; it is computed from the current screen
        // width by getAdSize.
        adView.setAdSize(getAdSize());

        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener only logs the outcome; a failed load leaves the container empty and nothing
        // retries it here.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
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
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner API expects.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: 1080 pixels at density 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called from the MobileAds initialization callback and builds a new request each time.
     */
    private void loadAdMobAds(){
        // Skips the load when the callback arrives while adView has not been assigned yet.
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    //pausing adview
    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses, so ad work stops while the screen is not
        // visible.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banner only after the activity itself has resumed, the reverse of the order
        // used in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the AdView before the activity is torn down; the null check covers the case
        // where onCreate never created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //MenuOptions
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_title, menu);

        // Looks up the search item in the menu just inflated; the action view is the SearchView
        // declared for that item.
        MenuItem mSearch=menu.findItem(R.id.search);
        SearchView mSearchView=(SearchView)MenuItemCompat.getActionView(mSearch);

        // Both submit and each text change pass the query to the adapter's filter, so the list
        // narrows as the user types.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                myAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id==R. id.item_home){
            Intent intent=new Intent(this,MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
            // activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing here keeps this screen from staying on the back stack after going home.
            finish();
            return true;
        }

        if (id==R. id.item3a){
            Toast.makeText(this,"About Selected",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(this,Main4Activity.class);
            startActivity(intent);
            return true;
        }

        if (id==R. id.home_share_button){
            // Plain-text send intent carrying a subject and a recommendation message with a store
            // link.
            Intent intent= new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody="\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\nhttps://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes\n\n";

            String shareSub="Birthday Prayer Wishes";
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(Intent.EXTRA_TEXT,shareBody);
            // Wrapping the intent in a chooser makes the system show the app picker titled "choose
            // one".
            startActivity(Intent.createChooser(intent, "choose one"));
            return true;
        }

        // Shows a short toast and then opens SettingsActivity.
        if (id == R.id.action_settings) {
            Toast.makeText(this,"Settings Selected", Toast.LENGTH_SHORT).show();

            Intent intent= new Intent(this,SettingsActivity.class);
            startActivity(intent);
            return true;
        }




        // Items not matched above fall through to the default handling in the superclass.
        return super.onOptionsItemSelected(item);
    }

}
