// Stand-in for the cocos2d-android engine (no registry serves it): the view the director runs in;
// it hands touches to the director and renders nothing.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

/**
 * A plain View in this stub, where cocos2d's view extends GLSurfaceView and renders the scene.
 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return CCDirector.sharedDirector().onTouchEvent(event);
	}
}
