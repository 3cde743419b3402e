/*
 * Bridges a Unity game to an account and payment SDK and to WeChat sharing. Unity calls the static
 * entry points (InitSDK, then Login and Pay), and each of them uses the current Unity activity as
 * its context. The SDK answers through the observer and callback fields, which turn results into
 * messages sent back to Unity. Exit and LogOut are instance methods that share the instance exit
 * observer. RegistID must set the static WeChat api before either share method runs.
 */
package com.util.sdks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPSDKInitResult;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPSDKInitObsv;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.switfpass.pay.utils.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class dayuSDK{
	/**
	 * Every message sent to Unity goes to the GameObject with this name, and the method name picks
	 * the handler there.
	 */
	private static String EVENT_SYSTEM = "dayuSDK";
	private static IGPSDKInitObsv initObsv = new IGPSDKInitObsv(){  
        @Override  
        public void onInitFinish(GPSDKInitResult initResult) {  
            switch (initResult.mInitErrCode) {  
            default:  
                break;  
            }  
        }  
    };  
    
    private static IGPUserObsv mUserObsv = new IGPUserObsv(){

		@Override
		public void onFinish(GPUserResult result) {			
			// Code 1 means success, so uid and token go to ondayuSDKLogin as JSON such as
			// {"uid":"u1","token":"t1"}; -1 is only logged, and any other code is ignored.
			switch(result.getmErrCode())
			{
			case 1:
				String uid = result.getAccountNo();
				String token = result.getToken();
				
				JSONObject loginJson = new JSONObject(); 								
				Log.e("sdktest", "login callback");
				// 添加一个对象属性  
				try {
					loginJson.put("uid", uid);
					loginJson.put("token", token);
					UnitySendMessage("ondayuSDKLogin", loginJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}				
				break;
			case -1:
				writeLog("Login faile!");
				break;				
			}
		}
    	
    };
    
    /*pay callback*/    
    public static PayCallback payCallback = new PayCallback() {
		@Override
    	public void callback(String status) {
    		System.out.println("客户端支付结果：" + status);
    		// Status is cut at the first dot, so "100.00" becomes "100"; with no dot, indexOf
    		// gives -1, substring throws, and the catch leaves the status unchanged.
    		try {
        		status = status.substring(0, status.indexOf("."));
        	} catch (Exception e) {
        		
        	}
    		
    		// Only "100" reports success to Unity through ondayuSDKPay; every other status is
    		// printed and sends nothing.
    		switch(status)
    		{
    		case "100":
    			System.out.println("支付成功");
    			UnitySendMessage("ondayuSDKPay", "kSuccess");
    			break;
    		default:
    			System.out.println("支付失败");
    			break;    			
    		}
    	}
    };  
        
    
    private IGPExitObsv mExitObsv = new IGPExitObsv(){  
        @Override  
        public void onExitFinish(GPExitResult exitResult) {  
            // -2 logs off again through this same observer, while -5 and -6 report logout success
            // or failure to Unity through ondayuSDKLogout.
            switch (exitResult.mResultCode) {  
            case -2: //切换账户  
            	MCApiFactory.getMCApi().sdkLogOff(mExitObsv);  
                break;  
            case -5:
            	UnitySendMessage("ondayuSDKLogout", "kSuccess");
            	
                break; 
            case -6:
            	UnitySendMessage("ondayuSDKLogout", "kFail");
                break; 
            default:  
                break;  
            }  
        }  
    };  
    
	 /**
	  * Every SDK and WeChat call gets its Context here, so each must run after Unity has set
	  * currentActivity.
	  */
	 public static Context GetCurContext()
	{
		Context cur = UnityPlayer.currentActivity;
		Log.d("killka-remaster", cur.toString());
		return cur;
	}
	 
	/**
	 * initWithParams is called before init, which starts the SDK and reports to initObsv.
	 */
	public static void InitSDK(String id, String name,
		   								String gameID, String gameName, String gameAppID)
	{
		Log.d("killka-remaster", "Init examplegame sdk");
		MCApiFactory.getMCApi().initWithParams(id, name, gameID, gameName, gameAppID);
		//启动SDK并设置初始化参数  
		MCApiFactory.getMCApi().init(GetCurContext(), initObsv);  
	}
		    
	public static void Login()
	{
		MCApiFactory.getMCApi().startlogin(GetCurContext(), mUserObsv);
	}
	
	/**
	 * itemPrice goes straight into the order amount and itemInfo is the pass-through data; the
	 * result comes back through payCallback.
	 */
	public static void Pay(int itemPrice, String itemInfo,
							String itemDes, String itemName)
	{
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setAmount(itemPrice);  //购买商品的价格
	    orderInfo.setExtendInfo(itemInfo);  //游戏透传参数
	    orderInfo.setProductDesc(itemDes); //商品描述
	    orderInfo.setProductName(itemName);  //商品名称
	    MCApiFactory.getMCApi().pay(GetCurContext(), null, orderInfo, payCallback); 
	}
	
	public void Exit() {  
        //退出界面  
		MCApiFactory.getMCApi().exit(GetCurContext(), mExitObsv);  
    }  
	
	
	public void LogOut()
	{
		MCApiFactory.getMCApi().sdkLogOff(mExitObsv); 
	}
	    
    public static void writeLog(String str)
    {
    	Log.e("dayuSDK-log----", str);
    }
    
  //****************************Common unity send message method********************//
    public static void UnitySendMessage(String methodName)
    {
    	UnitySendMessage(methodName, "");
    }

    public static void UnitySendMessage(String methodName, String message)
    {
    	UnityPlayer.UnitySendMessage(EVENT_SYSTEM, methodName, message);
    }
    
  //******************************Wechat share************************************//
	private static IWXAPI api;
	/**
	 * Must run before either share method, because both use the static api created and registered
	 * here.
	 */
	public void RegistID(String AppID)
	{		
		api = WXAPIFactory.createWXAPI(GetCurContext(), AppID);
		api.registerApp(AppID);
	}
	
	private static int THUMB_SIZE = 150;
	/**
	 * True posts to a chat session and false to the timeline; the text is both the payload and the
	 * description.
	 */
	public static void ShardMessageToSession(String content, Boolean IsToSession)
	{
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "text";
		req.message = msg;
		req.scene = IsToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	
	public static void SharePicToFriend(String PicPath, Boolean IsToSession)
	{
		Bitmap bmp = BitmapFactory.decodeFile(PicPath);
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The full image is sent as decoded, and a 150 by 150 scaled copy supplies the thumbnail
		// bytes.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = IsToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
