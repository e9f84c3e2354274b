// Stand-in for the cocos2d-android engine (no registry serves it): runs for its duration, then
// makes its scene the running one; draws no fade.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
	private final float duration;
	private final CCScene inScene;
	private float elapsed;

	protected CCFadeTransition(float duration, CCScene scene) {
		this.duration = duration;
		inScene = scene;
		addChild(scene);
		schedule("step");
	}

	public static CCFadeTransition transition(float t, CCScene s) {
		return new CCFadeTransition(t, s);
	}

	public void step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			CCDirector.sharedDirector().replaceScene(inScene);
		}
	}
}
