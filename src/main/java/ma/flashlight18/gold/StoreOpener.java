/*
 * Opens this app's page in the app store chosen by the store field, which is set to "google" here.
 * Each known value builds its own deep link from packageName or a product id and starts it as a
 * new task, except one that sends a broadcast to a fixed receiver class. An unrecognized store
 * value does nothing.
 */
package ma.flashlight18.gold;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreOpener {
	Context context;
	String store = "google"; //"onestore", "lgsmart", "samsung"
	String packageName = "ma.flashlight18.gold";
	String onestoreProductId = "ONESTORE_PRODUCT_ID";
	String developerName = "Example%20Studio";
	String promoId = "2iovgcoz6d";
	
	public StoreOpener(Context con) {
		context = con;
	}
	
	public void openStorePage() {
		String uriStr = "";
		
		if(store.equals("google")) {
			uriStr =  "market://details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);        
			intent.setData(Uri.parse(uriStr));
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if(store.equals("samsung")) {
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
		} else if(store.equals("onestore")) {
			uriStr = "onestore://common/product/" + onestoreProductId + "?view_type=1";
            Intent intent = new Intent(Intent.ACTION_VIEW);        
			intent.setData(Uri.parse(uriStr));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if(store.equals("lgsmart")) {
            Intent intent = new Intent("com.lge.lgworld.intent.action.VIEW");
            intent.setClassName("com.lge.lgworld", "com.lge.lgworld.LGReceiver");
            intent.putExtra("lgworld.receiver", "LGSW_INVOKE_DETAIL");
            intent.putExtra("APP_PID", "LG_APP_PID");	//실제 platform 개발자 ID로 변경 필요
            context.sendBroadcast(intent);		
		}
	}
}
