// Stand-in for the cocos2d-android engine (no registry serves it): an activated item calls its
// selector by name, with itself as the one argument, on its target.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object targetCallback;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		targetCallback = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		try {
			targetCallback.getClass().getMethod(selector, Object.class).invoke(targetCallback, this);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(selector, e);
		}
	}
}
