/*
 * Connects the game's JavaScript layer to the Android activity through static methods that script
 * code calls by name. Most methods post their work to the main-thread Handler before touching
 * MainActivity. Replies go back to the script in two ways: through ExportJavaFunction.CallBackToJS
 * under the called method's name, or as a command string passed to AndroidPaltFormMgr.callJs via
 * ConchJNI.RunJS. AppStart, mainIsReady, getOsLan and ShowMainUI share curTime to log the elapsed
 * time between startup stages. layaIsReady, set by AdShow, gates the pause and resume notices, and
 * isAdShowing pairs each video-ad request with one result.
 */
package demo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥接
 */
public class JSBridge {
	//在主线程处理，用于视频广告接口做多线程处理
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Must be assigned before any method that calls into the activity instance runs.
	 */
	public static MainActivity mMainActivity=null;
	public static String TAG="LayaAir";
	public static boolean layaIsReady=false;
	/**
	 * True only between a "-1" request in showVideoAd and the first result forwarded after it.
	 */
	private static boolean isAdShowing = false;
	/**
	 * Stored as given; mainIsReady sends it unchanged as a callJs command.
	 */
	private static String logoPos;


	/**
	 * Timestamp of the previous startup stage; each stage subtracts it to log a duration and then
	 * resets it.
	 */
	private static long curTime;

	//隐藏splash界面
	public static void hideSplash()
	{
		// Dismissing the dialog touches the UI, so the call is posted to the main looper.
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}
		});

	}

	public static void AppStart(){
		curTime=System.currentTimeMillis();
		Log.e(TAG,"======== App 启动=== ");
	}



	public static void setLogoPos(String posFlag){
		logoPos=posFlag;
	}

	public static void mainIsReady(){
		// If AppStart ran at 1000 ms and this call runs at 3500 ms, the log shows 2500ms.
		long uTime=System.currentTimeMillis()-curTime;
		Log.e(TAG," =============== Laya 启动=== "+uTime+"ms");
		curTime=System.currentTimeMillis();
		//调用JS接口 setCurDate，传递的日期格式为 年_月_日
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so month index 2 is sent as 3; the values are not
		// zero-padded, so day 5 is sent as 5, not 05.
		String curDay = "setCurDate:" + calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_"
				+ calendar.get(Calendar.DAY_OF_MONTH);
		// The command sits inside single quotes in the script text, so it must not contain a quote
		// itself.
		ConchJNI.RunJS("AndroidPaltFormMgr.callJs('" + curDay + "')");

		//把 setLogoPos 传入的参数交给JS
		ConchJNI.RunJS("AndroidPaltFormMgr.callJs('" + logoPos + "')");

	}


	public static void AdShow(final String isRemoveAd){
		Log.e(TAG,"广告是否去除===': "+isRemoveAd);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Only "1" marks ads as already bought; any other value leaves IsAdRemoved as it
				// was.
				if(isRemoveAd.equals("1")){//已内购广告
					MainActivity.IsAdRemoved=true;
				}
				mMainActivity.initAD();
			}
		});
		// This runs on the calling thread right away, so pause and resume notices can start before
		// initAD has run.
		layaIsReady=true;
	}


	//JS调用getOsLan，Java返回getOsLan,语言类型
	public static void getOsLan(final String motherLan){
		long uTime=System.currentTimeMillis()-curTime;
		curTime=System.currentTimeMillis();
		Log.e(TAG,"进入 BaseUI 主界面模块 "+uTime+"ms");

		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				Locale locale= Locale.getDefault(); //获取系统语言
				String displayLanguage = locale.getLanguage();  //获取系统默认语言
				// For Chinese the country code, such as CN or TW, is returned instead of "zh".
				// Every other locale returns its language code, such as "en".
				if ("zh".equals(displayLanguage)) {
					displayLanguage = locale.getCountry();
				}
				ExportJavaFunction.CallBackToJS(JSBridge.class, "getOsLan", displayLanguage);
			}
		});
	}

	public static void ShowMainUI(){
		hideSplash();
		long uTime=System.currentTimeMillis()-curTime;
		Log.e(TAG,"==========================显示主页面===': "+uTime+"ms");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Logs loading at 100 as an event, then has the activity react to the network
				// state.
				MainActivity.FirebaseSendEvent("loading_end", "100", "loading");
				mMainActivity.onNetChange();
			}
		});

	}

	public static void videoAdIsReady(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				String videoState = "0";
				if(MainActivity.isVideoAdReady()) {
					videoState = "1";
				}
                ExportJavaFunction.CallBackToJS(JSBridge.class, "videoAdIsReady", videoState);
			}
		});
	}

	public static void showVideoAd(final String result){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// "-1" requests the ad. Any other value is a result, and it is forwarded only
				// while a request is pending, so a repeated or unrequested result is dropped.
				if(result.equals("-1")){
					isAdShowing = true;
					MainActivity.showRewardVideoAd(false);
				}else{
					if(isAdShowing){
						Log.e("showVideoAd", "回调js视频广告=====" + result);
						isAdShowing = false;
						ExportJavaFunction.CallBackToJS(JSBridge.class, "showVideoAd", result);
					}
                }
			}
		});
	}

	public static void showInterAd(final boolean isSwitchScene){
		//为 true 时打开插屏广告，否则回调JS
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// false skips the ad and immediately reports true back under "showInterAd".
				if(isSwitchScene){
					MainActivity.showInterstitalAd(false);
				}else{
                	Log.e("广告", "插屏广告回调=================");
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "showInterAd", true);
                }
			}
		});
	}

    public static void setTips(JSONArray tipsList) {

    }

    public static void showTextInfo(boolean ret) {

    }

	public static void BuyremoveAD(){//付费去广告
		Log.e(TAG,"购买去广告========");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.toBuyGooglePay("remove_ads");
			}
		});

	}

	public static void loading(double realPercent){

	}

	public static void payBuyItem(final String itemType) {
		Log.e(TAG, "购买道具======= " + itemType);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.toBuyGooglePay(itemType);
			}
		});
	}

	public static void bgColor(String color) {

	}

	public static void setFontColor(String color) {

	}

	public static void UnlockLevel() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.toBuyGooglePay("unlock_levels");
			}
		});
	}

	public static void BuyItemCallBack() {
		Log.e("BuyItemCallBack", "==购买成功 ==" + MainActivity.purchaseId);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Sends 1 to the callback matching the product. All four coin products share
				// payBuyItem, and an unknown id sends nothing.
				switch (MainActivity.purchaseId) {
					case "remove_ads":
						MainActivity.closeBannerAd();
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "BuyremoveAD", 1);
						break;
					case "unlock_levels":
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "UnlockLevel", 1);
						break;
					case "coin_30":
                	case "coin_200":
                	case "coin_400":
					case "coin_1000":
						ExportJavaFunction.CallBackToJS(JSBridge.class, "payBuyItem", 1);
						break;
					default:
						break;
				}
			}
		});
	}

	public static void BuyItemFail(){
		//通知JS支付失败
		ConchJNI.RunJS("AndroidPaltFormMgr.callJs('PayFail')");
	}

	//游戏切入后台/前台
	public static void onAppPauseState(boolean isPause){
		// Until AdShow has run, pause and resume changes are not passed to the script.
		if(!layaIsReady){
			return;
		}
		if(isPause){
			//游戏后台运行
			ConchJNI.RunJS("AndroidPaltFormMgr.callJs('onPause')");
		}else{
			//游戏前台运行
			ConchJNI.RunJS("AndroidPaltFormMgr.callJs('onResume')");
		}
	}

	public static void onVideoADReady(){
		ConchJNI.RunJS("AndroidPaltFormMgr.callJs('videoAdReady')");
	}

	public static void OpenMailApp(){
		mMainActivity.openMailApp();
	}
	public static void Scored(){
		mMainActivity.openAppDetail();
	}

	//   firebase 统计事件 logEvents
	public static void logEvents(String eventStr){
		try {
			// Expects string fields "key" and "val". Key "win" with val "3" yields the third
			// argument "level_3_win". A parse error or missing field is printed and no event is
			// sent.
			JSONObject jsonObj=new JSONObject(eventStr);
			final String keystr=jsonObj.getString("key");
			final String valstr=jsonObj.getString("val");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.FirebaseSendEvent(keystr, valstr, "level_" + valstr + "_" + keystr);
                }
            });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	//缓存数据  cachedata
	public static void CacheData(String dataStr){
		try {
			JSONObject jsonObj=new JSONObject(dataStr);
			final String keyStr=jsonObj.getString("key");
			final String valStr=jsonObj.getString("val");
			Log.e(TAG,"缓存数据==== key: "+keyStr+", val: "+valStr);
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					// apply writes asynchronously, and storing a key again overwrites its earlier
					// value.
					mMainActivity.getPreferences(Context.MODE_PRIVATE).edit().putString(keyStr, valStr).apply();
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
