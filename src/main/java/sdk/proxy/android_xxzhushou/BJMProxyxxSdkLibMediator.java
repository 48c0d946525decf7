/*
 * Connects a native game engine to the flamingo GP SDK on Android. Static Send*ToHandler entry
 * points pack their arguments into a Message, carrying a Bundle for init, pay and share, and post
 * it to one main-looper Handler. That Handler's switch routes each MSG_* code to a handler method.
 * SDK-calling handlers pass the inherited sCurActivity and report success to native code through
 * BJMProxyJniMethod: Init, Login and Logout queue a Runnable on sGLView, while the pay callback
 * calls native directly. The constructor must run before any Send* call, and login state lives in
 * isLogin.
 */
package sdk.proxy.android_xxzhushou;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import base.proxy.BJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;
import base.proxy.utils.BJMProxyUtils;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUserObsv;

public class BJMProxyxxSdkLibMediator extends BJMProxyMediator {

	/**
	 * Set by the constructor to the latest instance and attached as Message.obj by the
	 * parameterless senders; no handler here reads obj.
	 */
	private static BJMProxyxxSdkLibMediator mMediator;
	/**
	 * Monitor that InitHandler notifies once the handler exists.
	 */
	private static Object block = new Object();
	/**
	 * Volatile because it is written inside SDK callbacks and by Logout, yet read by IsLogin from
	 * whatever thread calls it.
	 */
	private static volatile boolean isLogin = false;
	
	
	/**
	 * sCurActivity must already be set, because InitHandler reads its main looper; the handler is
	 * created here so every Send* method has a target.
	 */
	public BJMProxyxxSdkLibMediator() {
		mMediator = this;
		BJMProxyMediator.setInstance(this);
		InitHandler();
	}

	// /////////////////////////////////////////////////////////////////////////
	// ///////////////////////////Android Activity生命周期/////////////////////////
	@Override
	public void onInit() {
		super.onInit();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onExitGame() {
		super.onExitGame();

		// Runs after the base class has handled the exit.
		doGameKillProcessExit();
	}

	private static void doGameKillProcessExit() {
	}

	// ///////////////////////////Android Activity生命周期 end/////////////////////////
	// /////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////发送消息///////////////////////////////////////
	private static final int MSG_INIT = 1;
	/**
	 * Codes routed by handleMessage; any code outside this list falls through to
	 * CustomizeMsgHandler.
	 */
	private static final int MSG_LOGIN = 2;
	private static final int MSG_SWITCH_ACCOUNT = 3;
	private static final int MSG_LOGOUT = 4;
	private static final int MSG_PAY_FOR_PRODUCT = 5;
	private static final int MSG_SHOW_USER_CENTER = 6;
	private static final int MSG_SHOW_EXIT_AD = 7;
	private static final int MSG_SHOW_PAUSE_AD = 8;
	private static final int MSG_SHARE = 9;
	private static final int MSG_ON_GAME_LOGIN_FINISH = 10;

	/**
	 * Bundle keys shared by sender and handler; if one side alone is renamed, getString returns
	 * null and getInt or getFloat return 0.
	 */
	private static final String PARAM_INIT_APP_ID = "PARAM_INIT_APP_ID";
	private static final String PARAM_INIT_APP_KEY = "PARAM_INIT_APP_KEY";
	private static final String PARAM_PAY_PRODUCT_ORDER_SERIAL = "PARAM_PAY_PRODUCT_ORDER_SERIAL";
	private static final String PARAM_PAY_PRODUCT_ID = "PARAM_PAY_PRODUCT_ID";
	private static final String PARAM_PAY_PRODUCT_NAME = "PARAM_PAY_PRODUCT_NAME";
	private static final String PARAM_PAY_PRODUCT_COUNT = "PARAM_PAY_PRODUCT_COUNT";
	private static final String PARAM_PAY_PRODUCT_MONEY = "PARAM_PAY_PRODUCT_MONEY";

	private static final String PARAM_SHARE_TEXT = "PARAM_SHARE_TEXT";
	private static final String PARAM_SHARE_IMAGE_FULL_PATH = "PARAM_SHARE_IMAGE_FULL_PATH";
	private static final String PARAM_SHARE_URL = "PARAM_SHARE_URL";

	/**
	 * Throws NullPointerException if no mediator has been constructed yet, since sxxSdkHandler is
	 * still null; the work itself runs later on the main thread.
	 */
	public static void SendInitMessageToHandler(final String strAppID,final String strAppKey) {
		Message msg = new Message();
		msg.what = MSG_INIT;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_INIT_APP_ID, strAppID);
		bundle.putString(PARAM_INIT_APP_KEY, strAppKey);
		msg.setData(bundle);
		sxxSdkHandler.sendMessage(msg);
	}

	public static void SendLoginMessageToHandler() {
		// obtainMessage reuses a pooled Message and sendToTarget queues it on sxxSdkHandler.
		sxxSdkHandler.obtainMessage(MSG_LOGIN, mMediator).sendToTarget();
	}

	public static void SendSwitchAccountMessageToHandler() {
		sxxSdkHandler.obtainMessage(MSG_SWITCH_ACCOUNT, mMediator)
				.sendToTarget();
	}

	public static void SendLogoutMessageToHandler() {
		sxxSdkHandler.obtainMessage(MSG_LOGOUT, mMediator).sendToTarget();
	}

	public static void SendShowUserCenterMessageToHandler() {
		sxxSdkHandler.obtainMessage(MSG_SHOW_USER_CENTER, mMediator)
				.sendToTarget();
	}

	public static void SendShowExitAdMessageToHandler() {
		sxxSdkHandler.obtainMessage(MSG_SHOW_EXIT_AD, mMediator).sendToTarget();
	}

	public static void SendShowPauseAdMessageToHandler() {
		sxxSdkHandler.obtainMessage(MSG_SHOW_PAUSE_AD, mMediator)
				.sendToTarget();
	}

	public static void OnGameLoginFinish(String strRoleID, String strRoleName) {
		
	}
	
	public static void SendShareMessageToHandler(String strText,String strImageFullPath, String strURL) {
		Message msg = new Message();
		msg.what = MSG_SHARE;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_SHARE_TEXT, strText);
		bundle.putString(PARAM_SHARE_IMAGE_FULL_PATH, strImageFullPath);
		bundle.putString(PARAM_SHARE_URL, strURL);
		msg.setData(bundle);
		sxxSdkHandler.sendMessage(msg);
	}

	/**
	 * Count and price travel as int and float; a missing value would read back as 0 in
	 * PayForProduct.
	 */
	public static void SendPayForProductMessageToHandler(String strProductOrderSerial, String strProductID, String strProductName, int nCount,float fPrice) {
		Message msg = new Message();
		msg.what = MSG_PAY_FOR_PRODUCT;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_PAY_PRODUCT_ORDER_SERIAL, strProductOrderSerial);
		bundle.putString(PARAM_PAY_PRODUCT_ID, strProductID);
		bundle.putString(PARAM_PAY_PRODUCT_NAME, strProductName);
		bundle.putInt(PARAM_PAY_PRODUCT_COUNT, nCount);
		bundle.putFloat(PARAM_PAY_PRODUCT_MONEY, fPrice);
		msg.setData(bundle);
		sxxSdkHandler.sendMessage(msg);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////发送消息
	// end/////////////////////////////////////////
	
	private static Handler sxxSdkHandler; 
	@Override
	public void InitHandler() {
		if(sxxSdkHandler == null) {
			// Binding to the main looper makes every handler below run on the UI thread, whichever
			// thread called a Send* method.
			sxxSdkHandler = new Handler(sCurActivity.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_INIT:
						Init(msg);
						break;
	
					case MSG_LOGIN:
						Login(msg);
						break;
	
					case MSG_SWITCH_ACCOUNT:
						SwitchAccount(msg);
						break;
	
					case MSG_LOGOUT:
						Logout(msg);
						break;
	
					case MSG_PAY_FOR_PRODUCT:
						PayForProduct(msg);
						break;
	
					case MSG_SHOW_USER_CENTER:
						ShowUserCenter(msg);
						break;
	
					case MSG_SHOW_EXIT_AD:
						ShowExitAD(msg);
						break;
	
					case MSG_SHOW_PAUSE_AD:
						ShowPauseAD(msg);
						break;
	
					case MSG_SHARE:
						Share(msg);
						break;
	
					case MSG_ON_GAME_LOGIN_FINISH:
						OnGameLoginFinish(msg);
						break;
	
					default:
						CustomizeMsgHandler(msg);
					}
				};
			};
			
			// notify happens after the assignment, so a woken waiter sees a non-null handler.
			synchronized (block) {
				block.notify();
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////消息处理///////////////////////////////////////

	private void CustomizeMsgHandler(Message msg) {
		int nMsgType = msg.what;
	}

	/**
	 * If sCurActivity is null the init request is dropped with no callback to native code.
	 */
	public static void Init(Message msg) {
		Bundle bundle = msg.getData();
		final String xxzhushou_appid = bundle.getString(PARAM_INIT_APP_ID);
		final String xxzhushou_appkey = bundle.getString(PARAM_INIT_APP_KEY);
		if (sCurActivity != null) {
			GPApiFactory.getGPApi().initSdk(sCurActivity,xxzhushou_appid, xxzhushou_appkey, new IGPSDKInitObsv() {
				@Override
				public void onInitFinish(final GPSDKInitResult initResult) {
					BJMProxyUtils.Log("GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
					// Only error code 0 reaches nativeOnInitFinish; any other code is only logged,
					// so native code never hears of a failed init.
					switch (initResult.mInitErrCode) {
					case 0:
						// queueEvent moves the native call onto the GL thread instead of running
						// it inside the SDK callback.
						sGLView.queueEvent(new Runnable() {
							@Override
							public void run() {
								BJMProxyJniMethod.nativeOnInitFinish();
							}
						});
						break;
					default:
						break;
					}
				}
			});

		}
	}

	/**
	 * Like Init, this does nothing when sCurActivity is null, and native code is told only about a
	 * result code of 0.
	 */
	private void Login(Message msg) {
		if (sCurActivity != null) {
			GPApiFactory.getGPApi().login(sCurActivity, new IGPUserObsv() {
				@Override
				public void onFinish(final GPUserResult result) {
					BJMProxyUtils.Log("GPSDKLoginResult result: " + result.mErrCode);
					switch (result.mErrCode) {
					case 0:
						BJMProxyUtils.Log("Login --- name:"	+ GPApiFactory.getGPApi().getAccountName()
								+ " uin:" + GPApiFactory.getGPApi().getLoginUin());
						// Set when the SDK reports the login, not later on the GL thread, so a Logout
						// handled before the queued event runs still leaves IsLogin false.
						isLogin = true;
						sGLView.queueEvent(new Runnable() {
							@Override
							public void run() {
								// The uin and token are read when the GL thread runs this, so they
								// reflect SDK state at that moment; the uin is passed before
								// nativeOnLoginFinish.
								BJMProxyJniMethod.nativeSetPortAndWord(GPApiFactory.getGPApi().getLoginUin(), GPApiFactory.getGPApi().getLoginToken());
								BJMProxyJniMethod.nativeOnLoginFinish();
							}
						});

						break;
					default:
						break;
					}
				}
			});
		}
	}

	/**
	 * Clearing the flag first makes IsLogin false at once; unlike Login there is no sCurActivity
	 * check here.
	 */
	private void Logout(Message msg) {
		isLogin = false;
		GPApiFactory.getGPApi().logout();
		sGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				BJMProxyJniMethod.nativeOnUserLogout();
			}
		});
	}

	private void SwitchAccount(Message msg) {
	}

	/**
	 * The order serial is sent three ways: as mSerialNumber, as the pass-through mReserved, and in
	 * the log.
	 */
	private void PayForProduct(Message msg) {
		Bundle bundle = msg.getData();
		String strProductOrderSerial = bundle.getString(PARAM_PAY_PRODUCT_ORDER_SERIAL);
		String strProductID = bundle.getString(PARAM_PAY_PRODUCT_ID);
		String strProductName = bundle.getString(PARAM_PAY_PRODUCT_NAME);
		int nProductCount = bundle.getInt(PARAM_PAY_PRODUCT_COUNT);
		float fProductMoney = bundle.getFloat(PARAM_PAY_PRODUCT_MONEY);
		// 透传字段
		String reserved = strProductOrderSerial;

		GPSDKGamePayment payParam = new GPSDKGamePayment();
		payParam.mItemName = strProductName;
		payParam.mPaymentDes = strProductName;
		payParam.mItemPrice = fProductMoney;
		payParam.mItemCount = nProductCount;
		// Passed on to the SDK; it is null if no activity is set.
		payParam.mCurrentActivity = sCurActivity;

		// String concatenation turns a null serial into the text "null", e.g. "" + null gives
		// "null"; the same holds for a null product id.
		payParam.mSerialNumber = "" + strProductOrderSerial; // 自定义服务器订单
		payParam.mItemId = strProductID + ""; // 应用内商品id
		payParam.mReserved = reserved; // 透传信息id
		BJMProxyUtils.Log("reserved string--" + reserved);
		
		GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
			@Override
			public void onPayFinish(final GPPayResult payResult) {
				// A null result is only logged and native code is not told.
				if (payResult == null) {
					BJMProxyUtils.Log("error:Pay result is null");
				} else {
					BJMProxyUtils.Log("GPSDKPayResult result: " + payResult.mErrCode);
					// Codes 0 and 7 both call nativeOnCashFinish, directly on the callback's
					// thread rather than through sGLView; every other code is only logged.
					switch (payResult.mErrCode) {
					case 0:
						BJMProxyJniMethod.nativeOnCashFinish();
						break;
					case 7:
						BJMProxyJniMethod.nativeOnCashFinish();
						break;
					default:
						break;
					}
				}
			}
		});
	}

	private void ShowUserCenter(Message msg) {
	}

	private void ShowExitAD(Message msg) {
	}

	private void ShowPauseAD(Message msg) {
	}

	/**
	 * Reads the three share fields from the Bundle; they are not passed any further.
	 */
	private void Share(Message msg) {
		Bundle bundle = msg.getData();
		String strShareText = bundle.getString(PARAM_SHARE_TEXT);
		String strImageFullPathName = bundle.getString(PARAM_SHARE_IMAGE_FULL_PATH);
		String strURL = bundle.getString(PARAM_SHARE_URL);
	}

	private void OnGameLoginFinish(Message msg) {
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////消息处理
	// End/////////////////////////////////////////

	public static void SetDeviceOrientation(int nOrientation) {
	}

	public static void SetDebugMode(boolean bDebugMode) {
	}

	public static boolean GetDebugMode() {
		// Always returns false; SetDebugMode does not change it.
		return false;
	}

	public static void FinishTransaction(String strTransactionID) {
	}

	public static boolean GetIsPaying() {
		// Always returns false, whatever SetIsPaying received.
		return false;
	}

	public static void SetIsPaying(boolean bIsPaying) {
	}

	/**
	 * True from a successful login callback until the next Logout; it starts false on each process
	 * start.
	 */
	public static boolean IsLogin() {
		return isLogin;
	}

	/**
	 * Observer that, on finish, logs the account name on the GL thread; the result argument is not
	 * read.
	 */
	private IGPUserObsv mUserObsv = new IGPUserObsv() {
		@Override
		public void onFinish(GPUserResult result) {
			sGLView.queueEvent(new Runnable() {
				@Override
				public void run() {
					String strLoginInfo = "Login --- name:"
							+ GPApiFactory.getGPApi().getAccountName();
					BJMProxyUtils.Log(strLoginInfo);
				}
			});
		}
	};

}
