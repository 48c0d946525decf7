/*
 * Runs the whole channel flow once (init, login, two purchases and logout) and prints every log
 * line and the login state, so the native callbacks can be read off the console. Each request is
 * settled before the next one, so results appear in order.
 */
package sdk.proxy.android_xxzhushou;

import static sdk.proxy.android_xxzhushou.BJMProxyxxSdkLibMediatorTest.settle;
import static sdk.proxy.android_xxzhushou.BJMProxyxxSdkLibMediatorTest.startGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game that hosts the mediator: its Activity starts the mediator, then its native code calls it.
 * Started by mvn -B test -Dtest=GameHostExample; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

	private static final String APP_ID = "10001";
	private static final String APP_KEY = "demo-app-key";
	/**
	 * Each row holds the serial, item id, name, count and price in the order
	 * SendPayForProductMessageToHandler takes them; count and price are parsed, so "6" becomes
	 * 6.0f.
	 */
	private static final String[][] PRODUCTS = { { "order-1", "gems_60", "60 Gems", "1", "6" },
			{ "order-2", "gold_pack", "Gold Pack", "2", "12.5" } };

	@Test
	public void run() throws InterruptedException {
		// Sends every Robolectric log line, including native callback names and GPApi buy lines,
		// to standard out.
		ShadowLog.stream = System.out;
		startGame().onInit();

		BJMProxyxxSdkLibMediator.SendInitMessageToHandler(APP_ID, APP_KEY);
		settle();
		BJMProxyxxSdkLibMediator.SendLoginMessageToHandler();
		settle();
		System.out.println("IsLogin: " + BJMProxyxxSdkLibMediator.IsLogin());
		// The pay code keeps its unpaid default here, so each purchase logs only its buy line and
		// no nativeOnCashFinish.
		for (String[] product : PRODUCTS) {
			BJMProxyxxSdkLibMediator.SendPayForProductMessageToHandler(product[0], product[1], product[2],
					Integer.parseInt(product[3]), Float.parseFloat(product[4]));
			settle();
		}
		BJMProxyxxSdkLibMediator.SendLogoutMessageToHandler();
		settle();
		System.out.println("IsLogin: " + BJMProxyxxSdkLibMediator.IsLogin());
	}
}
