// Stand-in for the cocos2d-android engine (no registry serves it): holds the running scene and
// the window size, runs scheduled selectors once a frame on the main looper and hands touches
// to touch-enabled layers. It renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MILLIS = 16;
	private static CCDirector director;

	private record Scheduled(CCNode node, Method method) {
	}

	private final List<Scheduled> scheduled = new ArrayList<Scheduled>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private CGSize winSize = CGSize.zero();
	private CCScene runningScene;
	private long lastFrame;

	/**
	 * Scheduled selectors run here on the main thread, about every 16 ms; cocos2d-android runs
	 * them on its GL render thread once per drawn frame.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			for (Scheduled s : new ArrayList<Scheduled>(scheduled)) {
				if (!scheduled.contains(s)) {
					continue; // dropped by a scene change earlier in this frame
				}
				try {
					s.method().invoke(s.node(), dt);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static CCDirector sharedDirector() {
		if (director == null) {
			director = new CCDirector();
		}
		return director;
	}

	public void attachInView(View view) {
		this.view = view;
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public void setScreenSize(float width, float height) {
		winSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	/** The old scene's scheduled selectors stop; those of the new scene's nodes go on. */
	public void replaceScene(CCScene scene) {
		runningScene = scene;
		for (int i = scheduled.size() - 1; i >= 0; i--) {
			if (!isIn(scheduled.get(i).node(), scene)) {
				scheduled.remove(i);
			}
		}
	}

	void schedule(CCNode node, String selector) {
		try {
			scheduled.add(new Scheduled(node, node.getClass().getMethod(selector, float.class)));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	/** Called by the view: a finger that goes down reaches each touch-enabled layer of the running scene. */
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger going down is passed on, always to ccTouchesBegan; cocos2d also delivers
		// moves, lifts and cancels to ccTouchesMoved, ccTouchesEnded and ccTouchesCancelled.
		if (runningScene != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchesBegan(runningScene, event);
		}
		return true;
	}

	private void touchesBegan(CCNode node, MotionEvent event) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
			((CCLayer) node).ccTouchesBegan(event);
		}
		for (CCNode child : new ArrayList<CCNode>(node.getChildren())) {
			touchesBegan(child, event);
		}
	}

	private static boolean isIn(CCNode node, CCNode scene) {
		for (CCNode n = node; n != null; n = n.parent) {
			if (n == scene) {
				return true;
			}
		}
		return false;
	}
}
