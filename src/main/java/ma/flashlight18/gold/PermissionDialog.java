/*
 * Translucent dialog offering to open this app's page in system settings. onCreate sizes the
 * window to 85% of the screen width given to the constructor and dims what lies behind it. Either
 * button dismisses the dialog, and the grant button first launches the application-details
 * settings screen for the context's package.
 */
package ma.flashlight18.gold;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

public class PermissionDialog extends Dialog implements View.OnClickListener {

	TextView grantButton, denyButton;
	
	Context context;
	int screenWidth;
	int screenHeight;
	
	public PermissionDialog(Context context, int width, int height) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.screenWidth = width;
		this.screenHeight = height;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.txt_permission_yes:
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// A package: URI with this app's package name selects its own details page rather than
			// a general settings list.
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
			context.startActivity(intent);
			
			dismiss();
			
			break;
		case R.id.txt_permission_deny:
			dismiss();
			break;
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
		
		
		// The width comes from the constructor argument, not the window; e.g. a 720-pixel-wide
		// screen gives a 612-pixel dialog.
		params.width = (int) (screenWidth * 0.85);
		params.flags = android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount=0.3f;
		
		getWindow().setAttributes(params);
		
		
		setContentView(R.layout.permission_dlg);
		
		// The ids must exist in permission_dlg, since setContentView has to run before these
		// lookups and onClick switches on the same ids.
		grantButton = (TextView)findViewById(R.id.txt_permission_yes);
		denyButton = (TextView)findViewById(R.id.txt_permission_deny);

		// Add a click listener to the buttons
		grantButton.setOnClickListener(this);
		denyButton.setOnClickListener(this);
	}
}
