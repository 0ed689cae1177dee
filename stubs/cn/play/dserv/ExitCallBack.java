// Stand-in for the EgamePay SDK's CheckTool exit callback (the SDK can't be had here).
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
