/*
 * Shows a searchable list of prayer and wish entries under an adaptive banner ad. onCreate pads
 * the root layout for the system bars and builds one Model12 row per title. Each row joins a title
 * string, the counter string at the same index and the icon at the same index, and MyAdapter12
 * displays the rows in a vertical RecyclerView. The banner AdView is created once in onCreate and
 * then follows the activity lifecycle through pause, resume and destroy. The options menu filters
 * the adapter from a SearchView and routes its other items to other screens or to a share chooser.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class Tips_12 extends AppCompatActivity {

        /**
         * Row models built in onCreate, in the same order as the title resources; the same list
         * instance is handed to myAdapter.
         */
        ArrayList<Model12> arrayList = new ArrayList<>();
        RecyclerView mRecyclerview;
        /**
         * Drawable resource ids matched to rows by position, so icon[i] becomes the image of row
         * i.
         */
        int[] icon;
        /**
         * Fixed-size lists read from string-array resources in onCreate; title decides how many
         * rows are built.
         */
        List<String> title,counter,description;
        /**
         * Kept as a field so the SearchView listeners in onCreateOptionsMenu can reach its filter
         * after onCreate has run.
         */
        MyAdapter12 myAdapter;
        private String TAG = "Tips";

        /**
         * Stays null until initializeBannerAd runs, which is why loadAdMobAds and the lifecycle
         * callbacks check for null before touching it.
         */
        private AdView adView;
        /**
         * Host view for the banner; the AdView is added to it at runtime and is not declared in
         * the layout.
         */
        private FrameLayout adContainerView;


        @Override
        protected void onCreate ( Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Turning off decor fitting lets content draw behind the status and navigation bars,
            // so the insets listener below must add the padding itself.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            setContentView(R.layout.activity_tips_12);

            // Handle window insets with ViewCompat
            View rootView = findViewById(R.id.root_layout);  // Root ViewGroup
            // Pads the root by the system bar insets each time insets are dispatched, for example
            // on rotation. It returns the insets unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });


            // Relies on the activity theme supplying an action bar; getSupportActionBar returns
            // null when the theme has none.
            getSupportActionBar().setTitle("Mom Birthday Wishes");
            // Ad SDK setup runs asynchronously. When it completes, the callback asks the existing
            // banner for a fresh ad.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadAdMobAds();
                }
            });

            //declare icons array
            icon = new int[]{R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                    R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish11,
                    R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18,R.drawable.wish19, R.drawable.wish20, R.drawable.wish21,
                    R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                    R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9,
                    R.drawable.wish10, R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16,R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,
                    R.drawable.wish20, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                    R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17,R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                    R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                    R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17,R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                    R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,
                    R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,R.drawable.wish20,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,R.drawable.wish8,
                    R.drawable.wish9, R.drawable.wish10, R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,R.drawable.wish16, R.drawable.wish17,
                    R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,R.drawable.wish35,
                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40, R.drawable.wish41, R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,
                    R.drawable.wish15,R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3,R.drawable.wish4,
                    R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,
                    R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,
                    R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,R.drawable.wish1, R.drawable.wish2, R.drawable.wish3,R.drawable.wish4,
                    R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,R.drawable.wish11,R.drawable.wish12,R.drawable.wish13,R.drawable.wish14,
                    R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,R.drawable.wish31, R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,
                    R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,R.drawable.wish41, R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,
                    R.drawable.wish15,R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3,R.drawable.wish4,
                    R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,
                    R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,
                    R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,R.drawable.wish1, R.drawable.wish2, R.drawable.wish3,R.drawable.wish4,
                    R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,R.drawable.wish11,R.drawable.wish12,R.drawable.wish13,R.drawable.wish14,
                    R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,R.drawable.wish31, R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,
                    R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,R.drawable.wish41, R.drawable.wish42,R.drawable.wish13,R.drawable.wish14,
                    R.drawable.wish15,R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3,R.drawable.wish4,
                    R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,R.drawable.wish24,
                    R.drawable.wish25, R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,
                    R.drawable.wish35, R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40
            }; //now connect recyclerview with R.id folder
            // icon entries repeat, so many rows share the same image; only the position lines an
            // icon up with a title. The array must have at least as many entries as the title
            // array.
            mRecyclerview = findViewById(R.id.recyclerview);
            //now set layout for recyclerview like LinerLayout , grid layout etc.

            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            // Each index of this array is one row. Its length sets the loop bound below, while
            // counter and icon are only read by the same index.
            title = Arrays.asList(getResources().getStringArray(R.array.array_titles_12));
            //initializing counter array
            counter = Arrays.asList(getResources().getStringArray(R.array.array_counter));
            //now we assign title and counter in model class and display into recyclerview
            for (int i = 0; i < title.size(); i++) {
                // Reads counter and icon at the title's index. If either has fewer entries than
                // title, the get call or the array access throws and onCreate fails.
                Model12 model = new Model12(title.get(i), counter.get(i), icon[i]);
                arrayList.add(model);
            }
            // The adapter is created only after arrayList is fully built, so it sees every row
            // from the start; its filter later narrows what is shown.
            myAdapter=new MyAdapter12 (this,arrayList);
            mRecyclerview.setAdapter(myAdapter);


            // The container must be looked up before initializeBannerAd, which adds the AdView
            // into it right away.
            adContainerView = findViewById(R.id.ad_view_container_tips_12);
            initializeBannerAd();
        }

        /**
         * Builds the banner in a fixed order: the unit id and the size are set on the AdView
         * before it is attached and before any request is made. It then sends the first ad
         * request, with a listener that only logs the outcome.
         */
        private void initializeBannerAd() {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_unit_id));
            // The adaptive size depends on the current screen width, so a banner created in
            // portrait keeps its portrait size until the activity is recreated.
            adView.setAdSize(getAdSize());
            adContainerView.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // Both callbacks only log under the "AdMob" tag; a failed load leaves the container
            // empty and starts no retry here.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.d("AdMob", "Banner failed to load: " + adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    Log.d("AdMob", "Banner loaded successfully.");
                }
            });
            // First request for the banner; loadAdMobAds may send another one once SDK
            // initialization completes.
            adView.loadAd(adRequest);
        }

        /**
         * Converts the screen width from pixels to density-independent units, which is what the
         * adaptive banner API expects. For example, 1080 px at density 2.75 gives 392.7, which the
         * cast truncates to 392 dp. That width is passed for the current orientation's anchored
         * banner.
         */
        private AdSize getAdSize() {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        }

        /**
         * Sends a new ad request on the existing banner. The null check makes this a no-op if the
         * banner has not been created yet.
         */
        private void loadAdMobAds() {
            if (adView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }

        /**
         * The banner is paused before super.onPause so it stops its work while the activity is
         * still fully active.
         */
        @Override
        public void onPause() {
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
        }

        /**
         * The banner resumes only after super.onResume, once the activity is in the foreground
         * again.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (adView != null) {
                adView.resume();
            }
        }

        /**
         * The banner is destroyed before super.onDestroy to release its resources while the
         * activity is still valid; after this the AdView must not be used.
         */
        @Override
        public void onDestroy() {
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }

        /**
         * Inflates the menu and connects its search action to the adapter's filter. Returning true
         * makes the menu visible.
         */
        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_title, menu);
            MenuItem searchItem = menu.findItem(R.id.search);
            // Assumes the search item declares a SearchView as its action view; the cast and the
            // listener setup both depend on it.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Filter.filter runs asynchronously, so the list updates after this call
                    // returns.
                    myAdapter.getFilter().filter(s);
                    // Returning false leaves the SearchView's default submit handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Filters on every keystroke, so the list follows the query as it is typed,
                    // including clearing it back to an empty string.
                    myAdapter.getFilter().filter(s);
                    return false;
                }
            });
            return true;
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            // Menu items are matched by resource id. Any id not handled here falls through to the
            // superclass at the end.
            switch (item.getItemId()) {
                case R.id.item_home:
                    Intent intent=new Intent(Tips_12.this,MainActivity.class);
                    // With CLEAR_TOP, an existing MainActivity in the task is brought forward and
                    // the activities above it are removed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing here also removes this screen when no earlier MainActivity was in
                    // the back stack.
                    finish();
                    return true;
                case R.id.action_settings:
                    // Unlike the home item, this screen stays open underneath, so Back returns to
                    // the list.
                    Toast.makeText(this, "Settings Selected", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Tips_12.this, SettingsActivity.class));
                    return true;
                case R.id.item3a:
                    Toast.makeText(this, "About Selected", Toast.LENGTH_SHORT).show();
                    // Opens Main4Activity on top of this screen; the toast only confirms the tap.
                    startActivity(new Intent(Tips_12.this, Main4Activity.class));
                    return true;


                case R.id.home_share_button:
                    // Builds a plain-text share intent with a subject and a recommendation
                    // message. The chooser lets the user pick the target app each time instead of
                    // reusing a default.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Prayer Wishes");
                    String shareMessage= "\nLet me recommend you this 'Birthday Prayer Wishes' application. Get Google Playstore\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes"+"\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                    return true;
            }

            // Unhandled ids, including the system Up button if shown, go to the default AppCompat
            // handling.
            return super.onOptionsItemSelected(item);
        }
    }
