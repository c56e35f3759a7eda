/*
 * Shows one birthday wish taken from the launching Intent and lets the user share it as text or as
 * a rendered image, copy it, edit it, and restyle its font, color and background. onCreate wires
 * every control. The customization button reads five spinners and applies their choices to
 * mDetailTv2 and backgroundImage. backgroundImage is looked up inside shareLayout, the same view
 * that shareWishAsImage draws through getBitmapFromView into a cached PNG for sharing. Banner and
 * interstitial ads load only after Google Mobile Ads initialization completes. The overridden
 * finish() shows a loaded interstitial before the activity really closes, which happens once that
 * ad is dismissed or fails to show.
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

public class NewActivity8 extends AppCompatActivity {

    /**
     * Holds the wish text; every share, copy, edit and styling action reads from or writes to this
     * one view.
     */
    private TextView mDetailTv2;
    /**
     * Fetched again on each copy tap rather than once in onCreate; myClip likewise holds only the
     * most recent clip.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private ImageView shareImage,copyImage,shareAsImage,whatsImage,backgroundImage;

    //ads dec
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Null until InterstitialAd.load succeeds, and set back to null once the ad has shown or
     * failed to show, so finish() displays a loaded ad at most once.
     */
    private InterstitialAd mInterstitialAd;
    private String TAG = "NewActivity8";

    /**
     * Registered in onCreate before the activity starts, as the Activity Result API requires; the
     * permission launcher chains into the picker launcher when access is granted.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;


    /**
     * All five spinners are read only when btnApplyCustomization is tapped; changing a selection
     * by itself changes nothing on screen.
     */
    private Spinner spinnerFontSize;
    private Spinner spinnerFontFamily;
    private Spinner spinnerFontStyle;
    private Spinner spinnerTextColor;

    private Spinner spinnerImageBgColor;

    private Button btnApplyCustomization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so the anchored adaptive banner width that getAdSize measures once
        // at load time stays matched to the screen.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new8);

        // Drawing edge to edge puts the root layout under the status and navigation bars, so this
        // listener pads it by their insets each time insets are dispatched; returning insets
        // unconsumed lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        // The up arrow enabled here is handled in onSupportNavigateUp.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        mDetailTv2 = findViewById(R.id.textView8);

        whatsImage = findViewById(R.id.whatsapp);
        // Sends plain text straight to one fixed app package with no chooser; if that package is
        // not installed, startActivity throws, the catch only prints the trace, and the tap has no
        // visible effect.
        whatsImage.setOnClickListener(v -> {
            try {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                startActivity(waIntent);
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
            // The chooser lists every app that accepts text/plain ACTION_SEND, unlike the
            // single-package share above.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        });


        copyImage = findViewById(R.id.copy);
        copyImage.setOnClickListener(v -> {
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = mDetailTv2.getText().toString();
            // Empty text is never copied and shows no toast.
            if (!text.isEmpty()) {
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(NewActivity8.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());


        Intent intent = getIntent();
        String actionBarTitle = intent.getStringExtra("actionBarTitle");
        // The body text is read from the same "actionBarTitle" extra as the title.
        String message = getIntent().getStringExtra("actionBarTitle");

        if (actionBar != null) {
            actionBar.setTitle(actionBarTitle);
        }
        // The extra is parsed as HTML, so tags become styling spans in the TextView; copy, share
        // and edit later use getText().toString(), which keeps only the plain characters.
        mDetailTv2.setText(Html.fromHtml(message));

        //ads
        adContainerView = findViewById(R.id.ad_view_container_new8);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load an ad.
                loadBannerAd();
                loadInterstitialAd();
            }
        });


        final ScrollView scrollView = findViewById(R.id.scroll_view);
        final TextView customizeHeader = findViewById(R.id.tv_customize_header);
        final LinearLayout customizationTools = findViewById(R.id.customizationTools);

        customizeHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                // Show the layout
                customizationTools.setVisibility(View.VISIBLE);
                // Change the drawable to the up arrow
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_up), null);

                // Scroll to the newly visible layout
                scrollView.post(() -> {
                    // Posting defers the scroll until after the next layout pass, when the newly
                    // visible tools have a real getTop(); read immediately, the value could still
                    // reflect the hidden state.
                    scrollView.smoothScrollTo(0, customizationTools.getTop());
                });
            } else {
                // Hide the layout
                customizationTools.setVisibility(View.GONE);
                // Change the drawable to the down arrow
                customizeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });


        //change bg

        backgroundImage = findViewById(R.id.shareLayout).findViewById(R.id.backgroundImage);

        // Initialize both launchers
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // The uri is null when the user backs out of the picker, which leaves the background
            // unchanged. getBitmap decodes the full-size image before scaleBitmapToImageView
            // resizes it to the ImageView.
            if (uri != null) {
                try {
                    Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Bitmap scaledBitmap = scaleBitmapToImageView(originalBitmap, backgroundImage);
                    backgroundImage.setImageBitmap(scaledBitmap); // Use scaled version
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs only when the permission was missing; a grant goes straight on to the picker, so
        // the user doesn't have to tap again.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                pickImageLauncher.launch("image/*");
            } else {
                Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
            }
        });

        Button btnChangeBg = findViewById(R.id.btn_change_background);
        btnChangeBg.setOnClickListener(v -> {
            // Show options to choose background
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
                        // which is the position of the tapped option: 0 opens the built-in list, 1
                        // opens the gallery path.
                        if (which == 0) {
                            // Option 1: Choose Built-in Background
                            String[] builtInNames = {"Background 1", "Background 2", "Background 3", "Background 4", "Background 5","Background 6", "Background 7", "Background 8", "Background 9", "Background 10","Background 11", "Background 12", "Background 13", "Background 14", "Background 15", "Background 16", "Background 17", "Background 18", "Background 19", "Background 20", "Background 21", "Background 22", "Background 23", "Background 24", "Background 25","Background 26", "Background 27", "Background 28", "Background 29", "Background 30","Background 31", "Background 32", "Background 33", "Background 34", "Background 35","Background 36", "Background 37", "Background 38", "Background 39", "Background 40", "Background 41", "Background 42", "Background 43", "Background 44", "Background 45", "Background 46", "Background 47", "Background 48", "Background 49", "Background 50","Background 51", "Background 52", "Background 53", "Background 54"};
                            AlertDialog.Builder drawableBuilder = new AlertDialog.Builder(this)
                                    .setTitle("Choose Built-in Background")
                                    .setItems(builtInNames, (dialog1, which1) -> {
                                        // Get the resource ID of the selected drawable
                                        int[] builtInResIds = new int[]{R.drawable.wish26, R.drawable.wish27, R.drawable.wish28, R.drawable.wish29, R.drawable.wish30, R.drawable.new_card1, R.drawable.new_card2, R.drawable.new_card3, R.drawable.new_card4, R.drawable.new_card5, R.drawable.wish31, R.drawable.wish32, R.drawable.wish33, R.drawable.wish34, R.drawable.wish35, R.drawable.new_card6, R.drawable.new_card7, R.drawable.new_card8, R.drawable.new_card9, R.drawable.new_card10, R.drawable.new_card11, R.drawable.new_card12, R.drawable.new_card13,R.drawable.new_card14, R.drawable.wish1, R.drawable.wish2, R.drawable.wish3, R.drawable.wish4, R.drawable.wish5, R.drawable.wish6, R.drawable.wish7, R.drawable.wish8, R.drawable.wish9, R.drawable.wish10,R.drawable.wish11, R.drawable.wish12, R.drawable.wish13, R.drawable.wish14, R.drawable.wish15, R.drawable.wish16, R.drawable.wish17, R.drawable.wish18, R.drawable.wish19, R.drawable.wish20,R.drawable.wish21, R.drawable.wish22, R.drawable.wish23, R.drawable.wish24, R.drawable.wish25,R.drawable.wish36, R.drawable.wish37, R.drawable.wish38, R.drawable.wish39, R.drawable.wish40};
                                        // which1 indexes builtInResIds by the position of the
                                        // tapped name. Both arrays hold 54 entries in matching
                                        // order, so "Background 6" (index 5) shows
                                        // R.drawable.new_card1. A new background must be added to
                                        // both arrays at the same position.
                                        backgroundImage.setImageResource(builtInResIds[which1]);
                                    });
                            drawableBuilder.create().show();

                        } else if (which == 1) {
                            // Option 2: Choose from Gallery
                            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE;
                            // The permission is READ_MEDIA_IMAGES from API 33 (TIRAMISU) onward
                            // and READ_EXTERNAL_STORAGE before that; when it is already held, the
                            // picker opens at once.
                            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissionLauncher.launch(permission);
                            } else {
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    });
            builder.create().show();
        });


        //btn edit text
        Button btnEditText = findViewById(R.id.btn_edit_text);
        btnEditText.setOnClickListener(v -> {
            // The dialog edits a copy of the text, and mDetailTv2 changes only on OK, so Cancel or
            // dismissing the dialog keeps the current wish.
            EditText editText = new EditText(this);
            editText.setText(mDetailTv2.getText().toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialog, which) -> {
                        String newText = editText.getText().toString();
                        // Setting a plain String drops any HTML spans from the original message.
                        // Size, typeface and color applied earlier stay, because they are TextView
                        // properties, not spans.
                        mDetailTv2.setText(newText);
                    })
                    .setNegativeButton("Cancel", null);
            builder.create().show();
        });



        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // The text-color spinner is bound to the layout id spinner_bg_color; spinnerImageBgColor
        // is the one that sets the image background.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);

        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // Sizes are strings that Float.parseFloat reads back on apply, so every entry must stay
        // numeric; index 1 is "14".
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        spinnerFontSize.setSelection(1); // Default size: "14"

// A list of font families
        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive", "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
        // The first five names are system family names passed to Typeface.create. The last five
        // are matched in the switch in the apply handler to bundled font resources, so a new
        // bundled name also needs a case there.
        ArrayAdapter<String> fontFamilyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontFamilies);
        fontFamilyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontFamily.setAdapter(fontFamilyAdapter);
        spinnerFontFamily.setSelection(0); // Default font: "sans-serif"

// Font style options
        String[] fontStyles = {"Normal", "Bold", "Italic", "Bold Italic"};
        ArrayAdapter<String> fontStyleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontStyles);
        fontStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontStyle.setAdapter(fontStyleAdapter);
        spinnerFontStyle.setSelection(0); // Default style: "Normal"

// Text color list
        String[] textColors = {"Black", "White", "Red", "Blue", "Green", "Orange", "Purple"};
        // Names must match the equalsIgnoreCase chain in the apply handler; a name with no branch
        // falls back to black.
        ArrayAdapter<String> textColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, textColors);
        textColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setSelection(0);




        // "Transparent" has no branch in the apply handler and gets the Color.TRANSPARENT default
        // there, as does any name with no branch.
        String[] bgColors = {"Transparent", "White", "Light Gray", "Yellow", "Blue", "Purple", "Red", "Green", "Orange"};
        ArrayAdapter<String> imageBgColorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, bgColors);
        imageBgColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImageBgColor.setAdapter(imageBgColorAdapter);
        spinnerImageBgColor.setSelection(0); // Default: Transparent



        btnApplyCustomization.setOnClickListener(v -> {
            // getSelectedItem returns a value here because every adapter is non-empty and each
            // spinner gets an initial selection above.
            String fontSizeStr = spinnerFontSize.getSelectedItem().toString();
            String fontFamilyStr = spinnerFontFamily.getSelectedItem().toString();
            String fontStyleStr = spinnerFontStyle.getSelectedItem().toString();
            String fontColorStr = spinnerTextColor.getSelectedItem().toString();

            float fontSizeValue = Float.parseFloat(fontSizeStr);
            // setTextSize(float) treats the value as scaled pixels, so "14" becomes 14sp and still
            // follows the system font-scale setting.
            mDetailTv2.setTextSize(fontSizeValue);

            // The bundled fonts in the branches below are loaded in their regular face; styleFlag
            // is applied to them when the typeface is set.
            int styleFlag = Typeface.NORMAL;
            // Any style string other than these three keeps Typeface.NORMAL.
            if (fontStyleStr.equalsIgnoreCase("Bold")) {
                styleFlag = Typeface.BOLD;
            } else if (fontStyleStr.equalsIgnoreCase("Italic")) {
                styleFlag = Typeface.ITALIC;
            } else if (fontStyleStr.equalsIgnoreCase("Bold Italic")) {
                styleFlag = Typeface.BOLD_ITALIC;
            }

            Typeface selectedTypeface;
            // For system families the style goes into the Typeface through Typeface.create; for
            // bundled fonts only the regular file is loaded.
            switch (fontFamilyStr) {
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
                case "Oswald":
                    selectedTypeface = ResourcesCompat.getFont(this, R.font.oswald_regular);
                    break;
                default:
                    selectedTypeface = Typeface.create(fontFamilyStr, styleFlag);
                    break;
            }

            // Passing styleFlag again lets TextView fake bold or skew the glyphs for italic when
            // the typeface has no such face, which is how the regular-only bundled fonts show a
            // style.
            mDetailTv2.setTypeface(selectedTypeface, styleFlag);


            // Example: choosing "Orange" skips the earlier branches, parses the hex string to an
            // ARGB int, and sets it as the text color.
            int textColor = Color.BLACK; // Default
            if (fontColorStr.equalsIgnoreCase("Black")) {
                textColor = Color.BLACK;
            } else if (fontColorStr.equalsIgnoreCase("White")) {
                textColor = Color.WHITE;
            } else if (fontColorStr.equalsIgnoreCase("Red")) {
                textColor = Color.RED;
            } else if (fontColorStr.equalsIgnoreCase("Blue")) {
                textColor = Color.BLUE;
            } else if (fontColorStr.equalsIgnoreCase("Green")) {
                textColor = Color.GREEN;
            } else if (fontColorStr.equalsIgnoreCase("Orange")) {
                textColor = Color.parseColor("#FFA500");
            } else if (fontColorStr.equalsIgnoreCase("Purple")) {
                textColor = Color.parseColor("#800080");
            }
            mDetailTv2.setTextColor(textColor);



            // Read in the same tap as the text settings, so one Apply press updates text and image
            // background together.
            String imageBgColorStr = spinnerImageBgColor.getSelectedItem().toString();
            int imageBgColor = Color.TRANSPARENT; // Default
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
            // The background color draws behind the ImageView's bitmap, so it shows only where the
            // image is transparent or does not cover the view.
            backgroundImage.setBackgroundColor(imageBgColor);
        });
    }

    /**
     * Stretches to the view's exact size without keeping the aspect ratio: a 4000x3000 photo shown
     * in a 1080x1080 view becomes 1080x1080. A width or height of 0 means the view has not been
     * laid out yet, and the bitmap then keeps its own size. The true flag turns on filtering while
     * resizing.
     */
    private Bitmap scaleBitmapToImageView(Bitmap originalBitmap, ImageView imageView) {
        int targetWidth = imageView.getWidth();
        int targetHeight = imageView.getHeight();

        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = originalBitmap.getWidth();
            targetHeight = originalBitmap.getHeight();
        }

        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    private void shareWishAsImage() {
        // shareLayout is the captured area, so only what is drawn inside it ends up in the shared
        // image.
        View view = findViewById(R.id.shareLayout);
        if (view == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bitmap = getBitmapFromView(view);

        try {
            // Every share writes the same cache images/wish.png, replacing the previous capture.
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs();
            File newFile = new File(cachePath, "wish.png");
            FileOutputStream stream = new FileOutputStream(newFile);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            // The content URI lets the receiving app read the cached file through the
            // FileProvider, and FLAG_GRANT_READ_URI_PERMISSION below grants that read for this one
            // URI.
            Uri contentUri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", newFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // Draws the view's current state into an off-screen ARGB_8888 bitmap of the same pixel
        // size, at 4 bytes per pixel, so a 1080x1350 view takes about 5.8 MB. createBitmap rejects
        // a width or height of 0, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // ads methods
    private void loadBannerAd() {
        // Created in code and added to the container before its size is set. The listener hides
        // the container when loading fails and shows it when loading succeeds, so an empty slot
        // takes no space.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "Banner Ad Failed to Load: " + loadAdError.getMessage());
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
        // The display width is converted from pixels to dp, the unit the anchored adaptive API
        // expects: 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad is kept in mInterstitialAd on success and shown later from finish().
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d(TAG, "Interstitial Ad Loaded Successfully");

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Interstitial Ad Dismissed");
                        // Dismissal calls finish() again; with the field already cleared in
                        // onAdShowedFullScreenContent, the override now goes straight to
                        // super.finish().
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "Interstitial Ad Failed to Show: " + adError.getMessage());
                        // Clearing the field before calling finish() makes the override close the
                        // activity instead of trying the same ad again.
                        mInterstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears so the same ad object is never shown
                        // twice; this activity never loads a replacement.
                        mInterstitialAd = null;
                        Log.d(TAG, "Interstitial Ad Shown");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d(TAG, "Interstitial Ad Failed to Load: " + adError.getMessage());
                // With no ad, a later finish() simply closes the activity.
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void finish() {
        // When fragment back-stack entries exist, the activity closes at once with no ad.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                // show() replaces the close: the activity stays open until the ad's dismiss or
                // show-failure callback calls finish() again.
                mInterstitialAd.show(this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing the banner before super.onPause and resuming it after super.onResume ties its
        // refresh and work to the activity's visible period.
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
        // Destroying the banner before super.onDestroy releases its resources while the activity
        // is still intact.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through back handling, so leaving by the toolbar follows the same
        // path as the system back button, which ends in finish() unless a back callback handles
        // it.
        onBackPressed();
        return true;
    }
}
