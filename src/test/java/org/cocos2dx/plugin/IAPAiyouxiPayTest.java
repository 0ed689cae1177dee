/*
 * Checks IAPAiyouxiPay under Robolectric by reading what reaches the IAPWrapper stub's log.
 * Without a shadow, the EgamePay stub answers payFailed. ShadowEgamePay, switched on per test with
 * @Config, records each params map and answers paySuccess or payCancel according to its static
 * paid flag. Each test builds a fresh plug-in on a new Activity and idles the main looper before
 * checking, since posted work runs only then.
 */
package org.cocos2dx.plugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPAiyouxiPayTest {

	/** Test-only EgamePay that records what it is asked to pay and answers paid or cancelled. */
	@Implements(EgamePay.class)
	public static class ShadowEgamePay {
		/**
		 * Static and never reset in loadPlugin, so a test must set it itself; while it is false,
		 * pay answers payCancel.
		 */
		static boolean paid;
		static final List<Map<String, String>> asked = new ArrayList<Map<String, String>>();

		@Implementation
		protected static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
			// Keeps the map the plug-in passed, not a copy, in call order.
			asked.add(params);
			if (paid) {
				listener.paySuccess(params);
			} else {
				listener.payCancel(params);
			}
		}
	}

	private IAPAiyouxiPay plugin;

	@Before
	public void loadPlugin() {
		plugin = new IAPAiyouxiPay(Robolectric.buildActivity(Activity.class).setup().get());
		// asked is static and outlives a test, so it is emptied before each one.
		ShadowEgamePay.asked.clear();
	}

	private void pay(String payCode) {
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		cpInfo.put("payCode", payCode);
		plugin.payForProduct(cpInfo);
	}

	/**
	 * Idles first so posted pay results get logged, then returns the messages in log order.
	 */
	private List<String> results() {
		shadowOf(getMainLooper()).idle();
		List<String> results = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IAPWrapper")) {
			results.add(item.msg);
		}
		return results;
	}

	@Test
	public void unpaidAnswerReachesIAPWrapperAsFail() {
		pay("2");
		// Without the shadow, the stub's payFailed reaches IAPWrapper as ret 1 with message FAIL.
		assertEquals(Collections.singletonList("org.cocos2dx.plugin.IAPAiyouxiPay 1 FAIL"), results());
	}

	@Test
	@Config(shadows = ShadowEgamePay.class)
	public void paidReachesIAPWrapperAsSuccessAndCancelAsCancel() {
		ShadowEgamePay.paid = true;
		pay("1");
		// Let the first pay run while paid is still true; without this idle, both posted pays
		// would run after paid became false and both would cancel.
		shadowOf(getMainLooper()).idle();
		ShadowEgamePay.paid = false;
		pay("1");
		assertEquals(List.of("org.cocos2dx.plugin.IAPAiyouxiPay 0 SUCCESS", "org.cocos2dx.plugin.IAPAiyouxiPay 1 Cancel"),
				results());
	}

	@Test
	@Config(shadows = ShadowEgamePay.class)
	public void eachPayGetsItsOwnCodesParamsEvenWhenPostedTogether() {
		pay("2");
		pay("6");
		shadowOf(getMainLooper()).idle();
		// Both pays are posted before either runs: code 2 must get TOOL1 with its description and
		// code 6 an empty map, so each run uses its own code's params.
		assertEquals(List.of(Map.of("toolsAlias", "TOOL1", "toolsDesc", "60钻石赠12钻"), Map.of()), ShadowEgamePay.asked);
	}

	@Test
	public void badPayCodeThrowsAndReportsNothing() {
		try {
			// "abc" throws before anything is posted, so nothing reaches the log.
			pay("abc");
			fail("NumberFormatException expected");
		} catch (NumberFormatException expected) {
		}
		assertEquals(Collections.emptyList(), results());
	}

	@Test
	public void exitGameReturnsThePlayersAnswer() throws InterruptedException {
		// The positive button makes exitGame return true and the negative button false.
		assertTrue(GameHostExample.answerExit(plugin, AlertDialog.BUTTON_POSITIVE));
		assertFalse(GameHostExample.answerExit(plugin, AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void moreGameShowsTheMoreGamesNotice() {
		plugin.moreGame();
		shadowOf(getMainLooper()).idle();
		// This text comes from the CheckTool stub's Toast.
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
	}
}
