/*
 * Shows one wish text passed in by the launching intent, lets the user restyle it and its
 * background, and shares it as plain text, to WhatsApp, to the clipboard, or as a PNG drawn from
 * the on-screen share layout. onCreate binds every view and listener. Spinner choices only take
 * effect when the apply button reads all of them together. Ads are requested only after MobileAds
 * initialization completes. The overridden finish shows a loaded interstitial first, and the
 * screen closes once that ad is dismissed or fails to show.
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

public class NewActivity13 extends AppCompatActivity {

    /**
     * Clickable icons, each bound in onCreate to one sharing action on the text held by
     * mDetailTv2.
     */
    private ImageView shareImage, whatsImage, copyImage, shareAsImage;
    /**
     * Fetched again on every copy click rather than once, so these two fields only hold the latest
     * clipboard service and clip.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * The wish text shown on screen; every share, copy, edit and style action reads or writes this
     * view.
     */
    private TextView mDetailTv2;
    private FrameLayout adContainerView;
    /**
     * Created only inside the initialization callback, so it stays null until then; the lifecycle
     * overrides check for null before forwarding to it.
     */
    private AdView adView;
    /**
     * Non-null only between a successful load and the moment the ad starts showing or fails to
     * show; finish uses this to decide whether to show an ad or close directly.
     */
    private InterstitialAd mInterstitialAd;
    private String TAG = "NewActivity13";

    /**
     * Image inside the share layout, so a chosen background becomes part of the shared PNG.
     */
    private ImageView backgroundImage;
    /**
     * Both launchers are registered in onCreate because registerForActivityResult must run before
     * the activity reaches the started state.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * spinnerTextColor is bound to the view with id spinner_bg_color; the image background color
     * comes from spinnerImageBgColor.
     */
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;
    private Button btnApplyCustomization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked, so the layout, the ad width from getAdSize and the captured image
        // always come from a portrait layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Edge-to-Edge setup
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new13);
        // With the decor no longer fitting system windows, the root is padded by the status and
        // navigation bar insets so content is not drawn under them; returning the insets lets
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Up-button flags are set only when an action bar exists; the title below uses the same
        // null check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mDetailTv2 = findViewById(R.id.textView13);
        whatsImage = findViewById(R.id.whatsapp);
        // setPackage limits the intent to that one app. If it is not installed, startActivity
        // throws, the catch only prints the stack trace, and the user sees no message.
        whatsImage.setOnClickListener(v -> {
            try {
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(whatsappIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        shareImage = findViewById(R.id.share);
        // No package is set, so the system chooser lists every app that accepts text/plain.
        shareImage.setOnClickListener(v -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        });

        copyImage = findViewById(R.id.copy);
        // The copied text is the view's plain string, so any HTML styling is dropped. Empty text
        // is skipped silently, with no toast.
        copyImage.setOnClickListener(view -> {
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String textToCopy = mDetailTv2.getText().toString();
            if (!textToCopy.isEmpty()) {
                myClip = ClipData.newPlainText("text", textToCopy);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(NewActivity13.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());

        // Load the text from intent
        Intent intent = getIntent();
        // The action bar title and the body text both come from the same "actionBarTitle" extra,
        // so the wish text is also used as the screen title.
        String detailText = intent.getStringExtra("actionBarTitle");
        String secondtitle = intent.getStringExtra("actionBarTitle");

        if (actionBar != null) {
            actionBar.setTitle(detailText);
        }
        // The extra is parsed as HTML, so tags in it become styled spans in the TextView rather
        // than literal text.
        mDetailTv2.setText(Html.fromHtml(secondtitle));

        // Ad setup
        adContainerView = findViewById(R.id.ad_view_container_new13);
        // Both ad loads run only in the callback, so no request is made before the SDK reports
        // that initialization is done.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        // Customization Panel Toggle Logic
        final ScrollView mainScrollView = findViewById(R.id.scroll_view);
        final TextView headerToggle = findViewById(R.id.tv_customize_header);
        final LinearLayout customizationTools = findViewById(R.id.customizationTools);

        // Each click flips the panel between GONE and VISIBLE and swaps the arrow drawable to
        // match. When the panel opens, the scroll is posted so it runs after the next layout pass;
        // only then does getTop of the newly visible panel hold its laid-out position.
        headerToggle.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                headerToggle.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up),
                        null
                );
                mainScrollView.post(() -> mainScrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                headerToggle.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down),
                        null
                );
            }
        });

        // Background Image Customization Tools
        View shareLayout = findViewById(R.id.shareLayout);
        // Looked up inside shareLayout rather than the whole window, so the matched view is the
        // one that getBitmapFromView later draws.
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

        // Register the activity result launcher for picking an image
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // A null uri means the user backed out of the picker, and nothing changes.
                    if (uri != null) {
                        try {
                            // The decoded bitmap is resized to the view's current size, so later
                            // captures of the share layout use an image already matching the view.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            Bitmap scaledBitmap = scaleBitmapToImageView(bitmap, backgroundImage);
                            backgroundImage.setImageBitmap(scaledBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // Register the activity result launcher for requesting permission
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Only a grant opens the picker; a denial shows a toast and leaves the
                    // background unchanged.
                    if (isGranted) {
                        // Permission granted, can now open the gallery
                        pickImageLauncher.launch("image/*");
                    } else {
                        // Explain to the user that the feature is unavailable because the
                        // features requires a permission that the user has denied.
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        Button changeBgBtn = findViewById(R.id.btn_change_background);
        changeBgBtn.setOnClickListener(v -> {
            // Dialog index 0 opens the built-in list and index 1 goes to the gallery path; the
            // which checks below depend on this array order.
            final String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        if (which == 0) {
                            // Built-in backgrounds
                            final String[] bgNames = {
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
                            // Paired with bgNames by index: both hold 54 entries, and the tapped
                            // row innerWhich is used directly as an index here. Adding a
                            // background means adding an entry to both arrays at the same
                            // position, or a tap can show the wrong image or overflow this array.
                            final int[] bgResources = {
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

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Choose Built-in Background");
                            builder.setItems(bgNames, (innerDialog, innerWhich) -> {
                                // Setting a resource replaces any gallery bitmap set earlier, so
                                // only the most recent choice is kept.
                                backgroundImage.setImageResource(bgResources[innerWhich]);
                            });
                            builder.create().show();

                        } else if (which == 1) {
                            // Determine the correct permission string based on the Android version
                            String permission;
                            // From API 33 (Tiramisu) images need READ_MEDIA_IMAGES. Older releases
                            // use READ_EXTERNAL_STORAGE.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = Manifest.permission.READ_MEDIA_IMAGES;
                            } else {
                                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            }

                            // Check if permission is already granted
                            if (ContextCompat.checkSelfPermission(this, permission)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Permission hasn't been granted, request it
                                requestPermissionLauncher.launch(permission);
                            } else {
                                // Permission is already granted, launch the gallery
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    })
                    .create()
                    .show();
        });

        Button editTextBtn = findViewById(R.id.btn_edit_text);
        editTextBtn.setOnClickListener(v -> {
            // The dialog is prefilled with the plain string, and OK writes plain text back, so
            // confirming an edit replaces any HTML styling from the intent with unstyled text.
            final EditText input = new EditText(this);
            input.setText(mDetailTv2.getText().toString());
            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(input)
                    .setPositiveButton("OK", (dialog, which) -> mDetailTv2.setText(input.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Text Customization Dropdowns
        // Initialize spinners and buttons
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // -- Setup Spinners --

        // Font Size Spinner
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        // Each spinner gets the same pair of platform layouts: one for the closed item and one for
        // the dropdown rows.
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        // Set a default value
        spinnerFontSize.setSelection(1); // "14"

        // Font Family Spinner
        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        // Set a default value
        spinnerFontFamily.setSelection(0); // "sans-serif"

        // Font Style Spinner
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        // Set a default value
        spinnerFontStyle.setSelection(0); // "Normal"

        // Text Color Spinner
        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0);

        // Image Background Color Spinner
        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0);

        // -- Button Listener to Apply All Customizations --
        btnApplyCustomization.setOnClickListener(v -> {
            // Get selected values from spinners
            String selectedFontSize = spinnerFontSize.getSelectedItem().toString();
            String selectedFontFamily = spinnerFontFamily.getSelectedItem().toString();
            String selectedFontStyle = spinnerFontStyle.getSelectedItem().toString();
            String selectedColor = spinnerTextColor.getSelectedItem().toString();

            // 1. Set the font size
            float newSize = Float.parseFloat(selectedFontSize);
            mDetailTv2.setTextSize(newSize);

            Typeface newTypeface;

            // 2. Determine the font style integer from the spinner's text
            int style = Typeface.NORMAL;
            if (selectedFontStyle.equalsIgnoreCase("Bold")) {
                style = Typeface.BOLD;
            } else if (selectedFontStyle.equalsIgnoreCase("Italic")) {
                style = Typeface.ITALIC;
            } else if (selectedFontStyle.equalsIgnoreCase("Bold Italic")) {
                style = Typeface.BOLD_ITALIC;
            }

            // 3. Use a switch statement to apply the correct typeface
            switch (selectedFontFamily) {
                case "Roboto":
                    // Bundled fonts are loaded as their regular face. Passing style to setTypeface
                    // afterwards lets Android fake bold or slant them when the chosen style is not
                    // Normal.
                    newTypeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
                    break;
                case "OpenSans":
                    newTypeface = ResourcesCompat.getFont(this, R.font.opensans_regular);
                    break;
                case "Lato":
                    newTypeface = ResourcesCompat.getFont(this, R.font.lato_regular);
                    break;
                case "Montserrat":
                    newTypeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
                    break;
                case "Oswald":
                    newTypeface = ResourcesCompat.getFont(this, R.font.oswald_regular);
                    break;
                default:
                    // Fallback for standard system fonts
                    newTypeface = Typeface.create(selectedFontFamily, style);
                    break;
            }

            // Apply the newly created typeface to the TextView
            mDetailTv2.setTypeface(newTypeface, style);

            // 4. Apply the text color
            int colorInt = Color.BLACK; // Default color
            // Each label maps to one color through a chain of checks, with black as the fallback.
            if (selectedColor.equalsIgnoreCase("Black")) {
                colorInt = Color.BLACK;
            } else if (selectedColor.equalsIgnoreCase("White")) {
                colorInt = Color.WHITE;
            } else if (selectedColor.equalsIgnoreCase("Red")) {
                colorInt = Color.RED;
            } else if (selectedColor.equalsIgnoreCase("Blue")) {
                colorInt = Color.BLUE;
            } else if (selectedColor.equalsIgnoreCase("Green")) {
                colorInt = Color.GREEN;
            } else if (selectedColor.equalsIgnoreCase("Orange")) {
                // Color has no ORANGE or PURPLE constant, so those two colors are parsed from hex
                // strings.
                colorInt = Color.parseColor("#FFA500"); // Orange color
            } else if (selectedColor.equalsIgnoreCase("Purple")) {
                colorInt = Color.parseColor("#800080"); // Purple color
            }
            mDetailTv2.setTextColor(colorInt);

            // Get and set background color
            String selectedImageBgColor = spinnerImageBgColor.getSelectedItem().toString();
            int bgColorInt = Color.TRANSPARENT; // default transparent
            if (selectedImageBgColor.equalsIgnoreCase("White")) bgColorInt = Color.WHITE;
            else if (selectedImageBgColor.equalsIgnoreCase("Light Gray")) bgColorInt = Color.LTGRAY;
            else if (selectedImageBgColor.equalsIgnoreCase("Yellow")) bgColorInt = Color.YELLOW;
            else if (selectedImageBgColor.equalsIgnoreCase("Blue")) bgColorInt = Color.BLUE;
            else if (selectedImageBgColor.equalsIgnoreCase("Purple")) bgColorInt = Color.parseColor("#800080");
            else if (selectedImageBgColor.equalsIgnoreCase("Red")) bgColorInt = Color.RED;
            else if (selectedImageBgColor.equalsIgnoreCase("Green")) bgColorInt = Color.GREEN;
            else if (selectedImageBgColor.equalsIgnoreCase("Orange")) bgColorInt = Color.parseColor("#FFA500");

            // A background color is drawn behind the image, so it only shows where the image is
            // transparent or where no image has been set.
            backgroundImage.setBackgroundColor(bgColorInt);

        });
    }

    /**
     * Stretches the picked bitmap to exactly the view's size, without keeping the aspect ratio.
     * For example, a 4000x3000 photo in a 1080x1350 view comes out as 1080x1350. Before layout the
     * view reports 0x0, so the bitmap's own size is used instead, and the result is a same-size
     * copy.
     */
    private Bitmap scaleBitmapToImageView(Bitmap originalBitmap, ImageView imageView) {
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        if (imageViewWidth == 0 || imageViewHeight == 0) {
            // If ImageView is not yet laid out, keep the original bitmap's size
            imageViewWidth = originalBitmap.getWidth();
            imageViewHeight = originalBitmap.getHeight();
        }

        return Bitmap.createScaledBitmap(originalBitmap, imageViewWidth, imageViewHeight, true);
    }

    /**
     * Draws the share layout to a bitmap, writes it to the app cache, and hands it to the chooser
     * through a content URI, so no storage permission is needed.
     */
    private void shareWishAsImage() {
        View shareView = findViewById(R.id.shareLayout);
        if (shareView == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = getBitmapFromView(shareView);

        try {
            // mkdirs returns false when the folder already exists; the result is ignored, and a
            // failure shows up as an IOException when the file is opened.
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs();

            // A fixed file name means each share overwrites the previous image.
            File newFile = new File(cachePath, "wish.png");
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // The authority string must match a FileProvider declared with the same authority;
            // otherwise getUriForFile throws IllegalArgumentException, which this catch does not
            // handle.
            Uri imageUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", newFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            // Without this flag the receiving app could not open the content URI, because the file
            // is private to this app.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view must already be laid out. A zero width or height makes createBitmap throw. The
     * bitmap uses 4 bytes per pixel, so a 1080x1350 layout takes about 5.8 MB.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // draw renders the view and all its children, including the background color and image,
        // onto the bitmap's canvas.
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The view is added to the container before loading. The listener hides the container on
     * failure and shows it on success, so it takes no space when no banner is available.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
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
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.625 gives 411 dp after the int cast drops the fraction.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidth = (int) (displayMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called once, after initialization. No reload is made after the ad is shown or fails, so at
     * most one interstitial appears per activity instance.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");

                        // The callback is attached as soon as the ad is loaded, so the dismiss and
                        // failure paths below can close the activity through finish.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Interstitial Ad Dismissed");
                                // By now onAdShowedFullScreenContent has cleared mInterstitialAd,
                                // so this second finish call reaches super.finish instead of
                                // showing the ad again.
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
                                // Cleared as soon as the ad is on screen, so the finish call after
                                // dismissal actually closes the activity.
                                mInterstitialAd = null;
                                Log.d(TAG, "Interstitial Ad Shown");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // Leaving the field null makes finish close the activity directly.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Every close of this screen passes through here. If a fragment back stack exists, the
     * activity finishes at once. Otherwise a loaded interstitial is shown instead of finishing,
     * and the ad callbacks call finish again afterwards; with no ad loaded, the activity finishes
     * immediately.
     */
    @Override
    public void finish() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                mInterstitialAd.show(NewActivity13.this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // Banner work is paused before the activity pauses. The null check covers a pause that
        // happens before initialization has created the banner.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The activity resumes first, then the banner; this is the reverse of the order used in
        // onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity is torn down, so it releases its resources
        // while the activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The up button is handled as a back press instead of navigating to a parent, so it normally
     * ends in the overridden finish and its interstitial logic.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
