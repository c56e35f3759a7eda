/*
 * Shows one birthday wish passed in through the launching intent and lets the user send it as
 * text, copy it, or style it and share it as a PNG picture. The wish sits in mDetailTv2 inside
 * shareLayout; the font spinners and Apply button restyle that text, and the background dialog
 * changes backgroundImage behind it, so a capture of shareLayout includes every change made. A
 * banner and an interstitial are loaded once the ads SDK finishes starting up. finish() is
 * overridden so that leaving the screen first shows a loaded interstitial, and the ad callbacks
 * call finish() again to actually close.
 */
package com.evrolin.birthdayprayerwishes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewActivity10 extends AppCompatActivity {
    /**
     * Holds the wish text; the send, copy and share actions all read its current text, so edits
     * and styling made here are what gets sent.
     */
    private TextView mDetailTv2;
    private ImageView shareImage, copyImage;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private ImageView whatsImage;

    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Set only after an interstitial loads, and cleared once it is shown or fails to show;
     * finish() checks it to decide between showing the ad and closing at once.
     */
    private InterstitialAd mInterstitialAd;
    private String TAG = "NewActivity10";
    private ImageView shareAsImage, backgroundImage;
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;
    private Button btnApplyCustomization;

    /**
     * Both launchers are registered in onCreate because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // With the window drawn edge to edge, the listener below pads the root by the system bar
        // insets so content does not sit under the status or navigation bars. It returns the
        // insets unconsumed so child views still receive them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new10);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        /****** Menu onClicks start ******/
        mDetailTv2 = findViewById(R.id.textView10);

        whatsImage = findViewById(R.id.whatsapp);
        // setPackage limits the send to that one app; if it is not installed, startActivity throws
        // ActivityNotFoundException, which the catch only prints, so the tap then does nothing
        // visible.
        whatsImage.setOnClickListener(view -> {
            try {

                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.setPackage("com.whatsapp");
                String Textmsg = mDetailTv2.getText().toString();
                waIntent.putExtra(Intent.EXTRA_TEXT, Textmsg);
                startActivity(waIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        });

        shareImage = findViewById(R.id.share);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Textmsg = mDetailTv2.getText().toString();

                // Sends plain text only: any HTML styling on the view is lost through toString().
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Textmsg);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String Textmsg = mDetailTv2.getText().toString();

                // An empty wish is not copied and no toast is shown.
                if (!Textmsg.isEmpty()) {
                    myClip = ClipData.newPlainText("text", Textmsg);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(NewActivity10.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(view -> shareWishAsImage());

        /****** this is used to get details from intents ******/
        Intent intent = getIntent();
        // Both the action bar title and the body text come from the same extra, so the body shows
        // whatever string set the title.
        String title = intent.getStringExtra("actionBarTitle");
        String details = intent.getStringExtra("actionBarTitle");

        // second: Get support action bar
        ActionBar ab = getSupportActionBar();

        // third: Set the action bar title
        if (ab != null) {
            ab.setTitle(title);
        }

        // The extra is parsed as HTML, so tags in it become styled spans on the TextView.
        mDetailTv2.setText(Html.fromHtml(details));

        adContainerView = findViewById(R.id.ad_view_container_new10);

        // Banner and interstitial loading wait for the SDK to finish starting; until then adView
        // is null, which is why the lifecycle methods below check it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        // Customization section toggle
        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView tvCustomizeHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);

        tvCustomizeHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up), null);
                // The scroll is posted so it runs after the next layout, when the newly visible
                // tools have a real top position to scroll to.
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

// Customization Feature
        View shareLayout = findViewById(R.id.shareLayout);
        // The background image is looked up inside shareLayout, so it is part of the area captured
        // by shareWishAsImage.
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

// Initialize the image picker launcher
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) {
                        try {
                            // The whole image is decoded at full size before being scaled to the
                            // view.
                            Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            bitmap = scaleBitmapToImageView(bitmap, backgroundImage);
                            backgroundImage.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

// Initialize the permission request launcher
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Only a granted permission opens the picker; a denial shows a toast and
                    // leaves the background unchanged.
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                });

// Change Background Button
        Button btnChangeBackground = findViewById(R.id.btn_change_background);
        btnChangeBackground.setOnClickListener(v -> {
            // Show options for built-in backgrounds or gallery
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        // Index 0 and 1 match the order of the options array above.
                        if (which == 0) { // Built-in background
                            // Build a list of background names with space-separated text
                            String[] backgroundNames = new String[]{
                                    "Background 1", "Background 2", "Background 3", "Background 4", "Background 5",
                                    "Background 6", "Background 7", "Background 8", "Background 9", "Background 10",
                                    "Background 11", "Background 12", "Background 13", "Background 14", "Background 15",
                                    "Background 16", "Background 17", "Background 18", "Background 19", "Background 20",
                                    "Background 21", "Background 22", "Background 23", "Background 24", "Background 25",
                                    "Background 26", "Background 27", "Background 28", "Background 29", "Background 30",
                                    "Background 31", "Background 32", "Background 33", "Background 34", "Background 35",
                                    "Background 36", "Background 37", "Background 38", "Background 39", "Background 40",
                                    "Background 41", "Background 42", "Background 43", "Background 44", "Background 45",
                                    "Background 46", "Background 47", "Background 48", "Background 49", "Background 50",
                                    "Background 51", "Background 52", "Background 53", "Background 54"
                            };

                            // The names list and the drawable array below both hold 54 entries in
                            // the same order, so the tapped position indexes the drawable
                            // directly: tapping "Background 6" gives index 5, which is new_card1.
                            new AlertDialog.Builder(this)
                                    .setTitle("Choose Built-in Background")
                                    .setItems(backgroundNames, (backgroundDialog, backgroundWhich) -> {
                                        // Set the corresponding image
                                        int[] backgroundResIds = new int[]{
                                                R.drawable.wish26, R.drawable.wish27,R.drawable.wish28,R.drawable.wish29,R.drawable.wish30,R.drawable.new_card1, R.drawable.new_card2, R.drawable.new_card3,
                                                R.drawable.new_card4, R.drawable.new_card5, R.drawable.wish31,R.drawable.wish32,R.drawable.wish33,R.drawable.wish34,R.drawable.wish35, R.drawable.new_card6,
                                                R.drawable.new_card7, R.drawable.new_card8, R.drawable.new_card9, R.drawable.new_card10, R.drawable.new_card11,
                                                R.drawable.new_card12, R.drawable.new_card13, R.drawable.new_card14, R.drawable.wish1, R.drawable.wish2,
                                                R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8,
                                                R.drawable.wish9, R.drawable.wish10,R.drawable.wish11,R.drawable.wish12,R.drawable.wish13,R.drawable.wish14,R.drawable.wish15,R.drawable.wish16,
                                                R.drawable.wish17,R.drawable.wish18,R.drawable.wish19,R.drawable.wish20,R.drawable.wish21,R.drawable.wish22,R.drawable.wish23,
                                                R.drawable.wish24,R.drawable.wish25,R.drawable.wish36,R.drawable.wish37,R.drawable.wish38,R.drawable.wish39,R.drawable.wish40
                                        };
                                        // Setting a resource replaces any gallery bitmap set
                                        // earlier; the background colour set by Apply stays, since
                                        // it is the view's background rather than its image.
                                        backgroundImage.setImageResource(backgroundResIds[backgroundWhich]);
                                    })
                                    .create()
                                    .show();
                        } else if (which == 1) { // Choose from Gallery
                            String permission;
                            // Android 13 (API 33) and later use the media-specific permission;
                            // older versions use the storage permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = Manifest.permission.READ_MEDIA_IMAGES;
                            } else {
                                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            }

                            // When the permission is missing, the picker is launched later from
                            // the permission callback instead of here.
                            if (ContextCompat.checkSelfPermission(this, permission)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Request permission
                                requestPermissionLauncher.launch(permission);
                            } else {
                                // Permission already granted, open image picker
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    })
                    .create()
                    .show();
        });

// Edit Text Button
        Button btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(v -> {
            // Show an AlertDialog with an EditText
            EditText editText = new EditText(this);
            // The dialog starts from the plain string, so saving with OK replaces any HTML styling
            // on the wish with unstyled text, even if nothing was changed.
            editText.setText(mDetailTv2.getText().toString());
            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialog, which) -> {
                        mDetailTv2.setText(editText.getText().toString());
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

// Font Customization Spinners and Apply Button
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // The text colour spinner is bound to the view with id spinner_bg_color, while
        // spinner_image_bg_color drives the image background.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

// Set up spinner adapters
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        spinnerFontSize.setSelection(1); // "14" as default

        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // "sans-serif" as default

        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // "Normal" as default

        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0); // "Black" as default

        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0); // "Transparent" as default

// Apply Customization Button
        btnApplyCustomization.setOnClickListener(v -> {
            // Each spinner always has a selection, because a default is set above, so
            // getSelectedItem() has a value whenever Apply is tapped.
            String fontSize = spinnerFontSize.getSelectedItem().toString();
            String fontFamily = spinnerFontFamily.getSelectedItem().toString();
            String fontStyle = spinnerFontStyle.getSelectedItem().toString();
            String textColor = spinnerTextColor.getSelectedItem().toString();

            // Every size option is a whole number string, so the parse cannot fail;
            // setTextSize(float) reads it in sp, so choosing "20" sets 20sp.
            float sizeInSp = Float.parseFloat(fontSize);
            mDetailTv2.setTextSize(sizeInSp);

            // The style name maps to a Typeface constant, with Normal as the fallback for anything
            // unmatched.
            int styleInt = Typeface.NORMAL;
            if (fontStyle.equalsIgnoreCase("Bold")) {
                styleInt = Typeface.BOLD;
            } else if (fontStyle.equalsIgnoreCase("Italic")) {
                styleInt = Typeface.ITALIC;
            } else if (fontStyle.equalsIgnoreCase("Bold Italic")) {
                styleInt = Typeface.BOLD_ITALIC;
            }

            // The bundled fonts load in their regular face; styleInt is applied to them when the
            // typeface is set below.
            Typeface typeface = null;
            switch (fontFamily) {
                case "Roboto":
                    typeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
                    break;
                case "OpenSans":
                    typeface = ResourcesCompat.getFont(this, R.font.opensans_regular);
                    break;
                case "Lato":
                    typeface = ResourcesCompat.getFont(this, R.font.lato_regular);
                    break;
                case "Montserrat":
                    typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
                    break;
                case "Oswald":
                    typeface = ResourcesCompat.getFont(this, R.font.oswald_regular);
                    break;
                default:
                    // Names that are not bundled fonts, such as "serif" or "monospace", are
                    // resolved as system family names with the chosen style built in.
                    typeface = Typeface.create(fontFamily, styleInt);
                    break;
            }

// Apply the typeface
            mDetailTv2.setTypeface(typeface, styleInt);

            // Black is the default, so "Black" needs no branch of its own.
            int textColorCode = Color.BLACK;
            if (textColor.equalsIgnoreCase("White")) {
                textColorCode = Color.WHITE;
            } else if (textColor.equalsIgnoreCase("Red")) {
                textColorCode = Color.RED;
            } else if (textColor.equalsIgnoreCase("Blue")) {
                textColorCode = Color.BLUE;
            } else if (textColor.equalsIgnoreCase("Green")) {
                textColorCode = Color.GREEN;
            } else if (textColor.equalsIgnoreCase("Orange")) {
                textColorCode = Color.parseColor("#FFA500");
            } else if (textColor.equalsIgnoreCase("Purple")) {
                textColorCode = Color.parseColor("#800080");
            }
            mDetailTv2.setTextColor(textColorCode);

            // Apply background color to the image view
            String imageBgColor = spinnerImageBgColor.getSelectedItem().toString();
            // Transparent is the default, so "Transparent" leaves the image with no background
            // fill and only its own pixels show.
            int bgColor = Color.TRANSPARENT;
            if (imageBgColor.equalsIgnoreCase("White")) {
                bgColor = Color.WHITE;
            } else if (imageBgColor.equalsIgnoreCase("Light Gray")) {
                bgColor = Color.LTGRAY;
            } else if (imageBgColor.equalsIgnoreCase("Yellow")) {
                bgColor = Color.YELLOW;
            } else if (imageBgColor.equalsIgnoreCase("Blue")) {
                bgColor = Color.BLUE;
            } else if (imageBgColor.equalsIgnoreCase("Purple")) {
                bgColor = Color.parseColor("#800080"); // Purple color code
            } else if (imageBgColor.equalsIgnoreCase("Red")) {
                bgColor = Color.RED;
            } else if (imageBgColor.equalsIgnoreCase("Green")) {
                bgColor = Color.GREEN;
            } else if (imageBgColor.equalsIgnoreCase("Orange")) {
                bgColor = Color.parseColor("#FFA500"); // Orange color code
            }
            // The colour goes on the ImageView's background, so it shows through only where the
            // image is absent or transparent, for example around a picture that does not fill the
            // view.
            backgroundImage.setBackgroundColor(bgColor);
        });
    }

    /**
     * Stretches the bitmap to exactly the view's current size without keeping its aspect ratio: an
     * 800x600 photo in a 400x400 view becomes 400x400. If the view has not been laid out yet (a
     * width or height of 0), the bitmap's own size is used, so the result is an unscaled copy.
     */
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        int targetWidth = imageView.getWidth();
        int targetHeight = imageView.getHeight();

        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = bitmap.getWidth();
            targetHeight = bitmap.getHeight();
        }

        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * Captures shareLayout as it is drawn now, writes it to the app cache and hands a content URI
     * to the system share sheet. The file name is fixed, so each share overwrites the previous
     * image.
     */
    private void shareWishAsImage() {
        View shareLayout = findViewById(R.id.shareLayout);

        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The capture needs shareLayout to have a nonzero size, which holds once the screen has
        // been laid out.
        Bitmap bitmap = getBitmapFromView(shareLayout);

        try {
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // Ensure the directory exists
            File file = new File(cachePath, "wish.png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // The authority string must match a FileProvider declared for this app, and the cache
            // images folder must be among its shared paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(this,
                    "com.evrolin.birthdayprayerwishes.fileprovider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current pixel size, so the image
     * includes the background image, its background colour and the styled text exactly as shown.
     * Bitmap.createBitmap rejects zero dimensions, so the view must already be laid out.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void loadBannerAd() {
        // The AdView is created in code and added to the container before its size is set and the
        // request is made.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The container is shown only after a banner loads and is hidden if loading fails, so no
        // empty ad space is left on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + adError.getMessage());
                adContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner Ad Loaded Successfully");
                adContainerView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner: 1080 pixels at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidthPixels = (int) (displayMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPixels);
    }

    /**
     * The interstitial is loaded once per activity instance and is never reloaded, so at most one
     * ad is shown when leaving the screen.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Interstitial Ad Dismissed");
                                // Closing the ad calls finish() again; mInterstitialAd was already
                                // cleared when the ad showed, so this second call reaches
                                // super.finish().
                                finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d(TAG, "Interstitial Ad Failed to Show: " + adError.getMessage());
                                // Drop the ad so the activity can still be closed.
                                mInterstitialAd = null;
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference as soon as the ad appears is what makes
                                // the finish() call after dismissal actually close the activity
                                // instead of trying to show the ad again.
                                mInterstitialAd = null;
                                Log.d(TAG, "Interstitial Ad Shown");
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // A failed load leaves the reference null, so finish() then closes
                        // immediately.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void finish() {
        // With fragments on the back stack the activity closes at once without an ad; otherwise a
        // loaded interstitial is shown first. Showing the ad does not finish the activity; the ad
        // callbacks call finish() again later.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0){
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                mInterstitialAd.show(this);


            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // adView stays null until the ads SDK finishes starting up, so each lifecycle hook checks
        // it before forwarding the pause, resume or destroy to the banner.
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
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /****** These code control the back button on action bar ******/
    @Override
    public boolean onSupportNavigateUp() {
        // The default back handling ends in finish(), so the action bar's up arrow also goes
        // through the interstitial check.
        onBackPressed();
        return true;
    }
}
