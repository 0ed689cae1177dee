/*
 * Drives the IAPAiyouxiPay plug-in by hand under Robolectric. play builds a set-up Activity to act
 * as the game and constructs the plug-in with it. It then runs each comma-separated job from the
 * play system property: it prints version info, pays with a code, answers the exit question, or
 * asks for more games. The PluginWrapper and CheckTool.more stubs post their work to the main
 * looper, so each job idles that looper before reading results. Pay results are read back from the
 * log tag IAPWrapper, where the IAPWrapper stub writes them. answerExit is shared with
 * IAPAiyouxiPayTest.
 */
package org.cocos2dx.plugin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part: builds an Activity as the game, loads the plug-in with it as plugin-x
 * does, and runs the jobs named in -Dplay (info, pay:CODE, exit:yes, exit:no, more).
 * mvn -q test -Dtest=GameHostExample -Dplay=info,pay:2,more,exit:no
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

	@Test
	public void play() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		IAPAiyouxiPay plugin = new IAPAiyouxiPay(game);
		// Idle once so anything the constructor posted to the main looper runs before the first
		// job.
		shadowOf(getMainLooper()).idle();
		// Jobs default to "info" when -Dplay is missing, and an unknown job prints only its
		// header; for example, "pay:2,more" pays with code "2" and then asks for more games.
		for (String job : System.getProperty("play", "info").split(",")) {
			System.out.println("== " + job);
			if (job.equals("info")) {
				System.out.println("getSDKVersion() = " + plugin.getSDKVersion()
						+ ", getPluginVersion() = " + plugin.getPluginVersion());
			} else if (job.startsWith("pay:")) {
				// Clear the log so that results.get(0) is this pay's entry and not one left from
				// an earlier pay job.
				ShadowLog.clear();
				Hashtable<String, String> cpInfo = new Hashtable<String, String>();
				// substring(4) drops "pay:", so "pay:12" sends payCode "12".
				cpInfo.put("payCode", job.substring(4));
				// A payCode that is not a number makes payForProduct throw NumberFormatException
				// (badPayCodeThrowsAndReportsNothing checks this); catching it lets the later jobs
				// still run.
				try {
					plugin.payForProduct(cpInfo);
				} catch (NumberFormatException e) {
					System.out.println("payForProduct threw " + e);
				}
				// The result only reaches the log once the posted work runs, so idle before
				// reading it.
				shadowOf(getMainLooper()).idle();
				List<ShadowLog.LogItem> results = ShadowLog.getLogsForTag("IAPWrapper");
				System.out.println("IAPWrapper got: " + (results.isEmpty() ? "nothing" : results.get(0).msg));
			} else if (job.startsWith("exit:")) {
				// Any exit job other than exit:yes, such as exit:maybe, clicks the negative
				// button.
				int button = job.equals("exit:yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE;
				System.out.println("exitGame() returned " + answerExit(plugin, button));
			} else if (job.equals("more")) {
				plugin.moreGame();
				shadowOf(getMainLooper()).idle();
				System.out.println("shown: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Calls exitGame() from another thread, as the game's GL thread does, and clicks the button on the question. */
	static boolean answerExit(final IAPAiyouxiPay plugin, int button) throws InterruptedException {
		// A one-element array lets the anonymous thread hand back its answer; join makes the write
		// visible here.
		final boolean[] result = new boolean[1];
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// exitGame returns only the player's answer, so it runs on its own thread while this
		// thread keeps idling the main looper to show the question and deliver the click.
		Thread gl = new Thread(new Runnable() {
			@Override
			public void run() {
				result[0] = plugin.exitGame();
			}
		});
		gl.start();
		// Wait until a new dialog replaces the one seen before, so an old dialog from an earlier
		// call is never clicked; this loops forever if no new dialog appears.
		while (ShadowAlertDialog.getLatestAlertDialog() == before) {
			shadowOf(getMainLooper()).idle();
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idle so that the click, which reaches the listener through the main looper, calls exit()
		// or cancel() on the callback.
		shadowOf(getMainLooper()).idle();
		gl.join();
		return result[0];
	}
}
