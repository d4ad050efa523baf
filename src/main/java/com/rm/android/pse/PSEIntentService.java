/*
 * IntentService whose handler only logs a marker line for each intent, on its worker thread.
 */
package com.rm.android.pse;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class PSEIntentService extends IntentService{
	public PSEIntentService() {
		super("Deal Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(PSEIntentService.class.getName(), "&&&&&&&&&&&&&&&&&&&-----------------------");

	}
	
}
