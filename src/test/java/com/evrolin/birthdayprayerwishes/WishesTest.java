/*
 * Robolectric tests walk the app as a user would: the home list opens each of the fifteen category
 * screens, a row opens its wish screen, and the menus reach settings, about, sharing and home.
 * Each hop clicks a view or menu item and takes the started screen from Screens.next. Started
 * intents, toasts, dialogs and the clipboard are read back through Robolectric shadows. Several
 * helpers read only the latest dialog or the next started intent, so each check must follow the
 * click that produced it. Ids such as array_titles_N and textViewN are looked up by reflection, so
 * counts and views follow the app's own resources.
 */
package com.evrolin.birthdayprayerwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishesTest {

    /**
     * Categories are 1-based in names: index 0 opens Tips_1 and reads array_titles_1, so this must
     * not exceed the home list's entries or the R fields that exist for them.
     */
    private static final int CATEGORIES = 15;

    private MainActivity home() {
        // setup() runs create, start and resume and makes the window visible, so the list is laid
        // out and its children can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home → the category at {@code index}, as a tap on its entry. */
    private AppCompatActivity openCategory(MainActivity home, int index) {
        ListView list = home.findViewById(R.id.main_list);
        // The shadow's item click calls the list's item listener for this position, as a tap
        // would; the screen it starts is then handed back by Screens.next.
        shadowOf(list).performItemClick(index);
        return Screens.next(home);
    }

    private static RecyclerView rows(Activity tips) {
        return tips.findViewById(R.id.recyclerview);
    }

    private static String wishAt(Activity tips, int row) {
        // getChildAt counts laid-out children, not adapter positions, so only rows now on screen
        // can be read; row 1 needs at least two visible rows.
        return ((TextView) rows(tips).getChildAt(row).findViewById(R.id.titleTv)).getText().toString();
    }

    private static int arrayLength(int category) throws Exception {
        // Reads the R.array field by name, e.g. category 3 gives array_titles_3; a category with
        // no such array throws NoSuchFieldException and fails the test.
        int id = R.array.class.getField("array_titles_" + category).getInt(null);
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id).length;
    }

    @Test
    public void everyCategoryListsItsWishesAndOpensTheWishScreen() throws Exception {
        MainActivity home = home();
        ListView list = home.findViewById(R.id.main_list);
        for (int i = 0; i < CATEGORIES; i++) {
            String label = (String) list.getAdapter().getItem(i);
            AppCompatActivity tips = openCategory(home, i);
            // Position i opens Tips_(i+1), e.g. the first entry opens Tips_1, titled with that
            // entry's label.
            assertEquals("Tips_" + (i + 1), tips.getClass().getSimpleName());
            assertEquals(label, tips.getSupportActionBar().getTitle());
            // The label is the failure message, so a mismatch names the category; the adapter must
            // hold exactly as many rows as the titles array.
            assertEquals(label, arrayLength(i + 1), rows(tips).getAdapter().getItemCount());

            View row = rows(tips).getChildAt(0);
            assertEquals("1", ((TextView) row.findViewById(R.id.counterTv)).getText().toString());
            assertTrue(((ImageView) row.findViewById(R.id.imageIv)).getDrawable() instanceof BitmapDrawable);
            // Each category screen has its own container, ad_view_container_tips_N, and the banner
            // must be its first child.
            FrameLayout ads = tips.findViewById(R.id.class.getField("ad_view_container_tips_" + (i + 1)).getInt(null));
            assertTrue(label, ads.getChildAt(0) instanceof AdView);

            String wish = wishAt(tips, 0);
            // The tapped row's wish must become both the title and the body text of the wish
            // screen.
            row.performClick();
            AppCompatActivity screen = Screens.next(tips);
            assertEquals(label, wish, screen.getSupportActionBar().getTitle());
            assertEquals(label, wish, wishText(screen).getText().toString());
        }
    }

    @Test
    public void searchFiltersRowsAsYouTypeAndClearingBringsThemBack() {
        AppCompatActivity tips = openCategory(home(), 0);
        int all = rows(tips).getAdapter().getItemCount();
        MenuItem search = Screens.menu(tips).findItem(R.id.search);
        // Expanding the action view makes the SearchView live, so its queries reach the adapter's
        // filter.
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();

        // An upper-case query checked against lower-case text below shows that matching ignores
        // case; false means typing, not submitting.
        searchView.setQuery("FRIEND", false);
        // Filter.filter works off the main thread and publishes later, so the count is polled
        // until it drops rather than read at once.
        Screens.waitUntil(() -> rows(tips).getAdapter().getItemCount() < all);
        // Lets the RecyclerView lay out the filtered rows before their children are read.
        Screens.idle();
        for (int i = 0; i < rows(tips).getChildCount(); i++) {
            assertTrue(wishAt(tips, i).toLowerCase().contains("friend"));
        }

        // An empty query must restore every row, so the count returns to the unfiltered total.
        searchView.setQuery("", false);
        Screens.waitUntil(() -> rows(tips).getAdapter().getItemCount() == all);
    }

    @Test
    public void rowActionsSendShareAndCopyTheWish() {
        AppCompatActivity tips = openCategory(home(), 0);
        // The second row is used so the actions must send that row's own wish, not the first
        // row's.
        View row = rows(tips).getChildAt(1);
        String wish = wishAt(tips, 1);
        assertEquals("WhatsApp Share Copy", ((Button) row.findViewById(R.id.whatsapp)).getText() + " "
                + ((Button) row.findViewById(R.id.share)).getText() + " " + ((Button) row.findViewById(R.id.copy)).getText());

        row.findViewById(R.id.whatsapp).performClick();
        // getNextStartedActivity removes the intent it returns, so each read takes the one from
        // the click just before.
        Intent sent = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(wish, sent.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.share).performClick();
        sent = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // No package and no chooser: the row's Share goes straight out as ACTION_SEND, unlike the
        // wish screen's Share, which is wrapped in a chooser.
        assertNull(sent.getPackage());
        assertEquals(wish, sent.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.copy).performClick();
        assertEquals(wish, clipboardText());
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyWishScreenSharesEditsRestylesAndClosesTheWish() throws Exception {
        MainActivity home = home();
        // Class names in first-seen order; a screen class shared by several categories is
        // exercised only once.
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < CATEGORIES; i++) {
            AppCompatActivity tips = openCategory(home, i);
            String wish = wishAt(tips, 0);
            rows(tips).getChildAt(0).performClick();
            AppCompatActivity screen = Screens.next(tips);
            if (!screens.contains(screen.getClass().getSimpleName())) {
                screens.add(screen.getClass().getSimpleName());
                useWishScreen(screen, wish);
                // The first copy finished at the end of useWishScreen, so a fresh one is started
                // from the same intent.
                AppCompatActivity again = Screens.start(screen.getIntent());
                // The static flag makes the next show() that has a callback fail; it stays set
                // until such a call consumes it.
                InterstitialAd.failNextShow = true;
                // Back ends in finish() on a device; Robolectric's back press skips the override.
                again.finish();
                // The screen must still finish when the interstitial fails to show.
                assertTrue(again.getClass().getSimpleName(), again.isFinishing());
            }
        }
        // Twelve classes serve fifteen categories: NewActivity6, 7 and 9 never open, so some
        // categories reuse another's screen.
        assertEquals(Arrays.asList("NewActivity1", "NewActivity2", "NewActivity3", "NewActivity4", "NewActivity5",
                "NewActivity8", "NewActivity10", "NewActivity11", "NewActivity12", "NewActivity13",
                "NewActivity14", "NewActivity15"), screens);
    }

    private void useWishScreen(AppCompatActivity screen, String wish) throws Exception {
        String name = screen.getClass().getSimpleName();
        TextView text = wishText(screen);
        // Each action label must appear on a shown TextView somewhere in the window.
        for (String word : Arrays.asList("WhatsApp", "Share", "Copy", "Share as image")) assertTrue(name, Screens.find(screen.getWindow().getDecorView(), v -> v instanceof TextView && word.contentEquals(((TextView) v).getText())).isShown());

        screen.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(name, "com.whatsapp", sent.getPackage());
        assertEquals(name, wish, sent.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.share).performClick();
        // Share wraps the wish in a chooser; the intent inside carries the text.
        assertEquals(name, wish, chosen(screen).getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.copy).performClick();
        assertEquals(name, wish, clipboardText());

        // Cancel keeps the old wish; only the positive button replaces it.
        editText(screen, "Changed", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(name, wish, text.getText().toString());
        editText(screen, "Changed", AlertDialog.BUTTON_POSITIVE);
        assertEquals(name, "Changed", text.getText().toString());

        View header = screen.findViewById(R.id.tv_customize_header);
        View tools = screen.findViewById(R.id.customizationTools);
        // The tools start hidden, and each header click toggles them.
        assertEquals(name, View.GONE, tools.getVisibility());
        header.performClick();
        assertEquals(name, View.VISIBLE, tools.getVisibility());
        header.performClick();
        assertEquals(name, View.GONE, tools.getVisibility());

        ImageView background = screen.findViewById(R.id.backgroundImage);
        // Spinners are set by the text they offer; a value not offered throws AssertionError.
        select(screen, R.id.spinner_font_size, "20");
        select(screen, R.id.spinner_font_family, "serif");
        select(screen, R.id.spinner_font_style, "Bold");
        select(screen, R.id.spinner_bg_color, "Red");
        select(screen, R.id.spinner_image_bg_color, "Yellow");
        screen.findViewById(R.id.btn_apply_customization).performClick();
        // Size 20 is in sp, so the pixel size is 20 times scaledDensity, e.g. 20 px at a scaled
        // density of 1.
        assertEquals(name, 20 * screen.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(name, Typeface.BOLD, text.getTypeface().getStyle());
        // The bg color spinner colors the text, while the image background spinner colors the
        // background view.
        assertEquals(name, Color.RED, text.getCurrentTextColor());
        assertEquals(name, Color.YELLOW, ((ColorDrawable) background.getBackground()).getColor());
        Typeface serif = text.getTypeface();
        // Changing only the family must build a new typeface that keeps the bold style.
        select(screen, R.id.spinner_font_family, "Lato");
        screen.findViewById(R.id.btn_apply_customization).performClick();
        assertNotSame(name, serif, text.getTypeface());
        assertEquals(name, Typeface.BOLD, text.getTypeface().getStyle());

        screen.findViewById(R.id.btn_change_background).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the first dialog opens a second list of pictures; there item 5 gives new_card1
        // and item 37 gives wish14.
        shadowOf(choice).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals(name, R.drawable.new_card1, shadowOf(background.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.btn_change_background).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(37);
        assertEquals(name, R.drawable.wish14, shadowOf(background.getDrawable()).getCreatedFromResId());

        // Denied beforehand, so choosing the gallery must ask for the permission.
        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        chooseGallery(screen);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Robolectric records the request but never answers it, so the denial is delivered by hand
        // with the recorded request code.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.idle();
        assertEquals(name, "Permission denied to access images", ShadowToast.getTextOfLatestToast());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        chooseGallery(screen);
        // With the permission granted no request is made, and a GET_CONTENT pick is started for a
        // result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(name, Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick with a file Uri of the 8 by 8 picture written just before.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(screen))));
        Screens.idle();
        // A resource id of 0 shows the drawable came from the picked file, not from a drawable
        // resource.
        assertEquals(name, 0, shadowOf(background.getDrawable()).getCreatedFromResId());
        // The decoded bitmap is scaled to the view's width, so the 8 pixel picture becomes as wide
        // as the view.
        assertEquals(name, background.getWidth(), ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

        File card = new File(screen.getCacheDir(), "images/wish.png");
        // Deleting first means a non-empty file afterwards must have been written by this share.
        card.delete();
        screen.findViewById(R.id.share_as_image).performClick();
        Intent image = chosen(screen);
        assertEquals(name, "image/png", image.getType());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out through the app's FileProvider authority with a read grant, so the
        // receiving app can open it.
        assertEquals(name, "com.evrolin.birthdayprayerwishes.fileprovider", uri.getAuthority());
        assertTrue(name, (image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(name, card.length() > 0);

        assertTrue(name, screen.onSupportNavigateUp());
        assertTrue(name, screen.isFinishing());
    }

    @Test
    public void everyListMenuGoesHomeOpensSettingsAndAboutAndSharesTheApp() {
        MainActivity home = home();
        for (int i = 0; i < CATEGORIES; i++) {
            AppCompatActivity tips = openCategory(home, i);
            String name = tips.getClass().getSimpleName();

            // clickMenuItem runs the options-item handler without opening a visible menu.
            shadowOf(tips).clickMenuItem(R.id.action_settings);
            assertEquals(name, SettingsActivity.class.getName(),
                    shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
            shadowOf(tips).clickMenuItem(R.id.item3a);
            Intent about = shadowOf(tips).getNextStartedActivity();
            // A null intent fails as a named mismatch instead of throwing NullPointerException.
            assertEquals(name, Main4Activity.class.getName(), about == null ? null : about.getComponent().getClassName());

            shadowOf(tips).clickMenuItem(R.id.home_share_button);
            Intent share = chosen(tips);
            assertTrue(name, share.getStringExtra(Intent.EXTRA_TEXT)
                    .contains("https://play.google.com/store/apps/details?id=com.evrolin.birthdayprayerwishes"));

            shadowOf(tips).clickMenuItem(R.id.item_home);
            Intent back = shadowOf(tips).getNextStartedActivity();
            assertEquals(name, MainActivity.class.getName(), back.getComponent().getClassName());
            // CLEAR_TOP brings the existing home screen forward instead of stacking a new one, and
            // the list screen finishes itself.
            assertTrue(name, (back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(name, tips.isFinishing());
        }
        assertEquals(Main4Activity.class, Screens.start(new Intent(home, Main4Activity.class)).getClass());
    }

    @Test
    public void settingsLoadsPicksAndSavesTheNotificationTimes() {
        AppCompatActivity tips = openCategory(home(), 0);
        shadowOf(tips).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Screens.next(tips);
        TextView dayBefore = settings.findViewById(R.id.dayBeforeTimeText);
        // With nothing saved yet, the day-before time shows 06:00.
        assertEquals("Day Before Notification Time: 06:00", dayBefore.getText().toString());

        settings.findViewById(R.id.dayBeforeButton).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker set to 21 and 5 reports that on the positive button; the label pads the
        // minute to 05.
        picker.updateTime(21, 5);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Day Before Notification Time: 21:05", dayBefore.getText().toString());
        settings.findViewById(R.id.onDayButton).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        settings.findViewById(R.id.saveButton).performClick();
        assertEquals("Notification times saved", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        android.content.SharedPreferences prefs =
                settings.getSharedPreferences("notification_settings", Context.MODE_PRIVATE);
        // -1 as the default makes a missing key fail rather than pass as 0.
        assertEquals(21, prefs.getInt("pref_day_before_hour", -1));
        assertEquals(5, prefs.getInt("pref_day_before_minute", -1));
        assertEquals(7, prefs.getInt("pref_on_day_hour", -1));
        assertEquals(30, prefs.getInt("pref_on_day_minute", -1));
    }

    @Test
    public void filterIgnoresCaseKeepsAllRowsOnAnEmptyQueryAndNoneOnNoMatch() {
        // Two rows, and only the first contains "happy" in any case.
        ArrayList<Model1> models = new ArrayList<>(Arrays.asList(
                new Model1("Happy Birthday, Friend", "1", R.drawable.wish1),
                new Model1("God bless you", "2", R.drawable.wish2)));
        MyAdapter1 adapter = new MyAdapter1(RuntimeEnvironment.getApplication(), models);

        adapter.getFilter().filter("hAPPY");
        Screens.waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("Happy Birthday, Friend", adapter.models.get(0).getTitle());
        adapter.getFilter().filter("");
        Screens.waitUntil(() -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("anniversary");
        Screens.waitUntil(() -> adapter.getItemCount() == 0);
        // A null query is treated like an empty one and keeps every row.
        adapter.getFilter().filter(null);
        Screens.waitUntil(() -> adapter.getItemCount() == 2);
    }

    private static TextView wishText(Activity screen) throws Exception {
        // Strips the class prefix for the number, e.g. NewActivity12 looks up textView12.
        String number = screen.getClass().getSimpleName().replace("NewActivity", "");
        return screen.findViewById(R.id.class.getField("textView" + number).getInt(null));
    }

    private static Intent chosen(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Checks the chooser wrapper and returns the intent inside it.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied, getPrimaryClip gives null
        // and this throws NullPointerException.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void editText(Activity screen, String newText, int button) {
        screen.findViewById(R.id.btn_edit_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(newText);
        dialog.getButton(button).performClick();
        // Runs work the button posted, so the new text is in place before the checks.
        Screens.idle();
    }

    private static void select(Activity screen, int spinnerId, String value) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares with equals, so the spinner items must be Strings matching exactly.
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }

    private static void chooseGallery(Activity screen) {
        screen.findViewById(R.id.btn_change_background).performClick();
        // Item 1 of the background dialog chooses the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.idle();
    }

    private static File picture(Activity screen) throws Exception {
        File file = new File(screen.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
