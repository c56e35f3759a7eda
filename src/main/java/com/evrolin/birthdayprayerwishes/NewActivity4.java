/*
 * Shows one wish text received through the launching intent and lets the user share it as plain
 * text, copy it, or capture a styled card (the text over a background image) as a PNG and share
 * that. The card is customised in place: a dialog picks a built-in drawable or a gallery photo for
 * the background, another dialog edits the text, and five spinners set font size, family, style,
 * text colour and the image's backing colour. Every edit lands on the same TextView and background
 * ImageView inside the share layout, so shareWishAsImage captures exactly what is on screen. Once
 * the Mobile Ads SDK has initialised, a banner and an interstitial are loaded. finish is
 * overridden so that leaving the screen first shows a loaded interstitial, and the ad's callbacks
 * then call finish again to really close.
 */
package com.evrolin.birthdayprayerwishes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

public class NewActivity4 extends AppCompatActivity {
    /**
     * Wish text view that every share, copy and edit action reads from, and that the customisation
     * settings restyle.
     */
    private TextView mDetailTv2;
    private ImageView copyImage, whatsImage, shareImage, shareAsImage;
    /**
     * Looked up again on each copy tap; it and myClip are only used inside that click handler.
     */
    private ClipboardManager myClipboard;

    private ClipData myClip;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Holds a loaded interstitial that has not been shown yet. Null means there is nothing to
     * show, and finish then closes directly. It is set by the load callback and cleared when the
     * ad is shown, fails to show or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    private String TAG = "NewActivity4";
    /**
     * Both launchers are registered in onCreate because registerForActivityResult must be called
     * before the activity reaches STARTED. The permission launcher hands off to the picker
     * launcher once access is granted.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Background ImageView inside the share layout; its bitmap or drawable and its background
     * colour both end up in the shared PNG.
     */
    private ImageView backgroundImage;
    // Customization Spinners and Button
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;
    private Button btnApplyCustomization;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Turns off decor fitting so the layout draws edge to edge; the insets listener below
        // supplies the padding that keeps content out from under the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new4);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads the root by the status and navigation bar sizes. Without this, the top of the
            // text and the bottom ad container would sit behind the bars.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Every handler below captures this field, so it must be assigned before any of them can
        // fire.
        mDetailTv2 = findViewById(R.id.textView4);

        whatsImage = findViewById(R.id.whatsapp);
        // Sends the text straight to one fixed target package with no chooser. If that app is
        // missing, startActivity throws; the exception is only printed and the user gets no
        // message.
        whatsImage.setOnClickListener(view ->{
            try {
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        shareImage = findViewById(R.id.share);
        // Wrapping the send intent in a chooser lets the user pick any app that accepts
        // text/plain.
        shareImage.setOnClickListener(view ->{
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        });
        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(view ->{
            myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            String text = mDetailTv2.getText().toString();

            // Empty text is skipped entirely: the clipboard is left untouched and no toast
            // appears.
            if(!text.isEmpty()) {
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(view -> shareWishAsImage());
        Intent intent=getIntent();

        // Both the title and the HTML body are read from the same "actionBarTitle" extra, so the
        // action bar and the text view start from the same string.
        String actionBarTitle = intent.getStringExtra("actionBarTitle");
        String detail1 = intent.getStringExtra("actionBarTitle");

        if (actionBar != null) {
            actionBar.setTitle(actionBarTitle);
        }

        {
            // Parses the extra as HTML, so markup in it becomes styled spans. After an edit or
            // copy, though, only the plain string is used again.
            mDetailTv2.setText(Html.fromHtml(detail1));
        }
        adContainerView = findViewById(R.id.ad_view_container_new4);

        // Ads are requested only after SDK initialisation completes, so the banner and the
        // interstitial may arrive some time after the screen is already usable.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        final ScrollView scrollView = findViewById(R.id.scroll_view);
        final TextView customizeHeader = findViewById(R.id.tv_customize_header);
        final LinearLayout customizationTools = findViewById(R.id.customizationTools);

        // Toggles the customisation panel and swaps the arrow icon to match the new state. Opening
        // relies on the panel's current visibility, which the layout must start as GONE or
        // VISIBLE.
        customizeHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up), null);

                // Posted so the scroll runs after the layout pass that follows the visibility
                // change. Before that pass, getTop of a freshly shown panel can still be stale.
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

        // Background image inside the shareable layout
        backgroundImage = findViewById(R.id.shareLayout).findViewById(R.id.backgroundImage);

        // GetContent returns null when the user backs out of the picker; in that case nothing
        // changes. Otherwise the full-size bitmap is decoded and then stretched to the view's
        // current size by scaleBitmapToImageView.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Bitmap scaledBitmap = scaleBitmapToImageView(bitmap, backgroundImage);
                    backgroundImage.setImageBitmap(scaledBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs after the system permission dialog. A grant goes straight to the image picker, and
        // a denial shows a toast and leaves the background as it was.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                pickImageLauncher.launch("image/*");
            } else {
                Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
            }
        });
        Button changeBackgroundButton = findViewById(R.id.btn_change_background);

        changeBackgroundButton.setOnClickListener(v -> {
            // The option index decides the path: 0 opens the built-in list and 1 opens the gallery
            // flow. Reordering this array would change which branch each entry runs.
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};

            AlertDialog.Builder builder = new AlertDialog.Builder(NewActivity4.this);
            builder.setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        if (which == 0) {
                            String[] bgNames = {
                                    "Background 1", "Background 2", "Background 3", "Background 4","Background 5",
                                    "Background 6", "Background 7", "Background 8","Background 9","Background 10",
                                    "Background 11", "Background 12", "Background 13", "Background 14","Background 15",
                                    "Background 16", "Background 17", "Background 18","Background 19","Background 20",
                                    "Background 21", "Background 22", "Background 23", "Background 24","Background 25",
                                    "Background 26", "Background 27", "Background 28","Background 29","Background 30",
                                    "Background 31", "Background 32", "Background 33", "Background 34","Background 35",
                                    "Background 36", "Background 37", "Background 38","Background 39","Background 40",
                                    "Background 41", "Background 42", "Background 43", "Background 44","Background 45",
                                    "Background 46", "Background 47", "Background 48","Background 49","Background 50",
                                    "Background 51", "Background 52", "Background 53", "Background 54"};

                            AlertDialog.Builder list = new AlertDialog.Builder(NewActivity4.this)
                                            .setTitle("Choose Built-in Background");

                            // Matched to bgNames by position, and both arrays hold 54 entries.
                            // Entry "Background 6" shows new_card1, for example, so adding a
                            // background means adding to both arrays at the same index.
                            int[] bgResIds = {R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29,R.drawable.wish30,
                                    R.drawable.new_card1, R.drawable.new_card2, R.drawable.new_card3,R.drawable.new_card4, R.drawable.new_card5,
                                    R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34,R.drawable.wish35,
                                    R.drawable.new_card6, R.drawable.new_card7, R.drawable.new_card8,R.drawable.new_card9, R.drawable.new_card10,
                                    R.drawable.new_card11, R.drawable.new_card12, R.drawable.new_card13,R.drawable.new_card14, R.drawable.wish1,
                                    R.drawable.wish2, R.drawable.wish3,R.drawable.wish4, R.drawable.wish5,
                                    R.drawable.wish6, R.drawable.wish7, R.drawable.wish8,R.drawable.wish9, R.drawable.wish10,
                                    R.drawable.wish11, R.drawable.wish12, R.drawable.wish13,R.drawable.wish14, R.drawable.wish15,
                                    R.drawable.wish16, R.drawable.wish17, R.drawable.wish18,R.drawable.wish19, R.drawable.wish20,
                                    R.drawable.wish21, R.drawable.wish22, R.drawable.wish23,R.drawable.wish24, R.drawable.wish25,
                                    R.drawable.wish36, R.drawable.wish37, R.drawable.wish38,R.drawable.wish39, R.drawable.wish40
                            };

                            list.setItems(bgNames, (dialogInterface, index) -> {
                                // A built-in drawable replaces any gallery bitmap set earlier,
                                // while the backing colour set by the apply button stays in place.
                                backgroundImage.setImageResource(bgResIds[index]);
                            }).create().show();

                        } else if (which == 1) {
                            // Android 13 (TIRAMISU) and later use the granular media-images
                            // permission; older versions fall back to READ_EXTERNAL_STORAGE.
                            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                    ? Manifest.permission.READ_MEDIA_IMAGES
                                    : Manifest.permission.READ_EXTERNAL_STORAGE;

                            // When the permission is already granted, the picker launches
                            // directly; otherwise the request launcher asks first and starts the
                            // picker on grant.
                            if (ContextCompat.checkSelfPermission(NewActivity4.this, permission)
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

        Button editTextButton = findViewById(R.id.btn_edit_text);

        // The dialog is prefilled with the current plain text, and OK replaces the view's text
        // with whatever was typed. Any HTML styling from the original extra is lost at that point,
        // and Cancel leaves the text untouched.
        editTextButton.setOnClickListener(v -> {
            EditText editText = new EditText(NewActivity4.this);
            editText.setText(mDetailTv2.getText().toString());
            new AlertDialog.Builder(NewActivity4.this)
                .setTitle("Edit Text")
                .setView(editText)
                .setPositiveButton("OK", (dialog, which) -> mDetailTv2.setText(editText.getText().toString()))
                .setNegativeButton("Cancel", null)
                .show();
        });

        // Initialize Customization Spinners and Button
        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // This spinner supplies the text colour even though it is bound to the layout's
        // spinner_bg_color view. The image backing colour comes from spinnerImageBgColor.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // Set up data for Spinners
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        // Set default selection to 14sp
        spinnerFontSize.setSelection(1);


        // The first five names are passed to Typeface.create as system family names. The last five
        // must match the case labels in the apply handler, which map them to bundled font
        // resources.
        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive" , "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // Default font family

        // These labels are matched case-insensitively in the apply handler. Any label that matches
        // nothing falls back to Typeface.NORMAL.
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // Default font style

        // Each label needs a branch in the apply handler's colour chain; an unmatched label
        // silently becomes black.
        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0); // Default text color

        // Any label not matched in the apply handler, "Transparent" included, ends in the final
        // else branch and becomes Color.TRANSPARENT.
        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0); // Default image background color

        // Applies all five selections at once, so each press overwrites the size, typeface, text
        // colour and backing colour, even ones the user did not change.
        btnApplyCustomization.setOnClickListener(v -> {
            // Read the selected options
            String selectedFontSizeStr = spinnerFontSize.getSelectedItem().toString();
            final String selectedFontFamily = spinnerFontFamily.getSelectedItem().toString();
            String selectedFontStyleStr = spinnerFontStyle.getSelectedItem().toString();
            String selectedTextColorStr = spinnerTextColor.getSelectedItem().toString();

            // The size goes through setTextSize(float), which treats it as sp. Choosing "20", for
            // example, renders the text at 20sp scaled by the user's font-size preference.
            float fontSizeSp = Float.parseFloat(selectedFontSizeStr);
            mDetailTv2.setTextSize(fontSizeSp);

            // Apply Typeface (Font Family and Style)
            Typeface currentTypeface;
            // Starts as NORMAL, so "Normal" or any unknown label keeps an upright regular face.
            int typefaceStyle = Typeface.NORMAL;
            if (selectedFontStyleStr.equalsIgnoreCase("Bold")) {
                typefaceStyle = Typeface.BOLD;
            } else if (selectedFontStyleStr.equalsIgnoreCase("Italic")) {
                typefaceStyle = Typeface.ITALIC;
            } else if (selectedFontStyleStr.equalsIgnoreCase("Bold Italic")) {
                typefaceStyle = Typeface.BOLD_ITALIC;
            }

            // The five bundled fonts load in their regular face; typefaceStyle is applied to them
            // when the typeface is set below.
            switch (selectedFontFamily) {
                case "Roboto":
                    currentTypeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
                    break;
                case "OpenSans":
                    currentTypeface = ResourcesCompat.getFont(this, R.font.opensans_regular);
                    break;
                case "Lato":
                    currentTypeface = ResourcesCompat.getFont(this, R.font.lato_regular);
                    break;
                case "Montserrat":
                    currentTypeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
                    break;
                case "Oswald":
                    currentTypeface = ResourcesCompat.getFont(this, R.font.oswald_regular);
                    break;
                default:
                    // System families receive the style already at creation time; setTypeface
                    // below then passes the same style again.
                    currentTypeface = Typeface.create(selectedFontFamily, typefaceStyle);
                    break;
            }
            mDetailTv2.setTypeface(currentTypeface, typefaceStyle);

            // Apply Text Color
            int textColor;
            if (selectedTextColorStr.equalsIgnoreCase("Black")) {
                textColor = Color.BLACK;
            } else if (selectedTextColorStr.equalsIgnoreCase("White")) {
                textColor = Color.WHITE;
            } else if (selectedTextColorStr.equalsIgnoreCase("Red")) {
                textColor = Color.RED;
            } else if (selectedTextColorStr.equalsIgnoreCase("Blue")) {
                textColor = Color.BLUE;
            } else if (selectedTextColorStr.equalsIgnoreCase("Green")) {
                textColor = Color.GREEN;
            } else if (selectedTextColorStr.equalsIgnoreCase("Orange")) {
                textColor = Color.parseColor("#FFA500"); // Orange
            } else if (selectedTextColorStr.equalsIgnoreCase("Purple")) {
                textColor = Color.parseColor("#800080"); // Purple
            } else {
                textColor = Color.BLACK; // Default
            }
            // Only the text view's colour changes; the background image and its backing colour are
            // left alone.
            mDetailTv2.setTextColor(textColor);

            // Apply Image Background Color
            String selectedImageBgColorStr = spinnerImageBgColor.getSelectedItem().toString();
            int imageBgColor;
            if (selectedImageBgColorStr.equalsIgnoreCase("White")) {
                imageBgColor = Color.WHITE;
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Light Gray")) {
                imageBgColor = Color.LTGRAY;
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Yellow")) {
                imageBgColor = Color.YELLOW;
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Blue")) {
                imageBgColor = Color.BLUE;
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Purple")) {
                imageBgColor = Color.parseColor("#800080");
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Red")) {
                imageBgColor = Color.RED;
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Green")) {
                imageBgColor = Color.GREEN;
            } else if (selectedImageBgColorStr.equalsIgnoreCase("Orange")) {
                imageBgColor = Color.parseColor("#FFA500");
            } else { // Transparent
                imageBgColor = Color.TRANSPARENT;
            }
            // Sets the ImageView's background, which shows only where the image leaves gaps or is
            // transparent. With a picked photo stretched to fill the view, the colour may not be
            // visible at all.
            backgroundImage.setBackgroundColor(imageBgColor);
        });
    }
    /**
     * Stretches the bitmap to exactly the view's current size without keeping its aspect ratio. A
     * 4000x3000 photo placed in a 1080x1080 view, for example, becomes 1080x1080 and is squashed
     * horizontally.
     */
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();

        // View not laid out yet: keep the bitmap's own size
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            imageViewWidth = bitmap.getWidth();
            imageViewHeight = bitmap.getHeight();
        }

        return Bitmap.createScaledBitmap(bitmap, imageViewWidth, imageViewHeight, true);
    }

    /**
     * Renders the on-screen share layout into a PNG in the app cache and hands it to a share
     * chooser through a content URI.
     */
    private void shareWishAsImage() {
        View shareLayout = findViewById(R.id.shareLayout);
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Captures the view as it is currently drawn, so all customisation applied before this
        // moment is included.
        Bitmap bitmap = getBitmapFromView(shareLayout);

        try {
            // The same cache path images/wish.png is reused, so each share overwrites the previous
            // image.
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs();
            File imageFile = new File(cachePath, "wish.png");
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws. The directory must also be covered by that provider's paths.
            Uri imageUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", imageFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Lets the receiving app read the content URI without holding any storage permission
            // of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // Draws the view into a bitmap the size of its current layout, so the view must already be
        // measured with a non-zero width and height. ARGB_8888 keeps transparent areas transparent
        // in the PNG.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Creates the banner in code and adds it to the container before the request is sent. The
     * listener hides the container on failure, so no empty space is left, and shows it again once
     * an ad loads.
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
     * Converts the screen width from pixels to dp, the unit the anchored adaptive size expects. A
     * 1080 px screen at density 2.625, for example, gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidth = (int) (displayMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Keeps the loaded ad in mInterstitialAd so that finish can show it. The full-screen callbacks
     * close the activity once the ad is done, whether it was dismissed or failed to show.
     */
    private void loadInterstitialAd() {
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequestInterstitial,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Interstitial Ad Dismissed");
                                // Calling finish again is what actually closes the screen:
                                // onAdShowedFullScreenContent has already cleared mInterstitialAd,
                                // so this second call takes the super.finish branch.
                                NewActivity4.this.finish();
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
                                // Cleared as soon as the ad appears, so it is shown at most once
                                // and the next finish closes instead of showing it again.
                                mInterstitialAd = null;
                                Log.d(TAG, "Interstitial Ad Shown");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // With the field null, finish closes the activity directly instead of
                        // waiting for an ad.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void finish() {
        // The interstitial is only considered when no fragment back-stack entries remain, so
        // finishing with a non-empty back stack always closes at once.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                // Shows the ad instead of closing. The activity stays open until the ad callbacks
                // call finish again.
                mInterstitialAd.show(this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses and resumes it after the activity resumes,
        // so the ad view never runs while the screen is in the background.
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
        // Releases the banner's resources before the activity is torn down; adView stays null if
        // the SDK never finished initialising.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow is handled as a back press, so it takes the same exit path as
        // the system back button.
        onBackPressed();
        return true;
    }
}
