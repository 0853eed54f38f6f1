/*
 * Tests the round trip between Main and the BackgroundColor picker under Robolectric, using
 * MainTest's helpers to start Main and pick dialog items. Each move between screens is checked
 * through next, which takes the intent a screen last started and requires that screen to be
 * finishing. The main test sets four options, opens the picker, taps orange, then starts a fresh
 * Main with the returned intent to check the new colour and the earlier options. Other tests cover
 * the picker's back key and the single options-menu item on both screens.
 */
package jp.co.talrolor.millionaire.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class BackgroundColorTest {

    /** The intent that the activity started last, checked to lead to the given screen. */
    static Intent next(Activity from, Class<?> to) {
        // Consumes the recorded start; if nothing was started this is null and the next line fails
        // with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    @Test
    public void pickingAColourRelaunchesMainWithItAndKeepsTheOtherSettings() {
        Main main = MainTest.start();
        // Size item 6 gives 6 × 3 = 18, colour item 2 gives red and position item 4 gives centre,
        // the values checked after the return trip.
        MainTest.choose(main, R.id.moji2, 6);
        MainTest.choose(main, R.id.moji3, 2);
        MainTest.choose(main, R.id.moji4, 4);
        MainTest.choose(main, R.id.font, 2);
        main.findViewById(R.id.wallpaperColor1).performClick();
        Intent toPicker = next(main, BackgroundColor.class);
        // All six extras must reach the picker so that it can hand them back to Main.
        assertEquals(6, toPicker.getExtras().size());

        BackgroundColor picker = Robolectric.buildActivity(BackgroundColor.class, toPicker).setup().get();
        picker.findViewById(R.id.orange).performClick();
        Intent back = next(picker, Main.class);
        assertEquals("FFA500", back.getStringExtra("colorKey"));

        Main shown = MainTest.start(back);
        // The picker returns a six-digit RGB string and Main shows it fully opaque, so FFA500
        // becomes 0xFFFFA500.
        assertEquals(0xFFFFA500, ((ColorDrawable) shown.relativeLayout.getBackground()).getColor());
        Bitmap image = ((BitmapDrawable) shown.preview.getBackground()).getBitmap();
        assertEquals(0xFFFFA500, image.getPixel(0, 0));
        assertEquals(Color.WHITE, ((TextView) shown.findViewById(R.id.lineMoji1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) shown.findViewById(R.id.lineView4).getBackground()).getColor());
        assertEquals("Text", shown.preview.getText().toString());
        assertEquals(18f, shown.preview.getTextSize(), 0.01f);
        assertEquals(Color.RED, shown.preview.getCurrentTextColor());
        assertEquals(Gravity.CENTER, shown.preview.getGravity());
        // Widths are compared instead of Typeface objects, so the font picked as item 2 counts as
        // kept if it lays out the text the same way.
        assertEquals(main.preview.getPaint().measureText("Text"), shown.preview.getPaint().measureText("Text"), 0.01f);
    }

    @Test
    public void backRelaunchesMainWithTheKeyItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundColor.class)
                .putExtra("colorKey", "0000A0").putExtra("previewMoji", "Hello");
        BackgroundColor picker = Robolectric.buildActivity(BackgroundColor.class, intent).setup().get();
        // True means the picker handled the back key itself rather than leaving it to the default
        // behaviour.
        assertTrue(picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent back = next(picker, Main.class);
        assertEquals("0000A0", back.getStringExtra("colorKey"));
        assertEquals("Hello", back.getStringExtra("previewMoji"));
    }

    @Test
    public void bothScreensShowTheOptionsMenuItem() {
        Activity[] screens = {MainTest.start(), Robolectric.buildActivity(BackgroundColor.class).setup().get()};
        for (Activity screen : screens) {
            Menu menu = new RoboMenu(screen);
            // Requesting the options panel runs the screen's menu creation into the fake menu;
            // true means the menu should be shown.
            assertTrue(screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
            assertEquals(1, menu.size());
            assertEquals(screen.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
        }
    }
}
