/*
 * Shared static game settings: the fixed layout size, the factor that fits that layout into the
 * window, and the click sound with a flag saying whether it may play. MainActivity calls init
 * once, after the director has its screen size.
 */
package bb.hoppingbird;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Shared game settings. The layers place their nodes in a width x height layout and scale it by
 * {@code scale} to the window.
 */
public class G {
	public static final float width = 1280;
	public static final float height = 800;
	public static float scale = 1;
	public static boolean sound = true;
	public static MediaPlayer soundClick;

	public static CGPoint displayCenter() {
		return CGPoint.ccp(width / 2, height / 2);
	}

	/** Needs the director's screen size; without the click sound the game plays silent. */
	public static void init(Context context) {
		CGSize win = CCDirector.sharedDirector().winSize();
		// The smaller ratio keeps the whole layout visible: a 1920 by 1080 window gives min(1.5,
		// 1.35) = 1.35.
		scale = Math.min(win.width / width, win.height / height);
		try {
			AssetFileDescriptor afd = context.getAssets().openFd("sound/click.wav");
			soundClick = new MediaPlayer();
			soundClick.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			soundClick.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			sound = false;
		}
	}
}
