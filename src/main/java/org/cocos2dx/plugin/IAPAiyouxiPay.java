/*
 * Implements an in-app purchase plugin that turns a numeric pay code from the caller into an item
 * alias and description, hands them to EgamePay on the main thread, and reports the outcome back
 * through IAPWrapper. The constructor stores the context and records itself in a static field, and
 * payResult uses that field as the source of every result, so an instance must exist before any
 * payment finishes. It also offers a more-games entry and an exit prompt. exitGame blocks its
 * caller until the prompt's callback sets two shared volatile flags.
 */
package org.cocos2dx.plugin;

import android.app.AlertDialog;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class IAPAiyouxiPay implements InterfaceIAP{

    private static final String LOG_TAG = "IAPMMPay";

	/**
	 * Overwritten by each constructor call, so results are reported against the most recently
	 * created instance.
	 */
	private static IAPAiyouxiPay mInstance = null;
	
	private static boolean mbDebug = false;

	private Context mContext;
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		
	}
	

	
	
	IAPAiyouxiPay(Context context) {
		mContext = context;
		mInstance = this;
	    PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
			System.out.println(".........dayin = " + mInstance);
            }
        });
		
	}

	@Override
	public void setDebugMode(boolean debug) {
		mbDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "1.0";
	}

	@Override
	public String getPluginVersion() {
		return "0.1";
	}
	
	 @Override
	 public void payForProduct(Hashtable<String, String> cpInfo)
	{    
	    
	    // A missing "payCode" key gives null, and a non-numeric value also makes parseInt throw
	    // NumberFormatException. For example, "3" parses to 3, which selects TOOL2 below.
	    int payCode = Integer.parseInt(cpInfo.get("payCode"));
	    System.out.println("int de shu = " + payCode);
	    
	  // This map is never reassigned, which lets the anonymous Runnable below capture it.
	  HashMap<String, String> payParams = new HashMap<String, String>();
		
	    // Code 1 maps to TOOL5, codes 2 to 5 map to TOOL1 to TOOL4 and 7 to TOOL6. Any other code, including
	    // 6, leaves payParams empty, and the empty map is still passed to Pay.
	    switch (payCode) {
                case 1:{
                payParams.put("toolsAlias", "TOOL5");
                payParams.put("toolsDesc", "270钻石赠270钻");
                    
                }
                    break;
                    
                case 2:
                     {
                        payParams.put("toolsAlias", "TOOL1");
                        payParams.put("toolsDesc", "60钻石赠12钻");
                        
                    }
                    break;
                    
                case 3:
                    {
                        payParams.put("toolsAlias", "TOOL2");
                        payParams.put("toolsDesc", "90钻石赠36钻");
                        
                    }
                    break;
                    
                case 4:
                    {
                        payParams.put("toolsAlias", "TOOL3");
                        payParams.put("toolsDesc", "120钻石赠72钻");
                        
                    }
                    break;
                    
                case 5:
                    {
                        payParams.put("toolsAlias", "TOOL4");
                        payParams.put("toolsDesc", "150钻石赠120钻");
                        
                    }
                    break;
	             
	        case 7:
                    {
                        payParams.put("toolsAlias", "TOOL6");
                        payParams.put("toolsDesc", "登录礼包");
                        
                    }
                    break;
	                
                default:
                    break;
                
                
	    }
	    
	  
	    // Only the payment call is posted, so payForProduct returns before any payment starts, and
	    // the result arrives later through payResult.
	    PluginWrapper.runOnMainThread(new Runnable() {
	            @Override
	            public void run() {
	                
	                Pay(payParams);
	                
	            }
	        });
	  
	}
	 
	
	private void Pay(HashMap<String, String> payParams)
	{    
	  
	  new AlertDialog.Builder(mContext)
       .setTitle("支付SDK测试");
  	    
  	  
      // Success reports 0, while both failure and cancel report 1 and differ only by message. The
      // listener's params map and errorInt are not passed on.
      EgamePay.pay(mContext,
                   payParams,

                   new EgamePayListener() {
                       // 购买成功

                       @Override
                       public void paySuccess(Map<String, String> params) {

                           payResult(0, "SUCCESS");
                       }

                       // 购买失败
                       @Override
                       public void payFailed(Map<String, String> params, int errorInt) {

                           payResult(1, "FAIL");
                       }

                       // 购买取消
                       @Override
                       public void payCancel(Map<String, String> params) {

                    	   payResult(1, "Cancel");
                       }
                   });
	  
	}
	
	/**
	 * It is static and reads mInstance, so the listener callbacks report through the static field
	 * rather than through the enclosing object.
	 */
	private static void payResult(int ret, String msg)
	{
		IAPWrapper.onPayResult(mInstance, ret, msg);
	}

	public void moreGame() {
	    CheckTool.more(mContext);
	}
	/**
	 * Both flags are shared between the thread calling exitGame and the main-thread callback.
	 * Because they are volatile, the callback's writes become visible to the waiting loop.
	 */
	volatile boolean  exitConfirmed =false ;
	 volatile boolean answered = false;
	public boolean exitGame() {
	    // Both flags are reset before the prompt is posted, so an answer left over from an earlier
	    // call cannot end this wait at once.
	    exitConfirmed =false ;
	    answered = false;
	    PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                
               
                CheckTool.exit(mContext,
                               new ExitCallBack() {
                                   
                                   // 确定退出游戏回调
                                   @Override
                                   public void exit() {

                                      // exitConfirmed is written before answered, so once the loop sees answered,
                                      // the choice is already visible.
                                      exitConfirmed =true ;
                                       answered=true;
                           
                                   }

                                   @Override
                                   public void cancel() {
                                       
                                       
                                       // The same write order as exit() is kept here, so
                                       // exitConfirmed is false before answered releases the loop.
                                       exitConfirmed =false ;
                                       answered=true;
                            
                                   }
                               });
                
            }
        });
	  
	  
	    // Busy-wait until the exit dialog reports the player's choice.
	    while (answered==false)
	    {
	        
	    }
	    
	    
	  // The result is true only if the exit() callback ran. A cancel returns false.
	  return exitConfirmed;
	}

}
