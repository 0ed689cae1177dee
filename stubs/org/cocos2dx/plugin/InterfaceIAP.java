// Stand-in for cocos2d-x plugin-x's InterfaceIAP (the engine's plug-in layer, not rebuilt here):
// only the methods that the plug-in overrides.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {
	void configDeveloperInfo(Hashtable<String, String> cpInfo);

	void payForProduct(Hashtable<String, String> cpInfo);

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();
}
