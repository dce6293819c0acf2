/*
 * Robolectric tests that boot MainActivity, complete Cordova's bridge handshake, then call the
 * NoAutolock plugin and check its replies and the window's keep-screen-on flag. startApp runs
 * before each test and sets activity, secret and bridge, which exec and keepsScreenOn depend on.
 */
package com.miriren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and calls NoAutolock through Cordova's bridge, as cordova.js does. */
@RunWith(RobolectricTestRunner.class)
public class NoAutolockTest {

	private MainActivity activity;
	private ExposedJsApi bridge;
	private int secret;

	@Before
	public void startApp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = activity.findViewById(100);
		JsPromptResult result = new JsPromptResult(r -> { });
		// The gap_init prompt is answered with the bridge secret that every exec call must
		// present.
		shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), "", "gap_init:0", result);
		secret = Integer.parseInt(result.getStringResult());
		bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
	}

	private String exec(String action, String callbackId) throws Exception {
		// The empty JSON array passes no arguments, and the returned string is the bridge's queued
		// message text, so the tests match replies with contains.
		return bridge.exec(secret, "NoAutolock", action, callbackId, "[]");
	}

	private boolean keepsScreenOn() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void disableAndEnableAutolockSwitchTheFlagAndAnswerOk() throws Exception {
		// S01 marks a success with status OK, and sOK is a string payload of OK.
		assertTrue(exec("disableAutolock", "NoAutolock1").contains("S01 NoAutolock1 sOK"));
		assertTrue(keepsScreenOn());
		assertTrue(exec("enableAutolock", "NoAutolock2").contains("S01 NoAutolock2 sOK"));
		assertFalse(keepsScreenOn());
	}

	@Test
	public void anyOtherActionIsRefusedAndLeavesTheWindow() throws Exception {
		// Setting the flag first lets the last assertion show that the refused call left it on.
		exec("disableAutolock", "NoAutolock1");
		String answer = exec("", "NoAutolock2");
		// F07 is a failure carrying Cordova's invalid-action status.
		assertTrue(answer, answer.contains("F07 NoAutolock2 sInvalid action"));
		assertFalse(answer, answer.contains("sOK"));
		assertTrue(keepsScreenOn());
	}

	@Test
	public void configIsTheResourceThatRNames() {
		// Looking the resource up by name must give the same id as the generated R constant.
		assertEquals(activity.getResources().getIdentifier("config", "xml", activity.getPackageName()), R.xml.config);
	}
}
