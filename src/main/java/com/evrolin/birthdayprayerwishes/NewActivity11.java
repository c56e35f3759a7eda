/*
 * Shows one wish text, received as HTML in the starting intent, and lets the user send it as plain
 * text, copy it, restyle it over a chosen background, and share that styled card as a PNG image.
 * onCreate wires every button and spinner. The apply handler reads all five spinners at once and
 * applies size, typeface, text color and background color to the text view and the background
 * image. Sharing as an image renders shareLayout into a bitmap, writes it to the app cache and
 * hands it out through a FileProvider URI. Mobile Ads SDK ads load only after SDK initialization.
 * A loaded interstitial is shown when the activity is finished, and dismissing it finishes the
 * activity for real.
 */
package com.evrolin.birthdayprayerwishes;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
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
 * Keeps view references found once in onCreate, the two result launchers that must be registered
 * there, and the loaded interstitial that finish() consults.
 */
public class NewActivity11 extends AppCompatActivity {
    private TextView mDetailTv2;

    private AdView adView;
    /**
     * Holds a loaded interstitial that has not yet been shown. It is null before the load callback
     * arrives, after a load or show failure, and from the moment the ad is displayed, which is
     * what lets the second finish() call close the activity.
     */
    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    private String TAG = "NewActivity11";

    /**
     * The clipboard service is fetched again on each copy click, and myClip keeps only the last
     * clip that was set.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    private ImageView copyImage;
    private ImageView shareImage;
    private ImageView whatsImage;
    private ImageView shareAsImage;

    private ImageView backgroundImage;
    /**
     * The apply handler compares each spinner's selected label as text, so the order of entries
     * matters only for the default selections set in onCreate.
     */
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;
    private Button btnApplyCustomization;

    /**
     * Both launchers are created in onCreate because registerForActivityResult must run before the
     * activity is started, so they cannot be created lazily inside a click handler.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new11);
        // Decor fitting is turned off just below, so content would otherwise draw under the status
        // and navigation bars. Padding the root by the system-bar insets keeps it clear, and
        // returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right,systemBars.bottom);
            return insets;
        });
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); // Enable back button
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Holds the wish text that every share, copy, edit and style action reads or changes.
        mDetailTv2 = findViewById(R.id.textView11);

        whatsImage = findViewById(R.id.whatsapp);
        // Targets one messaging package directly. If that package is not installed, startActivity
        // throws ActivityNotFoundException, which the catch only prints, so the tap has no visible
        // effect.
        whatsImage.setOnClickListener(v -> {
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(whatsappIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        shareImage = findViewById(R.id.share);
        // The chooser offers every app that accepts plain text. The text goes out without its HTML
        // styling because toString drops the spans.
        shareImage.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Share via"));
        });
        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(v -> {
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text;
            text = mDetailTv2.getText().toString();
            // Empty text copies nothing and shows no toast.
            if (!text.isEmpty()) {
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(NewActivity11.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> {
            shareWishAsImage();
        });

        Intent startingIntent = getIntent();
        // The same actionBarTitle extra supplies both the bar title, shown as raw text, and the
        // body, which is parsed as HTML markup.
        String actionTitle = startingIntent.getStringExtra("actionBarTitle");
        String s = startingIntent.getStringExtra("actionBarTitle");
        if (actionBar != null) {
            actionBar.setTitle(actionTitle);
        }
        mDetailTv2.setText(Html.fromHtml(s));

        adContainerView = findViewById(R.id.ad_view_container_new11);
        // Banner and interstitial loads wait for SDK initialization. Until the callback runs,
        // adView and mInterstitialAd stay null, and the lifecycle and finish() code below skip the
        // ads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });
// Initialize ScrollView and other components
        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView tvCustomizeHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);

// Set up the customize header to toggle the visibility of the customizationTools layout and arrow direction
        tvCustomizeHeader.setOnClickListener(v -> {
            // Each tap flips between showing and hiding the tools and swaps the arrow drawable to
            // match. The scroll is posted so it runs after the layout pass triggered by VISIBLE;
            // otherwise getTop would be read before the tools were laid out.
            if (customizationTools.getVisibility() == View.GONE) {
                // Show the customization tools
                customizationTools.setVisibility(View.VISIBLE);

                // Change drawable when opening
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up), null);

                // Automatic scroll to customizationTools view
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                // Hide the customization tools
                customizationTools.setVisibility(View.GONE);

                // Change drawable when closing
                tvCustomizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

// Initialize components for background image and change background functionality
        View shareLayout = findViewById(R.id.shareLayout);
        // Found inside shareLayout, the same view that shareWishAsImage renders, so the chosen
        // background and its color end up in the shared image.
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

// Initialize the ActivityResultLauncher for picking an image from the gallery
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // A null uri means the user left the picker without choosing, and nothing changes.
            if (uri != null) {
                try {
                    // Load and scale the selected image to fit the ImageView
                    Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // Scales to the view's current size without keeping the aspect ratio, e.g. a
                    // 4000x3000 photo shown in a 1080x720 view becomes 1080x720. An IOException
                    // from decoding shows a toast instead.
                    Bitmap scaledBitmap = scaleBitmapToImageView(originalBitmap, backgroundImage);
                    backgroundImage.setImageBitmap(scaledBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs only when the permission was not already held. A grant goes straight on to the
        // picker, and a denial leaves the background as it is.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                pickImageLauncher.launch("image/*");
            } else {
                Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
            }
        });

// Initialize the button to change the background image with options for built-in or gallery images
        Button btnChangeBackground = findViewById(R.id.btn_change_background);
        btnChangeBackground.setOnClickListener(v -> {
            // Position 0 opens the built-in list and position 1 the gallery, so the order of these
            // labels must match the which checks below.
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        if (which == 0) {
                            // Show built-in background options
                            String[] builtInBackgrounds = {"Background 1", "Background 2", "Background 3",
                                    "Background 4", "Background 5", "Background 6", "Background 7", "Background 8",
                                    "Background 9", "Background 10", "Background 11", "Background 12","Background 13",
                                    "Background 14", "Background 15","Background 16", "Background 17", "Background 18",
                                    "Background 19", "Background 20","Background 21", "Background 22","Background 23",
                                    "Background 24", "Background 25","Background 26", "Background 27", "Background 28",
                                    "Background 29", "Background 30","Background 31", "Background 32","Background 33",
                                    "Background 34", "Background 35","Background 36", "Background 37", "Background 38",
                                    "Background 39", "Background 40","Background 41", "Background 42","Background 43",
                                    "Background 44", "Background 45","Background 46", "Background 47", "Background 48",
                                    "Background 49", "Background 50","Background 51", "Background 52","Background 53",
                                    "Background 54"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setTitle("Choose Built-in Background");

// Mapping the drawables for each background option
                            int[] builtInBackgroundDrawables = {
                                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29,
                                    R.drawable.wish30, R.drawable.new_card1, R.drawable.new_card2,
                                    R.drawable.new_card3, R.drawable.new_card4, R.drawable.new_card5,
                                    R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,
                                    R.drawable.wish34, R.drawable.wish35,R.drawable.new_card6,
                                    R.drawable.new_card7, R.drawable.new_card8,R.drawable.new_card9,
                                    R.drawable.new_card10, R.drawable.new_card11,R.drawable.new_card12,
                                    R.drawable.new_card13, R.drawable.new_card14,R.drawable.wish1,
                                    R.drawable.wish2,R.drawable.wish3,
                                    R.drawable.wish4, R.drawable.wish5, R.drawable.wish6,
                                    R.drawable.wish7, R.drawable.wish8,R.drawable.wish9,
                                    R.drawable.wish10, R.drawable.wish11,R.drawable.wish12,
                                    R.drawable.wish13, R.drawable.wish14,R.drawable.wish15,
                                    R.drawable.wish16, R.drawable.wish17,R.drawable.wish18,
                                    R.drawable.wish19, R.drawable.wish20,R.drawable.wish21,
                                    R.drawable.wish22, R.drawable.wish23,R.drawable.wish24,
                                    R.drawable.wish25, R.drawable.wish36,R.drawable.wish37,
                                    R.drawable.wish38, R.drawable.wish39, R.drawable.wish40};

                            // The label at position i picks drawable i. Both arrays hold 54
                            // entries in matching order, so a new background must be added to both
                            // at the same position.
                            builder.setItems(builtInBackgrounds, (dialogInterface, i) -> {
                                backgroundImage.setImageResource(builtInBackgroundDrawables[i]);
                            });

                            builder.create().show();

                        } else if (which == 1) {
                            // Request necessary permissions for accessing gallery
                            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                                    android.Manifest.permission.READ_MEDIA_IMAGES :
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE;

                            // API level TIRAMISU and above use READ_MEDIA_IMAGES, and older levels
                            // use READ_EXTERNAL_STORAGE. If the permission is already held the
                            // picker opens at once; otherwise the request launcher opens it after
                            // a grant.
                            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                                pickImageLauncher.launch("image/*");
                            } else {
                                requestPermissionLauncher.launch(permission);
                            }
                        }
                    })
                    .create()
                    .show();
        });

// Initialize edit text functionality
        Button btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(v -> {
            EditText editText = new EditText(this);
            // The editor starts from plain text, so OK replaces any HTML styling from the intent
            // with the plain string, while Cancel leaves the view untouched. Size, typeface and
            // color set through Apply stay, since only the text changes.
            editText.setText(mDetailTv2.getText().toString());

            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialog, which) -> mDetailTv2.setText(editText.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        });

// Initialize font and color customization spinners
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

// Populate font size options
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        // Float.parseFloat later turns the selected label into the size, so every label here must
        // be a plain number.
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        spinnerFontSize.setSelection(1); // Default to 14

// Populate font family options with predefined fonts
        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        // The first five labels go to Typeface.create as system family names. The last five must
        // match the case labels in the apply switch exactly, or they too fall through to
        // Typeface.create.
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // Default to "sans-serif"

// Populate font style options
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        // These labels match the equalsIgnoreCase checks in the apply handler. Normal has no check
        // of its own and keeps Typeface.NORMAL.
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // Default to "Normal"

// Populate text color options
        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        // Black has no check of its own; it is the value left when no other label matches.
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0); // Default to "Black"

// Populate image background color options
        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        // Transparent is likewise the fallback, so the background image gets no color behind it.
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, imageBgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0); // Default to "Transparent"

// Apply customization changes when clicking the apply button
        btnApplyCustomization.setOnClickListener(v -> {
            // All choices are read together on each tap, so a spinner change has no effect until
            // Apply is pressed, and every tap reapplies all of them.
            String fontSizeStr = spinnerFontSize.getSelectedItem().toString();
            String fontFamilyStr = spinnerFontFamily.getSelectedItem().toString();
            String fontStyleStr = spinnerFontStyle.getSelectedItem().toString();
            String textColorStr = spinnerTextColor.getSelectedItem().toString();

            // Apply font size
            float fontSize = Float.parseFloat(fontSizeStr);
            // setTextSize(float) takes scaled pixels, so the default label 14 gives 14sp, which
            // follows the user's system font scale.
            mDetailTv2.setTextSize(fontSize);

            // Determine font style
            int typefaceStyle = Typeface.NORMAL;
            if (fontStyleStr.equalsIgnoreCase("Bold")) {
                typefaceStyle = Typeface.BOLD;
            } else if (fontStyleStr.equalsIgnoreCase("Italic")) {
                typefaceStyle = Typeface.ITALIC;
            } else if (fontStyleStr.equalsIgnoreCase("Bold Italic")) {
                typefaceStyle = Typeface.BOLD_ITALIC;
            }

            // Apply font family
            Typeface typeface;
            // Named entries load bundled font resources as they are, while the system families go
            // through Typeface.create with the chosen style. The style is applied to both when the
            // typeface is set.
            switch (fontFamilyStr) {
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
                    // For example, serif with Bold gives Typeface.create("serif", Typeface.BOLD).
                    typeface = Typeface.create(fontFamilyStr, typefaceStyle);
                    break;
            }
            // Passing the style again lets the TextView fake bold or italic when the typeface
            // lacks that variant. That is how the regular bundled fonts can still show Bold or
            // Italic.
            mDetailTv2.setTypeface(typeface, typefaceStyle);

            // Set text color
            int textColor = Color.BLACK; // Default to Black
            // spinnerTextColor sets the text color. Any label not matched below stays black.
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

            // Set image background color
            String imageBgColorStr = spinnerImageBgColor.getSelectedItem().toString();
            int imageBgColor = Color.TRANSPARENT; // Default for image background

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
            // The color is set as the ImageView's background, so it shows only where the drawn
            // image is transparent or does not cover the view.
            backgroundImage.setBackgroundColor(imageBgColor);
        });

    }
    // Method to scale the bitmap to fit ImageView dimensions
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        // Width and height read zero before the view has been laid out, and in that case the
        // bitmap keeps its own size. Passing true to createScaledBitmap filters the resample for
        // smoother results.
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        // If the ImageView dimensions are not yet set, keep the bitmap's own size
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            imageViewWidth = bitmap.getWidth();
            imageViewHeight = bitmap.getHeight();
        }
        return Bitmap.createScaledBitmap(bitmap, imageViewWidth, imageViewHeight, true);
    }
    private void shareWishAsImage() {
        // Get the entire layout containing the background and TextView
        View shareLayout = findViewById(R.id.shareLayout);

        // The layout is looked up again here. If it is missing, a toast is shown and the method
        // returns before anything is written.
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Generate a bitmap from the entire layout
        Bitmap bitmap = getBitmapFromView(shareLayout);

        try {
            // Every share writes to the same cache/images/wish.png, replacing the previous image,
            // so only one card file exists at a time.
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // Create directory if it doesn't exist
            FileOutputStream stream = new FileOutputStream(cachePath + "/wish.png");
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); // Compress to PNG
            stream.close();

            // Create a Uri using FileProvider
            Uri imageUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider",
                    new File(cachePath, "wish.png"));

            // Create share intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The read grant lets the receiving app open the content URI. getUriForFile builds
            // that URI only if the authority matches a provider declared in the manifest whose
            // paths cover the cache images folder.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share Wish as Image via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }
    private Bitmap getBitmapFromView(View view) {
        // Draws the view at its laid-out size into an ARGB_8888 bitmap at four bytes per pixel,
        // e.g. 1080x1500 takes about 6.5 MB. createBitmap rejects a zero width or height, so the
        // view must already have been laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
    private void loadBannerAd() {

        // The banner is built in code and added to the container before its size is set. The SDK
        // needs the size and unit ID fixed before loadAd, which therefore runs last.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adContainerView.addView(adView);

        adView.setAdSize(getAdSize());

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + adError.getMessage());
                // A failed banner hides its container so no empty space remains; a later
                // successful load shows it again.
                adContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner Ad Loaded Successfully");
                // Show the banner ad container
                adContainerView.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        DisplayMetrics display = new DisplayMetrics();
        // For example, a screen 1080 pixels wide at density 2.75 gives 392 dp, the truncated width
        // used to compute the adaptive banner size.
        getWindowManager().getDefaultDisplay().getMetrics(display);

        float density = display.density;
        int adWidth = (int) (display.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this, getString(R.string.interstitial_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The callback is attached as soon as the ad loads, so its events drive
                        // the finish flow below.
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");

                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d(TAG, "Interstitial Ad Dismissed");
                                        // finish() runs again after dismissal.
                                        // onAdShowedFullScreenContent has already cleared
                                        // mInterstitialAd, so this time the override calls
                                        // super.finish() and the activity closes.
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
                                        // Cleared as soon as the ad appears, so it is not shown
                                        // twice and the next finish() call goes straight through.
                                        mInterstitialAd = null;
                                        Log.d(TAG, "Interstitial Ad Shown");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // With no ad held, finish() closes the activity immediately.
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * Trace with an empty fragment back stack and a loaded ad: finish() shows the ad and returns
     * without finishing. Dismissing the ad calls finish() again with mInterstitialAd now null, and
     * the activity closes. A non-empty back stack finishes at once.
     */
    @Override
    public void finish() { // Handle back button press or finish() call to display the interstitial ad
        // Only show the interstitial ad if there are no fragments in the back stack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Allow the normal behavior if there are fragments in the back stack
            super.finish();
        } else {
            // If there are no fragments, show the interstitial ad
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
        // adView stays null until SDK initialization has built the banner, hence the check.
        // Pausing before super.onPause and resuming after super.onResume keeps the banner paused
        // whenever the activity is not in the foreground.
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
        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Call onBackPressed to handle the back button press
        onBackPressed();
        // The Up arrow enabled in onCreate is routed into back handling. When nothing else
        // consumes the back press, it reaches the same finish() and interstitial path as the
        // system back gesture.
        return true; // Return true to indicate that the button press was handled
    }
}
