/*
 * Only holds the shared level mode; the layer itself adds nothing.
 */
package bb.hoppingbird;

import org.cocos2d.layers.CCLayer;

public class SelectLayer extends CCLayer {
	/** The level mode handed to GameLayer; it sets the obstacles' speed. */
	public static int levelModeNumber = 1;
}
