// Stand-in for the EgamePay SDK (a billing service that can't be had here): it never charges
// and always answers unpaid, reporting payFailed with the params it was given.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {
	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, -1);
	}
}
