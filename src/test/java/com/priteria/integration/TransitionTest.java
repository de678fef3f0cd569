/*
 * Robolectric tests that start AppActivity and drive it as the game's C++ side does.
 * ShadowJniAssistant records what Transition registers and every callback it sends. send invokes
 * the registered method with an action map and then idles the main looper. The stubbed Mogoo SDK
 * keeps the signed-in user in shared preferences, which saved reads back, so several tests send
 * login first.
 */
package com.priteria.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mogoo.utils.Util;
import com.priteria.integration.extra.newSdk;
import com.priteria.integration.sdk.SdkDelegate;
import com.priteria.integration.sdk.ShadowJniAssistant;
import com.priteria.integration.sdk.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TransitionTest {
	private ActivityController<AppActivity> game;

	@Before
	public void startGame() {
		// callbacks is static and outlives each test, so it is emptied here; className and method
		// are simply set again by setup.
		ShadowJniAssistant.callbacks.clear();
		game = Robolectric.buildActivity(AppActivity.class).setup();
	}

	@Test
	public void startRegistersExecuteWithCppAndInitsSdk() {
		// Transition's onCreate registered these through the JniAssistant natives that the shadow
		// records.
		assertEquals("com.priteria.integration.sdk.Transition", ShadowJniAssistant.className);
		assertEquals("execute", ShadowJniAssistant.method);
		assertTrue(Transition.instance().getDelegate() instanceof newSdk);
		assertTrue(logged("newSdk", "初始化成功"));
	}

	@Test
	public void loginSendsMidAndTokenToCpp() throws Exception {
		send("action", "login");

		// Exactly one callback named after the action: content is JSON whose mid must equal the
		// one the stub SDK saved at login.
		assertEquals(1, ShadowJniAssistant.callbacks.size());
		assertEquals("login", ShadowJniAssistant.callbacks.get(0).getKey());
		Map<String, String> result = ShadowJniAssistant.callbacks.get(0).getValue();
		assertEquals("true", result.get("new_pay"));
		assertEquals("android", result.get("plat_index"));
		assertEquals("mogu", result.get("platform"));
		assertEquals("succeed", result.get("result"));
		JSONObject content = new JSONObject(result.get("content"));
		assertEquals(saved("mg_prefix_mid"), content.getString("mid"));
		assertTrue(content.getString("token").length() > 0);
	}

	@Test
	public void payAsksForMoneyTimesRateAndShowsTheOutcome() throws Exception {
		send("action", "login");
		// Money 6 times rate 10 gives the amount 60 that the alert must end with.
		send("action", "pay", "serverid", "7", "money", "6", "rate", "10", "order", "A1", "user_name", "bob");

		assertTrue(lastAlert(), lastAlert().endsWith("order_no:A1,amount:60"));
		// Still one callback, the login's, so a payment reports its outcome only through the
		// alert.
		assertEquals(1, ShadowJniAssistant.callbacks.size());
	}

	@Test
	public void loginServerSendsSavedMidAndServer() throws Exception {
		send("action", "login");
		send("action", "loginServer", "server_id", "7");

		// The stub's mgSendCpSid logs under the tag Mogoo, so this checks that loginServer passes
		// the mid login saved and the given server id.
		assertTrue(logged("Mogoo", "mid=" + saved("mg_prefix_mid") + " server_id=7"));
	}

	@Test
	public void lifecycleReachesTheDelegateSetWithTheActivity() {
		Recorder recorder = new Recorder();
		Transition.instance().setDelegate(recorder);
		// setup already ran start and resume before the recorder was set, so only these steps are
		// recorded; restart drives onRestart, then onStart.
		game.pause().stop().restart().resume();
		Intent request = new Intent("pick");
		game.get().startActivityForResult(request, 5);
		// RESULT_OK is -1, so request code 5 is recorded as "result 5 -1".
		shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, null);

		// Passes only if setting a delegate hands it the activity Transition already holds.
		assertSame(game.get(), recorder.activity);
		assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "result 5 -1"), recorder.calls);
	}

	@Test
	public void destroyLogsOutAndDropsTheDelegate() throws Exception {
		send("action", "login");
		game.destroy();

		assertEquals("用户退出成功", lastAlert());
		// The stub's mgLogout clears the whole preferences file, so the saved mid is gone.
		assertNull(saved("mg_prefix_mid"));
		assertNull(Transition.instance().getDelegate());
	}

	@Test
	public void unknownActionsAndActionsWithoutDelegateAreDropped() throws Exception {
		// No callback or alert may follow, so logout is not an action the delegate answers.
		send("action", "logout");
		Transition.instance().setDelegate(null);
		send("action", "login");

		assertTrue(ShadowJniAssistant.callbacks.isEmpty());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// With no delegate, Transition logs this instead of running the action.
		assertTrue(logged("Transition", "SdkDelegate is null!"));
	}

	@Test
	public void actionsRunOnTheThreadThatCreatedTransition() throws Exception {
		Recorder recorder = new Recorder();
		Transition.instance().setDelegate(recorder);
		Map<String, String> login = new HashMap<String, String>();
		login.put("action", "login");
		// The action is sent from a worker thread and waits for it to finish.
		Executors.newSingleThreadExecutor().submit(() -> {
			ShadowJniAssistant.send(login);
			return null;
		}).get();

		// Nothing has run yet: the action was posted to the main looper, not run on the sending
		// thread.
		assertTrue(recorder.calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("login on " + Looper.getMainLooper().getThread().getName()), recorder.calls);
	}

	/** Sends an action map as the C++ side does, and lets it run. */
	private static void send(String... pairs) throws Exception {
		// Arguments alternate key and value, so ("action", "login") gives {action=login}; an odd
		// count throws at pairs[i + 1].
		Map<String, String> parameters = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			parameters.put(pairs[i], pairs[i + 1]);
		}
		ShadowJniAssistant.send(parameters);
		// Runs what Transition posted; without this the assertions would see nothing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String saved(String key) {
		// Reads the same preferences file the stub SDK writes.
		return Util.getValueFromSharedPreferencesSave(key, game.get());
	}

	private static String lastAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static boolean logged(String tag, String message) {
		// Only an exact message match counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	/** Records what reaches a delegate. */
	private static class Recorder extends SdkDelegate {
		/**
		 * Lifecycle hooks not overridden here, such as onDestroy and onExit, leave no entry.
		 */
		final List<String> calls = new ArrayList<String>();
		Cocos2dxActivity activity;

		@Override
		protected boolean initSDK() {
			// SdkDelegate.onCreate stores mActivity before calling initSDK, so this captures the
			// activity it was given.
			activity = mActivity;
			return true;
		}

		@Override
		public void execute(String action, Map<String, String> parameters) {
			calls.add(action + " on " + Thread.currentThread().getName());
		}

		@Override
		public void onStart() {
			calls.add("start");
		}

		@Override
		public void onRestart() {
			calls.add("restart");
		}

		@Override
		public void onResume() {
			calls.add("resume");
		}

		@Override
		public void onPause() {
			calls.add("pause");
		}

		@Override
		public void onStop() {
			calls.add("stop");
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("result " + requestCode + " " + resultCode);
		}
	}
}
