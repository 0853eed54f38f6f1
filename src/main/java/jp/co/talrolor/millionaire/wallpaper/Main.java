/*
 * Lets the user style a block of text over a solid background, shows it in a box one third the
 * size of the display, then renders it into a JPEG that is saved and, on one path, also set as the
 * device wallpaper. onCreate rebuilds every setting from Intent extras. onClick edits those
 * settings through list and text dialogs. The two capture paths briefly enlarge the same TextView
 * to full scale, draw it into a Bitmap, write the file and shrink it back. The six settings live
 * in fields that must stay in step with the view, because each capture recomputes text size and
 * background drawable from the fields, not from the view. onWindowFocusChanged supplies the
 * status-bar-based top padding, so the preview's padding is final only once the window has focus.
 */
package jp.co.talrolor.millionaire.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener: each button registered in onCreate is routed to the
 * single onClick switch, keyed by view id.
 */
public class Main extends Activity implements View.OnClickListener {
    /**
     * Used in onCreate to read the display size, and fetched again on each focus change.
     */
    WindowManager wm;
    WallpaperManager wpManager;
    
    /**
     * Holds the latest full-scale render, twice the display width by the display height; it is
     * replaced on every capture.
     */
    Bitmap captureBitmap;
    /**
     * On the wallpaper path, this is decoded back from the saved JPEG and handed to the wallpaper
     * manager.
     */
    Bitmap wallpaperBitmap;
    Bitmap _bm2;
    
    /**
     * Set in onCreate from the wallpaper manager's desired minimum size, then overwritten with the
     * root layout's size on every focus change.
     */
    int wallpaperWidth;
    int wallpaperHeight;
    
    WallpaperManager mWM;
    
    TextView preview;
    /**
     * The background key is six hex digits without the leading #. onCreate prefixes # and parses
     * it, so a key in any other form throws there. Eighteen specific keys also pick matching
     * preview drawables; any other valid key only colors the root layout.
     */
    String colorKey = "000000";
    /**
     * The text drawn in the preview. onCreate replaces this initial value with the extra, or with
     * Text when the extra is missing or empty.
     */
    String previewMoji = "Preview";
    /**
     * Text size in sp for the small preview. The size dialog produces only 1 or a multiple of 3 up
     * to 42, and the capture chains triple exactly those fifteen values. Any other value falls
     * back to 15 sp in the preview and 45 sp at capture.
     */
    int previewSize = 100;
    /**
     * Font key matched in onCreate and set by the font dialog; a key that matches nothing falls
     * back to the default typeface.
     */
    String previewFont = "Default";
    /**
     * Text color key. MojiColorNothing, like any unmatched key, keeps the text color that the
     * background branch chose.
     */
    String previewMojiColor = "MojiColorNothing";
    /**
     * Alignment index from 0 to 8 in reading order: rows top, center and bottom, and within each
     * row left, center and right. Values outside that range fall back to top-left in onCreate.
     */
    int previewPosition = 100;
    /**
     * Holds the preview's own LayoutParams object. The capture paths change it in place and their
     * dialog callbacks read it later, so one of the capture cases must assign it before those
     * callbacks run.
     */
    ViewGroup.LayoutParams previewParams;
    /**
     * Size of the small preview box, one third of the display in each direction; the capture
     * padding is derived from width.
     */
    int width;
    int height;
    /**
     * Full display size in pixels. The capture enlarges the preview to this size and builds a
     * bitmap twice displayWidth wide.
     */
    int displayWidth;
    int displayHeight;
    RelativeLayout relativeLayout;
    
    /**
     * Top of the window's visible display frame in pixels, read on focus change; it stays 0 until
     * then.
     */
    int statusBarHeight;
    /**
     * Left, right and bottom padding of the small preview in pixels. Every use casts it to int,
     * which truncates it to 1.
     */
    float previewPadding = 1.6666666f;
    /**
     * One third of statusBarHeight, so the small box keeps the same top inset in proportion to the
     * full screen; it is 0 until the first focus change.
     */
    float previewPaddingTop;
    /**
     * Side and bottom padding used while the preview is enlarged. It is three times
     * previewPadding, 4.9999998f, and the int casts where it is used turn it into 4 px.
     */
    float capturePadding;
    
    /**
     * Together with mDate, names the JPEG. The save and the later read-back format the same mDate,
     * so both must be set before either file access.
     */
    private SimpleDateFormat fileNameFormat;
    Date mDate;
    /**
     * The app_name folder under external storage; it is created on the first capture if missing.
     */
    File folder;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature request below comes after super.onCreate but must precede
        // setContentView, because requesting a feature once content is added throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        //Display size
        wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        // The Display getters return pixel sizes of the default display. They are read once here
        // and are not refreshed on rotation within this instance.
        Display disp = wm.getDefaultDisplay();
        // The preview box is one third of the display in each direction. displayWidth and
        // displayHeight keep the full size for capture. For example, 1080x1920 gives a 360x640 box.
        width = (int) (disp.getWidth() / 3f);
        height = (int) (disp.getHeight() / 3f);
        displayWidth = disp.getWidth();
        displayHeight = disp.getHeight();
        
        // The root layout starts black and is recolored from colorKey further down.
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        relativeLayout.setBackgroundColor(Color.BLACK);
        
        //getIntent
        Intent intent = getIntent();
        // The extras carry the whole state under the same keys that onClick writes when it hands
        // off to the color screen. Each missing or empty string falls back to a default just
        // below.
        colorKey = intent.getStringExtra("colorKey");
        // An absent or empty key becomes 000000, so colorKey is never null past this point.
        if(colorKey == null || colorKey.equals("")){
        	colorKey = "000000";
        }
        
        previewMoji = intent.getStringExtra("previewMoji");
        // A missing size defaults to 15, the same value the restore chains fall back to.
        previewSize = intent.getIntExtra("previewSize", 15);
        previewMojiColor = intent.getStringExtra("previewMojiColor");
        previewFont = intent.getStringExtra("previewFont");
        // A missing position defaults to 0, top-left.
        previewPosition = intent.getIntExtra("previewPosition", 0);
        
        // An empty text extra is replaced with Text, so the preview never starts blank.
        if(previewMoji == null || previewMoji.equals("")){
        	previewMoji = "Text";
        }
        
        if(previewMojiColor == null || previewMojiColor.equals("")){
        	previewMojiColor = "MojiColorNothing";
        }
        
        if(previewFont == null || previewFont.equals("")){
        	previewFont = "Default";
        }
        
        // The lineMoji labels and lineView bars are only looked up here to receive contrast colors
        // from the background branch below.
        preview = (TextView) findViewById(R.id.preview);
        TextView lineMoji1 = (TextView) findViewById(R.id.lineMoji1);
        TextView lineMoji2 = (TextView) findViewById(R.id.lineMoji2);
        TextView lineMoji3 = (TextView) findViewById(R.id.lineMoji3);
        
        View lineView1 = findViewById(R.id.lineView1);
        View lineView2 = findViewById(R.id.lineView2);
        View lineView3 = findViewById(R.id.lineView3);
        View lineView4 = findViewById(R.id.lineView4);
        
        // All eight buttons share this activity as listener, and onClick tells them apart by id.
        Button wallpaperColor1 = (Button) findViewById(R.id.wallpaperColor1);
        wallpaperColor1.setOnClickListener(this);
        
        Button font = (Button) findViewById(R.id.font);
        font.setOnClickListener(this);
        
        Button moji1 = (Button) findViewById(R.id.moji1);
        moji1.setOnClickListener(this);
        
        Button moji2 = (Button) findViewById(R.id.moji2);
        moji2.setOnClickListener(this);
        
        Button moji3 = (Button) findViewById(R.id.moji3);
        moji3.setOnClickListener(this);
        
        Button moji4 = (Button) findViewById(R.id.moji4);
        moji4.setOnClickListener(this);
        
        Button wallpaper = (Button) findViewById(R.id.wallpaper);
        wallpaper.setOnClickListener(this);
        
        Button image1 = (Button) findViewById(R.id.image1);
        image1.setOnClickListener(this);
        
        // Both fields get the manager for this context. The wallpaper path writes through
        // wpManager, and mWM supplies the desired size read just after.
        wpManager = WallpaperManager.getInstance(this);
        mWM = WallpaperManager.getInstance(this);
        // These desired minimum dimensions are replaced by the layout size on the first focus
        // change.
        wallpaperWidth = mWM.getDesiredMinimumWidth();
        wallpaperHeight = mWM.getDesiredMinimumHeight();
        
        preview.setText(previewMoji);
        // COMPLEX_UNIT_SP scales the size with the user's font-size setting as well as screen
        // density.
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
        // Gives the preview the one-third box; for example, a 720x1200 display yields a 240x400
        // box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        findViewById(R.id.preview).setLayoutParams(params);
        // previewPaddingTop is still 0 here. onWindowFocusChanged applies the real top padding
        // once the window is focused.
        preview.setPadding((int)previewPadding, (int)previewPaddingTop, (int)previewPadding, (int)previewPadding);
        
        if(colorKey != null){
        	// Color.parseColor throws IllegalArgumentException unless the string after # is a
        	// valid hex color, so a malformed colorKey extra stops onCreate at this line.
        	relativeLayout.setBackgroundColor(Color.parseColor("#" + colorKey));
        	// Each of the eighteen known keys selects a matching preview drawable and gives the
        	// preview text, the three labels and the four lines one contrast color, white or black
        	// per branch. An unlisted key skips all of this and leaves those views with their
        	// layout colors.
        	if(colorKey.equals("FF0000")){
        		preview.setBackgroundResource(R.drawable.red);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                // Text and size were already applied before this chain, so these calls reapply the
                // same values. The size call is skipped only when previewSize is 100.
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("00FFFF")){
        		preview.setBackgroundResource(R.drawable.cyan);
        		preview.setTextColor(Color.parseColor("#000000"));
        		lineMoji1.setTextColor(Color.parseColor("#000000"));
                lineMoji2.setTextColor(Color.parseColor("#000000"));
                lineMoji3.setTextColor(Color.parseColor("#000000"));
                lineView1.setBackgroundColor(Color.BLACK);
                lineView2.setBackgroundColor(Color.BLACK);
                lineView3.setBackgroundColor(Color.BLACK);
                lineView4.setBackgroundColor(Color.BLACK);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("0000FF")){
        		preview.setBackgroundResource(R.drawable.blue);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("0000A0")){
        		preview.setBackgroundResource(R.drawable.darkblue);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("ADD8E6")){
        		preview.setBackgroundResource(R.drawable.lightblue);
        		preview.setTextColor(Color.parseColor("#000000"));
        		lineMoji1.setTextColor(Color.parseColor("#000000"));
                lineMoji2.setTextColor(Color.parseColor("#000000"));
                lineMoji3.setTextColor(Color.parseColor("#000000"));
                lineView1.setBackgroundColor(Color.BLACK);
                lineView2.setBackgroundColor(Color.BLACK);
                lineView3.setBackgroundColor(Color.BLACK);
                lineView4.setBackgroundColor(Color.BLACK);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("800080")){
        		preview.setBackgroundResource(R.drawable.purple);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("FFFF00")){
        		preview.setBackgroundResource(R.drawable.yellow);
        		preview.setTextColor(Color.parseColor("#000000"));
        		lineMoji1.setTextColor(Color.parseColor("#000000"));
                lineMoji2.setTextColor(Color.parseColor("#000000"));
                lineMoji3.setTextColor(Color.parseColor("#000000"));
                lineView1.setBackgroundColor(Color.BLACK);
                lineView2.setBackgroundColor(Color.BLACK);
                lineView3.setBackgroundColor(Color.BLACK);
                lineView4.setBackgroundColor(Color.BLACK);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("00FF00")){
        		preview.setBackgroundResource(R.drawable.lime);
        		preview.setTextColor(Color.parseColor("#000000"));
        		lineMoji1.setTextColor(Color.parseColor("#000000"));
                lineMoji2.setTextColor(Color.parseColor("#000000"));
                lineMoji3.setTextColor(Color.parseColor("#000000"));
                lineView1.setBackgroundColor(Color.BLACK);
                lineView2.setBackgroundColor(Color.BLACK);
                lineView3.setBackgroundColor(Color.BLACK);
                lineView4.setBackgroundColor(Color.BLACK);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("FF00FF")){
        		preview.setBackgroundResource(R.drawable.magenta);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("FFFFFF")){
        		preview.setBackgroundResource(R.drawable.white);
        		preview.setTextColor(Color.parseColor("#000000"));
        		lineMoji1.setTextColor(Color.parseColor("#000000"));
                lineMoji2.setTextColor(Color.parseColor("#000000"));
                lineMoji3.setTextColor(Color.parseColor("#000000"));
                lineView1.setBackgroundColor(Color.BLACK);
                lineView2.setBackgroundColor(Color.BLACK);
                lineView3.setBackgroundColor(Color.BLACK);
                lineView4.setBackgroundColor(Color.BLACK);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("C0C0C0")){
        		preview.setBackgroundResource(R.drawable.silver);
        		preview.setTextColor(Color.parseColor("#000000"));
        		lineMoji1.setTextColor(Color.parseColor("#000000"));
                lineMoji2.setTextColor(Color.parseColor("#000000"));
                lineMoji3.setTextColor(Color.parseColor("#000000"));
                lineView1.setBackgroundColor(Color.BLACK);
                lineView2.setBackgroundColor(Color.BLACK);
                lineView3.setBackgroundColor(Color.BLACK);
                lineView4.setBackgroundColor(Color.BLACK);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("808080")){
        		preview.setBackgroundResource(R.drawable.gray);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("000000")){
        		preview.setBackgroundResource(R.drawable.black);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("FFA500")){
        		preview.setBackgroundResource(R.drawable.orange);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("A52A2A")){
        		preview.setBackgroundResource(R.drawable.brown);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("800000")){
        		preview.setBackgroundResource(R.drawable.maroon);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("008000")){
        		preview.setBackgroundResource(R.drawable.green);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	} else if(colorKey.equals("808000")){
        		preview.setBackgroundResource(R.drawable.olive);
        		preview.setTextColor(Color.parseColor("#FFFFFF"));
        		lineMoji1.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji2.setTextColor(Color.parseColor("#FFFFFF"));
                lineMoji3.setTextColor(Color.parseColor("#FFFFFF"));
                lineView1.setBackgroundColor(Color.WHITE);
                lineView2.setBackgroundColor(Color.WHITE);
                lineView3.setBackgroundColor(Color.WHITE);
                lineView4.setBackgroundColor(Color.WHITE);
                preview.setText(previewMoji);
                if(previewSize != 100){
                	preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, previewSize);
                }
        	}
        }
        
        // Turns the saved index back into gravity with the same table the position dialog uses.
        // Index 4 uses plain CENTER, and indices 1 and 7 combine CENTER with a vertical edge.
        if(previewPosition == 0){
        	preview.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if(previewPosition == 1){
        	preview.setGravity(Gravity.CENTER | Gravity.TOP);
        } else if(previewPosition == 2){
        	preview.setGravity(Gravity.RIGHT | Gravity.TOP);
        } else if(previewPosition == 3){
        	preview.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else if(previewPosition == 4){
        	preview.setGravity(Gravity.CENTER);
        } else if(previewPosition == 5){
        	preview.setGravity(Gravity.RIGHT | Gravity.CENTER);
        } else if(previewPosition == 6){
        	preview.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        } else if(previewPosition == 7){
        	preview.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        } else if(previewPosition == 8){
        	preview.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        } else {
        	preview.setGravity(Gravity.LEFT | Gravity.TOP);
        }
        
        // This runs after the background branch, so an explicit text color overrides its contrast
        // color. MojiColorNothing matches no case and keeps that color.
        if(previewMojiColor.equals("BLACK")){
        	preview.setTextColor(Color.parseColor("#000000"));
        } else if(previewMojiColor.equals("WHITE")){
        	preview.setTextColor(Color.parseColor("#FFFFFF"));
        } else if(previewMojiColor.equals("RED")){
        	preview.setTextColor(Color.parseColor("#FF0000"));
        } else if(previewMojiColor.equals("BLUE")){
        	preview.setTextColor(Color.parseColor("#0000FF"));
        } else if(previewMojiColor.equals("GREEN")){
        	preview.setTextColor(Color.parseColor("#008000"));
        } else if(previewMojiColor.equals("YELLOW")){
        	preview.setTextColor(Color.parseColor("#FFFF00"));
        }
        
        // Each asset font is loaded from the APK assets whenever it is chosen. A missing asset
        // file throws at the createFromAsset call.
        if(previewFont.equals("Default")){
        	preview.setTypeface(Typeface.DEFAULT);
        } else if(previewFont.equals("Meiryo")){
        	preview.setTypeface(Typeface.createFromAsset(getAssets(), "meiryo.ttc"));
        } else if(previewFont.equals("Mincho")){
        	preview.setTypeface(Typeface.createFromAsset(getAssets(), "mintyou.otf"));
        } else if(previewFont.equals("Tegaki")){
        	preview.setTypeface(Typeface.createFromAsset(getAssets(), "tegaki.ttf"));
        } else {
        	preview.setTypeface(Typeface.DEFAULT);
        }
    }
    
	/**
	 * Dispatches on the clicked view's id. Each editing case updates the preview and its field
	 * together, so later captures and the color handoff see the same state.
	 */
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.wallpaperColor1:
				// Passes every setting to the color-picking activity under the keys onCreate
				// reads, then finishes this activity. The current state therefore survives only
				// through these extras.
				Intent intent = new Intent(this, BackgroundColor.class);
	            intent.putExtra("colorKey", colorKey);
				intent.putExtra("previewMoji", previewMoji);
				intent.putExtra("previewSize", previewSize);
				intent.putExtra("previewMojiColor", previewMojiColor);
				intent.putExtra("previewFont", previewFont);
				intent.putExtra("previewPosition", previewPosition);
	            startActivity(intent);
	            finish();
			break;

			case R.id.moji1:
				// The edit box is final so the OK listener can read it when the button is pressed.
				final EditText editView = new EditText(this);
				editView.setText(previewMoji);
	            // getInputExtras(true) creates the bundle when it does not exist yet. The
	            // allowEmoji flag travels to the input method through it.
	            Bundle b = editView.getInputExtras(true);
	            if (b != null){
	               b.putBoolean("allowEmoji", true);
	            }
				new AlertDialog.Builder(this)
			     .setIcon(android.R.drawable.ic_dialog_info)
			     .setTitle("Text")
			     .setView(editView)
			     .setPositiveButton("OK", new DialogInterface.OnClickListener(){
			      public void onClick(DialogInterface dialog, int whichButton){
			      // Empty text is accepted as it is here; only onCreate's fallback turns an empty
			      // extra into Text.
			      String value = editView.getText().toString();
			       preview.setText(value);
			       previewMoji = value;
			      }
			     })
			     .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			      // Cancel leaves both the preview and previewMoji unchanged; the dialog simply
			      // closes.
			      public void onClick(DialogInterface dialog, int whichButton){
			      }
			     })
			     .show();
			break;

			case R.id.moji2:
	            // Label 1 gives 1 sp, and any label n above 1 gives 3*(n-1) sp, so label 5 gives
	            // 12 sp and label 15 gives 42 sp. The capture chains recognise exactly these
	            // fifteen values, so a new size here needs matching branches there.
	            final CharSequence[] textSize = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
				new AlertDialog.Builder(this)
	              .setTitle("Text Size")
	              .setItems(textSize, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int item) {
	                	  // Each branch sets the view and previewSize together, so the field
	                	  // always names the size the preview shows.
	                	  if(item == 0){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1f);
	                		  previewSize = 1;
	                	  }
	                	  if(item == 1){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
	                		  previewSize = 3;
	                	  }
	                	  if(item == 2){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
	                		  previewSize = 6;
	                	  }
	                	  if(item == 3){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
	                		  previewSize = 9;
	                	  }
	                	  if(item == 4){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
	                		  previewSize = 12;
	                	  }
	                	  if(item == 5){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
	                		  previewSize = 15;
	                	  }
	                	  if(item == 6){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
	                		  previewSize = 18;
	                	  }
	                	  if(item == 7){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
	                		  previewSize = 21;
	                	  }
	                	  if(item == 8){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
	                		  previewSize = 24;
	                	  }
	                	  if(item == 9){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
	                		  previewSize = 27;
	                	  }
	                	  if(item == 10){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
	                		  previewSize = 30;
	                	  }
	                	  if(item == 11){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
	                		  previewSize = 33;
	                	  }
	                	  if(item == 12){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
	                		  previewSize = 36;
	                	  }
	                	  if(item == 13){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39f);
	                		  previewSize = 39;
	                	  }
	                	  if(item == 14){
	                		  preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
	                		  previewSize = 42;
	                	  }
	                  }
	              }).show();
			break;

			case R.id.moji3:
	            // The trailing comma adds no element, so the list has six entries. The index picks
	            // both the color and the key that onCreate later matches, so the two must stay in
	            // the same order.
	            final CharSequence[] textColor = {"Black", "White", "Red", "Blue", "Green", "Yellow",};
				new AlertDialog.Builder(this)
	              .setTitle("Text Color")
	              .setItems(textColor, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int item) {
	                	  // The stored key strings must match the ones onCreate compares against,
	                	  // or a color chosen here is lost after the color-screen round trip.
	                	  if(item == 0){
	                		  preview.setTextColor(Color.parseColor("#000000"));
	                		  previewMojiColor = "BLACK";
	                	  }
	                	  if(item == 1){
	                		  preview.setTextColor(Color.parseColor("#FFFFFF"));
	                		  previewMojiColor = "WHITE";
	                	  }
	                	  if(item == 2){
	                		  preview.setTextColor(Color.parseColor("#FF0000"));
	                		  previewMojiColor = "RED";
	                	  }
	                	  if(item == 3){
	                		  preview.setTextColor(Color.parseColor("#0000FF"));
	                		  previewMojiColor = "BLUE";
	                	  }
	                	  if(item == 4){
	                		  preview.setTextColor(Color.parseColor("#008000"));
	                		  previewMojiColor = "GREEN";
	                	  }
	                	  if(item == 5){
	                		  preview.setTextColor(Color.parseColor("#FFFF00"));
	                		  previewMojiColor = "YELLOW";
	                	  }
	                  }
	              }).show();
			break;

			case R.id.moji4:
	            // Nine entries in reading order. The stored index is the same one onCreate maps
	            // back to gravity, so reordering the labels changes how saved positions are read.
	            final CharSequence[] textGravity = {"Top - Left", "Top - Center", "Top - Right", "Center - Left", "Center - Center", "Center - Right", "Bottom - Left", "Bottom - Center", "Bottom - Right"};
				new AlertDialog.Builder(this)
	              .setTitle("Text Position")
	              .setItems(textGravity, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int item) {
	                	  if(item == 0){
	                		  preview.setGravity(Gravity.LEFT | Gravity.TOP);
	                		  previewPosition = 0;
	                	  }
	                	  if(item == 1){
	                		  preview.setGravity(Gravity.CENTER | Gravity.TOP);
	                		  previewPosition = 1;
	                	  }
	                	  if(item == 2){
	                		  preview.setGravity(Gravity.RIGHT | Gravity.TOP);
	                		  previewPosition = 2;
	                	  }
	                	  if(item == 3){
	                		  preview.setGravity(Gravity.LEFT | Gravity.CENTER);
	                		  previewPosition = 3;
	                	  }
	                	  if(item == 4){
	                		  preview.setGravity(Gravity.CENTER);
	                		  previewPosition = 4;
	                	  }
	                	  if(item == 5){
	                		  preview.setGravity(Gravity.RIGHT | Gravity.CENTER);
	                		  previewPosition = 5;
	                	  }
	                	  if(item == 6){
	                		  preview.setGravity(Gravity.LEFT | Gravity.BOTTOM);
	                		  previewPosition = 6;
	                	  }
	                	  if(item == 7){
	                		  preview.setGravity(Gravity.CENTER | Gravity.BOTTOM);
	                		  previewPosition = 7;
	                	  }
	                	  if(item == 8){
	                		  preview.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
	                		  previewPosition = 8;
	                	  }
	                  }
	              }).show();
			break;

			case R.id.font:
	            // The fourth label differs from the key stored for it, Tegaki. onCreate matches
	            // the stored key, not the label.
	            final CharSequence[] font = {"Default", "Meiryo", "Mincho", "Handwriting_HuiFont"};
				new AlertDialog.Builder(this)
	              .setTitle("Font")
	              .setItems(font, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int item) {
	                	  // A font chosen here is applied at once and kept in previewFont, which
	                	  // carries it through the color-screen handoff.
	                	  if(item == 0){
	                		  preview.setTypeface(Typeface.DEFAULT);
	                		  previewFont = "Default";
	                	  }
	                	  if(item == 1){
	                		  preview.setTypeface(Typeface.createFromAsset(getAssets(), "meiryo.ttc"));
	                		  previewFont = "Meiryo";
	                	  }
	                	  if(item == 2){
	                		  preview.setTypeface(Typeface.createFromAsset(getAssets(), "mintyou.otf"));
	                		  previewFont = "Mincho";
	                	  }
	                	  if(item == 3){
	                		  preview.setTypeface(Typeface.createFromAsset(getAssets(), "tegaki.ttf"));
	                		  previewFont = "Tegaki";
	                	  }
	                  }
	              }).show();
			break;
			case R.id.wallpaper:
				//Preview change
				previewParams = preview.getLayoutParams();
				previewParams.width = displayWidth;
				previewParams.height = displayHeight;
				preview.setLayoutParams(previewParams);
				// Side and bottom padding switch to the full-scale value. The top keeps the
				// small-preview value until the capture sets it to the whole status bar height.
				preview.setPadding((int)capturePadding, (int)previewPaddingTop, (int)capturePadding, (int)capturePadding);
				preview.setVisibility(View.INVISIBLE);
				
				//TextSize change
				previewParams.width = displayWidth * 2;
				// Text triples along with the box, because the preview is one third of the
				// display: 12 sp becomes 36 sp. Sizes outside the fifteen dialog values fall back
				// to 45 sp, three times the 15 sp default.
				if(previewSize == 1){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
				} else if(previewSize == 3){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				} else if(previewSize == 6){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
				} else if(previewSize == 9){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
				} else if(previewSize == 12){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
				} else if(previewSize == 15){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45f);
				} else if(previewSize == 18){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 54f);
				} else if(previewSize == 21){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 63f);
				} else if(previewSize == 24){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72f);
				} else if(previewSize == 27){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 81f);
				} else if(previewSize == 30){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90f);
				} else if(previewSize == 33){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 99f);
				} else if(previewSize == 36){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 108f);
				} else if(previewSize == 39){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 117f);
				} else if(previewSize == 42){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 126f);
				} else {
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45f);
				}
				
				// Not cancelable, so back and outside touches cannot close it, and one of the two
				// buttons has to restore the preview.
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
			     .setCancelable(false)
			     .setOnKeyListener(new DialogInterface.OnKeyListener() { 
			       public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) { 
			        // Returning true consumes the search key; every other key gets default
			        // handling.
			        if(keyCode==KeyEvent.KEYCODE_SEARCH){
			         return true; 
			        }else{ 
			         return false; 
			        } 
			       } 
			      }
			     )
			     .setTitle(R.string.alert_dialog_two_buttons_title1)
			     .setPositiveButton(R.string.alert_dialog_ok2,
			       new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	// saved records that the JPEG was written and set that the wallpaper was
			        	// changed; together they pick one of three toasts.
			        	boolean saved = false;
			        	boolean set = false;
			        	try
			        	{
			        		// The preview is shown again before drawing; the key-based drawable
			        		// swap follows.
			        		preview.setVisibility(View.VISIBLE);
			        		// Switches to the capture variant of the background, the drawable with
			        		// a 1 suffix, for the eighteen known keys. Other keys keep whatever
			        		// background the view already has.
			        		if(colorKey.equals("FF0000")){
			        			preview.setBackgroundResource(R.drawable.red1);
			        		} else if(colorKey.equals("00FFFF")){
			        			preview.setBackgroundResource(R.drawable.cyan1);
			        		} else if(colorKey.equals("0000FF")){
			        			preview.setBackgroundResource(R.drawable.blue1);
			        		} else if(colorKey.equals("0000A0")){
			        			preview.setBackgroundResource(R.drawable.darkblue1);
			        		} else if(colorKey.equals("ADD8E6")){
			        			preview.setBackgroundResource(R.drawable.lightblue1);
			        		} else if(colorKey.equals("800080")){
			        			preview.setBackgroundResource(R.drawable.purple1);
			        		} else if(colorKey.equals("FFFF00")){
			        			preview.setBackgroundResource(R.drawable.yellow1);
			        		} else if(colorKey.equals("00FF00")){
			        			preview.setBackgroundResource(R.drawable.lime1);
			        		} else if(colorKey.equals("FF00FF")){
			        			preview.setBackgroundResource(R.drawable.magenta1);
			        		} else if(colorKey.equals("FFFFFF")){
			        			preview.setBackgroundResource(R.drawable.white1);
			        		} else if(colorKey.equals("C0C0C0")){
			        			preview.setBackgroundResource(R.drawable.silver1);
			        		} else if(colorKey.equals("808080")){
			        			preview.setBackgroundResource(R.drawable.gray1);
			        		} else if(colorKey.equals("000000")){
			        			preview.setBackgroundResource(R.drawable.black1);
			        		} else if(colorKey.equals("FFA500")){
			        			preview.setBackgroundResource(R.drawable.orange1);
			        		} else if(colorKey.equals("A52A2A")){
			        			preview.setBackgroundResource(R.drawable.brown1);
			        		} else if(colorKey.equals("800000")){
			        			preview.setBackgroundResource(R.drawable.maroon1);
			        		} else if(colorKey.equals("008000")){
			        			preview.setBackgroundResource(R.drawable.green1);
			        		} else if(colorKey.equals("808000")){
			        			preview.setBackgroundResource(R.drawable.olive1);
			        		}
			        		// Each side gets width * 1.5, which is half the display width, so
			        		// inside a bitmap twice the display wide the text area is exactly one
			        		// display wide and centered. For a 1080 px display: width 360, padding
			        		// 540 per side, leaving 2160 - 1080 = 1080 px for text. The top
			        		// padding is the full status bar height and the bottom is 0.
			        		preview.setPadding((int)(width * 1.5), statusBarHeight, (int)(width * 1.5), 0);
			        		
			        		// The bitmap is twice the display width and exactly the display
			        		// height. Its size must match the layout params set before the dialog
			        		// (displayWidth * 2 by displayHeight), or the drawn view is clipped or
			        		// leaves empty space.
			        		captureBitmap = Bitmap.createBitmap(displayWidth * 2, displayHeight, Bitmap.Config.ARGB_8888);
			        		Canvas c = new Canvas(captureBitmap);
			        		// draw paints the view's background and text into the bitmap canvas
			        		// and has no effect on screen.
			        		preview.draw(c);
			        		
			        		// mkdir creates only the last folder level and its result is ignored.
			        		// If the folder is still missing, the stream below fails with an
			        		// IOException and saved stays false.
			        		String SD_PATH = Environment.getExternalStorageDirectory().getPath();
			                String folderPath = SD_PATH + File.separator + getString(R.string.app_name);
			                folder = new File(folderPath);
			                    
			                try {
			                    if (!folder.exists()) {
			                     folder.mkdir();
			                    }
			                   } catch (SecurityException e) {
			                    e.printStackTrace();
			                   }

			                   // The name is the capture time in yyyyMMdd_HHmmss form, so two
			                   // captures in the same second share a name and the second
			                   // overwrites the first.
			                   mDate = new Date();
			                   fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",java.util.Locale.JAPANESE);
			                    
			                   try {
			                       FileOutputStream fos= new FileOutputStream(new File(folder,fileNameFormat.format(mDate) + ".jpg"));
			                       // 100 is the highest JPEG quality setting. saved becomes true
			                       // only after compress and close both return without throwing.
			                       captureBitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
			                       fos.close();
			                       saved = true;
			                   } catch (IOException e) {
			                    Log.e("Error",""+e.toString());
			                   }
			                   
			                   // Shrinks the preview back to the one-third box on the same params
			                   // object. This is reached only when nothing above it in the try
			                   // threw.
			                   previewParams.width = width;
			                   previewParams.height = height;
			                   preview.setLayoutParams(previewParams);
			                   
			                   // Restores the small-preview size for previewSize, falling back to
			                   // 15 sp in the same way the capture chain fell back to 45 sp.
			                   if(previewSize == 1){
			                	   preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1f);
			       				} else if(previewSize == 3){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
			       				} else if(previewSize == 6){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
			       				} else if(previewSize == 9){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
			       				} else if(previewSize == 12){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			       				} else if(previewSize == 15){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			       				} else if(previewSize == 18){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			       				} else if(previewSize == 21){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			       				} else if(previewSize == 24){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
			       				} else if(previewSize == 27){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
			       				} else if(previewSize == 30){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
			       				} else if(previewSize == 33){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
			       				} else if(previewSize == 36){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
			       				} else if(previewSize == 39){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39f);
			       				} else if(previewSize == 42){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
			       				} else {
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			       				}
			                  }catch(Exception e)
			                  {
			                   Log.e("Error",""+e.toString());
			                  }
			        		
			        		// This reads the file back that was just written, using the same
			        		// fileNameFormat and mDate. If the save above threw, folder or
			        		// fileNameFormat may still be unset from an earlier run. The
			        		// savedFile.exists check is what prevents setting a stale or missing image.
			        		try {
			                 	   if (folder.exists()) {
			                 		      // The name is rebuilt from the same fileNameFormat and
			                 		      // mDate, so it points to the file written above only
			                 		      // when that save ran in this click.
			                 		      File savedFile= new File(folder,fileNameFormat.format(mDate) + ".jpg");
			                 		      if(savedFile.exists()){
			                 		          wallpaperBitmap=BitmapFactory.decodeFile(savedFile.getPath());
			                 		          // Requests display-sized wallpaper dimensions, then
			                 		          // hands over the bitmap decoded from the file, which
			                 		          // is twice the display wide.
			                 		          wpManager.suggestDesiredDimensions(displayWidth, displayHeight);
			                 		          // setBitmap can throw IOException, which the catch
			                 		          // below handles; set then stays false.
			                 		          wpManager.setBitmap(wallpaperBitmap);
			                 		          set = true;
			                 		      }
			                 	   }
			                 	  } catch (IOException e) {
			                 		   e.printStackTrace();
			                 		  }
			                 	   // Returns the preview to its small-box drawable. This sits
			                 	   // outside both try blocks, so it runs whether or not the
			                 	   // capture or the wallpaper step failed.
			                 	   if(colorKey.equals("FF0000")){
			        	        		preview.setBackgroundResource(R.drawable.red);
			        	        	} else if(colorKey.equals("00FFFF")){
			        	        		preview.setBackgroundResource(R.drawable.cyan);
			        	        	} else if(colorKey.equals("0000FF")){
			        	        		preview.setBackgroundResource(R.drawable.blue);
			        	        	} else if(colorKey.equals("0000A0")){
			        	        		preview.setBackgroundResource(R.drawable.darkblue);
			        	        	} else if(colorKey.equals("ADD8E6")){
			        	        		preview.setBackgroundResource(R.drawable.lightblue);
			        	        	} else if(colorKey.equals("800080")){
			        	        		preview.setBackgroundResource(R.drawable.purple);
			        	        	} else if(colorKey.equals("FFFF00")){
			        	        		preview.setBackgroundResource(R.drawable.yellow);
			        	        	} else if(colorKey.equals("00FF00")){
			        	        		preview.setBackgroundResource(R.drawable.lime);
			        	        	} else if(colorKey.equals("FF00FF")){
			        	        		preview.setBackgroundResource(R.drawable.magenta);
			        	        	} else if(colorKey.equals("FFFFFF")){
			        	        		preview.setBackgroundResource(R.drawable.white);
			        	        	} else if(colorKey.equals("C0C0C0")){
			        	        		preview.setBackgroundResource(R.drawable.silver);
			        	        	} else if(colorKey.equals("808080")){
			        	        		preview.setBackgroundResource(R.drawable.gray);
			        	        	} else if(colorKey.equals("000000")){
			        	        		preview.setBackgroundResource(R.drawable.black);
			        	        	} else if(colorKey.equals("FFA500")){
			        	        		preview.setBackgroundResource(R.drawable.orange);
			        	        	} else if(colorKey.equals("A52A2A")){
			        	        		preview.setBackgroundResource(R.drawable.brown);
			        	        	} else if(colorKey.equals("800000")){
			        	        		preview.setBackgroundResource(R.drawable.maroon);
			        	        	} else if(colorKey.equals("008000")){
			        	        		preview.setBackgroundResource(R.drawable.green);
			        	        	} else if(colorKey.equals("808000")){
			        	        		preview.setBackgroundResource(R.drawable.olive);
			        	        	}
			        		// Three outcomes: no file written; file written and wallpaper set;
			        		// file written but the wallpaper not set.
			        		Toast.makeText(Main.this, !saved ? "Not saved !" : set ? "Set & Saved !" : "Saved, not set !", Toast.LENGTH_SHORT).show();
			             }
			       }
			     )
			     .setNegativeButton(R.string.alert_dialog_cancel2,
				 new DialogInterface.OnClickListener() {
					// Undoes the enlargement: visible again, small box, small text size and small
					// padding. The background was never swapped on this path, so it is left alone.
					public void onClick(DialogInterface dialog, int whichButton) {
						preview.setVisibility(View.VISIBLE);
						// Relies on previewParams assigned when this case started, which is the
						// same object the view still uses.
						previewParams.width = width;
		                previewParams.height = height;
		                preview.setLayoutParams(previewParams);
		                if(previewSize == 1){
		             	   preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1f);
		    				} else if(previewSize == 3){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
		    				} else if(previewSize == 6){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
		    				} else if(previewSize == 9){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		    				} else if(previewSize == 12){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		    				} else if(previewSize == 15){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		    				} else if(previewSize == 18){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		    				} else if(previewSize == 21){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
		    				} else if(previewSize == 24){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
		    				} else if(previewSize == 27){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
		    				} else if(previewSize == 30){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
		    				} else if(previewSize == 33){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
		    				} else if(previewSize == 36){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
		    				} else if(previewSize == 39){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39f);
		    				} else if(previewSize == 42){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
		    				} else {
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		    				}
		                preview.setPadding((int)previewPadding, (int)previewPaddingTop, (int)previewPadding, (int)previewPadding);
					}
			   })
			   .show();
				// show() returns at once, so this padding reset runs before either button is
				// pressed. The capture sets its own padding again just before drawing.
				preview.setPadding((int)previewPadding, (int)previewPaddingTop, (int)previewPadding, (int)previewPadding);
			break;
			// Runs the same enlarge, confirm, render and save sequence as the wallpaper case, but
			// its positive button only writes the JPEG and never touches the wallpaper.
			case R.id.image1:
				//Preview change(image)
				previewParams = preview.getLayoutParams();
				previewParams.width = displayWidth;
				previewParams.height = displayHeight;
				preview.setLayoutParams(previewParams);
				// As in the wallpaper case, the box grows to display size and hides, with
				// full-scale side padding.
				preview.setPadding((int)capturePadding, (int)previewPaddingTop, (int)capturePadding, (int)capturePadding);
				preview.setVisibility(View.INVISIBLE);
				
				//TextSize change
				previewParams.width = displayWidth * 2;
				// The same tripling table as the wallpaper case; for example, 21 sp becomes 63 sp,
				// and unknown sizes become 45 sp.
				if(previewSize == 1){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
				} else if(previewSize == 3){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				} else if(previewSize == 6){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
				} else if(previewSize == 9){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
				} else if(previewSize == 12){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
				} else if(previewSize == 15){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45f);
				} else if(previewSize == 18){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 54f);
				} else if(previewSize == 21){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 63f);
				} else if(previewSize == 24){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72f);
				} else if(previewSize == 27){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 81f);
				} else if(previewSize == 30){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90f);
				} else if(previewSize == 33){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 99f);
				} else if(previewSize == 36){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 108f);
				} else if(previewSize == 39){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 117f);
				} else if(previewSize == 42){
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 126f);
				} else {
					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45f);
				}
				
				// Also non-cancelable, with the search key swallowed, so only its buttons undo the
				// enlargement.
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
			     .setCancelable(false)
			     .setOnKeyListener(new DialogInterface.OnKeyListener() { 
			       public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) { 
			        if(keyCode==KeyEvent.KEYCODE_SEARCH){
			         return true; 
			        }else{ 
			         return false; 
			        } 
			       } 
			      }
			     )
			     .setTitle(R.string.alert_dialog_two_buttons_title2)
			     .setPositiveButton(R.string.alert_dialog_ok2,
			       new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	// Only saved is tracked, because nothing on this path sets a wallpaper.
			        	boolean saved = false;
			        	
			        	try
			        	{
			        		preview.setVisibility(View.VISIBLE);
			        		// The same drawable swap to capture variants as the wallpaper case,
			        		// for the eighteen known keys.
			        		if(colorKey.equals("FF0000")){
			        			preview.setBackgroundResource(R.drawable.red1);
			        		} else if(colorKey.equals("00FFFF")){
			        			preview.setBackgroundResource(R.drawable.cyan1);
			        		} else if(colorKey.equals("0000FF")){
			        			preview.setBackgroundResource(R.drawable.blue1);
			        		} else if(colorKey.equals("0000A0")){
			        			preview.setBackgroundResource(R.drawable.darkblue1);
			        		} else if(colorKey.equals("ADD8E6")){
			        			preview.setBackgroundResource(R.drawable.lightblue1);
			        		} else if(colorKey.equals("800080")){
			        			preview.setBackgroundResource(R.drawable.purple1);
			        		} else if(colorKey.equals("FFFF00")){
			        			preview.setBackgroundResource(R.drawable.yellow1);
			        		} else if(colorKey.equals("00FF00")){
			        			preview.setBackgroundResource(R.drawable.lime1);
			        		} else if(colorKey.equals("FF00FF")){
			        			preview.setBackgroundResource(R.drawable.magenta1);
			        		} else if(colorKey.equals("FFFFFF")){
			        			preview.setBackgroundResource(R.drawable.white1);
			        		} else if(colorKey.equals("C0C0C0")){
			        			preview.setBackgroundResource(R.drawable.silver1);
			        		} else if(colorKey.equals("808080")){
			        			preview.setBackgroundResource(R.drawable.gray1);
			        		} else if(colorKey.equals("000000")){
			        			preview.setBackgroundResource(R.drawable.black1);
			        		} else if(colorKey.equals("FFA500")){
			        			preview.setBackgroundResource(R.drawable.orange1);
			        		} else if(colorKey.equals("A52A2A")){
			        			preview.setBackgroundResource(R.drawable.brown1);
			        		} else if(colorKey.equals("800000")){
			        			preview.setBackgroundResource(R.drawable.maroon1);
			        		} else if(colorKey.equals("008000")){
			        			preview.setBackgroundResource(R.drawable.green1);
			        		} else if(colorKey.equals("808000")){
			        			preview.setBackgroundResource(R.drawable.olive1);
			        		}
			        		// Half the display width of padding per side centers a
			        		// one-display-wide text area in the double-width bitmap.
			        		preview.setPadding((int)(width * 1.5), statusBarHeight, (int)(width * 1.5), 0);
			        		// The bitmap size must match the doubled layout width and display
			        		// height set before the dialog.
			        		captureBitmap = Bitmap.createBitmap(displayWidth * 2, displayHeight, Bitmap.Config.ARGB_8888);
			        		Canvas c = new Canvas(captureBitmap);
			        		preview.draw(c);
			        		String SD_PATH = Environment.getExternalStorageDirectory().getPath();
			                String folderPath = SD_PATH + File.separator + getString(R.string.app_name);
			                folder = new File(folderPath);
			                    
			                // A SecurityException while checking or creating the folder is only
			                // printed, so the file write below still runs and may fail.
			                try {
			                    if (!folder.exists()) {
			                     folder.mkdir();
			                    }
			                   } catch (SecurityException e) {
			                    e.printStackTrace();
			                   }

			                   mDate = new Date();
			                   // The same time-to-the-second naming as the wallpaper path, with
			                   // the same overwrite within one second.
			                   fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",java.util.Locale.JAPANESE);
			                    
			                   try {
			                       FileOutputStream fos= new FileOutputStream(new File(folder,fileNameFormat.format(mDate) + ".jpg"));
			                       captureBitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
			                       fos.close();
			                       saved = true;
			                   } catch (IOException e) {
			                    Log.e("Error",""+e.toString());
			                   }
			                   
			                   // The size restore happens only when nothing above it threw inside
			                   // this try.
			                   previewParams.width = width;
			                   previewParams.height = height;
			                   preview.setLayoutParams(previewParams);
			                   
			                   if(previewSize == 1){
			                	   preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1f);
			       				} else if(previewSize == 3){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
			       				} else if(previewSize == 6){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
			       				} else if(previewSize == 9){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
			       				} else if(previewSize == 12){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			       				} else if(previewSize == 15){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			       				} else if(previewSize == 18){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			       				} else if(previewSize == 21){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			       				} else if(previewSize == 24){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
			       				} else if(previewSize == 27){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
			       				} else if(previewSize == 30){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
			       				} else if(previewSize == 33){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
			       				} else if(previewSize == 36){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
			       				} else if(previewSize == 39){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39f);
			       				} else if(previewSize == 42){
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
			       				} else {
			       					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			       				}
			                  }catch(Exception e)
			                  {
			                   Log.e("Error",""+e.toString());
			                  }
			        		
			        		// Puts back the small-box drawable for the known keys, outside the try
			        		// so it runs even after a failure.
			        		if(colorKey.equals("FF0000")){
	        	        		preview.setBackgroundResource(R.drawable.red);
	        	        	} else if(colorKey.equals("00FFFF")){
	        	        		preview.setBackgroundResource(R.drawable.cyan);
	        	        	} else if(colorKey.equals("0000FF")){
	        	        		preview.setBackgroundResource(R.drawable.blue);
	        	        	} else if(colorKey.equals("0000A0")){
	        	        		preview.setBackgroundResource(R.drawable.darkblue);
	        	        	} else if(colorKey.equals("ADD8E6")){
	        	        		preview.setBackgroundResource(R.drawable.lightblue);
	        	        	} else if(colorKey.equals("800080")){
	        	        		preview.setBackgroundResource(R.drawable.purple);
	        	        	} else if(colorKey.equals("FFFF00")){
	        	        		preview.setBackgroundResource(R.drawable.yellow);
	        	        	} else if(colorKey.equals("00FF00")){
	        	        		preview.setBackgroundResource(R.drawable.lime);
	        	        	} else if(colorKey.equals("FF00FF")){
	        	        		preview.setBackgroundResource(R.drawable.magenta);
	        	        	} else if(colorKey.equals("FFFFFF")){
	        	        		preview.setBackgroundResource(R.drawable.white);
	        	        	} else if(colorKey.equals("C0C0C0")){
	        	        		preview.setBackgroundResource(R.drawable.silver);
	        	        	} else if(colorKey.equals("808080")){
	        	        		preview.setBackgroundResource(R.drawable.gray);
	        	        	} else if(colorKey.equals("000000")){
	        	        		preview.setBackgroundResource(R.drawable.black);
	        	        	} else if(colorKey.equals("FFA500")){
	        	        		preview.setBackgroundResource(R.drawable.orange);
	        	        	} else if(colorKey.equals("A52A2A")){
	        	        		preview.setBackgroundResource(R.drawable.brown);
	        	        	} else if(colorKey.equals("800000")){
	        	        		preview.setBackgroundResource(R.drawable.maroon);
	        	        	} else if(colorKey.equals("008000")){
	        	        		preview.setBackgroundResource(R.drawable.green);
	        	        	} else if(colorKey.equals("808000")){
	        	        		preview.setBackgroundResource(R.drawable.olive);
	        	        	}
			        		// Two outcomes only: the file was written or it was not.
			        		Toast.makeText(Main.this, saved ? "Saved !" : "Not saved !", Toast.LENGTH_SHORT).show();
			             }
			       }
			     )
			     .setNegativeButton(R.string.alert_dialog_cancel2,
				 new DialogInterface.OnClickListener() {
					// Restores visibility, box size, text size and padding exactly as the
					// wallpaper path's cancel does.
					public void onClick(DialogInterface dialog, int whichButton) {
						preview.setVisibility(View.VISIBLE);
						previewParams.width = width;
		                previewParams.height = height;
		                preview.setLayoutParams(previewParams);
		                if(previewSize == 1){
		             	   preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1f);
		    				} else if(previewSize == 3){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3f);
		    				} else if(previewSize == 6){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
		    				} else if(previewSize == 9){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		    				} else if(previewSize == 12){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		    				} else if(previewSize == 15){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		    				} else if(previewSize == 18){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		    				} else if(previewSize == 21){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
		    				} else if(previewSize == 24){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
		    				} else if(previewSize == 27){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
		    				} else if(previewSize == 30){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
		    				} else if(previewSize == 33){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
		    				} else if(previewSize == 36){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
		    				} else if(previewSize == 39){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39f);
		    				} else if(previewSize == 42){
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
		    				} else {
		    					preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		    				}
		                preview.setPadding((int)previewPadding, (int)previewPaddingTop, (int)previewPadding, (int)previewPadding);
					}
			   })
			   .show();
				// Runs as soon as the dialog is shown, before any button, just like the matching
				// line in the wallpaper case.
				preview.setPadding((int)previewPadding, (int)previewPaddingTop, (int)previewPadding, (int)previewPadding);
			break;
		}
	}

	/**
	 * Returning true lets the inflated menu be displayed.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
	
	/**
	 * Runs each time the window gains or loses focus, not just once, so every value here is
	 * recomputed. The first call after onCreate is the first point where layout sizes and the
	 * visible frame are known.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        
	        // The root layout's pixel size after layout replaces the desired size that onCreate
	        // stored.
	        wallpaperWidth = relativeLayout.getWidth();
	        wallpaperHeight = relativeLayout.getHeight();
	        
	        wm = (WindowManager)getSystemService(WINDOW_SERVICE);
	        Rect rect= new Rect();
			Window window= getWindow();
			// The visible frame's top edge is taken as the status bar height; when nothing covers
			// the top of the window it is 0.
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			statusBarHeight= rect.top;
	        
	        // One third of the bar, to match the preview's one-third scale; for example, a 63 px
	        // bar gives 21 px.
	        previewPaddingTop = statusBarHeight / 3f;
	        // Reapplies the small-preview padding with the new top value. It also runs while an
	        // enlarged capture is pending if focus changes, for example when a dialog opens.
	        preview.setPadding((int)previewPadding, (int)previewPaddingTop, (int)previewPadding, (int)previewPadding);
	        // This is the full-scale counterpart of previewPadding, about 5 px. It is used while the
	        // preview is enlarged to screen size.
	        capturePadding = previewPadding * 3;
	 }
}
