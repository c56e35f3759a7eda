/*
 * Shows one birthday wish taken from the launching Intent and lets the user share it as text, copy
 * it, or render it as a styled card into a PNG and share that, alongside banner and interstitial
 * ads. onCreate wires the buttons, dialogs and spinners. Background choices, text edits and style
 * changes all land on mDetailTv2 and backgroundImage, which sit inside the shareLayout view that
 * shareWishAsImage draws into a bitmap. Ads load only after the Mobile Ads SDK finishes
 * initializing. The overridden finish() shows a loaded interstitial once, and the ad's own
 * callbacks call finish() again to really close the activity.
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

public class NewActivity3 extends AppCompatActivity {

    /**
     * Log tag shared by the banner callbacks, the interstitial callbacks and finish().
     */
    private String TAG = "NewActivity3"; // Define a tag for logging

    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * The wish text view: its current text feeds the WhatsApp share, the generic share, the
     * clipboard copy and the edit dialog, and it is restyled by the customization panel and drawn
     * into the shared image.
     */
    private TextView mDetailTv2;
    private ImageView whatsImage, shareImage, copyImage, shareAsImage;
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show;
     * finish() shows the ad when this is set, and closes at once otherwise.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Lives inside shareLayout, so the chosen picture and its background color end up in the PNG
     * built by shareWishAsImage.
     */
    private ImageView backgroundImage;
    /**
     * Both launchers are registered in onCreate because the Activity Result API needs registration
     * before the activity starts; creating them inside the click handlers would throw.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;
    private Button btnApplyCustomization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Draws edge to edge; the insets listener below pads root_layout by the system bar sizes
        // so content doesn't slide under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new3);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Insets are returned unconsumed so child views can still react to them.
            return windowInsets;
        });


        // Set up the custom ActionBar with the Up/Back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); // Display the Up/Back button
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mDetailTv2 = findViewById(R.id.textView3);

        // Set up the WhatsApp share button
        whatsImage = findViewById(R.id.whatsapp);
        // setPackage limits the send to WhatsApp; when that app isn't installed startActivity
        // throws, and the catch only prints the stack trace, so the tap has no visible effect.
        whatsImage.setOnClickListener(v -> {
            try {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Set up the generic share button
        shareImage = findViewById(R.id.share);
        shareImage.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            sendIntent.setType("text/plain");
            // createChooser shows the app picker on every share instead of going straight to a
            // default target.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        });

        // Set up the copy to clipboard button
        copyImage = findViewById(R.id.copy);
        // Empty text is skipped: nothing goes to the clipboard and no toast appears.
        copyImage.setOnClickListener(v -> {
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = mDetailTv2.getText().toString();
            if (!text.isEmpty()) {
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        // New "Share as Image" button
        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());

        // Get title and message from the Intent
        Intent intent = getIntent();
        String actionBarTitle = intent.getStringExtra("actionBarTitle");
        String actionBarMessage = intent.getStringExtra("actionBarTitle");

        // Set the action bar title
        if (actionBar != null) {
            actionBar.setTitle(actionBarTitle);
        }

        // Set the text using Html.fromHtml()
        mDetailTv2.setText(Html.fromHtml(actionBarMessage));

        // Initialize the AdView container
        adContainerView = findViewById(R.id.ad_view_container_new3);

        // Initialize the Mobile Ads SDK and load the banner ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd(); // Load the interstitial ad
            }
        });

        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView tvCustomizeHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);

        // Toggles the customization panel between GONE and VISIBLE and swaps the header's
        // right-hand arrow to match the new state.
        tvCustomizeHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                // The smooth scroll is posted so it runs after the layout pass triggered by the
                // visibility change; only then does customizationTools.getTop() hold the panel's
                // real position.
                customizationTools.setVisibility(View.VISIBLE);
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(NewActivity3.this, R.drawable.arrow_up), null);

                // Scroll the entire layout to show the customization tools
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));

            } else {
                customizationTools.setVisibility(View.GONE);
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(NewActivity3.this, R.drawable.arrow_down), null);
            }
        });

        // Initialize views
        View shareLayout = findViewById(R.id.shareLayout);
        // Looked up inside shareLayout, so this is the image that gets captured into the shared
        // PNG.
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

        // Initialize the Activity Result Launcher for image picking
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // A null uri means the user left the picker without choosing; the current background
            // stays.
            if (uri != null) {
                try {
                    // The picked image is decoded at full size, then resized to the view's current
                    // pixel size by scaleBitmapToImageView before display.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Bitmap scaledBitmap = scaleBitmapToImageView(bitmap, backgroundImage);
                    backgroundImage.setImageBitmap(scaledBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Initialize the permission launcher
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // A grant opens the picker straight away so the user needn't tap again; a
                    // denial only shows a toast.
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                });

        // Change Background Button
        Button btnChangeBackground = findViewById(R.id.btn_change_background);
        btnChangeBackground.setOnClickListener(v -> {
            final String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Change Background");
            builder.setItems(options, (dialog, which) -> {
                // which is the index into options: 0 opens the built-in list, 1 starts the gallery
                // path.
                if (which == 0) {
                    // Choose built-in background
                    final String[] imageNames = {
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

                    // Paired by position with imageNames: both hold 54 entries and the tapped
                    // index innerWhich picks the drawable, so adding or reordering a background
                    // means editing both arrays in step, or the wrong image shows or the lookup
                    // goes out of bounds.
                    final int[] imageDrawables = {
                            R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30,
                            R.drawable.new_card1, R.drawable.new_card2, R.drawable.new_card3, R.drawable.new_card4, R.drawable.new_card5,
                            R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35,
                            R.drawable.new_card6, R.drawable.new_card7, R.drawable.new_card8, R.drawable.new_card9, R.drawable.new_card10,
                            R.drawable.new_card11, R.drawable.new_card12, R.drawable.new_card13, R.drawable.new_card14, R.drawable.wish1,
                            R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5,
                            R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,
                            R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                            R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,
                            R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,
                            R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40
                    };

                    AlertDialog.Builder imageDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle("Choose Built-in Background")
                            .setItems(imageNames, (innerDialog, innerWhich) -> {
                                backgroundImage.setImageResource(imageDrawables[innerWhich]);
                            });
                    imageDialogBuilder.create().show();
                } else if (which == 1) {
                    // Handle permission and image picking
                    String permission;
                    // Android 13 (TIRAMISU) and later use the media-specific READ_MEDIA_IMAGES
                    // permission; older versions need READ_EXTERNAL_STORAGE instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permission = Manifest.permission.READ_MEDIA_IMAGES;
                    } else {
                        permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                    }

                    // Without the permission the request launcher runs first and its callback
                    // opens the picker on grant; with it, the picker opens directly.
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionLauncher.launch(permission);
                    } else {
                        pickImageLauncher.launch("image/*");
                    }
                }
            });
            builder.create().show();
        });

        // Edit Text Button
        Button btnEditText = findViewById(R.id.btn_edit_text);
        // The dialog is prefilled with the plain string of the current text and OK writes plain
        // text back, so spans made by Html.fromHtml are dropped after an edit; Cancel leaves the
        // text untouched.
        btnEditText.setOnClickListener(v -> {
            final EditText editText = new EditText(this);
            editText.setText(mDetailTv2.getText().toString());
            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialog, which) -> mDetailTv2.setText(editText.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Initialize UI elements
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // Bound to spinner_bg_color, this spinner supplies the text color read in the apply
        // handler.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // Font Size Spinner (Sizes in SP)
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        spinnerFontSize.setSelection(1); // Default to 14sp

        // Font Family Spinner
        String[] fontFamilies = new String[]{"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // Default to "sans-serif"

        // Font Style Spinner
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // Default to "Normal"

        // Background Color Spinner (for text)
        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0); // Default to black text

        // Image Background Color Spinner
        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0); // Default to Transparent

        // Apply Customization Button
        btnApplyCustomization.setOnClickListener(v -> {
            // Apply Text Customizations
            String fontSize = spinnerFontSize.getSelectedItem().toString();
            // Nothing changes until Apply is tapped; every spinner is read here together and all
            // four text settings plus the image background are set in one go.
            String fontFamily = spinnerFontFamily.getSelectedItem().toString();
            String fontStyle = spinnerFontStyle.getSelectedItem().toString();
            String textColorStr = spinnerTextColor.getSelectedItem().toString();

            // setTextSize(float) takes scaled pixels, so the spinner value is used as sp; every
            // entry in fontSizes is numeric, so parseFloat can't fail. Choosing "18" gives 18sp.
            float sizeInSp = Float.parseFloat(fontSize);  // Parse the value
            mDetailTv2.setTextSize(sizeInSp);  // Apply directly as SP

            // Apply Font Style
            int style = Typeface.NORMAL;
            // Any other label, "Normal" included, leaves style at Typeface.NORMAL.
            if (fontStyle.equalsIgnoreCase("Bold")) {
                style = Typeface.BOLD;
            } else if (fontStyle.equalsIgnoreCase("Italic")) {
                style = Typeface.ITALIC;
            } else if (fontStyle.equalsIgnoreCase("Bold Italic")) {
                style = Typeface.BOLD_ITALIC;
            }

            // Apply Font Family
            Typeface typeface;
            // Trace: "serif" with "Bold" reaches default and calls Typeface.create("serif", BOLD);
            // "Lato" loads the bundled regular font, and setTypeface(typeface, style) below then
            // applies bold or italic on top of it, synthesizing the style where the font has no
            // such variant.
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
                    // Fall back to system fonts
                    typeface = Typeface.create(fontFamily, style);
                    break;
            }
            mDetailTv2.setTypeface(typeface, style);

            // Apply Text Color
            int textColor = Color.BLACK; // Default color
            // Unmatched labels, "Black" included, keep the Color.BLACK default; Orange and Purple
            // have no Color constant, so they are parsed from hex strings.
            if (textColorStr.equalsIgnoreCase("White")) {
                textColor = Color.WHITE;
            } else if (textColorStr.equalsIgnoreCase("Red")) {
                textColor = Color.RED;
            } else if (textColorStr.equalsIgnoreCase("Blue")) {
                textColor = Color.BLUE;
            } else if (textColorStr.equalsIgnoreCase("Green")) {
                textColor = Color.GREEN;
            } else if (textColorStr.equalsIgnoreCase("Orange")) {
                textColor = Color.parseColor("#FFA500");
            } else if (textColorStr.equalsIgnoreCase("Purple")) {
                textColor = Color.parseColor("#800080");
            }
            mDetailTv2.setTextColor(textColor);

            // --- Apply Image Background Color ---
            String imageBgColor = spinnerImageBgColor.getSelectedItem().toString();
            // This sets the ImageView's own background, which sits behind its drawable: it is
            // visible where the picture is transparent or doesn't cover the view. "Transparent"
            // and any unmatched label keep Color.TRANSPARENT.
            int bgColorValue = Color.TRANSPARENT;
            if (imageBgColor.equalsIgnoreCase("White")) {
                bgColorValue = Color.WHITE;
            } else if (imageBgColor.equalsIgnoreCase("Light Gray")) {
                bgColorValue = Color.LTGRAY;
            } else if (imageBgColor.equalsIgnoreCase("Yellow")) {
                bgColorValue = Color.YELLOW;
            } else if (imageBgColor.equalsIgnoreCase("Blue")) {
                bgColorValue = Color.BLUE;
            } else if (imageBgColor.equalsIgnoreCase("Purple")) {
                bgColorValue = Color.parseColor("#800080");
            } else if (imageBgColor.equalsIgnoreCase("Red")) {
                bgColorValue = Color.RED;
            } else if (imageBgColor.equalsIgnoreCase("Green")) {
                bgColorValue = Color.GREEN;
            } else if (imageBgColor.equalsIgnoreCase("Orange")) {
                bgColorValue = Color.parseColor("#FFA500");
            }
            backgroundImage.setBackgroundColor(bgColorValue);
        });

    }

    // Function to scale a bitmap to fill its container ImageView
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        // Resizes to the view's exact pixel size without keeping the aspect ratio: a 4000x3000
        // photo in a 1080x1200 view becomes 1080x1200, stretched vertically relative to its width.
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        // Before the first layout the view reports 0x0, and createScaledBitmap rejects
        // non-positive sizes, so the bitmap's own size is used instead.
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            // The view's size is not yet measured. Use original bitmap dimensions.
            imageViewWidth = bitmap.getWidth();
            imageViewHeight = bitmap.getHeight();
        }

        return Bitmap.createScaledBitmap(bitmap, imageViewWidth, imageViewHeight, true);
    }

    private void shareWishAsImage() {
        View shareLayout = findViewById(R.id.shareLayout);
        // findViewById returns null when the current layout has no view with this id; the share is
        // then abandoned with a toast.
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Captures what shareLayout shows right now, including the text styling, background
        // picture and background color chosen so far.
        Bitmap bitmap = getBitmapFromView(shareLayout);

        try {
            // The PNG goes to the app cache as images/wish.png and is overwritten on each share,
            // so only the latest card is kept; mkdirs returns false when the folder already
            // exists, which is harmless here.
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // Don't forget to make the directory
            File file = new File(cachePath, "wish.png"); // overwrite the file
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            // FileProvider turns the private cache file into a content URI; the authority string
            // and the cache images path must match the provider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Grants the receiving app temporary read access to that URI, since it can't open the
            // app's cache directly.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    // Helper method to convert a View to a Bitmap
    private Bitmap getBitmapFromView(View view) {
        // Draws the view at its current laid-out size into an ARGB_8888 bitmap; the view must
        // already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Builds the banner in code, attaches it to the container, sizes it and then loads; the
     * container's visibility follows the load result through the listener.
     */
    private void loadBannerAd() {
        // Create the AdView programmatically
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id)); // Use your ad unit ID from strings.xml
        adContainerView.addView(adView);

        // Set the ad size to an adaptive anchored banner size
        adView.setAdSize(getAdSize());

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set an ad listener to handle success or failure
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Hide the ad view if it fails to load
                Log.d(TAG, "Banner Ad Failed to Load: " + loadAdError.getMessage());
                adContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Show the ad view if it loads successfully
                Log.d(TAG, "Banner Ad Loaded Successfully");
                adContainerView.setVisibility(View.VISIBLE);
            }
        });

        // Start loading the ad
        adView.loadAd(adRequest);
    }

    // Helper method to get an adaptive banner ad size for the screen width
    private AdSize getAdSize() {
        // Converts the screen width from pixels to dp for the adaptive banner: 1080 px at density
        // 2.625 gives (int) 411.43 = 411 dp.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidth = (int) (displayMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests one interstitial per activity instance; after it is shown or fails, nothing reloads
     * it, so later finish() calls close directly.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Storing the ad arms finish(): the next close attempt shows it instead of
                        // closing.
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");

                        // Set a FullScreenContentCallback to handle ad events
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // This method is called when the ad is closed.
                                Log.d(TAG, "Interstitial Ad Dismissed");
                                // By now onAdShowedFullScreenContent has cleared mInterstitialAd,
                                // so this call takes finish()'s super.finish() branch and the
                                // activity really closes instead of trying to show the ad again.
                                finish(); // Finish the activity after the ad is closed
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // This is called when the ad fails to show.
                                Log.d(TAG, "Interstitial Ad Failed to Show: " + adError.getMessage());
                                // Drop the ad so the activity can still be closed.
                                mInterstitialAd = null;
                                // The field was cleared just above for the same reason, so this
                                // finish() closes directly.
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // This is called when the ad is displayed on the screen.
                                mInterstitialAd = null; // Set the ad to null after it's shown
                                Log.d(TAG, "Interstitial Ad Shown");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // This is called when the ad fails to load.
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // With the field null, finish() simply closes without an ad.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void finish() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // With fragments on the back stack, finish without showing the interstitial.
            super.finish();
            return;
        }

        // Closing runs in two steps: the first call only shows the ad and returns without
        // finishing; the dismiss or failure callback then calls finish() again with the field
        // null, which closes the activity.
        if (mInterstitialAd != null) {
            Log.d(TAG, "The interstitial is showing.");
            mInterstitialAd.show(this);
        } else {
            Log.d(TAG, "The interstitial wasn't loaded yet.");
            super.finish();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and in onResume resumed only after the
        // activity has resumed.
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
            // Releases the banner before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    // Handle the Up/Back button press
    @Override
    public boolean onSupportNavigateUp() {
        // Go back to the previous screen
        onBackPressed();
        // Returning true tells AppCompat the Up event was handled; onBackPressed above takes the
        // default back route, which ends in finish() when nothing else handles it, so Up can also
        // bring up the interstitial.
        return true;
    }

}
