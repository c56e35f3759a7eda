/*
 * Shows a birthday wish on a card over a background image and lets the user copy it, send it as
 * text (to WhatsApp or through a chooser), or render the card to a PNG and share that. The wish
 * comes from the launching intent's "actionBarTitle" extra, which also sets the title, and is
 * parsed as HTML. A collapsible panel of spinners sets font size, family, style, text colour and
 * image background colour, all applied together when its button is pressed. After the ads SDK
 * initializes, a banner and an interstitial are requested. The overridden finish() shows a loaded
 * interstitial first, and the ad callbacks call finish() again to really close.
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

public class NewActivity14 extends AppCompatActivity {

    /**
     * The wish text view. The share, WhatsApp, copy, edit, customize and render-to-image paths all
     * read from or write to it.
     */
    private TextView mDetailTv2;
    private Button btnApplyCustomization;
    /**
     * Fetched again on every copy click rather than once in onCreate.
     */
    private ClipboardManager myClipboard;
    /**
     * Holds the last clip copied. Nothing else reads it.
     */
    private ClipData myClip;
    /**
     * Non-null only from a successful load until the ad is shown or fails to show. finish() relies
     * on this to decide whether to show the ad or close.
     */
    private InterstitialAd mInterstitialAd;
    private String TAG = "NewActivity14";
    /**
     * Stays null until the SDK finishes initializing and loadBannerAd runs, which is why the
     * lifecycle methods check for null.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    // UI elements for background change
    private ImageView backgroundImage;
    private ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Takes a permission name. On a grant its callback opens the gallery picker.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    // Spinners for customization
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is fixed to portrait, so the adaptive banner's width and orientation stay
        // consistent for the activity's lifetime.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Draws edge to edge. The insets listener below then pads the root so content does not sit
        // under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new14);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding equals the bar sizes. For example, a 24px status bar and a 48px navigation
            // bar give a top padding of 24 and a bottom padding of 48.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        mDetailTv2 = findViewById(R.id.textView14);
        ImageView whatsImage = findViewById(R.id.whatsapp);
        // setPackage limits the send to WhatsApp. If it is not installed, startActivity throws and
        // the catch only prints the trace, so the user sees nothing.
        whatsImage.setOnClickListener(view -> {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT,mDetailTv2.getText().toString());
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView shareImage = findViewById(R.id.share);
        shareImage.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            sendIntent.setType("text/plain");

// Create and start the chooser
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        });
        ImageView copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(view -> {
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            //Get the text you want to be copied here
            String textToBeCopied = mDetailTv2.getText().toString();
            // An empty wish copies nothing and shows no toast.
            if (!textToBeCopied.isEmpty()) {
                //This creates a new ClipData containing plain text
                myClip = ClipData.newPlainText("text", textToBeCopied);
                //To set a Clipboard data
                myClipboard.setPrimaryClip(myClip);
                //Display toast messages once user press this button.
                Toast.makeText(this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
        ImageView shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(view -> shareWishAsImage());

        Intent intent = getIntent();
        String actionBarTitle = intent.getStringExtra("actionBarTitle");

        if (supportActionBar != null) {
            supportActionBar.setTitle(actionBarTitle);
        }

        // The body reads the same "actionBarTitle" extra as the title, so the card text and the
        // title show the same string, with HTML tags rendered as styling.
        String detailText = intent.getStringExtra("actionBarTitle");
        mDetailTv2.setText(Html.fromHtml(detailText));

        // Initialize Google AdMob
        adContainerView = findViewById(R.id.ad_view_container_new14);
        // Both ads are requested only from this callback, so nothing loads before the SDK reports
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load the banner ad once the SDK is initialized
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        // Get references to the views
        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView customizeHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);

        // Set a click listener on the header TextView
        customizeHeader.setOnClickListener(v -> {
            // Toggle the visibility of the customization tools
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up), null);

                // Scroll to the customization tools once the layout has updated
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

        View contentLayout = findViewById(R.id.shareLayout);
        backgroundImage = contentLayout.findViewById(R.id.backgroundImage);
        // Initialize and register for image selection from the gallery
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                try {
                    // Get the original bitmap
                    Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    // Scale the bitmap to match the ImageView dimensions
                    Bitmap scaledBitmap = scaleBitmapToImageView(originalBitmap, backgroundImage);
                    // Set the scaled bitmap to the ImageView
                    backgroundImage.setImageBitmap(scaledBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Register for permission request
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            // Fires after the system dialog. A grant goes straight to the picker, so the user does
            // not have to press the button again.
            if (isGranted) {
                // Permission granted, proceed with image selection
                pickImageLauncher.launch("image/*");
            } else {
                Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
            }
        });

        Button changeBackgroundButton = findViewById(R.id.btn_change_background);
        changeBackgroundButton.setOnClickListener(v -> {
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        // Option 0 opens the built-in background list and option 1 opens the
                        // gallery path. The indexes must match the order of the options array.
                        if (which == 0) {
                            // Show dialog with built-in background options
                            String[] backgroundOptions = {"Background 1", "Background 2", "Background 3","Background 4", "Background 5", "Background 6","Background 7", "Background 8", "Background 9","Background 10", "Background 11", "Background 12","Background 13", "Background 14", "Background 15","Background 16", "Background 17", "Background 18","Background 19", "Background 20", "Background 21", "Background 22", "Background 23", "Background 24","Background 25", "Background 26", "Background 27", "Background 28", "Background 29","Background 30", "Background 31", "Background 32", "Background 33", "Background 34","Background 35", "Background 36", "Background 37", "Background 38", "Background 39","Background 40", "Background 41", "Background 42", "Background 43", "Background 44","Background 45", "Background 46", "Background 47", "Background 48", "Background 49","Background 50", "Background 51", "Background 52", "Background 53", "Background 54"};
                            AlertDialog.Builder bgDialogBuilder = new AlertDialog.Builder(this);
                            bgDialogBuilder.setTitle("Choose Built-in Background")
                                    .setItems(backgroundOptions, (bgDialog, bgWhich) -> {
                                        // Change the background based on the selected option
                                        int[] backgroundDrawables = {R.drawable.wish26, R.drawable.wish27, R.drawable.wish28,R.drawable.wish29,
                                                R.drawable.wish30, R.drawable.new_card1,R.drawable.new_card2,R.drawable.new_card3,
                                                R.drawable.new_card4,R.drawable.new_card5,
                                                R.drawable.wish31, R.drawable.wish32, R.drawable.wish33,R.drawable.wish34,R.drawable.wish35,
                                                R.drawable.new_card6,R.drawable.new_card7,R.drawable.new_card8,R.drawable.new_card9,R.drawable.new_card10,

                                                R.drawable.new_card11,R.drawable.new_card12,R.drawable.new_card13,R.drawable.new_card14,
                                                R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4,
                                                R.drawable.wish5, R.drawable.wish6,R.drawable.wish7, R.drawable.wish8, R.drawable.wish9,
                                                R.drawable.wish10, R.drawable.wish11,R.drawable.wish12, R.drawable.wish13, R.drawable.wish14,
                                                R.drawable.wish15, R.drawable.wish16,R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,
                                                R.drawable.wish20, R.drawable.wish21,R.drawable.wish22, R.drawable.wish23, R.drawable.wish24,
                                                R.drawable.wish25, R.drawable.wish36,R.drawable.wish37, R.drawable.wish38, R.drawable.wish39,
                                                R.drawable.wish40};

                                        backgroundImage.setImageResource(backgroundDrawables[bgWhich]);
                                    })
                                    .create()
                                    .show();
                        } else if (which == 1) {
                            // Check permission and open gallery if permission is granted
                            String permission;
                            // From API 33 (TIRAMISU) image access uses READ_MEDIA_IMAGES. Older
                            // releases need READ_EXTERNAL_STORAGE.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = Manifest.permission.READ_MEDIA_IMAGES;
                            } else {
                                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            }

                            // If the permission is already held, the dialog is skipped and the
                            // picker opens at once.
                            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissionLauncher.launch(permission);
                            } else {
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    })
                    .create()
                    .show();
        });

        Button editTextButton = findViewById(R.id.btn_edit_text);
        editTextButton.setOnClickListener(v -> {
            final EditText input = new EditText(this);
            // Copies the plain string, so any bold or italic spans from the HTML parse are lost
            // once the user presses OK, even without changes. Cancel leaves the view untouched.
            input.setText(mDetailTv2.getText().toString());

            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(input)
                    .setPositiveButton("OK", (dialog, which) -> mDetailTv2.setText(input.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Initialize Spinners
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // This spinner, despite its view id, supplies the text colour read in the apply handler.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // Set up the adapters for each Spinner
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Positions 0 to 10 map to "12" through "32" in steps of 2, so position n is 12 + 2n.
        spinnerFontSize.setAdapter(fontSizeAdapter);

        // Set a default font size position
        spinnerFontSize.setSelection(1); // Default to 14

        // Set up the adapter for the Font Family Spinner
        String[] fontFamilies = {
                "sans-serif",
                "serif",
                "monospace",
                "casual",
                "cursive",
                "Roboto",
                "OpenSans",
                "Lato",
                "Montserrat",
                "Oswald"
        };
        // The first five entries are system family names resolved by Typeface.create. The last
        // five are matched by name in the apply handler's switch to bundled font resources.
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // Default to "sans-serif"

        // Set up the adapter for the Font Style Spinner
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // Default to "Normal"

        // Set up the adapter for the Text Color Spinner
        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0); // Default to "Black"

        // Set up the adapter for the Image Background Color Spinner
        String[] imageColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageColors);
        imageColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageColorAdapter);
        spinnerImageBgColor.setSelection(0); // Default to "Transparent"
// Apply customization when the "Apply Customization" button is clicked
        btnApplyCustomization.setOnClickListener(v -> {
            // Get selected values from the spinners
            String selectedFontSize = spinnerFontSize.getSelectedItem().toString();
            String selectedFontFamily = spinnerFontFamily.getSelectedItem().toString();
            String selectedFontStyle = spinnerFontStyle.getSelectedItem().toString();
            String selectedTextColor = spinnerTextColor.getSelectedItem().toString();

// Apply font size
            float fontSize = Float.parseFloat(selectedFontSize);
            mDetailTv2.setTextSize(fontSize);

// Map the String value to the corresponding Typeface style
            int typefaceStyle = Typeface.NORMAL; // Default to NORMAL
            // Matching ignores case. Anything unmatched, including "Normal", stays at
            // Typeface.NORMAL.
            if (selectedFontStyle.equalsIgnoreCase("Bold")) {
                typefaceStyle = Typeface.BOLD;
            } else if (selectedFontStyle.equalsIgnoreCase("Italic")) {
                typefaceStyle = Typeface.ITALIC;
            } else if (selectedFontStyle.equalsIgnoreCase("Bold Italic")) {
                typefaceStyle = Typeface.BOLD_ITALIC;
            }

// Bundled fonts for named families, otherwise a system font with the selected style
            Typeface selectedTypeface;
            switch (selectedFontFamily) {
                case "Oswald":
                    // The five bundled families load only their regular face. The chosen style is
                    // applied to them when the typeface is set.
                    selectedTypeface = ResourcesCompat.getFont(this, R.font.oswald_regular);
                    break;
                case "Roboto":
                    selectedTypeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
                    break;
                case "OpenSans":
                    selectedTypeface = ResourcesCompat.getFont(this, R.font.opensans_regular);
                    break;
                case "Lato":
                    selectedTypeface = ResourcesCompat.getFont(this, R.font.lato_regular);
                    break;
                case "Montserrat":
                    selectedTypeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
                    break;
                default:
                    // System families get the style baked in here and passed again to setTypeface
                    // below. For "casual" with "Bold", both carry Typeface.BOLD.
                    selectedTypeface = Typeface.create(selectedFontFamily, typefaceStyle); // Default system font
                    break;
            }
            // The style argument lets TextView fake bold or italic on a typeface that lacks that
            // face, which is how the bundled regular-only fonts get their style.
            mDetailTv2.setTypeface(selectedTypeface, typefaceStyle);

// Apply text color
            int textColor = Color.BLACK; // Default to black
            if (selectedTextColor.equalsIgnoreCase("White")) {
                textColor = Color.WHITE;
            } else if (selectedTextColor.equalsIgnoreCase("Red")) {
                textColor = Color.RED;
            } else if (selectedTextColor.equalsIgnoreCase("Blue")) {
                textColor = Color.BLUE;
            } else if (selectedTextColor.equalsIgnoreCase("Green")) {
                textColor = Color.GREEN;
            } else if (selectedTextColor.equalsIgnoreCase("Orange")) {
                textColor = Color.parseColor("#FFA500"); // Orange color
            } else if (selectedTextColor.equalsIgnoreCase("Purple")) {
                textColor = Color.parseColor("#800080"); // Purple color
            }
            mDetailTv2.setTextColor(textColor);

            // Apply image background color
            String selectedImageBgColor = spinnerImageBgColor.getSelectedItem().toString();
            // Transparent lets the layout behind show through. Other colours only appear where the
            // chosen image is transparent or smaller than the view.
            int imageBgColor = Color.TRANSPARENT; // Default to transparent
            if (selectedImageBgColor.equalsIgnoreCase("White")) {
                imageBgColor = Color.WHITE;
            } else if (selectedImageBgColor.equalsIgnoreCase("Light Gray")) {
                imageBgColor = Color.LTGRAY;
            } else if (selectedImageBgColor.equalsIgnoreCase("Yellow")) {
                imageBgColor = Color.YELLOW;
            } else if (selectedImageBgColor.equalsIgnoreCase("Blue")) {
                imageBgColor = Color.BLUE;
            } else if (selectedImageBgColor.equalsIgnoreCase("Purple")) {
                imageBgColor = Color.parseColor("#800080"); // Purple color
            } else if (selectedImageBgColor.equalsIgnoreCase("Red")) {
                imageBgColor = Color.RED;
            } else if (selectedImageBgColor.equalsIgnoreCase("Green")) {
                imageBgColor = Color.GREEN;
            } else if (selectedImageBgColor.equalsIgnoreCase("Orange")) {
                imageBgColor = Color.parseColor("#FFA500"); // Orange color
            }
            // Sets the view's background, not its image, so a chosen background picture stays on
            // top of this colour.
            backgroundImage.setBackgroundColor(imageBgColor);
        });
    }

    /**
     * Renders the card layout as it is on screen (text, styling, background image) to a PNG in the
     * app cache, then offers it to other apps through a FileProvider content Uri.
     */
    private void shareWishAsImage() {
        View contentView = findViewById(R.id.shareLayout);

        // Guards against a layout that lacks the share view. In that case only a toast is shown
        // and nothing is written.
        if (contentView == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Convert the share layout to a Bitmap
        Bitmap bitmapImage = getBitmapFromView(contentView);

        // Save the Bitmap to a file
        try {
            // Create a directory for the cache
            File cachePath = new File(getCacheDir(), "images");
            // The return value is ignored. If the directory cannot be created, the
            // FileOutputStream below throws and lands in the catch.
            cachePath.mkdirs(); // Don't forget to make the directories

            // Save the Bitmap as a PNG
            FileOutputStream stream = new FileOutputStream(cachePath + "/wish.png"); // Overwrite the file
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Closing before building the Uri makes sure the bytes are flushed before another app
            // reads the file.
            stream.close();

            // Create a file URI using FileProvider
            Uri uri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", new File(cachePath, "wish.png"));

            // Create the share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content Uri without any storage permission of its
            // own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start the share activity
            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    // Helper method to convert a View to a Bitmap
    private Bitmap getBitmapFromView(View view) {
        // Sized to the view's current layout, so it only works after layout. A zero width or
        // height makes createBitmap throw. ARGB_8888 uses 4 bytes per pixel, so a 1080x1200 view
        // needs about 5.2 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // draw paints the view and all its children into the bitmap, including the background
        // image and the styled text.
        view.draw(canvas);
        return returnedBitmap;
    }

    // Helper method to scale the Bitmap to fit the ImageView
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        // Stretches to the exact view size without keeping the aspect ratio. For example, a
        // 4000x2000 photo into a 400x300 view becomes 400x300, squashing it horizontally.
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        // Check if the ImageView dimensions are available
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            imageViewWidth = bitmap.getWidth(); // Fallback to bitmap dimensions
            imageViewHeight = bitmap.getHeight();
        }

        // Scale the bitmap to match the ImageView dimensions
        return Bitmap.createScaledBitmap(bitmap, imageViewWidth, imageViewHeight, true);
    }

    /**
     * Builds the banner in code, adds it to the container, sizes it to the screen width, then
     * requests an ad. Load failure hides the container and success shows it.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // Added before sizing and loading, so the view is already in the hierarchy when its
        // content arrives.
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + adError.getMessage());
                // Hiding the container frees the space reserved for the banner when no ad is
                // available.
                adContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner Ad Loaded Successfully");
                // Ensure the ad view is visible after load
                adContainerView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Reads the full display width to size the banner across the screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float density = displayMetrics.density;
        // Converts pixels to dp, as the adaptive size API expects. For example, 1080px at density
        // 2.75 gives 392.7, which truncates to 392 dp.
        int adWidth = (int) (displayMetrics.widthPixels / density);

        // Create an adaptive banner ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests one interstitial per activity. After it is shown or fails to show, the field is
     * cleared and no new ad is requested, so it appears at most once here.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d(TAG, "Interstitial Ad Loaded Successfully");

                // Set the full-screen content callback
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Interstitial Ad Dismissed");
                        // Ad has been dismissed, finish your activity here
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
                        // Clearing the reference as soon as the ad shows is what lets the dismiss
                        // callback's finish() close the activity rather than loop.
                        mInterstitialAd = null;
                        Log.d(TAG, "Interstitial Ad Shown");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                // With no ad loaded, finish() closes the activity directly.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Called by back navigation and by the ad callbacks. Which branch runs depends on the fragment
     * back stack and on whether mInterstitialAd is still set.
     */
    @Override
    public void finish() {
        // Show a loaded interstitial before leaving; the activity finishes once the ad is dismissed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                // show() returns at once and the activity stays open. It closes when the dismiss
                // callback, or the failed-to-show callback, calls finish() again.
                mInterstitialAd.show(this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing before super stops banner refreshes while the activity is not in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes after super, mirroring onPause, so the banner restarts only once the activity is
        // running again.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With no other back handling registered, this ends in the overridden finish(), so the up
        // button can also show the interstitial.
        onBackPressed();
        return true;
    }
}
