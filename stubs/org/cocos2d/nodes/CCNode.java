// Stand-in for the cocos2d-android engine (no registry serves it): keeps the node tree and its
// geometry, draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	CCNode parent;
	private int tag = -1;
	private CGPoint position = CGPoint.ccp(0, 0);
	protected CGPoint anchorPoint = CGPoint.ccp(0, 0);
	protected float scaleX = 1, scaleY = 1;
	private CGSize contentSize = CGSize.zero();

	public void addChild(CCNode child) {
		child.parent = this;
		children.add(child);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setPosition(CGPoint position) {
		this.position = position;
	}

	public void setPosition(float x, float y) {
		setPosition(CGPoint.ccp(x, y));
	}

	public void setAnchorPoint(CGPoint anchorPoint) {
		this.anchorPoint = anchorPoint;
	}

	public void setAnchorPoint(float x, float y) {
		setAnchorPoint(CGPoint.ccp(x, y));
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setContentSize(CGSize contentSize) {
		this.contentSize = contentSize;
	}

	/** Calls the public method {@code selector(float dt)} every frame while this node is in the running scene. */
	public void schedule(String selector) {
		// In this stub the selector starts at once, even for a node in no scene, and stops only
		// when a scene change leaves the node out; cocos2d keeps it paused until the node is
		// running.
		CCDirector.sharedDirector().schedule(this, selector);
	}
}
