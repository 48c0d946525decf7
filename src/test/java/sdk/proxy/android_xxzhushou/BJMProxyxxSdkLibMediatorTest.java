/*
 * Drives the channel mediator the way the game does and checks which native callbacks it triggers.
 * Every test starts from setUp, which builds a fresh Activity and GL view, registers the mediator
 * and completes an init. Requests go through the static Send*ToHandler calls. settle runs them on
 * the main looper and the GL thread, and nativeCalls reads the callbacks back in the order they
 * were logged. GPApiFactory hands out one static GPApi, so each setUp's init also re-arms its
 * login check.
 */
package sdk.proxy.android_xxzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import base.proxy.BJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BJMProxyxxSdkLibMediatorTest {

	/** Plays the game's Activity: sets sCurActivity and sGLView (with an empty renderer) and builds the mediator. */
	static BJMProxyxxSdkLibMediator startGame() {
		// setup() takes the Activity through create, start and resume, as a running game's
		// Activity would be.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GLSurfaceView glView = new GLSurfaceView(activity);
		// settle queues its latch on this view, which needs a renderer set first; an empty
		// renderer is enough because nothing is drawn.
		glView.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int nWidth, int nHeight) {
			}

			public void onDrawFrame(GL10 gl) {
			}
		});
		// Both fields are set before the mediator is built, the same order the game uses.
		BJMProxyMediator.sCurActivity = activity;
		BJMProxyMediator.sGLView = glView;
		return new BJMProxyxxSdkLibMediator();
	}

	/** Runs the posted messages, then waits until the GL thread has run what they queued. */
	static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch latch = new CountDownLatch(1);
		// The GL thread runs queued events in order, so when this latch fires, every event queued
		// before it has run. The 10-second await fails the test instead of letting it hang.
		BJMProxyMediator.sGLView.queueEvent(latch::countDown);
		assertTrue(latch.await(10, TimeUnit.SECONDS));
	}

	/**
	 * Returns the native callback lines, with their arguments, in logging order since the last
	 * ShadowLog.clear.
	 */
	private static List<String> nativeCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BJMProxyJniMethod.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	/**
	 * JUnit builds a new instance for each test, so this reads the unpaid default before the test
	 * changes it, and tearDown puts it back.
	 */
	private final int mUnpaidCode = GPApi.sPayErrCode;

	@Before
	public void setUp() throws InterruptedException {
		// Building the mediator must leave it as the registered instance. The init with a
		// non-empty id and key then logs the one nativeOnInitFinish that every test starts from.
		assertSame(startGame(), BJMProxyMediator.getInstance());
		BJMProxyxxSdkLibMediator.SendInitMessageToHandler("app", "key");
		settle();
	}

	@After
	public void tearDown() {
		GPApi.sPayErrCode = mUnpaidCode;
	}

	@Test
	public void initReachesNativeOnlyWhenTheSdkAccepts() throws InterruptedException {
		assertEquals(List.of("nativeOnInitFinish()"), nativeCalls());

		// An empty key makes GPApi refuse the init and clear its inited flag. The login after it
		// then fails too, and neither request reaches native code.
		ShadowLog.clear();
		BJMProxyxxSdkLibMediator.SendInitMessageToHandler("app", "");
		BJMProxyxxSdkLibMediator.SendLoginMessageToHandler();
		settle();
		assertEquals(List.of(), nativeCalls());
	}

	@Test
	public void loginHandsUinAndTokenToNativeBeforeFinish() throws InterruptedException {
		BJMProxyxxSdkLibMediator.SendLoginMessageToHandler();
		settle();

		// The uin counter grows from test to test and the token is random, so the expected call is
		// built from what the shared GPApi holds now.
		String strUin = GPApiFactory.getGPApi().getLoginUin();
		String strToken = GPApiFactory.getGPApi().getLoginToken();
		assertEquals(List.of("nativeOnInitFinish()", "nativeSetPortAndWord(" + strUin + ", " + strToken + ")",
				"nativeOnLoginFinish()"), nativeCalls());
		assertTrue(BJMProxyxxSdkLibMediator.IsLogin());
	}

	@Test
	public void logoutClearsLoginAndTellsNative() throws InterruptedException {
		BJMProxyxxSdkLibMediator.SendLoginMessageToHandler();
		settle();
		// Clearing here leaves only what logout produces.
		ShadowLog.clear();

		BJMProxyxxSdkLibMediator.SendLogoutMessageToHandler();
		settle();
		assertFalse(BJMProxyxxSdkLibMediator.IsLogin());
		assertEquals(List.of("nativeOnUserLogout()"), nativeCalls());
	}

	@Test
	public void payFinishesOnlyForCodesZeroAndSeven() throws InterruptedException {
		ShadowLog.clear();
		// The default pay code means unpaid, so no nativeOnCashFinish is logged. The GPApi log
		// line shows that the serial was also sent as the reserved field and that the price 6.5
		// kept its fraction.
		BJMProxyxxSdkLibMediator.SendPayForProductMessageToHandler("S1", "P1", "Gems", 3, 6.5f);
		settle();
		assertEquals(List.of(), nativeCalls());
		assertEquals("buy item=Gems count=3 price=6.5 serial=S1 id=P1 reserved=S1",
				ShadowLog.getLogsForTag(GPApi.TAG).get(0).msg);

		// Codes 0 and 7 both count as finished payments; clearing the log each round leaves one
		// result per check.
		for (int nCode : new int[] { 0, 7 }) {
			ShadowLog.clear();
			GPApi.sPayErrCode = nCode;
			BJMProxyxxSdkLibMediator.SendPayForProductMessageToHandler("S2", "P2", "Gold", 1, 1f);
			settle();
			assertEquals(List.of("nativeOnCashFinish()"), nativeCalls());
		}
	}

	@Test
	public void exitAdRequestIsHandledOnce() {
		BJMProxyxxSdkLibMediator.SendShowExitAdMessageToHandler();
		// Running exactly one task and then finding the looper idle shows that the request posts
		// one message and that handling it posts nothing further.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}
}
