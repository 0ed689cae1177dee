// Stand-in for cocos2d-x plugin-x's PluginWrapper (the engine's plug-in layer, not rebuilt here):
// runOnMainThread posts the runnable to Android's main looper.
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
