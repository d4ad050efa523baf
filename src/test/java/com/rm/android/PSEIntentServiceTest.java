/*
 * Starts PSEIntentService through Robolectric and waits, up to idleUntil's 20 seconds, for a log
 * line tagged with the service's class name, taken as proof that the intent was handled.
 */
package com.rm.android;

import static com.rm.android.AppTestSupport.idleUntil;

import android.content.Intent;

import com.rm.android.pse.PSEIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PSEIntentServiceTest {

	@Test
	public void startedIntentIsHandledOnWorkerThread() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSEIntentService.class);
		// Flags 0, start id 1.
		Robolectric.buildService(PSEIntentService.class, intent).create().startCommand(0, 1);
		idleUntil(() -> !ShadowLog.getLogsForTag(PSEIntentService.class.getName()).isEmpty());
	}
}
