/*
 * Shows one wish as rich text over a background picture and lets the user restyle it, change the
 * background, and share it as text, as a clipboard copy or as a rendered PNG. onCreate wires every
 * button, dialog and spinner at once; the apply button then reads all spinners together and
 * restyles mDetailTv2 and backgroundImage, the two views that the share and copy paths later read.
 * Ads start only after Mobile Ads initialization completes. The finish() override routes each exit
 * through a loaded interstitial first, closing the screen once that ad is dismissed or fails to
 * show.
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

/**
 * Holds view references, ad objects and result launchers as fields so that click lambdas, ad
 * callbacks and lifecycle methods can all reach the same instances.
 */
public class NewActivity2 extends  AppCompatActivity {
    /**
     * Displays the wish text; every share, copy and edit action reads its current text, so
     * customizations and edits carry into what gets shared.
     */
    private TextView mDetailTv2;
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show;
     * finish() uses this to decide whether to show an ad or close at once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null until Mobile Ads initialization completes, which is why each lifecycle method
     * null-checks it before forwarding.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    private ImageView whatsImage, shareImage, copyImage, shareAsImage;

    private String TAG = "NewActivity1";
    private Spinner spinnerFontSize;
    private Spinner spinnerFontFamily;
    private Spinner spinnerFontStyle;
    private Spinner spinnerTextColor;
    private Spinner spinnerImageBgColor;
    private Button btnApplyCustomization;

    /**
     * Image layer inside shareLayout; its picture and background color are captured when the wish
     * is shared as an image.
     */
    private ImageView backgroundImage;

    // Image picking and permission handling
    private ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Both launchers must be registered here in onCreate, before the activity is started, because
     * the Activity Result API rejects registration after that point.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Force portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Enable Edge-to-Edge
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new2);

        // Edge-to-Edge Padding Implementation
        View rootLayout = findViewById(R.id.root_layout);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {
            Insets systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding equals the current system bar insets, for example 0/63/0/126 px on a device
            // with a 63 px status bar and a 126 px navigation bar; returning windowInsets
            // unconsumed lets child views still receive them.
            v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
            return windowInsets;
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is handled by onSupportNavigateUp, which routes into the same back and
            // finish path as the system back button.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mDetailTv2 = findViewById(R.id.textView2);

        whatsImage = findViewById(R.id.whatsapp);
        whatsImage.setOnClickListener(v -> {
            try {
                // setPackage limits the send to one app; if that app is absent startActivity
                // throws ActivityNotFoundException, which the catch only logs, so the tap silently
                // does nothing.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.setPackage("com.whatsapp");
                // toString() drops the HTML styling spans, so only the plain characters are sent.
                share.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(share);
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
            // The chooser forces an app picker every time rather than reusing a remembered
            // default.
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        });

        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(v -> {
            // The clipboard service is looked up on every tap; the result is kept in the field but
            // nothing else reads it.
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String data = mDetailTv2.getText().toString();
            // Empty text is not copied and no toast appears, leaving the clipboard unchanged.
            if (!data.isEmpty()) {
                myClip = ClipData.newPlainText("text", data);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(NewActivity2.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());

        // Setup Intent Handling
        Intent i = getIntent();
        // Both strings come from the same extra, so the title and the wish body start out with
        // identical content.
        String actionBarTitle = i.getStringExtra("actionBarTitle");
        String actionBarSubTitle1 = i.getStringExtra("actionBarTitle");
        if (actionBar != null) {
            actionBar.setTitle(actionBarTitle);
        }
        // The extra is treated as HTML, so tags in it become styled spans in the TextView.
        mDetailTv2.setText(Html.fromHtml(actionBarSubTitle1));

        // Initialize AdMob
        adContainerView = findViewById(R.id.ad_view_container_new2);
        // Ad loading waits for this callback so both requests go out only after the SDK is ready;
        // the callback may arrive after onPause, which the null checks on adView allow for.
        MobileAds.initialize(NewActivity2.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        // --- Customize Text Logic ---
        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView tvCustomizeHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationLayout = findViewById(R.id.customizationTools);

        tvCustomizeHeader.setOnClickListener(v -> {
            // Acts as a toggle: the visibility state itself records whether the tools are open,
            // and the arrow icon is swapped to match.
            if (customizationLayout.getVisibility() == View.GONE) {
                customizationLayout.setVisibility(View.VISIBLE);
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_up), null);

                // Scroll to the customization tools
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationLayout.getTop()));

            } else {
                customizationLayout.setVisibility(View.GONE);
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

        // --- Image Customization and Change Background Logic ---
        View shareLayout = findViewById(R.id.shareLayout);
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

        // Initialize the image picker launcher
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                uri -> {
                    // uri is null when the user backs out of the picker, in which case the current
                    // background is kept.
                    if (uri != null) {
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            // Scaling to the view size stops a full-resolution photo from being
                            // held in the ImageView; decoding errors surface as IOException and
                            // only show a toast.
                            Bitmap scaledBitmap = scaleBitmapToImageView(bitmap, backgroundImage);
                            backgroundImage.setImageBitmap(scaledBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Initialize the permission request launcher
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Only a granted permission opens the picker; a denial just shows a toast, and
                    // later taps ask again through the same launcher.
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                });

        Button btnChangeBackground = findViewById(R.id.btn_change_background);
        btnChangeBackground.setOnClickListener(v -> {
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};

            AlertDialog.Builder mainChooser = new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        // which is the tapped row of options: 0 lists the bundled backgrounds, 1
                        // goes to the device gallery.
                        if (which == 0) {
                            // --- Built-in background logic ---
                            final String[] wishNames = new String[] {
                                    "Background 1",
                                    "Background 2",
                                    "Background 3",
                                    "Background 4",
                                    "Background 5",
                                    "Background 6",
                                    "Background 7",
                                    "Background 8",
                                    "Background 9",
                                    "Background 10",
                                    "Background 11",
                                    "Background 12",
                                    "Background 13",
                                    "Background 14",
                                    "Background 15",
                                    "Background 16",
                                    "Background 17",
                                    "Background 18",
                                    "Background 19",
                                    "Background 20",
                                    "Background 21",
                                    "Background 22",
                                    "Background 23",
                                    "Background 24",
                                    "Background 25",
                                    "Background 26",
                                    "Background 27",
                                    "Background 28",
                                    "Background 29",
                                    "Background 30",
                                    "Background 31",
                                    "Background 32",
                                    "Background 33",
                                    "Background 34",
                                    "Background 35",
                                    "Background 36",
                                    "Background 37",
                                    "Background 38",
                                    "Background 39",
                                    "Background 40",
                                    "Background 41",
                                    "Background 42",
                                    "Background 43",
                                    "Background 44",
                                    "Background 45",
                                    "Background 46",
                                    "Background 47",
                                    "Background 48",
                                    "Background 49",
                                    "Background 50",
                                    "Background 51",
                                    "Background 52",
                                    "Background 53",
                                    "Background 54"

                            };

                            // Drawable resource ids, matched to the names by position
                            final int[] backgroundResIds = new int[] {
                                    R.drawable.wish26,
                                    R.drawable.wish27,
                                    R.drawable.wish28,
                                    R.drawable.wish29,
                                    R.drawable.wish30,
                                    R.drawable.new_card1,
                                    R.drawable.new_card2,
                                    R.drawable.new_card3,
                                    R.drawable.new_card4,
                                    R.drawable.new_card5,
                                    R.drawable.wish31,
                                    R.drawable.wish32,
                                    R.drawable.wish33,
                                    R.drawable.wish34,
                                    R.drawable.wish35,
                                    R.drawable.new_card6,
                                    R.drawable.new_card7,
                                    R.drawable.new_card8,
                                    R.drawable.new_card9,
                                    R.drawable.new_card10,
                                    R.drawable.new_card11,
                                    R.drawable.new_card12,
                                    R.drawable.new_card13,
                                    R.drawable.new_card14,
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
                                    R.drawable.wish36,
                                    R.drawable.wish37,
                                    R.drawable.wish38,
                                    R.drawable.wish39,
                                    R.drawable.wish40
                            };

                            // Show a simple listed dialog with the wish names, picks the corresponding drawable
                            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setTitle("Choose Built-in Background");

                            builder.setItems(wishNames, (d, index) -> {
                                int resId = backgroundResIds[index];
                                // Setting a resource replaces any gallery bitmap, while the
                                // background color set by the apply button stays on the view
                                // behind it.
                                backgroundImage.setImageResource(resId);
                            });

                            builder.create().show();

                        } else if (which == 1) {
                            // Gallery logic
                            String permission;
                            // API 33 and above use the media-specific image permission; older
                            // releases need general external storage read access.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = Manifest.permission.READ_MEDIA_IMAGES;
                            } else {
                                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            }

                            // Already granted goes straight to the picker; otherwise the request
                            // launcher's callback opens it after the user agrees.
                            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissionLauncher.launch(permission);
                            } else {
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    });

            mainChooser.create().show();
        });

        Button btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(v -> {
            final EditText input = new EditText(this);
            // The editor is seeded with plain text, so saving with OK replaces the HTML-styled
            // content with unstyled text; Cancel leaves the view untouched.
            input.setText(mDetailTv2.getText().toString());

            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(input)
                    .setPositiveButton("OK", (dialog, which) -> {
                        mDetailTv2.setText(input.getText().toString());
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // The spinner with id spinner_bg_color feeds the text color choice; its entries are set
        // from textColors below.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        // Index 1 selects "14", so the apply button keeps a 14 sp size until the user picks
        // another value.
        spinnerFontSize.setSelection(1);

        // System font families followed by the bundled fonts
        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0);

        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0);

        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0);

        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0);

        btnApplyCustomization.setOnClickListener(v -> {
            // All spinners have an adapter and an initial selection set above, so
            // getSelectedItem() returns one of the listed strings here.
            String fontSizeStr = spinnerFontSize.getSelectedItem().toString();
            String fontFamilyStr = spinnerFontFamily.getSelectedItem().toString();
            String fontStyleStr = spinnerFontStyle.getSelectedItem().toString();
            String textColorStr = spinnerTextColor.getSelectedItem().toString();

            // 1. Apply Font Size
            float fontSize = Float.parseFloat(fontSizeStr);
            // setTextSize(float) takes scaled pixels, so "20" becomes 20 sp and still follows the
            // user's system font scale.
            mDetailTv2.setTextSize(fontSize);

            // 2. Determine the style constant.
            int baseStyle;

            // Set the base style for standard fonts
            if (fontStyleStr.equalsIgnoreCase("Bold")) {
                baseStyle = Typeface.BOLD;
            } else if (fontStyleStr.equalsIgnoreCase("Italic")) {
                baseStyle = Typeface.ITALIC;
            } else if (fontStyleStr.equalsIgnoreCase("Bold Italic")) {
                baseStyle = Typeface.BOLD_ITALIC;
            } else {
                baseStyle = Typeface.NORMAL;
            }

            // 3. Apply Font Family and Style
            Typeface typeface;
            // The case labels must match the fontFamilies strings exactly, since switch on a
            // String is case-sensitive; any other value is treated as a system family name.
            switch (fontFamilyStr) {
                case "Lato":
                    // Bundled fonts are loaded in their regular weight only; bold or italic comes
                    // from the style passed to setTypeface below.
                    typeface = ResourcesCompat.getFont(this, R.font.lato_regular);
                    break;
                case "Roboto":
                    typeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
                    break;
                case "OpenSans":
                    typeface = ResourcesCompat.getFont(this, R.font.opensans_regular);
                    break;
                case "Montserrat":
                    typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
                    break;
                case "Oswald":
                    typeface = ResourcesCompat.getFont(this, R.font.oswald_regular);
                    break;
                default:
                    // Fallback to standard font and use the baseStyle
                    typeface = Typeface.create(fontFamilyStr, baseStyle);
                    break;
            }
            // The selected style is applied to bundled and system fonts alike
            mDetailTv2.setTypeface(typeface, baseStyle);

            // 4. Apply Text Color
            int textColor = Color.BLACK;
            if (textColorStr.equalsIgnoreCase("Black")) {
                textColor = Color.BLACK;
            } else if (textColorStr.equalsIgnoreCase("White")) {
                textColor = Color.WHITE;
            } else if (textColorStr.equalsIgnoreCase("Red")) {
                textColor = Color.RED;
            } else if (textColorStr.equalsIgnoreCase("Blue")) {
                textColor = Color.BLUE;
            } else if (textColorStr.equalsIgnoreCase("Green")) {
                textColor = Color.GREEN;
            } else if (textColorStr.equalsIgnoreCase("Orange")) {
                // Orange and purple have no Color constant, so they are built from hex strings;
                // parseColor would throw only on a malformed string, which these fixed literals
                // are not.
                textColor = Color.parseColor("#FFA500");
            } else if (textColorStr.equalsIgnoreCase("Purple")) {
                textColor = Color.parseColor("#800080");
            }
            mDetailTv2.setTextColor(textColor);

            // Apply image background color
            String imageBgColorStr = spinnerImageBgColor.getSelectedItem().toString();
            // Transparent is the default, so "Transparent" and any unmatched label leave the
            // background behind the picture see-through.
            int imageBgColor = Color.TRANSPARENT;
            if (imageBgColorStr.equalsIgnoreCase("White")) {
                imageBgColor = Color.WHITE;
            } else if (imageBgColorStr.equalsIgnoreCase("Light Gray")) {
                imageBgColor = Color.LTGRAY;
            } else if (imageBgColorStr.equalsIgnoreCase("Yellow")) {
                imageBgColor = Color.YELLOW;
            } else if (imageBgColorStr.equalsIgnoreCase("Blue")) {
                imageBgColor = Color.BLUE;
            } else if (imageBgColorStr.equalsIgnoreCase("Purple")) {
                imageBgColor = Color.parseColor("#800080");
            } else if (imageBgColorStr.equalsIgnoreCase("Red")) {
                imageBgColor = Color.RED;
            } else if (imageBgColorStr.equalsIgnoreCase("Green")) {
                imageBgColor = Color.GREEN;
            } else if (imageBgColorStr.equalsIgnoreCase("Orange")) {
                imageBgColor = Color.parseColor("#FFA500");
            }
            // The color sits behind the ImageView content, showing where the picture is
            // transparent or does not cover the view, and it is captured in the shared image.
            backgroundImage.setBackgroundColor(imageBgColor);
        });
    }

    // Helper method to resize bitmap to fit the ImageView
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        // getWidth and getHeight are 0 until the view has been laid out.
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        // When the view has not been laid out yet, the bitmap's own size is used, so the scale
        // step yields a copy at the original size.
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            imageViewWidth = bitmap.getWidth();
            imageViewHeight = bitmap.getHeight();
        }

        // Scales to exactly the target size, so a 4000x3000 photo aimed at a 1080x720 view becomes
        // 1080x720 and takes the view's aspect ratio; the filter flag smooths the resampling.
        return Bitmap.createScaledBitmap(bitmap, imageViewWidth, imageViewHeight, true);
    }

    /**
     * Renders shareLayout (background picture, its color and the text drawn over it) to a PNG in
     * app cache and hands it to the system share sheet through a content URI.
     */
    private void shareWishAsImage() {
        // Get the root layout containing the text and background image
        View rootView = findViewById(R.id.shareLayout);

        if (rootView == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Create a bitmap from the view
        Bitmap bitmap = getBitmapFromView(rootView);

        try {
            // Save the bitmap to a file in the app's cache directory
            File imagesFolder = new File(getCacheDir(), "images");
            // mkdirs returns false when the folder already exists, and the result is not checked;
            // a real failure shows up as an IOException from the stream that follows.
            imagesFolder.mkdirs();
            // The same file name is reused, so each share overwrites the previous image instead of
            // piling up files in cache.
            File imageFile = new File(imagesFolder, "wish.png");
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // Get the content URI using FileProvider
            Uri contentUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", imageFile);

            // Create the share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Grants the receiving app temporary read access to this one URI, without which it
            // could not open the image.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Add a chooser to show a list of apps
            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // The bitmap has the view's current pixel size, so the view must be laid out with nonzero
        // width and height, since createBitmap rejects zero dimensions; ARGB_8888 keeps
        // transparency.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw() paints the view and all its children onto the canvas, producing the same picture
        // the user sees inside that layout.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Creates the banner in code, adds it to the container, sizes it, then requests an ad; the
     * listener shows the container on success and hides it on failure so no empty space remains.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // Adding before sizing is allowed because the size only has to be set before loadAd is
        // called below.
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
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + loadAdError.getMessage());
                adContainerView.setVisibility(View.GONE);
            }
        });

        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner API expects, to
     * get an anchored banner as wide as the screen.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // For example, 1080 px at density 2.625 gives 411.4, truncated to 411 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and finish()
        // closes the screen without an ad.
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");

                        // The content callback drives the exit flow: once the ad is shown the
                        // field is cleared, so the finish() call on dismissal takes the direct
                        // close branch instead of showing the ad again.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Interstitial Ad Dismissed");
                                // This calls the overridden finish(); because
                                // onAdShowedFullScreenContent already cleared the field, it
                                // reaches super.finish().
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
                                // Clearing here makes the ad single-use; a second exit after
                                // dismissal will not find it.
                                mInterstitialAd = null;
                                Log.d(TAG, "Interstitial Ad Shown");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // The load is not retried, so this screen closes without an interstitial.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Each exit path (back, up arrow and the ad callbacks) goes through here, so the ad is shown
     * at most once before the activity actually closes.
     */
    @Override
    public void finish() {
        // With fragments on the back stack the activity closes directly without an ad.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                // The activity stays open while the ad is on screen; the dismiss or show-failure
                // callback calls finish() again to close it.
                mInterstitialAd.show(NewActivity2.this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, matching
        // the order in which the activity's own state changes.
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
        // Destroying the banner before the activity releases the ad's resources; adView is null if
        // initialization never completed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling reaches finish() when nothing else consumes it, so the up arrow also
        // passes through the interstitial check.
        onBackPressed();
        return true;
    }
}
