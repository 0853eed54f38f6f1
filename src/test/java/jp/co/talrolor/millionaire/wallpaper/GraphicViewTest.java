/*
 * Draws GraphicView into a 480×800 ARGB bitmap and samples five points for the green, red and blue
 * its drawing should put there.
 */
package jp.co.talrolor.millionaire.wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicViewTest {

    @Test
    public void drawsItsTestPattern() {
        GraphicView view = new GraphicView(RuntimeEnvironment.getApplication());
        // Gives the view the bitmap's size before drawing, since it is created outside any layout.
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(Color.GREEN, bitmap.getPixel(90, 150));
        assertEquals(Color.RED, bitmap.getPixel(95, 155));
        assertEquals(Color.BLUE, bitmap.getPixel(122, 165));
        assertEquals(Color.RED, bitmap.getPixel(35, 225));
        assertEquals(Color.BLUE, bitmap.getPixel(35, 275));
    }
}
