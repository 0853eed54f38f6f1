/*
 * Lets the user pick a background color from a grid of buttons, then returns to Main by starting
 * it anew. onCreate reads six preview settings from the incoming Intent into fields. Both exits
 * the code handles, a color button in onClick or the back key in onKeyDown, copy those settings
 * into a fresh Intent for Main and then finish this activity. A color button replaces colorKey
 * with its own six-digit hex string. The back key forwards the received colorKey unchanged, so in
 * either case Main gets back the full set of extras.
 */
package jp.co.talrolor.millionaire.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class BackgroundColor extends Activity implements View.OnClickListener {
	/**
	 * Preview state taken from the launching Intent and passed on verbatim when leaving. Apart
	 * from colorKey, which a color button overrides, nothing here reads or changes these values.
	 */
	String previewMoji;
	String colorKey;
	int previewSize;
	String previewMojiColor;
	String previewFont;
	int previewPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgroundcolor);
		setTitle("Background Color");
		setTitleColor(Color.WHITE);

		// getStringExtra gives null for a missing key, and that null is forwarded as it is. The
		// two int extras fall back to 100 when absent, so Main receives 100 for them rather than
		// nothing.
		Intent intent = getIntent();
		previewMoji = intent.getStringExtra("previewMoji");
		colorKey = intent.getStringExtra("colorKey");
		previewSize = intent.getIntExtra("previewSize", 100);
		previewMojiColor = intent.getStringExtra("previewMojiColor");
		previewFont = intent.getStringExtra("previewFont");
		previewPosition = intent.getIntExtra("previewPosition", 100);

		// All eighteen color buttons share one listener, and onClick tells them apart by view id.
		// A button added to the layout must be registered here and given a case in onClick, or
		// taps on it do nothing. An id missing from the layout makes findViewById return null, and
		// the setOnClickListener call then throws.
		Button red = (Button)findViewById(R.id.red);
		red.setOnClickListener(this);
		Button cyan = (Button)findViewById(R.id.cyan);
		cyan.setOnClickListener(this);
		Button blue = (Button)findViewById(R.id.blue);
		blue.setOnClickListener(this);
		Button darkBlue = (Button)findViewById(R.id.darkBlue);
		darkBlue.setOnClickListener(this);
		Button lightBlue = (Button)findViewById(R.id.lightBlue);
		lightBlue.setOnClickListener(this);
		Button purple = (Button)findViewById(R.id.purple);
		purple.setOnClickListener(this);

		Button yellow = (Button)findViewById(R.id.yellow);
		yellow.setOnClickListener(this);
		Button lime = (Button)findViewById(R.id.lime);
		lime.setOnClickListener(this);
		Button magenta = (Button)findViewById(R.id.magenta);
		magenta.setOnClickListener(this);
		Button white = (Button)findViewById(R.id.white);
		white.setOnClickListener(this);
		Button silver = (Button)findViewById(R.id.silver);
		silver.setOnClickListener(this);
		Button gray = (Button)findViewById(R.id.gray);
		gray.setOnClickListener(this);

		Button black = (Button)findViewById(R.id.black);
		black.setOnClickListener(this);
		Button orange = (Button)findViewById(R.id.orange);
		orange.setOnClickListener(this);
		Button brown = (Button)findViewById(R.id.brown);
		brown.setOnClickListener(this);
		Button maroon = (Button)findViewById(R.id.maroon);
		maroon.setOnClickListener(this);
		Button green = (Button)findViewById(R.id.green);
		green.setOnClickListener(this);
		Button olive = (Button)findViewById(R.id.olive);
		olive.setOnClickListener(this);

	}

	/**
	 * Intercepts only the back key. Instead of just closing, it restarts Main with the settings
	 * exactly as they arrived, including the original colorKey, so backing out leaves the color
	 * choice unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, Main.class);
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("colorKey", colorKey);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			// finish() closes this picker after Main is launched, so it does not stay on the back
			// stack under the new Main.
			finish();
			return true;
		}
		// Other keys are reported as not handled, and super.onKeyDown is not called for them.
		return false;
	}

	/**
	 * Builds the return Intent according to the tapped view's id. For example, a tap on the cyan
	 * button sends colorKey "00FFFF" along with the five untouched preview values. An id with no
	 * matching case falls through the switch and nothing happens.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.red:
			// The intent variable is declared in this first case and reassigned by every later
			// case, because all cases of a switch share one scope. Moving or deleting this case
			// without moving the declaration breaks compilation.
			Intent intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "FF0000");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			// As on the back-key path, finish() follows startActivity so that only the new Main
			// remains on top.
			finish();
			break;
		case R.id.cyan:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "00FFFF");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.blue:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "0000FF");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.darkBlue:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "0000A0");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.lightBlue:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "ADD8E6");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.purple:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "800080");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.yellow:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "FFFF00");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.lime:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "00FF00");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.magenta:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "FF00FF");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.white:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "FFFFFF");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.silver:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "C0C0C0");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.gray:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "808080");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.black:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "000000");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.orange:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "FFA500");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.brown:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "A52A2A");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.maroon:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "800000");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.green:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "008000");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		case R.id.olive:
			intent = new Intent(this, Main.class);
			intent.putExtra("colorKey", "808000");
			intent.putExtra("previewMoji", previewMoji);
			intent.putExtra("previewSize", previewSize);
			intent.putExtra("previewMojiColor", previewMojiColor);
			intent.putExtra("previewFont", previewFont);
			intent.putExtra("previewPosition", previewPosition);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

}
