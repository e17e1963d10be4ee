/*
 * Translucent rating prompt shown over MainActivity, sized to 85% of the given screen width with
 * the background dimmed. Either button dismisses it and finishes the activity. The yes button
 * first stores fivestar_yn = "Y" in the flashlight_real preferences and opens the store page
 * through StoreOpener. The context must be a MainActivity, since both buttons cast it.
 */
package ma.flashlight18.gold;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class RateDialog extends Dialog implements View.OnClickListener {

	TextView laterButton, yesButton;
	
	Context context;
	int screenWidth;
	int screenHeight;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	StoreOpener storeOpener;
	
	public RateDialog(Context context, int width, int height) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.screenWidth = width;
		this.screenHeight = height;
		prefs = context.getSharedPreferences("flashlight_real", Context.MODE_PRIVATE);
	    prefsEditor = prefs.edit();
	    storeOpener = new StoreOpener(context);
	}

	public void rateAndOpenStore() {
		prefsEditor.putString("fivestar_yn", "Y");
		// commit writes synchronously, so the flag is saved before the store activity starts and
		// the app finishes.
		prefsEditor.commit();
		storeOpener.openStorePage();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.txt_yes:
			rateAndOpenStore();
			dismiss();
			((MainActivity)context).finish();
			break;
		case R.id.txt_later:
			dismiss();
			((MainActivity)context).finish();
			break;
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		
		
		// The width is based on the constructor argument; e.g. 1080 pixels wide gives a 918-pixel
		// dialog.
		params.width = (int) (screenWidth * 0.85);
		params.flags = android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount=0.3f;
		
		getWindow().setAttributes(params);
		
		
		setContentView(R.layout.rate_dlg);
		
		laterButton = (TextView)findViewById(R.id.txt_later);
		yesButton = (TextView)findViewById(R.id.txt_yes);

		// Add a click listener to the buttons
		laterButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
	}
}
