/*
 * Shows one wish, passed in as HTML through the launching intent, and lets the user share or copy
 * it as text, restyle it, change the picture behind it, and share the text-over-picture area as a
 * PNG image. onCreate wires every button, dialog, spinner and result launcher. Both background
 * sources end at the same ImageView inside the share layout, so what is shown there is what
 * shareWishAsImage captures. Ads load only after the Mobile Ads SDK finishes initialising. A
 * loaded interstitial is shown from the finish override, and its callbacks call finish again to
 * actually close the activity.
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

public class NewActivity15 extends AppCompatActivity {

    private Button btnApplyCustomization;
    private TextView mDetailTv2;
    private ImageView shareImage, copyImage, whatsImage, shareAsImage;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private ImageView backgroundImage;
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle, spinnerTextColor, spinnerImageBgColor;

    /**
     * Registered in onCreate, since result launchers must be registered before the activity
     * starts; the first takes a MIME filter and returns a content Uri, the second takes a
     * permission name and returns whether it was granted.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Stays null until Mobile Ads initialisation completes and loadBannerAd runs, which is why the
     * lifecycle methods check it.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Holds a loaded interstitial only until it is shown or fails to show; finish() treats null as
     * "close at once".
     */
    private InterstitialAd mInterstitialAd;
    private String TAG = "NewActivity15";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Drawing edge to edge puts the layout under the status and navigation bars unless the
        // insets listener below pads it.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_new15);

        View rootLayout = findViewById(R.id.root_layout);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding the root by the system bar insets keeps content clear of the bars; returning
            // the insets unconsumed lets child views still receive them.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mDetailTv2 = findViewById(R.id.textView15);

        whatsImage = findViewById(R.id.whatsapp);
        // setPackage limits the send to a single app; if it is not installed startActivity throws,
        // the catch only logs, and the tap has no visible effect.
        whatsImage.setOnClickListener(view -> {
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

        shareImage = findViewById(R.id.share);
        shareImage.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
            sendIntent.setType("text/plain");
            // The chooser asks the user each time which app that accepts plain text should receive
            // it.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        });

        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(view -> {
            // Copies the plain string, so styling from the HTML is not carried to the clipboard;
            // empty text copies nothing and shows no toast.
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String smsText = mDetailTv2.getText().toString();
            if (!smsText.isEmpty()) {
                myClip = ClipData.newPlainText("text", smsText);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(NewActivity15.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(view -> shareWishAsImage());

        Intent intent = getIntent();
        // Both values are read from the same extra, so the title bar and the body show the same
        // text, the body parsed as HTML.
        String title = intent.getStringExtra("actionBarTitle");
        String longtitle = intent.getStringExtra("actionBarTitle");

        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        mDetailTv2.setText(Html.fromHtml(longtitle));

        adContainerView = findViewById(R.id.ad_view_container_new15);
        // Banner and interstitial loads wait for SDK initialisation, so until then adView and
        // mInterstitialAd stay null.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        final ScrollView scrollView = findViewById(R.id.scroll_view);
        final TextView customizeHeader = findViewById(R.id.tv_customize_header);
        final LinearLayout customizationTools = findViewById(R.id.customizationTools);

        customizeHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_up), null);
                // Posted so the scroll runs after the next layout pass, when the panel that was
                // just made visible has a real top position; read immediately, getTop could still
                // reflect the GONE state.
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

        View shareLayout = findViewById(R.id.shareLayout);
        // Looked up inside shareLayout, so the background picture is part of what shareWishAsImage
        // renders.
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // A null uri means the user left the picker without choosing, so the current
                    // background is kept.
                    if (uri != null) {
                        try {
                            // Decodes the whole picked image before scaling, so a large photo
                            // briefly needs memory for both the full and the scaled bitmap.
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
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
                    // A grant goes straight on to the picker, so the user does not have to press
                    // the button again.
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        Button changeBackgroundButton = findViewById(R.id.btn_change_background);
        changeBackgroundButton.setOnClickListener(v -> {
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        // which is the tapped row of options: 0 opens the built-in list, 1 goes to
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
                                    "Background 51", "Background 52", "Background 53", "Background 54"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setTitle("Choose Built-in Background");
                            // Matched to backgroundNames by index, so both arrays must keep the
                            // same length and order; each holds 54 entries, and picking
                            // "Background 6" (index 5) sets new_card1.
                            int[] backgroundDrawables = {
                                    R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29,
                                    R.drawable.wish30, R.drawable.new_card1, R.drawable.new_card2, R.drawable.new_card3,
                                    R.drawable.new_card4, R.drawable.new_card5, R.drawable.wish31, R.drawable.wish32,
                                    R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.new_card6,
                                    R.drawable.new_card7, R.drawable.new_card8, R.drawable.new_card9, R.drawable.new_card10,
                                    R.drawable.new_card11, R.drawable.new_card12, R.drawable.new_card13, R.drawable.new_card14,
                                    R.drawable.wish1, R.drawable.wish2, R.drawable.wish3,
                                    R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7,
                                    R.drawable.wish8, R.drawable.wish9, R.drawable.wish10, R.drawable.wish11,
                                    R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15,
                                    R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19,
                                    R.drawable.wish20, R.drawable.wish21, R.drawable.wish22, R.drawable.wish23,
                                    R.drawable.wish24, R.drawable.wish25, R.drawable.wish36, R.drawable.wish37,
                                    R.drawable.wish38, R.drawable.wish39, R.drawable.wish40};

                            builder.setItems(backgroundNames, (innerDialog, backgroundIndex) -> {
                                int drawableRes = backgroundDrawables[backgroundIndex];
                                // Only the image changes; a background colour already applied from
                                // the spinner stays on the view.
                                backgroundImage.setImageResource(drawableRes);
                            }).create().show();

                        } else if (which == 1) {
                            // Android 13 (API 33) and above uses the media-specific image
                            // permission; older versions ask for external storage read.
                            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                                    Manifest.permission.READ_MEDIA_IMAGES :
                                    Manifest.permission.READ_EXTERNAL_STORAGE;

                            // The permission launcher runs only when the permission is missing;
                            // its result callback then opens the picker or shows a toast.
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
            EditText editText = new EditText(this);
            // The editor starts from the plain string, so HTML styling is already gone from the
            // dialog text.
            editText.setText(mDetailTv2.getText().toString());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialog, id) -> {
                        String newText = editText.getText().toString();
                        // OK replaces the text with the edited plain string, losing any spans from
                        // the HTML; Cancel leaves the view unchanged.
                        mDetailTv2.setText(newText);
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // Each spinner gets an adapter over a fixed string array; the apply handler maps these
        // exact strings back to values, so renaming an entry means changing the matching branch
        // too.
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> adapterFontSize = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        adapterFontSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(adapterFontSize);
        spinnerFontSize.setSelection(1); // Default 14sp

        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        ArrayAdapter<String> adapterFontFamily = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        adapterFontFamily.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(adapterFontFamily);
        spinnerFontFamily.setSelection(0); // Default sans-serif

        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> adapterFontStyle = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        adapterFontStyle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(adapterFontStyle);
        spinnerFontStyle.setSelection(0); // Default Normal

        String[] colors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        ArrayAdapter<String> adapterTextColor = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, colors);
        adapterTextColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(adapterTextColor);
        spinnerTextColor.setSelection(0); // Default Black

        String[] imageBgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> adapterImageBgColor = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, imageBgColors);
        adapterImageBgColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(adapterImageBgColor);
        spinnerImageBgColor.setSelection(0); // Default Transparent

        // Nothing changes as the spinners move; all five selections take effect together only when
        // this button is pressed.
        btnApplyCustomization.setOnClickListener(v -> {
            String selectedSizeStr = spinnerFontSize.getSelectedItem().toString();
            String selectedFontFamily = spinnerFontFamily.getSelectedItem().toString();
            String selectedFontStyle = spinnerFontStyle.getSelectedItem().toString();
            String selectedTextColor = spinnerTextColor.getSelectedItem().toString();

            // Every entry in fontSizes is a whole number, so parsing cannot fail;
            // setTextSize(float) treats the value as sp, so "20" gives 20sp.
            float fontSize = Float.parseFloat(selectedSizeStr);
            mDetailTv2.setTextSize(fontSize);

            // A style string that matches no branch stays NORMAL.
            int fontStyle = android.graphics.Typeface.NORMAL;
            if (selectedFontStyle.equalsIgnoreCase("Bold")) {
                fontStyle = android.graphics.Typeface.BOLD;
            } else if (selectedFontStyle.equalsIgnoreCase("Italic")) {
                fontStyle = android.graphics.Typeface.ITALIC;
            } else if (selectedFontStyle.equalsIgnoreCase("Bold Italic")) {
                fontStyle = android.graphics.Typeface.BOLD_ITALIC;
            }

            Typeface typeface;
            // Bundled fonts load in their regular face. fontStyle is applied to them, as to the
            // system families, when the typeface is set.
            switch (selectedFontFamily) {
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
                    // For the system family names the style is also built into the created
                    // typeface, before setTypeface applies it again below.
                    typeface = Typeface.create(selectedFontFamily, fontStyle);
                    break;
            }
            mDetailTv2.setTypeface(typeface, fontStyle);

            // The spinnerTextColor choice sets the text colour of mDetailTv2.
            int color = Color.BLACK; // Default
            if (selectedTextColor.equalsIgnoreCase("Black")) {
                color = Color.BLACK;
            } else if (selectedTextColor.equalsIgnoreCase("White")) {
                color = Color.WHITE;
            } else if (selectedTextColor.equalsIgnoreCase("Red")) {
                color = Color.RED;
            } else if (selectedTextColor.equalsIgnoreCase("Blue")) {
                color = Color.BLUE;
            } else if (selectedTextColor.equalsIgnoreCase("Green")) {
                color = Color.GREEN;
            } else if (selectedTextColor.equalsIgnoreCase("Orange")) {
                // Orange and purple have no Color constant, so they are parsed from hex strings;
                // parseColor throws on a malformed string, so these literals must stay valid.
                color = Color.parseColor("#FFA500");
            } else if (selectedTextColor.equalsIgnoreCase("Purple")) {
                color = Color.parseColor("#800080");
            }

            mDetailTv2.setTextColor(color);

            // Read in the same press as the text settings, so text style and image background are
            // set together.
            String selectedImageBgColor = spinnerImageBgColor.getSelectedItem().toString();
            int imageBgColor = Color.TRANSPARENT;
            if (selectedImageBgColor.equalsIgnoreCase("Transparent")) {
                imageBgColor = Color.TRANSPARENT;
            } else if (selectedImageBgColor.equalsIgnoreCase("White")) {
                imageBgColor = Color.WHITE;
            } else if (selectedImageBgColor.equalsIgnoreCase("Light Gray")) {
                imageBgColor = Color.LTGRAY;
            } else if (selectedImageBgColor.equalsIgnoreCase("Yellow")) {
                imageBgColor = Color.YELLOW;
            } else if (selectedImageBgColor.equalsIgnoreCase("Blue")) {
                imageBgColor = Color.BLUE;
            } else if (selectedImageBgColor.equalsIgnoreCase("Purple")) {
                imageBgColor = Color.parseColor("#800080");
            } else if (selectedImageBgColor.equalsIgnoreCase("Red")) {
                imageBgColor = Color.RED;
            } else if (selectedImageBgColor.equalsIgnoreCase("Green")) {
                imageBgColor = Color.GREEN;
            } else if (selectedImageBgColor.equalsIgnoreCase("Orange")) {
                imageBgColor = Color.parseColor("#FFA500");
            }
            // The colour sits behind the image, so it shows wherever the picture leaves the view
            // uncovered or transparent, and it is captured in the shared image.
            backgroundImage.setBackgroundColor(imageBgColor);
        });
    }

    /**
     * Stretches the bitmap to the view's exact size without keeping its aspect ratio: a 4000x3000
     * photo for a 1080x1080 view becomes 1080x1080. If the view has not been laid out its size
     * reads 0 and the original dimensions are kept; the last argument turns on filtering for
     * smoother scaling.
     */
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width == 0 || height == 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Renders shareLayout to a bitmap, writes it as a PNG into the app cache, and shares it
     * through a FileProvider content Uri so another app can read a file that is otherwise private
     * to this app.
     */
    private void shareWishAsImage() {
        View shareLayout = findViewById(R.id.shareLayout);
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = getBitmapFromView(shareLayout);
        File file;
        try {
            File cachePath = new File(getCacheDir(), "images");
            // Returns false when the folder already exists, the normal case after the first share,
            // so the result is not checked.
            cachePath.mkdirs();
            // A fixed name means each share overwrites the previous file rather than adding to the
            // cache.
            file = new File(cachePath, "wish.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            // getUriForFile resolves only files under paths configured for this authority in the
            // app's provider declaration.
            Uri contentUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Without this flag the receiving app could not open the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a laid-out view, because createBitmap rejects a width or height of 0. ARGB_8888 uses 4
     * bytes per pixel, so a 1080x1350 layout needs 5,832,000 bytes.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints the view and its children as they currently appear, including the chosen
        // background, colour and text style.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs only from the initialisation callback, which is when adView first becomes non-null.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adContainerView.addView(adView);
        // The ad size and unit id must both be set before loadAd is called.
        adView.setAdSize(getAdSize());

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + adError.getMessage());
                // Hiding the container on failure frees its space; onAdLoaded shows it again when
                // a banner arrives.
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

    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Converts pixels to dp, the unit the adaptive size expects: 1080 px at density 2.75 gives
        // 392.7, cast down to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requested once per activity; after the ad is shown, fails to show or fails to load, the
        // reference is null and no new ad is requested.
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d(TAG, "Interstitial Ad Loaded Successfully");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Interstitial Ad Dismissed");
                        // Calls the finish override again; mInterstitialAd was cleared when the ad
                        // was shown, so this call reaches super.finish and closes the activity.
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
                        // Clearing here, before dismissal, is what lets the finish call on
                        // dismissal close the activity instead of showing the used ad again.
                        mInterstitialAd = null;
                        Log.d(TAG, "Interstitial Ad Shown");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void finish() {
        // With fragments on the back stack the activity closes without showing an ad.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.finish();
        } else if (mInterstitialAd != null) {
            Log.d(TAG, "The interstitial is showing.");
            mInterstitialAd.show(this);
        } else {
            Log.d(TAG, "The interstitial wasn't loaded yet.");
            super.finish();
        }
    }

    @Override
    public void onPause() {
        // Forwarded so the banner pauses with the activity; the null check covers the time before
        // initialisation creates it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed after super.onResume, mirroring onPause, which pauses the banner before
        // super.onPause.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is released before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Handles the up arrow the same way as the back button, and returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }
}
