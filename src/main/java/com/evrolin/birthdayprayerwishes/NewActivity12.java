/*
 * Shows a birthday wish taken from the launching intent and lets the user share it as text, copy
 * it, or restyle it and share it as a picture. onCreate wires every button, dialog and spinner.
 * The "Apply" button reads all five spinners at once and restyles the wish text and the background
 * behind it. shareWishAsImage renders the shareLayout view, including any chosen background, into
 * a PNG in the cache and hands it to other apps through a content URI. Ads start only after the
 * Mobile Ads SDK reports it is ready. The overridden finish() may show a loaded interstitial first
 * and finish again once it is dismissed.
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

public class NewActivity12 extends AppCompatActivity {
    /**
     * Holds the wish. It is read by every share and copy path and by the edit dialog, and it is
     * restyled by the Apply button.
     */
    private TextView mDetailTv2;
    private ImageView whatsImage, copyImage, shareImage, shareAsImage;
    /**
     * Both clipboard fields are filled only inside the copy click handler and stay null until the
     * first copy.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Set only when an interstitial finishes loading, and cleared once it has been shown or has
     * failed to show. finish() relies on this to decide whether to show an ad or close at once.
     */
    private InterstitialAd mInterstitialAd;

    private String TAG = "NewActivity12";
    /**
     * Created in loadBannerAd, which runs only after SDK initialisation, so the lifecycle
     * overrides must check it for null.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    private Spinner spinnerFontSize;
    private Spinner spinnerFontFamily;
    private Spinner spinnerFontStyle;
    private Spinner spinnerTextColor;
    private Spinner spinnerImageBgColor;
    private Button btnApplyCustomization;
    private ImageView backgroundImage;
    /**
     * Both launchers are registered in onCreate because registerForActivityResult must be called
     * before the activity reaches the STARTED state.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set essential screen properties
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Turning off decor fitting draws the layout edge to edge. The insets listener below is
        // what keeps content out from under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new12);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The root is padded by the system bar sizes. Returning the insets unconsumed lets
            // child views still receive them.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        // Enable the Back button in the ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);  // Show the Up arrow
            actionBar.setHomeButtonEnabled(true);       // Enable the Up button
            actionBar.setDisplayShowHomeEnabled(true);  // Show the icon next to the title
        }

        mDetailTv2 = findViewById(R.id.textView12);

        whatsImage = findViewById(R.id.whatsapp);
        whatsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setPackage limits the send to that one app. If the app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch below only
                    // logs.
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    String WishToShare = mDetailTv2.getText().toString();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, WishToShare);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareImage = findViewById(R.id.share);
        shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent2 = new Intent();
                String WishToShare = mDetailTv2.getText().toString();
                sendIntent2.setAction(Intent.ACTION_SEND);
                sendIntent2.putExtra(Intent.EXTRA_TEXT, WishToShare);
                sendIntent2.setType("text/plain");
                // A chooser lets the user pick any app that accepts plain text, so at least the
                // system chooser handles the intent.
                Intent shareIntent2 = Intent.createChooser(sendIntent2, "Share via");
                startActivity(shareIntent2);
            }
        });

        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String TextToCopy = mDetailTv2.getText().toString();
                // An empty wish is not copied and shows no toast, so the clipboard keeps whatever
                // it held before.
                if (!TextToCopy.isEmpty()) {
                    myClip = ClipData.newPlainText("text", TextToCopy);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(NewActivity12.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());

        Intent mIntent2 = getIntent();
        String title = mIntent2.getStringExtra("actionBarTitle");
        // detail2 reads the same extra as the title, so the body shows that same string, parsed as
        // HTML.
        String detail2 = mIntent2.getStringExtra("actionBarTitle");

        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        // Html.fromHtml turns tags into styled spans. Share and copy then read the result back
        // with toString, which sends plain text without the markup.
        mDetailTv2.setText(Html.fromHtml(detail2));

        adContainerView = findViewById(R.id.ad_view_container_new12);

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView headerView = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);

        headerView.setOnClickListener(v -> {
            // The header works as a toggle. It swaps the arrow icon and shows or hides the tool
            // panel based on its current visibility.
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                headerView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up), null);
                // The scroll is posted so it runs after the layout pass that follows
                // setVisibility. Before that pass, getTop still reflects the hidden panel.
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                headerView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

        View screenshotView = findViewById(R.id.shareLayout);
        backgroundImage = screenshotView.findViewById(R.id.backgroundImage);
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // A null URI means the user backed out of the picker, and nothing changes in
                    // that case.
                    if (uri != null) {
                        try {
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            // The picked image is resized to the ImageView's current size before
                            // display.
                            Bitmap scaledBitmap = scaleBitmapToImageView(originalBitmap, backgroundImage);
                            backgroundImage.setImageBitmap(scaledBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // The picker opens only after the permission is granted. A denial just shows a
                    // toast and leaves the background as it was.
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        Button btnChangeBackground = findViewById(R.id.btn_change_background);
        btnChangeBackground.setOnClickListener(v -> {
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialogInterface, which) -> {
                        // which is the index of the tapped option. 0 is the built-in list and 1 is
                        // the gallery.
                        if (which == 0) {
                            String[] backgroundNames = {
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
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Choose Built-in Background");
                            // The list shows backgroundNames and applies backgroundDrawables by
                            // the same index, so both arrays must stay the same length and order.
                            // Each has 54 entries, for example index 5 "Background 6" maps to
                            // new_card1.
                            int[] backgroundDrawables = {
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
                            builder.setItems(backgroundNames, (dialogInterface1, index) -> {
                                backgroundImage.setImageResource(backgroundDrawables[index]);
                            });
                            AlertDialog backgroundDialog = builder.create();
                            backgroundDialog.show();
                        } else if (which == 1) {
                            // Android 13 (API 33) and later use READ_MEDIA_IMAGES for reading
                            // images. Older versions use READ_EXTERNAL_STORAGE, so the check and
                            // the request use whichever applies to the device.
                            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                    ? Manifest.permission.READ_MEDIA_IMAGES
                                    : Manifest.permission.READ_EXTERNAL_STORAGE;
                            if (ContextCompat.checkSelfPermission(this, permission)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // When permission is missing, the request is made here. The picker
                                // then opens from requestPermissionLauncher's callback and not
                                // from this branch.
                                requestPermissionLauncher.launch(permission);
                            } else {
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    })
                    .create();
            dialog.show();
        });

        Button btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(v -> {
            // The dialog edits a plain-text copy of the wish. Pressing OK replaces the displayed
            // text, so any HTML styling from the intent is lost. Cancel only dismisses the dialog.
            EditText editText = new EditText(this);
            editText.setText(mDetailTv2.getText().toString());
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialogInterface, which) -> {
                        mDetailTv2.setText(editText.getText().toString());
                    })
                    .setNegativeButton("Cancel", null)
                    .create();
            alertDialog.show();
        });

        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // spinnerTextColor is bound to the spinner_bg_color view. Its choices are applied as the
        // text colour in the Apply handler.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                fontSizes
        );
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        // Index 1 preselects "14" as the initial font size.
        spinnerFontSize.setSelection(1);

        // The first five entries are system family names resolved by Typeface.create. The last
        // five must match the case labels in the Apply handler, which load bundled font resources.
        String[] fontFamilies = {
                "sans-serif",     // System default sans-serif
                "serif",          // System default serif
                "monospace",      // System default monospace
                "casual",         // System default casual (if available on device)
                "cursive",        // System default cursive (if available on device)
                "Roboto",         // Built-in font
                "OpenSans",        // Built-in
                "Lato",            // Built-in
                "Montserrat",      // Built-in
                "Oswald"           // Built-in
        };

        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                fontFamilies
        );
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0);

        String[] fontStyles = {
                "Normal", "Bold", "Italic", "Bold Italic"
        };

        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                fontStyles
        );
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0);

        // These names must match the equalsIgnoreCase checks in the Apply handler. A name without
        // a match there ends up as black.
        String[] textColors = {
                "Black", "White", "Red", "Blue", "Green", "Orange", "Purple"
        };

        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                textColors
        );
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0);

        // Each entry here maps to a colour in the Apply handler. "Transparent" has no branch and
        // relies on the Color.TRANSPARENT default.
        String[] imageBgColors = {
                "Transparent",
                "White",
                "Light Gray",
                "Yellow",
                "Blue",
                "Purple",
                "Red",
                "Green",
                "Orange"
        };

        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                imageBgColors
        );

        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0);

        // Nothing is styled until this button is pressed. All five spinners are then read
        // together, so changing a spinner alone has no visible effect.
        btnApplyCustomization.setOnClickListener(v -> {
            String sizePx = spinnerFontSize.getSelectedItem().toString();
            String family = spinnerFontFamily.getSelectedItem().toString();
            String style = spinnerFontStyle.getSelectedItem().toString();
            String colorName = spinnerTextColor.getSelectedItem().toString();

            // The size strings are all whole numbers, so parsing cannot fail. The one-argument
            // setTextSize treats the value as scaled pixels (sp), so "20" becomes 20sp and follows
            // the user's font scale setting.
            float sizePxValue = Float.parseFloat(sizePx);
            mDetailTv2.setTextSize(sizePxValue);

            // Any style not matched below, including "Normal", keeps Typeface.NORMAL.
            int styleInt = Typeface.NORMAL;
            if (style.equalsIgnoreCase("Bold")) {
                styleInt = Typeface.BOLD;
            } else if (style.equalsIgnoreCase("Italic")) {
                styleInt = Typeface.ITALIC;
            } else if (style.equalsIgnoreCase("Bold Italic")) {
                styleInt = Typeface.BOLD_ITALIC;
            }
            Typeface typeface;
            // Bundled fonts load in their regular face; the chosen style is applied to them, as to
            // the system families, when the typeface is set.
            switch(family){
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
                    // Check if it's a system font
                    typeface = Typeface.create(family, styleInt);
                    break;
            }
            // Passing styleInt again lets TextView apply bold or italic to a loaded font, faking
            // the face if the font has none. For "Bold" with Roboto, the regular font is drawn
            // bold.
            mDetailTv2.setTypeface(typeface, styleInt);

            // The choice from spinnerTextColor sets the text colour. Black is both the default and
            // the value for any unmatched name.
            int colorInt = Color.BLACK;
            if (colorName.equalsIgnoreCase("Black")) {
                colorInt = Color.BLACK;
            } else if (colorName.equalsIgnoreCase("White")) {
                colorInt = Color.WHITE;
            } else if (colorName.equalsIgnoreCase("Red")) {
                colorInt = Color.RED;
            } else if (colorName.equalsIgnoreCase("Blue")) {
                colorInt = Color.BLUE;
            } else if (colorName.equalsIgnoreCase("Green")) {
                colorInt = Color.GREEN;
            } else if (colorName.equalsIgnoreCase("Orange")) {
                // Orange and purple have no Color constant, so they are parsed from hex strings.
                colorInt = Color.parseColor("#FFA500");
            } else if (colorName.equalsIgnoreCase("Purple")) {
                colorInt = Color.parseColor("#800080");
            }
            mDetailTv2.setTextColor(colorInt);

            String imageBgColorName = spinnerImageBgColor.getSelectedItem().toString();
            // The default is transparent, so "Transparent" and any unknown name leave no colour
            // behind the image.
            int bgColor = Color.TRANSPARENT;
            if(imageBgColorName.equalsIgnoreCase("White")) {
                bgColor = Color.WHITE;
            } else if (imageBgColorName.equalsIgnoreCase("Light Gray")) {
                bgColor = Color.LTGRAY;
            } else if (imageBgColorName.equalsIgnoreCase("Yellow")) {
                bgColor = Color.YELLOW;
            } else if (imageBgColorName.equalsIgnoreCase("Blue")) {
                bgColor = Color.BLUE;
            } else if (imageBgColorName.equalsIgnoreCase("Purple")) {
                bgColor = Color.parseColor("#800080");
            } else if (imageBgColorName.equalsIgnoreCase("Red")) {
                bgColor = Color.RED;
            } else if (imageBgColorName.equalsIgnoreCase("Green")) {
                bgColor = Color.GREEN;
            } else if (imageBgColorName.equalsIgnoreCase("Orange")) {
                bgColor = Color.parseColor("#FFA500");
            }

            // The colour is set on the ImageView's background, which is drawn beneath its bitmap.
            // It only shows where the image is transparent or where no image is set, and the
            // shared PNG captures it the same way.
            backgroundImage.setBackgroundColor(bgColor);
        });
    }
    /**
     * Stretches the bitmap to the view's exact size without keeping its aspect ratio. A 4000×3000
     * photo in a 1080×600 view becomes 1080×600.
     */
    private Bitmap scaleBitmapToImageView(Bitmap originalBitmap, ImageView imageView) {
        int targetWidth = imageView.getWidth();
        int targetHeight = imageView.getHeight();

        // A view that has not been laid out yet reports 0. The bitmap's own size is used then,
        // because createScaledBitmap rejects zero dimensions.
        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = originalBitmap.getWidth();
            targetHeight = originalBitmap.getHeight();
        }
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }
    private void shareWishAsImage() {
        // This is the same layout that holds backgroundImage, so the PNG contains the text over
        // the chosen background and its colour.
        View shareLayout = findViewById(R.id.shareLayout);
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The view must already be laid out with a non-zero size, or creating the bitmap in the
        // helper throws.
        Bitmap bitmap = getBitmapFromView(shareLayout);

        try {
            File cachePath = new File(getCacheDir(), "images");
            // mkdirs returns false when the folder already exists. That case is fine, so the
            // result is ignored.
            cachePath.mkdirs();

            // The same file name is reused, so each share overwrites the previous picture instead
            // of filling the cache.
            File file = new File(cachePath, "wish.png");

            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // PNG is lossless, so the quality value 100 is ignored. The stream is flushed and
            // closed before the URI is handed out.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // The authority must be one the app declares for FileProvider, and the cache images
            // folder must be among its shared paths. Otherwise getUriForFile throws
            // IllegalArgumentException, which this catch does not handle.
            Uri contentUri = FileProvider.getUriForFile(
                    this,
                    "com.evrolin.birthdayprayerwishes.fileprovider",
                    file
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // This flag grants the receiving app temporary read access to the content URI. Without
            // it, the receiver could not open a file in this app's private cache.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }
    // Helper method to generate bitmap from a view
    private Bitmap getBitmapFromView(View view) {
        // ARGB_8888 keeps an alpha channel, so transparent parts of the layout stay transparent in
        // the PNG.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children at their current state onto the canvas, without
        // changing what is shown on screen.
        view.draw(canvas);
        return bitmap;
    }
    private void loadBannerAd() {
        // Create a new AdView
        adView = new AdView(NewActivity12.this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        // The AdView is added to the container before its size and request are set. The listener
        // then controls whether the container is visible.
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + loadAdError.getMessage());
                // On failure the container is hidden, so the empty banner area does not take up
                // layout space.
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
    // Get the appropriate ad size for the banner
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // The adaptive banner API takes a width in dp, so the pixel width is divided by density.
        // For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadInterstitialAd() {
        // Create an AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                NewActivity12.this,
                getString(R.string.interstitial_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Storing the ad here is what lets finish() show it later. Until this
                        // callback runs, finish() closes the screen immediately.
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d(TAG, "Interstitial Ad Dismissed");
                                        // Finish the activity once the ad is closed
                                        finish();
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        Log.d(TAG, "Interstitial Ad Failed to Show: " + adError.getMessage());
                                        // Drop the ad so leaving the screen is not blocked
                                        mInterstitialAd = null;
                                        finish();
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // The ad is cleared once shown, because an interstitial
                                        // can only be shown once. This also stops the next
                                        // finish() call from trying to show it again.
                                        mInterstitialAd = null;
                                        Log.d(TAG, "Interstitial Ad Shown");
                                    }
                                }
                        );
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // Leaving this null makes finish() close the screen with no ad. No retry
                        // is made.
                        mInterstitialAd = null;
                    }
                }
        );
    }
    @Override
    public void finish() {
        // With fragment back-stack entries present, the activity finishes at once and no ad is
        // shown.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                // Showing the ad takes the place of finishing here. The activity closes later from
                // the ad's dismiss or failure callback, which call finish() again after the ad
                // field has been cleared.
                mInterstitialAd.show(NewActivity12.this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }
    @Override
    public void onPause() {
        // Pausing the banner together with the activity stops its refresh and work while the
        // screen is hidden.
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
        // The banner is released before the activity is destroyed, so it does not outlive it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // When the Back button in the ActionBar is pressed, simulate the device's back button behavior
        onBackPressed();  // This will handle interstitial ad display
        // Returning true tells the framework the Up press was handled here, so no separate Up
        // navigation is started.
        return true;
    }
}
