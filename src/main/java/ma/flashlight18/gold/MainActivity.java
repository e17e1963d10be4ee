/*
 * Runs a flashlight screen with several supporting parts: a slide switch and toggleLight turn the
 * camera flash on and off through PreviewSurface, and eighteen image bars inside a horizontal
 * scroll view are sized to the screen width. A SoundPool, a banner ad, a rate dialog and a camera
 * permission dialog support the screen. onCreate reads preferences and display size, scales the
 * layout, loads sounds, and attaches listener objects that each receive this activity. lightOn
 * guards the flash calls, and handler carries the strobe runnable that stopStrobe cancels.
 * pausedForLight links onPause to the preview restart in onStart or onWindowFocusChanged.
 */
package ma.flashlight18.gold;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Registered as previewSurface's callback in onCreate, but only when the device reports a camera
 * flash.
 */
public class MainActivity extends Activity implements CameraErrorListener{
    SlideSwitch slideSwitch;
    private AdView adView;
    private SharedPreferences flashPrefs;
    private SharedPreferences.Editor prefsEditor;
	public int brightness;
	PreviewSurface previewSurface;
	SharedPreferences appPrefs;
	ImageButton soundButton;
	private RateDialog rateDialog = null;
	final int sdkVersion = Build.VERSION.SDK_INT;
	final String manufacturer = Build.MANUFACTURER;
	public boolean enabled = true;
	final Context context = this;
	int strobeIndex = 0;
	public boolean flag = true;
	public boolean hasFlash = false;
	GestureDetector gestureDetector = null;
	public Handler handler = new Handler();
	public boolean adsEnabled = false;
	/**
	 * Records whether the last flash call made by turnOnLight or turnOffLight switched the flash
	 * on; toggleLight reads it to choose a direction.
	 */
	boolean lightOn = false;
	/**
	 * Set in onPause and cleared in onStop; while it is set, the next onStart or focus gain
	 * restarts the camera preview once and then clears it.
	 */
	boolean pausedForLight = false;
	int strobeDelay = 16000;
	boolean soundPlaying = false;
	boolean ready = false;
	boolean strobeRunning = false;
	boolean strobeLightOn = false;
	boolean switchOn = false;
    String fiveStarAnswer = "N";
    private PermissionDialog permissionDialog = null;
	
	// strobe bars, left to right
	ImageView strobeBar1;
	private ImageView strobeBar2, strobeBar3, strobeBar4, strobeBar5, strobeBar6,
		strobeBar7, strobeBar8, strobeBar9, strobeBar10, strobeBar11, strobeBar12,
		strobeBar13, strobeBar14, strobeBar15, strobeBar16, strobeBar17, strobeBar18;

	HorizontalScrollView barScroll;

	SoundPool soundPool;
	int strobeMoveSoundId, buttonSoundId, soundOnId, strobeEndSoundId;
	TextView strobeNumberText;
	ImageView ledLight;
	ImageView splash;
	
	/**
	 * Ten entries: index 0 holds 0, and indices 1 to 9 fall from 900 to 100 in steps of 100.
	 */
	int[] strobeDelays = {0, 900, 800, 700,
			600, 500, 400, 300,
			200, 100};
	boolean dragging = false;
	
	int lastStrobeCount = 0;
	boolean flagR = false;
	boolean flagQ = false;
	
	boolean soundOn = true; // affects whether the button plus all sounds are made
	boolean active = true;
	
	int snappedIndex = 0;
	
	int screenWidth=0;
	int screenHeight=0;
	int barCount = 18;  //baseline for how many bars there are to begin with
	/**
	 * Each bar is screenWidth / barDivisor pixels wide. On a 1080-pixel screen that is 120, so
	 * nine bars fill one screen width and all 18 span two. Integer division drops the remainder,
	 * so 1000 / 9 gives 111.
	 */
	int barDivisor = 9;  //baseline for how wide the bars need to be
	int strobeCount = 0;

	boolean leftEdgeReached = false;
	boolean rightEdgeReached = false;

	public Handler delayHandler = new Handler();
	private Runnable splashRunnable = new SplashHider(this);

	View.OnTouchListener touchListener = new SoundToggleListener(this);
			
	/**
	 * Removes only the pending posts of strobeRunnable from handler; the splash runnable on
	 * delayHandler stays queued.
	 */
	public void stopStrobe() {
		handler.removeCallbacks(strobeRunnable);
	}
	
	/**
	 * The lightOn guard makes repeated calls harmless. The flag is set once the flash call returns,
	 * and any exception is swallowed, so callers get no failure signal.
	 */
	final void turnOnLight() {
		try {
			if ( ! lightOn){
				requestCameraPermission();
		    	
		        previewSurface.turnOnFlash();
		    	lightOn = true;
	    	}
		} catch (Exception e) {
		}
	}
	
    final void turnOffLight() {
		try {
			if (lightOn){
		    	// The flag is cleared before the flash call, the reverse of turnOnLight. If
		    	// turnOffFlash throws, the flag already reads off and a later turnOnLight calls
		    	// turnOnFlash again.
		    	lightOn = false;
		    	
		        previewSurface.turnOffFlash();
			}
		} catch (Exception e) {
		}
	}
	
	
    @TargetApi(Build.VERSION_CODES.M)
	private void requestCameraPermission() {
        // Runtime permissions exist from API 23 on, so on older devices the method returns here
        // and relies on the install-time grant.
        if (sdkVersion<Build.VERSION_CODES.M) return;
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the case that onRequestPermissionsResult handles. The request is
            // asynchronous, so the caller goes on, and turnOnLight calls turnOnFlash, before the
            // user answers.
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }
    
	/**
	 * Receives the screen size; its window background is made transparent, and a touch outside the
	 * dialog dismisses it.
	 */
	private void showPermissionDialog(){
		permissionDialog = new PermissionDialog(MainActivity.this, screenWidth, screenHeight);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.show();		
	}
    
    @Override
    public void onCameraError()
    {
    }

    /**
     * Stops any strobe, reloads the sound preference, and resizes views through ScreenScaler from
     * screenWidth and screenHeight. It must run after those two fields are set, or the scaler
     * receives zeros; onCreate calls it right after reading the display metrics.
     */
    public void loadSettings(){  // after a setting is changed
    	
		stopStrobe();
    	
    	appPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
		// A missing key reads as true, so sounds stay on until a false value is stored.
		soundOn = appPrefs.getBoolean("soundonoff", true);
		
		ScreenScaler scaler = new ScreenScaler(screenWidth, screenHeight);
		scaler.scaleLayout(findViewById(R.id.imageView1), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView2), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView3), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView4), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView5), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView6), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView7), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView8), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView9), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView10), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView11), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView12), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView13), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView14), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView15), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView16), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView17), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.imageView18), "LinearLayout", "height");
		
		scaler.scaleLayout(findViewById(R.id.under_strobe_area_id), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.strobe_number_backgr_id), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.led_light), "LinearLayout", "height");
		scaler.scaleLayout(findViewById(R.id.SlideSwitchTestA), "LinearLayout", "height");
		
		
		scaler.scaleLayout(findViewById(R.id.soundButton), "LinearLayout", "height");
		
		scaler.scaleLayout(findViewById(R.id.ButtonBar), "FrameLayout", "height");
    }
    
    public void showRateDialog(){
        // Built the same way as the permission dialog; onKeyDown shows it on back presses while
        // the stored answer is "N".
        rateDialog = new RateDialog(MainActivity.this, screenWidth, screenHeight);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        rateDialog.setCanceledOnTouchOutside(true);
        rateDialog.show();
    }

    Runnable strobeRunnable = new FlashBlinker(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Must come before every findViewById below, which look up views in this layout.
		setContentView(R.layout.activity_main);

		requestCameraPermission();

		// hasFlash decides whether onCreate and the lifecycle methods touch previewSurface's
		// callback, preview and camera release.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
		{
        	this.hasFlash = true;
		}
        else
        {
        	this.hasFlash = false;
        }
		
		try {
			// If the setting is absent, the stack trace is printed and brightness keeps its
			// default of 0.
			brightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		//prefs
        flashPrefs = getSharedPreferences("flashlight_real", MODE_PRIVATE);
        prefsEditor = flashPrefs.edit();
		
        // A missing key reads as "N"; onKeyDown reads the key again on each back press.
        fiveStarAnswer = flashPrefs.getString("fivestar_yn", "N");
		
    	getWindow().setFormat(PixelFormat.RGBA_8888);

		// screen size, used to scale the bars
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Read before loadSettings and the bar widths below, both of which depend on these sizes.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		loadSettings();

    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Up to nine streams play at once on the music stream. The ids returned by load are the
		// handles later play calls pass, and SoundPool loads asynchronously, so a sound may not be
		// playable right after load returns.
		soundPool = new SoundPool(9, AudioManager.STREAM_MUSIC, 0);
    	buttonSoundId = soundPool.load(this, R.raw.button_switch , 1);
    	soundOnId = soundPool.load(this, R.raw.sound_button_on , 1);
    	strobeEndSoundId = soundPool.load(this, R.raw.strobe_end , 1);
		strobeMoveSoundId = soundPool.load(this, R.raw.strobe_move , 1);
    	
		previewSurface = (PreviewSurface) findViewById(R.id.surface);
    	
    	ledLight = (ImageView) findViewById(R.id.led_light);
    	
    	soundButton = (ImageButton) findViewById(R.id.soundButton);
		soundButton.setOnTouchListener(touchListener);
    	
		slideSwitch = (SlideSwitch) findViewById(R.id.SlideSwitchTestA);
    	
    	strobeNumberText = (TextView) findViewById(R.id.textViewStrobeNumber);
    	Typeface face=Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
    	strobeNumberText.setTypeface(face);
		
    	strobeBar1 = (ImageView) findViewById(R.id.imageView1);
    	strobeBar2 = (ImageView) findViewById(R.id.imageView2);
    	strobeBar3 = (ImageView) findViewById(R.id.imageView3);
    	strobeBar4 = (ImageView) findViewById(R.id.imageView4);
    	strobeBar5 = (ImageView) findViewById(R.id.imageView5);
    	strobeBar6 = (ImageView) findViewById(R.id.imageView6);
    	strobeBar7 = (ImageView) findViewById(R.id.imageView7);
    	strobeBar8 = (ImageView) findViewById(R.id.imageView8);
    	strobeBar9 = (ImageView) findViewById(R.id.imageView9);
    	strobeBar10 = (ImageView) findViewById(R.id.imageView10);
    	strobeBar11 = (ImageView) findViewById(R.id.imageView11);
    	strobeBar12 = (ImageView) findViewById(R.id.imageView12);
    	strobeBar13 = (ImageView) findViewById(R.id.imageView13);
    	strobeBar14 = (ImageView) findViewById(R.id.imageView14);
    	strobeBar15 = (ImageView) findViewById(R.id.imageView15);
    	strobeBar16 = (ImageView) findViewById(R.id.imageView16);
    	strobeBar17 = (ImageView) findViewById(R.id.imageView17);
    	strobeBar18 = (ImageView) findViewById(R.id.imageView18);
    	
    	// each bar gets a fixed share of the screen width

    	strobeBar1.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar2.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar3.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar4.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar5.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar6.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar7.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar8.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar9.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar10.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar11.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar12.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar13.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar14.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar15.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar16.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar17.getLayoutParams().width = screenWidth / barDivisor;
    	strobeBar18.getLayoutParams().width = screenWidth / barDivisor;
		
		gestureDetector = new GestureDetector(new PageScrollListener(this));
		barScroll = (HorizontalScrollView) findViewById(R.id.hs);
		barScroll.setOnTouchListener(new PagerTouchListener(this));
		slideSwitch.setOnCheckedChangeListener(new FlashSwitchListener(this));
    	
        // Only with a flash is this activity set as the surface callback.
        if (hasFlash) {
			previewSurface.setCallback(this);
        }
			
        // Set once all views, sounds and listeners are wired.
        ready = true;
    	
    	splash = (ImageView) findViewById(R.id.splash);
		// SplashHider runs 1200 ms after onCreate, on delayHandler rather than the strobe handler.
		delayHandler.postDelayed(splashRunnable, 1200);
	}
    
    @Override
    public void onDestroy() {
    	if (hasFlash) {
    		// The flash is switched off while the camera is still held, and only then is the
    		// camera released.
    		this.turnOffLight();
	    	this.previewSurface.releaseCamera();
    	}
    	
		stopStrobe();
		// Releasing the pool frees every loaded sound, so the stored sound ids must not be played
		// after this.
		soundPool.release();

		if (adView != null) {
			adView.destroy();
			adView = null;
		}
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // While the stored answer is "N" the back key shows the rate dialog and goes no further,
        // so the dialog's buttons finish the activity; otherwise it reaches super and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// Read again on each press rather than reusing the value from onCreate, so a value
        	// stored since then takes effect.
        	fiveStarAnswer = flashPrefs.getString("fivestar_yn", "N");
        	if (fiveStarAnswer.equals("N")) { // they've never rated the app
        		showRateDialog();
        		return true;
        	}
        }    

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onPause() {
    	if (hasFlash) {
    		this.turnOffLight();
    	} 
    	// The LED image and the switch are reset as well, so on return the screen shows the light
    	// as off.
    	ledLight.setBackgroundResource(R.drawable.led_off);
    	
    	slideSwitch.dispatchCheckedChange(false);
    	slideSwitch.setChecked(false);
    	
		stopStrobe();
		active = false;
		// Tells onStart or the next focus gain to restart the camera preview.
		pausedForLight = true;

		if (adView != null) {
			adView.pause();
		}
    	super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        switch( requestCode ) {
            case 1:
            {
                // Each permission is paired with grantResults at the same index. A denial for
                // which the system no longer offers a rationale, as after the user chose not to be
                // asked again, opens the permission dialog.
                for( int i = 0; i < permissions.length; i++ ) {
                    String permission = permissions[ i ];
                    if( grantResults[ i ] == PackageManager.PERMISSION_GRANTED ) {
                        if( Manifest.permission.CAMERA.equals( permission )) {
                        }
                    } else if( grantResults[ i ] == PackageManager.PERMISSION_DENIED
                            && !shouldShowRequestPermissionRationale( permission )) {
                        showPermissionDialog();
                    }
                }
                break;
            }
            default:
                break;
        }
    }   
    
    @Override
    public void onResume() {
        super.onResume();

		// adView is assigned in onStart, which runs before onResume, so it is normally set here.
		if (adView != null) {
			adView.resume();
		}
    }
    
    @Override
    public void onStart() {
    	super.onStart();

        	if (pausedForLight) {
        		if (hasFlash) {
        	    	previewSurface.startPreview();
        		}
        		pausedForLight = false;
        	}
    	
		// The ad view is looked up and a new ad requested on every start, not only the first.
		adView = (AdView) findViewById(R.id.ADMobAD2);  
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
    }

    @Override
   	public void onStop() {
    	super.onStop();
    	
    	if(hasFlash) {
    		this.turnOffLight();
        	this.previewSurface.releaseCamera();
    	}
    	
    	stopStrobe();
  		active = false;
  		// Clearing the flag after a stop means the next onStart skips startPreview, even though
  		// the camera was released above.
  		pausedForLight = false;
    }
    
    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	if (hasFocus) {
        	if (pausedForLight) {
        		if (hasFlash) {
        			previewSurface.startPreview();
        		}
        		pausedForLight = false;
        	}
    	}
    	// Runs on every focus change, gained or lost, so the sound button's image matches soundOn
    	// each time.
    	if(soundOn) {
    		soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
	}

	/**
	 * Flips the flash according to lightOn; both branches already swallow their own exceptions.
	 */
	public void toggleLight(View view) {
		try {
		if (lightOn) {
			turnOffLight();
		} else {
			turnOnLight();
		}
		} catch (Exception e) {}
	}
}
