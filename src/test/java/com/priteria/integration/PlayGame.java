package com.priteria.integration;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.priteria.integration.sdk.ShadowJniAssistant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: plays the game's part. Starts AppActivity, sends each action map of
 * -Dactions (maps split by ';', pairs by ',', key and value by '=') through the C++ side's
 * stand-in, prints what reached the C++ side and each alert shown, then destroys the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	private int alertsPrinted;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		for (String actions : System.getProperty("actions", "action=login").split(";")) {
			Map<String, String> parameters = new HashMap<String, String>();
			for (String pair : actions.split(",")) {
				String[] keyValue = pair.split("=", 2);
				parameters.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
			System.out.println(">>> send " + parameters);
			ShadowJniAssistant.send(parameters);
			shadowOf(Looper.getMainLooper()).idle();
			printResults();
		}
		game.destroy();
		printResults();
	}

	private void printResults() {
		for (Map.Entry<String, Map<String, String>> callback : ShadowJniAssistant.callbacks) {
			System.out.println("<<< channelCallback " + callback.getKey() + " " + callback.getValue());
		}
		ShadowJniAssistant.callbacks.clear();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; alertsPrinted < dialogs.size(); alertsPrinted++) {
			System.out.println("<<< alert " + shadowOf((AlertDialog) dialogs.get(alertsPrinted)).getMessage());
		}
	}
}
