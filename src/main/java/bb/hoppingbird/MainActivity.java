/*
 * Starts the game: the activity puts a cocos2d GL view on screen, gives the director that view and
 * the display's pixel size, initialises G, then runs a scene holding the main menu.
 */
package bb.hoppingbird;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The launcher: hands the director its view and the window size, sets up G and runs the main menu.
 */
public class MainActivity extends Activity {
	/** Read by the layers for assets and preferences. */
	public static MainActivity app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		CCGLSurfaceView surfaceView = new CCGLSurfaceView(this);
		setContentView(surfaceView);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		CCDirector.sharedDirector().attachInView(surfaceView);
		CCDirector.sharedDirector().setScreenSize(metrics.widthPixels, metrics.heightPixels);
		// This call must follow setScreenSize, because G.init reads winSize to compute the layout
		// scale.
		G.init(this);

		CCScene scene = CCScene.node();
		scene.addChild(new MenuLayer(true));
		CCDirector.sharedDirector().runWithScene(scene);
	}
}
