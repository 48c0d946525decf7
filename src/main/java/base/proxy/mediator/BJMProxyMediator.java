/*
 * Static fields hold the game's Activity, its GL view and the one registered mediator, so static
 * callers can reach them without a reference. The lifecycle hooks do nothing unless a subclass
 * overrides them.
 */
package base.proxy.mediator;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * Base of the channel mediators. The game sets sCurActivity and sGLView, builds one mediator and
 * forwards its Activity's lifecycle to the registered instance.
 */
public abstract class BJMProxyMediator {

	public static Activity sCurActivity;
	public static GLSurfaceView sGLView;
	/**
	 * Null until setInstance runs; a later call replaces it without any check.
	 */
	private static BJMProxyMediator sInstance;

	public static void setInstance(BJMProxyMediator mediator) {
		sInstance = mediator;
	}

	public static BJMProxyMediator getInstance() {
		return sInstance;
	}

	public abstract void InitHandler();

	public void onInit() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void onStop() {
	}

	public void onExitGame() {
	}
}
