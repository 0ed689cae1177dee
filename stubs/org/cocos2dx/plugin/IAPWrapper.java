// Stand-in for cocos2d-x plugin-x's IAPWrapper (the engine's plug-in layer, not rebuilt here):
// instead of handing the pay result to the game, it writes it to Android's log, tag IAPWrapper.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		// Logs at once on the calling thread, whereas plugin-x's IAPWrapper passes the result on
		// to native code on the GL thread.
		Log.i("IAPWrapper", obj.getClass().getName() + " " + ret + " " + msg);
	}
}
