/*
 * Shows one wish text that arrives in the launching intent and lets the user copy it, share it as
 * text (generally or to WhatsApp), or share a rendered card as a PNG. The card is a layout holding
 * a background image under the text. Its background can come from a built-in list or the gallery,
 * and its font, size, style and colours are set from spinners and applied only when the apply
 * button is pressed. AdMob starts after initialization with a banner and a preloaded interstitial.
 * The overridden finish() shows the interstitial first when one is loaded, and the ad callbacks
 * then complete the close.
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
import android.os.Bundle;
import android.provider.MediaStore;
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

public class NewActivity5 extends AppCompatActivity {

    /**
     * Wish text view shared by every handler: the copy, share and WhatsApp actions read it, and
     * the edit dialog and customization button write to it.
     */
    private TextView mDetailTv2;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private ImageView copyImage;
    private ImageView shareImage;
    private ImageView whatsImage;
    private ImageView backgroundImage;
    private Spinner spinnerFontSize;
    private Spinner spinnerFontFamily;
    private Spinner spinnerFontStyle;
    private Spinner spinnerTextColor,spinnerImageBgColor;
    private Button btnApplyCustomization;

    /**
     * Holds a loaded interstitial until it is shown or fails. finish() checks it to decide whether
     * to show an ad or close at once, so it is cleared as soon as the ad has shown.
     */
    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    /**
     * Stays null until the AdMob initialization callback builds the banner, which is why the
     * lifecycle methods check for null.
     */
    private AdView adView;
    private String TAG = "NewActivity5";
    private ImageView shareAsImage;
    /**
     * Both launchers are registered in onCreate, before the activity starts, as the Activity
     * Result API requires. The permission launcher opens the picker only once permission is
     * granted.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Force portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Lets content draw behind the status and navigation bars, so the insets listener below
        // has to pad the root layout to keep views out from under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new5);
        // Apply padding to root layout for the status bar and navigation bar
        View rootLayout = findViewById(R.id.root_layout);
        // Turns the system bar insets into padding on each inset pass. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {
            androidx.core.graphics.Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });
        // Enable the Up button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mDetailTv2 = findViewById(R.id.textView5);
        whatsImage = findViewById(R.id.whatsapp);
        // Targets WhatsApp directly through setPackage. If that app is not installed,
        // startActivity throws and the catch block below only prints the stack trace, so the tap
        // does nothing visible.
        whatsImage.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            try {
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        shareImage = findViewById(R.id.share);
        shareImage.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        });
        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(v -> {
            // An empty text is skipped without a toast, so the clipboard keeps its earlier
            // content. The clip label "text" is only a description; receivers read the string
            // itself.
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String data = mDetailTv2.getText().toString();
            if (!data.isEmpty()) {
                myClip = ClipData.newPlainText("text", data);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());

        Intent intent = getIntent();
        String actionBarTitle = intent.getStringExtra("actionBarTitle");
        // The text shown is parsed as HTML, so tags in the extra become styling and entities
        // become characters in the view.
        String mDetail = intent.getStringExtra("actionBarTitle");

        if (actionBar != null)
            actionBar.setTitle(actionBarTitle);

        // Using Html.fromHtml for handling rich text content
        mDetailTv2.setText(Html.fromHtml(mDetail));

        // Initialize AdMob
        adContainerView = findViewById(R.id.ad_view_container_new5);
        // Both ad loads wait until the SDK reports that initialization is complete, so adView and
        // mInterstitialAd stay null until that callback runs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView tvCustomizeHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);

        // Toggles the customization panel and flips the header arrow to match.
        tvCustomizeHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                // Change the right-side drawable to arrow_up
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(this, R.drawable.arrow_up), null);
                // Posted so the scroll runs after the next layout pass. Until then the panel, only
                // just made visible, has no real getTop() value to scroll to.
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                // Change the right-side drawable to arrow_down
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });


        // Initialize the shareLayout background image
        backgroundImage = findViewById(R.id.shareLayout).findViewById(R.id.backgroundImage);

        // Initialize ActivityResultLauncher for gallery
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // A null uri means the user backed out of the picker, so the background is
                    // left unchanged.
                    if (uri != null) {
                        try {
                            // Decodes the full-size image and then scales it to the ImageView's
                            // current size. For example, a 4000x3000 photo shown in a 1080x720
                            // view becomes exactly 1080x720, so the aspect ratio is not kept.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            // Scale bitmap to match ImageView size
                            Bitmap scaledBitmap = scaleBitmapToImageView(bitmap, backgroundImage);
                            backgroundImage.setImageBitmap(scaledBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // Initialize permission launcher
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        Button btnChangeBackground = findViewById(R.id.btn_change_background);
        btnChangeBackground.setOnClickListener(v -> {
            // Index 0 opens the built-in list and index 1 goes through the permission check to the
            // gallery. The `which` checks below depend on this order.
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        if (which == 0) {
                            // Choose from built-in drawable
                            String[] drawableNames = {
                                    "Background 1", "Background 2", "Background 3", "Background 4", "Background 5",
                                    "Background 6", "Background 7", "Background 8", "Background 9", "Background 10",
                                    "Background 11", "Background 12", "Background 13", "Background 14", "Background 15",
                                            "Background 16", "Background 17", "Background 18","Background 19",
                                            "Background 20","Background 21","Background 22","Background 23","Background 24",
                                            "Background 25", "Background 26","Background 27","Background 28","Background 29",
                                            "Background 30","Background 31","Background 32","Background 33","Background 34",
                                            "Background 35","Background 36","Background 37","Background 38","Background 39",
                                            "Background 40","Background 41","Background 42","Background 43","Background 44",
                                            "Background 45","Background 46","Background 47","Background 48","Background 49",
                                            "Background 50","Background 51","Background 52","Background 53","Background 54",
                            };
                            AlertDialog.Builder drawableDialog = new AlertDialog.Builder(this)
                                    .setTitle("Choose Built-in Background");
                            // The array lines up with drawableNames by index, both holding 54
                            // entries, so "Background 1" maps to wish26 and "Background 6" to
                            // new_card1. Adding a background means adding to both arrays at the
                            // same position.
                            int[] drawableIds = {
                                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                                    R.drawable.new_card1,R.drawable.new_card2, R.drawable.new_card3, R.drawable.new_card4,R.drawable.new_card5,
                                    R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,R.drawable.wish35,
                                    R.drawable.new_card6,R.drawable.new_card7, R.drawable.new_card8, R.drawable.new_card9,R.drawable.new_card10,
                                    R.drawable.new_card11,R.drawable.new_card12, R.drawable.new_card13, R.drawable.new_card14,R.drawable.wish1,
                                    R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                                    R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                                    R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                                    R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40,
                            };
                            // A built-in choice sets a resource directly, with no scaling step,
                            // unlike the gallery path.
                            drawableDialog.setItems(drawableNames, (dialogInterface, selectedIndex) ->
                                    backgroundImage.setImageResource(drawableIds[selectedIndex])
                            ).create().show();
                        } else if (which == 1) {
                            // Choose from gallery
                            String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                                    ? Manifest.permission.READ_MEDIA_IMAGES
                                    : Manifest.permission.READ_EXTERNAL_STORAGE;
                            // When permission is already granted the picker opens at once;
                            // otherwise the permission launcher's callback opens it after a grant.
                            if (ContextCompat.checkSelfPermission(this, permission)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissionLauncher.launch(permission);
                            } else {
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    })
                    .create()
                    .show();
        });




        // Edit text button
        Button btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(v -> {
            // Show edit dialog
            EditText editText = new EditText(this);
            // The dialog edits the plain string of the current text. On OK the view receives that
            // plain string, so any HTML styling from the intent is no longer present.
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




        // Initialize Spinners and Apply Button
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // Despite its id, this spinner supplies the text colour that the apply button reads.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

      
        // Font Sizes
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26","28","30","32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        // Index 1 of fontSizes is "14". The selection indexes below depend on the order of their
        // arrays.
        spinnerFontSize.setSelection(1); // Default 14


        // Font Families
        String[] fontFamilies = {
                "sans-serif", "serif", "monospace", "casual", "cursive", "Roboto",
                "OpenSans", "Lato", "Montserrat", "Oswald"
        };

        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // Default sans-serif




        // Font Styles
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // Default Normal


        // Text colors
        String[] textColors = {
                "Black", "White", "Red", "Blue", "Green", "Orange", "Purple"
        };

        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0); // Default Black

        // Image background colors
        String[] imageBackgroundColors = {
                "Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"
        };

        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBackgroundColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0); // Default Transparent

    // Apply customization Button
        btnApplyCustomization.setOnClickListener(v -> {
            // Reads all spinner choices at click time; nothing changes while the user only moves
            // the spinners.
            String fontSize = spinnerFontSize.getSelectedItem().toString();
            String fontFamily = spinnerFontFamily.getSelectedItem().toString();
            String fontStyle = spinnerFontStyle.getSelectedItem().toString();
            String textColorStr = spinnerTextColor.getSelectedItem().toString();

            // Set font size
            float fontSizeSp = Float.parseFloat(fontSize);
            mDetailTv2.setTextSize(fontSizeSp);

            // Apply font style and family
            int style = Typeface.NORMAL;
            // Any label that matches none of these stays Typeface.NORMAL, which is how "Normal" is
            // handled.
            if (fontStyle.equalsIgnoreCase("Bold")) style = Typeface.BOLD;
            else if (fontStyle.equalsIgnoreCase("Italic")) style = Typeface.ITALIC;
            else if (fontStyle.equalsIgnoreCase("Bold Italic")) style = Typeface.BOLD_ITALIC;

            Typeface typeface;
            // The five named families load bundled font resources in their regular weight. Every
            // other entry goes to Typeface.create, which asks the system for that family name with
            // the chosen style.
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
                    typeface = Typeface.create(fontFamily, style);
                    break;
            }
            // Passing style here as well lets TextView fake bold or italic when the chosen
            // typeface has no such variant, which covers the bundled regular fonts.
            mDetailTv2.setTypeface(typeface, style);

            // Apply text color
            int textColor = Color.BLACK; // Default color
            // Every label in textColors has its own branch, so the BLACK default above only
            // applies if the array gains a name that is not matched here.
            if (textColorStr.equalsIgnoreCase("Black")) textColor = Color.BLACK;
            else if (textColorStr.equalsIgnoreCase("White")) textColor = Color.WHITE;
            else if (textColorStr.equalsIgnoreCase("Red")) textColor = Color.RED;
            else if (textColorStr.equalsIgnoreCase("Blue")) textColor = Color.BLUE;
            else if (textColorStr.equalsIgnoreCase("Green")) textColor = Color.GREEN;
            else if (textColorStr.equalsIgnoreCase("Orange")) textColor = Color.parseColor("#FFA500");
            else if (textColorStr.equalsIgnoreCase("Purple")) textColor = Color.parseColor("#800080");

            mDetailTv2.setTextColor(textColor);

            // Apply background color for the background image
            String imgBgColor = spinnerImageBgColor.getSelectedItem().toString();
            // "Transparent" has no branch of its own and keeps this default.
            int imgBgColorValue = Color.TRANSPARENT; // Default to transparent
            if (imgBgColor.equalsIgnoreCase("White")) imgBgColorValue = Color.WHITE;
            else if (imgBgColor.equalsIgnoreCase("Light Gray")) imgBgColorValue = Color.LTGRAY;
            else if (imgBgColor.equalsIgnoreCase("Yellow")) imgBgColorValue = Color.YELLOW;
            else if (imgBgColor.equalsIgnoreCase("Blue")) imgBgColorValue = Color.BLUE;
            else if (imgBgColor.equalsIgnoreCase("Purple")) imgBgColorValue = Color.parseColor("#800080");
            else if (imgBgColor.equalsIgnoreCase("Red")) imgBgColorValue = Color.RED;
            else if (imgBgColor.equalsIgnoreCase("Green")) imgBgColorValue = Color.GREEN;
            else if (imgBgColor.equalsIgnoreCase("Orange")) imgBgColorValue = Color.parseColor("#FFA500");

            // Colours the ImageView's background, which shows only where the image does not cover
            // the view or has transparent pixels.
            backgroundImage.setBackgroundColor(imgBgColorValue);


        });

    }


    // Method to scale bitmap to match ImageView size
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        // getWidth and getHeight are 0 before the first layout pass. In that case the bitmap keeps
        // its own size, and createScaledBitmap then returns an image of the same size.
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            // ImageView not laid out yet, use bitmap dimensions
            imageViewWidth = bitmap.getWidth();
            imageViewHeight = bitmap.getHeight();
        }
        // Passing true applies bilinear filtering, which smooths the result when it is scaled up
        // or down.
        return Bitmap.createScaledBitmap(bitmap, imageViewWidth, imageViewHeight, true);
    }

    private void shareWishAsImage() {
        // The same layout holds backgroundImage and is the view rendered into the shared PNG.
        View shareLayout = findViewById(R.id.shareLayout);
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Convert the shareLayout view into a Bitmap
        Bitmap bitmap = getBitmapFromView(shareLayout);

        try {
            // Create a file to save the image
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // Create directory if it doesn't exist
            File file = new File(cachePath, "wish.png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // Get URI using FileProvider
            Uri imageUri = FileProvider.getUriForFile(
                    this,
                    "com.evrolin.birthdayprayerwishes.fileprovider", // Ensure this matches your authority
                    file
            );

            // Create the share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Gives the app that receives the share temporary read access to the content URI,
            // which it could not open otherwise.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start the share chooser
            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Draws the view's current on-screen state at its laid-out size. The view needs a non-zero
     * width and height, because Bitmap.createBitmap rejects zero sizes. ARGB_8888 keeps
     * transparency, so areas the view leaves undrawn stay transparent in the PNG.
     */
    private Bitmap getBitmapFromView(View view) {
        // Create a Bitmap with the dimensions of the view
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draw the view onto the bitmap
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }






    private void loadBannerAd() {
        // Create an ad view
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The ad view is added to the container before its size is set and the request is sent.
        // The listener then shows the container on a load and hides it on a failure.
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner Ad Loaded Successfully");
                adContainerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + adError.getMessage());
                adContainerView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080
     * pixels at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to calculate the appropriate ad size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Use the current orientation to get the adaptive banner size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadInterstitialAd() {
        // Load interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d(TAG, "Interstitial Ad Loaded Successfully");
                // The callback is attached before the ad can be shown, so dismissal and show
                // failure both lead back to finish().
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Interstitial Ad Dismissed");
                        // mInterstitialAd was already cleared when the ad showed, so this finish()
                        // call takes the plain super.finish() branch and closes the activity.
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "Interstitial Ad Failed to Show: " + adError.getMessage());
                        // Drop the ad so the activity can still be closed.
                        mInterstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing it here is what lets the later dismissal call close the
                        // activity rather than show the ad a second time.
                        mInterstitialAd = null; // Set to null so we know it has been shown
                        Log.d(TAG, "Interstitial Ad Shown");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "Interstitial Ad Failed to Load: " + adError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void finish() {
        // When fragments are on the back stack the activity closes at once, with no ad. Otherwise
        // a loaded interstitial is shown and the actual close waits for its dismissal or
        // show-failure callback.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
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
        // The banner is paused before the superclass pause runs and resumed after the superclass
        // resume runs, so it only runs while the activity is in the foreground.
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
        // Releases the banner's resources before the activity is torn down. The null check covers
        // the case where initialization never completed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    // Handle back button click in the action bar
    @Override
    public boolean onSupportNavigateUp() {
        // Sends the Up button through the same back handling as the system Back key, so it reaches
        // the same close path as a back press.
        onBackPressed();
        return true;
    }
}
