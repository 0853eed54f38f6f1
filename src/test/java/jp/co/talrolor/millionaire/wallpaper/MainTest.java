/*
 * Tests Main under Robolectric: the launcher start, the dialogs that set the preview's text, size,
 * colour, position and font, the defaults for empty or out-of-range extras, and saving the preview
 * as a JPEG or as the wallpaper. BackgroundColorTest also uses the static helpers: start builds a
 * resumed Main, open clicks a button and returns the newest AlertDialog, and choose and answer
 * click a list item or a dialog button. After each click the helpers idle the main looper, so work
 * posted by the click finishes before any assertion. The save tests look for their output under
 * savedFolder.
 */
package jp.co.talrolor.millionaire.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * setup takes the activity from creation to resumed, so its views exist and can be clicked.
     */
    static Main start(Intent intent) {
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    static Main start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
    }

    /** Clicks one of Main's buttons and returns the dialog it opens. */
    static AlertDialog open(Main main, int button) {
        main.findViewById(button).performClick();
        // Runs posted tasks so that a dialog shown by the click is on screen before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void choose(Main main, int button, int item) {
        // item is the zero-based row in the dialog's list.
        shadowOf(open(main, button)).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File savedFolder(Context context) {
        // The folder Main is expected to write into, named after the app_name string.
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    @Test
    public void startsFromTheLauncherEntryWithTheDefaultPreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, launch).setup().get();

        TextView preview = main.findViewById(R.id.preview);
        assertEquals("Text", preview.getText().toString());
        assertEquals(Color.BLACK, ((ColorDrawable) main.findViewById(R.id.relativeLayout).getBackground()).getColor());
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
    }

    @Test
    public void textDialogOkShowsTheTypedTextAndCancelKeepsIt() {
        Main main = start();
        AlertDialog dialog = open(main, R.id.moji1);
        ((EditText) shadowOf(dialog).getView()).setText("Millionaire");
        // The dialog's custom view is the text field; OK copies what was typed into the preview.
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Millionaire", main.preview.getText().toString());

        dialog = open(main, R.id.moji1);
        ((EditText) shadowOf(dialog).getView()).setText("");
        // On Cancel even an empty entry is ignored, and the preview keeps the text set by OK.
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Millionaire", main.preview.getText().toString());
    }

    @Test
    public void sizeListGivesThreeSpPerStepAndOneForTheFirstItem() {
        Main main = start();
        choose(main, R.id.moji2, 4);
        // Item 4 gives 4 × 3 = 12; the test expects getTextSize, which reports pixels, to match
        // that value.
        assertEquals(12f, main.preview.getTextSize(), 0.01f);
        choose(main, R.id.moji2, 0);
        // By the same rule item 0 would give 0, yet the size is 1.
        assertEquals(1f, main.preview.getTextSize(), 0.01f);
    }

    @Test
    public void colourListSetsTheTextColour() {
        Main main = start();
        choose(main, R.id.moji3, 2);
        assertEquals(Color.RED, main.preview.getCurrentTextColor());
    }

    @Test
    public void positionListSetsTheGravity() {
        Main main = start();
        choose(main, R.id.moji4, 8);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, main.preview.getGravity());
    }

    @Test
    public void fontListLoadsADifferentFontForEachName() {
        Main main = start();
        float[] widths = new float[4];
        for (int item = 0; item < 4; item++) {
            choose(main, R.id.font, item);
            widths[item] = main.preview.getPaint().measureText("Millionaire");
            // Only the first entry is the platform default typeface; the widths below tell the
            // others apart.
            if (item == 0) {
                assertSame(Typeface.DEFAULT, main.preview.getTypeface());
            }
        }
        // Compares every pair j < i, six pairs for four fonts, so no two entries may measure the
        // text the same.
        for (int i = 1; i < 4; i++) {
            for (int j = 0; j < i; j++) {
                assertNotEquals(widths[j], widths[i], 0.01f);
            }
        }
    }

    @Test
    public void emptyExtrasFallBackToTheDefaults() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class)
                .putExtra("colorKey", "").putExtra("previewMoji", "")
                .putExtra("previewMojiColor", "").putExtra("previewFont", "");
        Main main = start(intent);
        assertEquals("Text", main.preview.getText().toString());
        assertEquals(Color.BLACK, ((ColorDrawable) main.relativeLayout.getBackground()).getColor());
        assertEquals(Color.WHITE, main.preview.getCurrentTextColor());
        // With no size extra at all, the preview uses 15.
        assertEquals(15f, main.preview.getTextSize(), 0.01f);
        assertSame(Typeface.DEFAULT, main.preview.getTypeface());
    }

    @Test
    public void positionOutsideTheListIsTopLeft() {
        Main main = start(new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("previewPosition", 100));
        // Position 100 lies past the end of the list, so the gravity falls back to left and top.
        assertEquals(Gravity.LEFT | Gravity.TOP, main.preview.getGravity());
    }

    @Test
    public void saveWritesADoubleWidthJpegInTheBackgroundColour() {
        // 008000 is pure green at half intensity, which the corner pixel below must show.
        Main main = start(new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("colorKey", "008000"));
        answer(open(main, R.id.image1), DialogInterface.BUTTON_POSITIVE);

        File[] saved = savedFolder(main).listFiles();
        assertEquals(1, saved.length);
        assertEquals("Saved !", ShadowToast.getTextOfLatestToast());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The image is twice the display width, so a 480-pixel display gives 960, and it is as
        // tall as the display.
        assertEquals(main.displayWidth * 2, jpeg.getWidth());
        assertEquals(main.displayHeight, jpeg.getHeight());
        // Sampled 5 pixels in from the bottom-right corner.
        int corner = jpeg.getPixel(jpeg.getWidth() - 5, jpeg.getHeight() - 5);
        // JPEG is lossy, so each channel may be off by up to 8.
        assertEquals(0x00, Color.red(corner), 8);
        assertEquals(0x80, Color.green(corner), 8);
        assertEquals(0x00, Color.blue(corner), 8);
        // After the save the preview must be back to its stored width and visible again.
        assertEquals(main.width, main.preview.getLayoutParams().width);
        assertEquals(View.VISIBLE, main.preview.getVisibility());
    }

    @Test
    public void setWallpaperSavesTheJpegAndSetsIt() {
        Main main = start(new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("colorKey", "FFFF00"));
        answer(open(main, R.id.wallpaper), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, savedFolder(main).listFiles().length);
        assertEquals("Set & Saved !", ShadowToast.getTextOfLatestToast());
        // The shadow keeps the bitmap set for the system screen; its presence and width show that
        // the saved image became the wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(main.displayWidth * 2, wallpaper.getWidth());
        // Bottom-left this time; FFFF00 must come back as full red and green with no blue, within
        // JPEG error.
        int corner = wallpaper.getPixel(5, wallpaper.getHeight() - 5);
        assertEquals(0xFF, Color.red(corner), 8);
        assertEquals(0xFF, Color.green(corner), 8);
        assertEquals(0x00, Color.blue(corner), 8);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndPutsThePreviewBack() throws Exception {
        Main main = start();
        choose(main, R.id.moji2, 4);
        File folder = savedFolder(main);
        folder.getParentFile().mkdirs();
        // A plain file in the folder's place means the folder cannot be created, so both save
        // paths must fail.
        assertTrue(folder.createNewFile());

        answer(open(main, R.id.image1), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Not saved !", ShadowToast.getTextOfLatestToast());
        assertEquals(main.width, main.preview.getLayoutParams().width);
        // The size picked before saving, 12, must survive the failed attempt.
        assertEquals(12f, main.preview.getTextSize(), 0.01f);

        answer(open(main, R.id.wallpaper), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Not saved !", ShadowToast.getTextOfLatestToast());
        // A failed save also leaves no wallpaper set.
        assertNull(shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(main.height, main.preview.getLayoutParams().height);
        assertEquals(12f, main.preview.getTextSize(), 0.01f);
    }

    @Test
    public void cancelPutsThePreviewBackAndWritesNothing() {
        Main main = start();
        choose(main, R.id.moji2, 4);
        answer(open(main, R.id.image1), DialogInterface.BUTTON_NEGATIVE);

        // listFiles returns null when the folder does not exist, so Cancel must not even create
        // it.
        assertNull(savedFolder(main).listFiles());
        assertEquals(main.width, main.preview.getLayoutParams().width);
        assertEquals(main.height, main.preview.getLayoutParams().height);
        assertEquals(12f, main.preview.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, main.preview.getVisibility());
    }
}
