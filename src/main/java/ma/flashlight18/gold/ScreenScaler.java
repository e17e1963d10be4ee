/*
 * Scales views laid out for a 720x1280 design to the real screen. The constructor stores the
 * screen size and sets the static widthScale and heightScale, so all instances share the factors
 * of the most recently built one. scaleLayout then multiplies a view's positive margins and fixed
 * width and height by the chosen factors and reapplies its layout params.
 */
package ma.flashlight18.gold;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ScreenScaler {
	public int screenWidth;
	public int screenHeight;
	
	public static float widthScale;
	public static float heightScale;
	
	public ScreenScaler(int width, int height) {
		screenHeight = height;
		screenWidth = width;
		
		// Float division keeps the fraction; e.g. a 1080x1920 screen gives widthScale 1.5 and
		// heightScale 1.5.
		heightScale = (float)screenHeight/1280;
		widthScale = (float)screenWidth/720;
	}
	
	/**
	 * "width" or "height" applies one factor to both axes so proportions hold, and "both" scales
	 * each axis by its own factor. Any other scaleType leaves both factors 0, which turns every
	 * positive value into 0. layoutType must match the class of the view's LayoutParams or the
	 * cast throws ClassCastException, and an unknown layoutType changes nothing.
	 */
	public void scaleLayout(Object obj, String layoutType, String scaleType) {
		float scaleForHeight = 0;
		float scaleForWidth = 0;
		
		if(scaleType.equals("width")) {
			scaleForHeight = widthScale;
			scaleForWidth = widthScale;
		} else if(scaleType.equals("height")) {
			scaleForHeight = heightScale;
			scaleForWidth = heightScale;
		} else if(scaleType.equals("both")) {
			scaleForHeight = heightScale;
			scaleForWidth = widthScale;
		}
		
		if(layoutType.equals("LinearLayout")) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((View) obj).getLayoutParams();
			// Only positive values are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero
			// margins pass through unchanged; the int cast truncates, e.g. 15 x 1.5 = 22.5 becomes
			// 22.
			if(lp.topMargin>0) lp.topMargin = (int) (lp.topMargin * scaleForHeight);
			if(lp.bottomMargin>0) lp.bottomMargin = (int) (lp.bottomMargin * scaleForHeight);
			if(lp.leftMargin>0) lp.leftMargin = (int) (lp.leftMargin * scaleForWidth);
			if(lp.rightMargin>0) lp.rightMargin = (int) (lp.rightMargin * scaleForWidth);
			if(lp.width>0) lp.width = (int) (lp.width * scaleForWidth);
			if(lp.height>0) lp.height = (int) (lp.height * scaleForHeight);
			((View) obj).setLayoutParams(lp);
		}else if(layoutType.equals("RelativeLayout")) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((View) obj).getLayoutParams();
			if(lp.topMargin>0) lp.topMargin = (int) (lp.topMargin * scaleForHeight);
			if(lp.bottomMargin>0) lp.bottomMargin = (int) (lp.bottomMargin * scaleForHeight);
			if(lp.leftMargin>0) lp.leftMargin = (int) (lp.leftMargin * scaleForWidth);
			if(lp.rightMargin>0) lp.rightMargin = (int) (lp.rightMargin * scaleForWidth);
			if(lp.width>0) lp.width = (int) (lp.width * scaleForWidth);
			if(lp.height>0) lp.height = (int) (lp.height * scaleForHeight);
			((View) obj).setLayoutParams(lp);
			
		}else if(layoutType.equals("FrameLayout")) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) obj).getLayoutParams();
			if(lp.topMargin>0) lp.topMargin = (int) (lp.topMargin * scaleForHeight);
			if(lp.bottomMargin>0) lp.bottomMargin = (int) (lp.bottomMargin * scaleForHeight);
			if(lp.leftMargin>0) lp.leftMargin = (int) (lp.leftMargin * scaleForWidth);
			if(lp.rightMargin>0) lp.rightMargin = (int) (lp.rightMargin * scaleForWidth);
			if(lp.width>0) lp.width = (int) (lp.width * scaleForWidth);
			if(lp.height>0) lp.height = (int) (lp.height * scaleForHeight);
			((View) obj).setLayoutParams(lp);
		}
	}
}
