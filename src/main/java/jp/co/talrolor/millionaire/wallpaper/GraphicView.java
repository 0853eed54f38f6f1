/*
 * Paints a fixed test pattern of grid lines, strokes, circles, rectangles, a filled path and text,
 * reusing one Paint whose color, width and anti-aliasing change between shapes. All coordinates
 * are absolute pixels laid out for a 480 by 800 area and are not scaled to the view's real size.
 */
package jp.co.talrolor.millionaire.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class GraphicView extends View {
	public GraphicView(Context context) {
		super(context);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = new Paint();

		// Faint grid: white at alpha 75 of 255, with one line every 10 pixels in each direction.
		paint.setColor(Color.argb(75, 255, 255, 255));
		paint.setStrokeWidth(1);
		for (int i = 0;i < 800; i += 10){
			canvas.drawLine(0, i, 479, i, paint);
		}
		for (int i = 0; i < 480; i += 10){
			canvas.drawLine(i, 0, i, 799, paint);
		}

		paint.setColor(Color.RED);
		for(int i = 1;i <= 10;i++){
			paint.setStrokeWidth(i);
			// The width grows with i. For i = 3 the segment runs from x 50 to 70 at y 10 and is
			// three pixels thick.
			canvas.drawLine(i * 20 - 10, 10, i * 20 + 10, 10, paint);
		}
		paint.setColor(Color.rgb(0, 255, 0));
		paint.setStrokeWidth(10);
		canvas.drawLine(10, 40, 300, 70, paint);

		paint.setStrokeWidth(10);
		paint.setAntiAlias(true);
		// Same green line as above, now anti-aliased, so the two edges can be compared.
		canvas.drawLine(10, 60, 300, 90,  paint);
		paint.setAntiAlias(false);


		paint.setColor(Color.BLUE);
		// Paint's default style is fill, so circles, rectangles and the path are filled. The
		// smaller red circle covers the blue one's center.
		canvas.drawCircle(90, 150, 40, paint);
		paint.setColor(Color.RED);
		canvas.drawCircle(90, 150, 20, paint);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(1);
		canvas.drawLine(40, 150, 140, 150, paint);
		canvas.drawLine(90, 100, 90, 200, paint);


		paint.setColor(Color.RED);
		paint.setStrokeWidth(1);
		canvas.drawRect(10, 200, 50, 240, paint);

		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(5);
		canvas.drawRect(10, 250, 50, 290, paint);

		paint.setColor(Color.RED);
		Path path = new Path();
		path.moveTo(100, 300);
		path.lineTo(10, 350);
		path.lineTo(80, 330);
		canvas.drawPath(path, paint);


		paint.setAntiAlias(false);
		paint.setColor(Color.rgb(255, 255, 0));
		paint.setTextSize(36);
		canvas.drawText("あいうえお", 10, 400, paint);
		paint.setAntiAlias(true);
		canvas.drawText("あいうえお", 10, 450, paint);

		paint.setColor(Color.RED);
		Path textPath = new Path();
		textPath.moveTo(50, 500);
		textPath.lineTo(250, 500);
		textPath.lineTo(250, 600);
		textPath.lineTo(50, 600);
		// The text starts at the path's first point, runs along its top edge, then down its right
		// side.
		canvas.drawTextOnPath("あいうえおかきくけこさしすせそ", textPath, 0, 0, paint);
		paint.setColor(Color.GREEN);

	}
}
