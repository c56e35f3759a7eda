/*
 * Shows one birthday wish received through the launching Intent and lets the user restyle and
 * share it. onCreate wires every control: share, copy and messaging buttons read the wish from
 * mDetailTv2. A collapsible panel of spinners changes the text's size, font, style and colour and
 * the background colour only when the apply button is pressed. The background image comes from a
 * built-in list or, after a permission check, from the gallery, and shareWishAsImage renders the
 * card layout to a cached PNG. Ads start only after the Mobile Ads SDK reports initialization, and
 * the overridden finish() shows a loaded interstitial before the activity closes.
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
 * State here is shared between the listeners created in onCreate and the ad callbacks, so view
 * fields must be assigned in onCreate before any listener can fire.
 */
public class NewActivity1 extends AppCompatActivity {

    private TextView mDetailTv2 ;
    private ImageView whatsImage, shareImage, copyImage;
    /**
     * Both clipboard fields are reassigned on every copy click rather than cached once, so they
     * hold only the most recent copy.
     */
    private ClipData myClip ;
    private ClipboardManager myClipboard ;

    /**
     * Log tag taken from the class's simple name, used by every ad log line below.
     */
    private String TAG = NewActivity1.class.getSimpleName() ;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Non-null only between a successful interstitial load and the moment that ad shows or fails
     * to show; finish() uses this to decide whether to show an ad or close directly.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * The spinners are read only inside the apply button's listener, so changing a selection has
     * no visible effect until the button is pressed.
     */
    private Spinner spinnerFontSize, spinnerFontFamily, spinnerFontStyle,
            spinnerTextColor, spinnerImageBgColor;
    private Button btnApplyCustomization;
    /**
     * Found inside the share layout, so both its picture and its background colour end up in the
     * image produced by shareWishAsImage.
     */
    private ImageView backgroundImage;

    /**
     * Both launchers are registered in onCreate because registerForActivityResult must be called
     * before the activity reaches the started state; launching is deferred to button clicks.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    private ImageView shareAsImage; // Image view for sharing the wish as an image

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock screen orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Enable edge-to-edge for this specific activity
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_new1);

        // Ensure layout doesn't conflict with system bars (edge-to-edge)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            // Pads the root by the system bar sizes because edge-to-edge drawing was enabled
            // above, and returns the insets unconsumed so child views still receive them.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initialize action bar for back navigation
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so every use of
        // it, including setTitle further down, is guarded.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Initialize views
        mDetailTv2 = findViewById(R.id.textView1);
        whatsImage = findViewById(R.id.whatsapp);
        shareImage = findViewById(R.id.share);
        copyImage = findViewById(R.id.copy);

        whatsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text addressed to a single package via setPackage, so no chooser
                // appears.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // If that package is not installed, startActivity throws and the catch only prints
                // the stack trace, so the click silently does nothing.
                try {
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the listener above, this one targets no package and wraps the intent in a
                // chooser so any app that accepts plain text can receive it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mDetailTv2.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String text = mDetailTv2.getText().toString();
                // An empty wish is skipped entirely: nothing is put on the clipboard and no toast
                // is shown.
                if (!text.isEmpty()) {
                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(NewActivity1.this, "Text Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Initialize share as image button
        shareAsImage = findViewById(R.id.share_as_image);
        shareAsImage.setOnClickListener(v -> shareWishAsImage());

        // Get intent data and set the title and text
        Intent intent = getIntent();
        // Both variables read the same "actionBarTitle" extra, so the action bar title and the
        // body show the same string, the title raw and the body parsed as HTML.
        String info = intent.getStringExtra("actionBarTitle");
        String detailText = intent.getStringExtra("actionBarTitle");
        if (actionBar != null) {
            actionBar.setTitle(info);
        }
        // Html.fromHtml turns markup in the extra into styled spans, so tags such as line breaks
        // render as formatting rather than as literal text.
        mDetailTv2.setText(Html.fromHtml(detailText));

        // Load ad container and initialize Mobile Ads SDK
        adContainerView = findViewById(R.id.ad_view_container_new1);
        // Initialization completes asynchronously; loading either ad type is deferred to this
        // callback so no request is made before the SDK is ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Ads initialized
                loadBannerAd();
                loadInterstitialAd();
            }
        });

        // ======= Collapsible Customization Panel =======
        ScrollView scrollView = findViewById(R.id.scroll_view);
        TextView tvHeader = findViewById(R.id.tv_customize_header);
        LinearLayout customizationTools = findViewById(R.id.customizationTools);
        // Tapping the header toggles the panel between GONE and VISIBLE and swaps the right-hand
        // arrow drawable to match the new state.
        tvHeader.setOnClickListener(v -> {
            if (customizationTools.getVisibility() == View.GONE) {
                customizationTools.setVisibility(View.VISIBLE);
                tvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_up), null);
                // Scroll to the panel after the layout updates
                scrollView.post(() -> scrollView.smoothScrollTo(0, customizationTools.getTop()));
            } else {
                customizationTools.setVisibility(View.GONE);
                tvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_down), null);
            }
        });

        // ======= Background Image Customization =======
        View shareLayout = findViewById(R.id.shareLayout);
        // The lookup is scoped to shareLayout, so this is the image inside the shareable card even
        // if another view elsewhere shares the id.
        backgroundImage = shareLayout.findViewById(R.id.backgroundImage);

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // The GetContent result is null when the user backs out of the picker, in
                    // which case the current background stays unchanged.
                    if (uri != null) {
                        try {
                            // Decodes the picked image at full resolution before scaling; an
                            // IOException here leaves the old background in place and shows a
                            // toast.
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
                    // A refusal only shows a toast; the gallery picker is opened only when the
                    // permission result is granted.
                    if (isGranted) {
                        pickImageLauncher.launch("image/*");
                    } else {
                        Toast.makeText(this, "Permission denied to access images", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        Button changeBackgroundButton = findViewById(R.id.btn_change_background);
        changeBackgroundButton.setOnClickListener(v -> {
            // The order of these labels matters because the click handler below branches on their
            // index: 0 opens the built-in list, 1 the gallery path.
            String[] options = {"Choose Built-in Background", "Choose from Gallery"};
            new AlertDialog.Builder(this)
                    .setTitle("Change Background")
                    .setItems(options, (dialog, which) -> {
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
                            // Paired with backgroundNames by position; both arrays hold 54
                            // entries, so "Background 1" maps to wish26 and "Background 54" to
                            // wish40, and adding a drawable means adding a label at the same
                            // index.
                            int[] builtInBackgroundResIds = {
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
                            // The clicked item index goes straight into the resource array; a
                            // label without a matching drawable would throw
                            // ArrayIndexOutOfBoundsException.
                            builder.setItems(backgroundNames, (dialog1, item) -> backgroundImage.setImageResource(builtInBackgroundResIds[item]));
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else if (which == 1) {
                            // From Android 13 (TIRAMISU) onward, image access is requested through
                            // READ_MEDIA_IMAGES; older releases use READ_EXTERNAL_STORAGE.
                            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                    ? Manifest.permission.READ_MEDIA_IMAGES
                                    : Manifest.permission.READ_EXTERNAL_STORAGE;
                            // When the permission is already held, the picker opens at once;
                            // otherwise the request result decides, through
                            // requestPermissionLauncher's callback.
                            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissionLauncher.launch(permission);
                            } else {
                                pickImageLauncher.launch("image/*");
                            }
                        }
                    })
                    .create().show();
        });

        Button editTextButton = findViewById(R.id.btn_edit_text);
        editTextButton.setOnClickListener(v -> {
            final EditText editText = new EditText(this);
            // Seeds the editor with the current wish as a plain string, so any HTML styling from
            // the Intent is not carried over.
            editText.setText(mDetailTv2.getText().toString());

            // Pressing OK replaces the wish with plain text, dropping the spans produced by
            // Html.fromHtml; Cancel leaves the text view untouched.
            new AlertDialog.Builder(this)
                    .setTitle("Edit Text")
                    .setView(editText)
                    .setPositiveButton("OK", (dialog, which) -> mDetailTv2.setText(editText.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        spinnerFontSize = findViewById(R.id.spinner_font_size);
        spinnerFontFamily = findViewById(R.id.spinner_font_family);
        spinnerFontStyle = findViewById(R.id.spinner_font_style);
        // Although the view id mentions a background colour, this spinner drives the text colour
        // in the apply handler.
        spinnerTextColor = findViewById(R.id.spinner_bg_color);
        spinnerImageBgColor = findViewById(R.id.spinner_image_bg_color);
        btnApplyCustomization = findViewById(R.id.btn_apply_customization);

        // Every entry is numeric so Float.parseFloat in the apply handler cannot fail; the default
        // selection, index 1, is "14".
        String[] fontSizes = {"12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32"};
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontSizes);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        spinnerFontSize.setSelection(1);

        // The first five names are system family names handed to Typeface.create; the last five
        // are matched by the switch in the apply handler to bundled font resources.
        String[] fontFamilies = {"sans-serif", "serif", "monospace", "casual", "cursive",
                "Roboto", "OpenSans", "Lato", "Montserrat", "Oswald"};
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

        // Reads all five spinners at once and applies size, typeface, style, text colour and image
        // background colour in a single pass.
        btnApplyCustomization.setOnClickListener(v -> {
            String selectedSize = spinnerFontSize.getSelectedItem().toString();
            String selectedFontFamily = spinnerFontFamily.getSelectedItem().toString();
            String selectedFontStyle = spinnerFontStyle.getSelectedItem().toString();
            String selectedTextColor = spinnerTextColor.getSelectedItem().toString();

            float fontSize = Float.parseFloat(selectedSize);
            // TextView.setTextSize(float) interprets the value in scaled pixels, so "20" becomes
            // 20sp and scales with the user's font-size setting.
            mDetailTv2.setTextSize(fontSize);

            int style;
            // Matching is case-insensitive, and any unmatched label, including "Normal", falls
            // through to Typeface.NORMAL.
            if (selectedFontStyle.equalsIgnoreCase("Bold")) {
                style = Typeface.BOLD;
            } else if (selectedFontStyle.equalsIgnoreCase("Italic")) {
                style = Typeface.ITALIC;
            } else if (selectedFontStyle.equalsIgnoreCase("Bold Italic")) {
                style = Typeface.BOLD_ITALIC;
            } else {
                style = Typeface.NORMAL;
            }

            Typeface typeface;
            // Bundled fonts load only their regular face; other names, for example "serif", go to
            // Typeface.create together with the chosen style.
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
                    typeface = Typeface.create(selectedFontFamily, style);
                    break;
            }
            // Passing the style again lets TextView synthesize bold or italic when the loaded face
            // lacks it, which matters for the regular-only bundled fonts.
            mDetailTv2.setTypeface(typeface, style);

            // Starts at black so an unmatched label still yields a defined colour; the Black
            // branch just repeats that default.
            int textColor = Color.BLACK;
            if (selectedTextColor.equalsIgnoreCase("Black")) {
                textColor = Color.BLACK;
            } else if (selectedTextColor.equalsIgnoreCase("White")) {
                textColor = Color.WHITE;
            } else if (selectedTextColor.equalsIgnoreCase("Red")) {
                textColor = Color.RED;
            } else if (selectedTextColor.equalsIgnoreCase("Blue")) {
                textColor = Color.BLUE;
            } else if (selectedTextColor.equalsIgnoreCase("Green")) {
                textColor = Color.GREEN;
            } else if (selectedTextColor.equalsIgnoreCase("Orange")) {
                textColor = Color.parseColor("#FFA500");
            } else if (selectedTextColor.equalsIgnoreCase("Purple")) {
                textColor = Color.parseColor("#800080");
            }
            mDetailTv2.setTextColor(textColor);

            String selectedImageBgColor = spinnerImageBgColor.getSelectedItem().toString();
            // Starts transparent, so with the default selection the picture shows with no colour
            // behind it.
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
            // Sets the colour behind the ImageView's drawable, visible only where the image is
            // transparent or does not cover the view.
            backgroundImage.setBackgroundColor(imageBgColor);
        });
    }

    /**
     * Stretches the bitmap to exactly the view's current size without keeping the aspect ratio;
     * for example, a 4000x3000 photo in a 1080x720 view becomes 1080x720, scaled by 0.27
     * horizontally and 0.24 vertically.
     */
    private Bitmap scaleBitmapToImageView(Bitmap bitmap, ImageView imageView) {
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        // Before layout the view reports 0 for its width or height, so the bitmap keeps its own
        // size instead of being scaled to zero, which createScaledBitmap would reject.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = bitmap.getWidth();
            viewHeight = bitmap.getHeight();
        }
        return Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, true);
    }

    /**
     * Share the wish (the card layout) as an image.
     */
    private void shareWishAsImage() {
        View shareLayout = findViewById(R.id.shareLayout);
        if (shareLayout == null) {
            Toast.makeText(this, "Share layout not found.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Renders the card as it is currently drawn, so applied fonts, colours and the chosen
        // background all appear in the shared image.
        Bitmap bitmap = getBitmapFromView(shareLayout);
        try {
            // mkdirs returns false when the directory already exists; its result is ignored
            // because only the directory's existence matters here.
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs();
            // The same file name is reused, so each share overwrites the previous image instead of
            // filling the cache.
            File file = new File(cachePath, "wish.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            // The authority string must equal the one declared for the FileProvider in the
            // manifest, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, "com.evrolin.birthdayprayerwishes.fileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app temporary read access to the content URI, since it cannot
            // open a file in this app's cache directory on its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Wish as Image via"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error sharing image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Helper method to convert a view into a Bitmap.
     */
    private Bitmap getBitmapFromView(View view) {
        // The view must already be laid out: Bitmap.createBitmap throws for a width or height of
        // 0. ARGB_8888 uses 4 bytes per pixel, so a 1080x1350 card needs about 5.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the banner in code and attaches it to the container before loading; the container's
     * visibility then follows the load result.
     */
    private void loadBannerAd() {
        // Create a new AdView dynamically.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_unit_id));
        adContainerView.addView(adView);
        // The size is set after the unit id and before loadAd, since the ad view needs both before
        // a request can go out.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // On failure the whole container is hidden so no empty strip is left; on success it is
        // shown again.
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
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner;
     * for example, 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Uses the current orientation, which is always portrait here because onCreate locks it.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requested once per activity instance; after the ad has been shown or has failed, nothing
     * reloads it.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Storing the ad is what makes finish() show it instead of closing
                        // immediately.
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "Interstitial Ad Loaded Successfully");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Interstitial Ad Dismissed");
                                // Close the activity once the ad is dismissed.
                                NewActivity1.this.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d(TAG, "Interstitial Ad Failed to Show: " + adError.getMessage());
                                // Drop the ad so the activity can still be closed.
                                mInterstitialAd = null;
                                NewActivity1.this.finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field as soon as the ad is on screen makes the
                                // finish() call from the dismiss callback take the super.finish
                                // branch instead of trying to show the same ad again.
                                mInterstitialAd = null;
                                Log.d(TAG, "Interstitial Ad Shown");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Interstitial Ad Failed to Load: " + loadAdError.getMessage());
                        // A load failure leaves the field null, so finish() closes the activity
                        // directly.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Closing is intercepted: with no fragment back stack and a loaded interstitial, the ad is
     * shown and the real finish happens later in the dismiss or failed-to-show callback.
     */
    @Override
    public void finish() {
        // While fragments remain on the back stack, the activity finishes at once without any ad.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.finish();
        } else {
            if (mInterstitialAd != null) {
                Log.d(TAG, "The interstitial is showing.");
                // Showing is asynchronous and this call does not end the activity; it stays open
                // until one of the full-screen callbacks calls finish() again.
                mInterstitialAd.show(this);
            } else {
                Log.d(TAG, "The interstitial wasn't loaded yet.");
                super.finish();
            }
        }
    }
    /**
     * adView stays null until the SDK initialization callback has built the banner, hence the null
     * checks in this and the next two lifecycle methods.
     */
    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it only
        // runs while the activity is in the foreground.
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
        // Destroys the banner before the activity is torn down so it releases its resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the action bar's up arrow through the back handling, so both leave the screen
        // through the same path and reach the interstitial check in finish().
        onBackPressed();
        return true;
    }
}
