/*
 * Turns two cocos2d nodes into rotated rectangles and checks them for overlap with Collision's
 * separating axis test. Each corner comes from the node's position, content size and anchor point,
 * and is then turned about the position by the node's rotation through rotateByAngle. The four
 * corners go into a Polygon in order around the box before buildEdges runs. checkCollisionFish
 * builds its first box differently and ignores the fish's horizontal anchor.
 */
package com.sg.melvono.fish.util.collision;

import com.sg.melvono.fish.Path;
import com.sg.melvono.fish.fish.Fish;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CollistionUtil {
	public static boolean checkCollision(CCNode a, CCNode b) {
		// Corners go top-left, top-right, bottom-right, bottom-left relative to the anchor: size
		// 100x50 with anchor (0.5,0.5) at (200,100) gives (150,125), (250,125), (250,75) and
		// (150,75).
		CGSize size = a.getContentSize();
		CGPoint ap = a.getAnchorPointRef();
		CGPoint po1 = CGPoint.make(a.getPosition().x - size.width * ap.x,
				a.getPosition().y + size.height * (1 - ap.y));
		CGPoint po2 = CGPoint.make(a.getPosition().x + size.width * (1 - ap.x),
				a.getPosition().y + size.height * (1 - ap.y));
		CGPoint po3 = CGPoint.make(a.getPosition().x + size.width * (1 - ap.x),
				a.getPosition().y - size.height * ap.y);
		CGPoint po4 = CGPoint.make(a.getPosition().x - size.width * ap.x,
				a.getPosition().y - size.height * ap.y);
		// Rotates about the node position, which is where its anchor sits, so the box turns the
		// same way the node does.
		po1 = rotateByAngle(po1, a.getPosition(), a.getRotation());
		po2 = rotateByAngle(po2, a.getPosition(), a.getRotation());
		po3 = rotateByAngle(po3, a.getPosition(), a.getRotation());
		po4 = rotateByAngle(po4, a.getPosition(), a.getRotation());
		Polygon polygona = new Polygon();
		polygona.getPoints().add(new Vector(po1.x, po1.y));
		polygona.getPoints().add(new Vector(po2.x, po2.y));
		polygona.getPoints().add(new Vector(po3.x, po3.y));
		polygona.getPoints().add(new Vector(po4.x, po4.y));
		// Must follow the four adds, since getPolygonCollision walks the edges built here.
		polygona.buildEdges();

		// Repeats the same construction for b, reusing the size, anchor and corner variables.
		size = b.getContentSize();
		ap = b.getAnchorPointRef();
		po1 = CGPoint.make(b.getPosition().x - size.width * ap.x,
				b.getPosition().y + size.height * (1 - ap.y));
		po2 = CGPoint.make(b.getPosition().x + size.width * (1 - ap.x), b
				.getPosition().y
				+ size.height * (1 - ap.y));
		po3 = CGPoint.make(b.getPosition().x + size.width * (1 - ap.x),
				b.getPosition().y - size.height * ap.y);
		po4 = CGPoint.make(b.getPosition().x - size.width * ap.x, b
				.getPosition().y
				- size.height * ap.y);
		po1 = rotateByAngle(po1, b.getPosition(), b.getRotation());
		po2 = rotateByAngle(po2, b.getPosition(), b.getRotation());
		po3 = rotateByAngle(po3, b.getPosition(), b.getRotation());
		po4 = rotateByAngle(po4, b.getPosition(), b.getRotation());
		Polygon polygonb = new Polygon();
		polygonb.getPoints().add(new Vector(po1.x, po1.y));
		polygonb.getPoints().add(new Vector(po2.x, po2.y));
		polygonb.getPoints().add(new Vector(po3.x, po3.y));
		polygonb.getPoints().add(new Vector(po4.x, po4.y));
		polygonb.buildEdges();
		Collision mCollision = new Collision();
		boolean tmp = mCollision.getPolygonCollision(polygona, polygonb);
		return tmp;
	}

	public static boolean checkCollisionFish(Fish a, CCNode b) {
		CGSize size = a.getContentSize();
		CGPoint ap = a.getAnchorPointRef();

		// The horizontal extent runs from the position to position plus width and ignores anchor
		// x, while the anchor still applies vertically: width 100 at x 200 gives x from 200 to 300
		// whatever the anchor.
		CGPoint po1 = CGPoint.make(a.getPosition().x, a.getPosition().y
				+ size.height * (1 - ap.y));
		CGPoint po2 = CGPoint.make(a.getPosition().x + size.width,
				a.getPosition().y + size.height * (1 - ap.y));
		CGPoint po3 = CGPoint.make(a.getPosition().x + size.width,
				a.getPosition().y - size.height * ap.y);
		CGPoint po4 = CGPoint.make(a.getPosition().x, a.getPosition().y
				- size.height * ap.y);

		// Still rotated about the position, so this box pivots on its left edge.
		po1 = rotateByAngle(po1, a.getPosition(), a.getRotation());
		po2 = rotateByAngle(po2, a.getPosition(), a.getRotation());
		po3 = rotateByAngle(po3, a.getPosition(), a.getRotation());
		po4 = rotateByAngle(po4, a.getPosition(), a.getRotation());
		Polygon polygona = new Polygon();
		polygona.getPoints().add(new Vector(po1.x, po1.y));
		polygona.getPoints().add(new Vector(po2.x, po2.y));
		polygona.getPoints().add(new Vector(po3.x, po3.y));
		polygona.getPoints().add(new Vector(po4.x, po4.y));
		polygona.buildEdges();

		size = b.getContentSize();
		ap = b.getAnchorPointRef();
		po1 = CGPoint.make(b.getPosition().x - size.width * ap.x,
				b.getPosition().y + size.height * (1 - ap.y));
		po2 = CGPoint.make(b.getPosition().x + size.width * (1 - ap.x), b
				.getPosition().y
				+ size.height * (1 - ap.y));
		po3 = CGPoint.make(b.getPosition().x + size.width * (1 - ap.x),
				b.getPosition().y - size.height * ap.y);
		po4 = CGPoint.make(b.getPosition().x - size.width * ap.x, b
				.getPosition().y
				- size.height * ap.y);
		po1 = rotateByAngle(po1, b.getPosition(), b.getRotation());
		po2 = rotateByAngle(po2, b.getPosition(), b.getRotation());
		po3 = rotateByAngle(po3, b.getPosition(), b.getRotation());
		po4 = rotateByAngle(po4, b.getPosition(), b.getRotation());
		Polygon polygonb = new Polygon();
		polygonb.getPoints().add(new Vector(po1.x, po1.y));
		polygonb.getPoints().add(new Vector(po2.x, po2.y));
		polygonb.getPoints().add(new Vector(po3.x, po3.y));
		polygonb.getPoints().add(new Vector(po4.x, po4.y));
		polygonb.buildEdges();
		// Creates a new Collision for each call; Collision has no fields, so nothing carries over
		// between calls.
		Collision mCollision = new Collision();
		boolean tmp = mCollision.getPolygonCollision(polygona, polygonb);
		return tmp;
	}

	/**
	 * Rotates pos about center by angle degrees. R is the distance from center to pos, and r is
	 * its direction in degrees from Path.getRotate, so the result lies R from center at direction
	 * r - angle. When pos equals center, R is 0 and the result equals center.
	 */
	public static CGPoint rotateByAngle(CGPoint pos, CGPoint center, float angle) {
		float R = (float) Math.sqrt((pos.x - center.x) * (pos.x - center.x)
				+ (pos.y - center.y) * (pos.y - center.y));
		float r = Path.getRotate(center.x, center.y, pos.x, pos.y);
		return CGPoint.ccpAdd(center, CGPoint.make((float) (R * Math.cos(Math
				.toRadians(r - angle))), (float) (R * Math.sin(Math
				.toRadians(r - angle)))));
	}
}
