package org.apache.cordova.noautolock;

import android.view.WindowManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class NoAutolock extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {		
		// Only enableAutolock and disableAutolock count as handled; any other action returns
		// false.
		boolean pluginPerformed = true;
		if (action.equals("enableAutolock")) {
		
			// Window flags must be changed on the UI thread, so this runs later; execute returns
			// before the flag changes, and callbackContext answers once it has.
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					
					cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    				
					callbackContext.success();
				}
			});
			
			
		}
		else if (action.equals("disableAutolock")) {

				    cordova.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							callbackContext.success();
						}
					});
				
		}
				
		else { pluginPerformed = false; }

		return pluginPerformed;
	}

}
