/*
 * Runs one level frame by frame. Each frame, update applies gravity to the bird, slides every
 * obstacle left at the level's speed and counts the obstacles now fully behind the bird. It then
 * either ends the level or redraws the sprites through place. Obstacle state lives in the parallel
 * arrays obstacleX and gapY, with two pipe sprites per obstacle, and passed indexes the next
 * obstacle still ahead.
 */
package bb.hoppingbird;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * One level: the bird falls and hops on a touch while obstacles with a gap come at it. Passing
 * level + 2 of them completes the level; touching one or the ground ends the try. Either way the
 * game goes back to level selection. Layout units are those of G.
 */
public class GameLayer extends CCLayer {
	static final float GRAVITY = -1500;
	static final float HOP_SPEED = 450;
	static final float BIRD_X = 300;
	static final float BIRD_RADIUS = 25;
	static final float PIPE_WIDTH = 100;
	static final float GAP = 260;
	static final float SPACING = 450;

	final int level;
	final float speed;
	final float[] obstacleX;
	final float[] gapY;
	int passed;
	float birdY = G.height / 2;
	float velocity;
	/** The bird hovers until the first touch. */
	boolean waiting;
	private final CCSprite bird;
	private final CCSprite[] pipes;

	public GameLayer(int levelMode, int level, boolean waitForTouch) {
		this.level = level;
		waiting = waitForTouch;
		// Obstacles move left at this many layout units per second, so level mode 1 gives 150.
		speed = 120 + 30 * levelMode;
		setScale(G.scale);
		setAnchorPoint(0, 0);
		setIsTouchEnabled(true);

		String theme = String.valueOf(ThemeLayer.themeNumber);
		CCSprite bg = new CCSprite("game/bg" + theme + ".png");
		bg.setPosition(G.displayCenter());
		addChild(bg);

		int count = level + 2;
		obstacleX = new float[count];
		gapY = new float[count];
		pipes = new CCSprite[2 * count];
		for (int i = 0; i < count; i++) {
			// Obstacles start just past the right edge, 450 apart: 1380, 1830 and 2280 for level
			// 1.
			obstacleX[i] = G.width + PIPE_WIDTH + i * SPACING;
			// Gap centres cycle through 250 to 549: obstacle 0 gets 250, 1 gets 387, 2 gets 524
			// and 3 gets 361.
			gapY[i] = 250 + (i * 137) % 300;
			for (int j = 0; j < 2; j++) {
				// pipes[2i] hangs below the gap, pipes[2i + 1] stands above it
				CCSprite pipe = new CCSprite("game/pipe" + theme + ".png");
				pipe.setAnchorPoint(0.5f, 1 - j);
				addChild(pipe);
				pipes[2 * i + j] = pipe;
			}
		}
		bird = new CCSprite("game/bird" + theme + ".png");
		addChild(bird);
		place();
		// The scheduler calls the public update(float) by name each frame, so renaming it stops
		// the game.
		schedule("update");
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		waiting = false;
		velocity = HOP_SPEED;
		return true;
	}

	public void update(float dt) {
		if (waiting) {
			return;
		}
		velocity += GRAVITY * dt;
		birdY += velocity * dt;
		for (int i = 0; i < obstacleX.length; i++) {
			obstacleX[i] -= speed * dt;
		}
		// An obstacle counts as passed once its right edge, at centre + 50, is left of the bird's
		// left edge at 275, which means its centre is below 225.
		while (passed < obstacleX.length && obstacleX[passed] + PIPE_WIDTH / 2 < BIRD_X - BIRD_RADIUS) {
			passed++;
		}
		// This check comes before the collision test so that obstacleX[passed] below is in range.
		if (passed == obstacleX.length) {
			end(true);
			return;
		}
		// Only the next unpassed obstacle can touch the bird, because the others are either behind
		// it or at least 450 further right. The bird stays inside the 260-high gap while its
		// centre is within 105 of gapY.
		boolean inPipe = Math.abs(obstacleX[passed] - BIRD_X) < PIPE_WIDTH / 2 + BIRD_RADIUS
				&& Math.abs(birdY - gapY[passed]) > GAP / 2 - BIRD_RADIUS;
		if (inPipe || birdY < BIRD_RADIUS) {
			end(false);
			return;
		}
		place();
	}

	private void place() {
		bird.setPosition(BIRD_X, birdY);
		for (int i = 0; i < obstacleX.length; i++) {
			pipes[2 * i].setPosition(obstacleX[i], gapY[i] - GAP / 2);
			pipes[2 * i + 1].setPosition(obstacleX[i], gapY[i] + GAP / 2);
		}
	}

	/** Completing the highest open level opens the next one. */
	private void end(boolean completed) {
		if (completed && level == SlidingMenuLayer.unlockLevel) {
			SlidingMenuLayer.slidingMenuLayer.setUnlockLevel(MainActivity.app, level + 1);
		}
		CCScene s = CCScene.node();
		s.addChild(new SlidingMenuLayer());
		CCDirector.sharedDirector().replaceScene(s);
	}
}
