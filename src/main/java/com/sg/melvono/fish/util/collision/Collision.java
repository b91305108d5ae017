/*
 * Tests two convex polygons for overlap with the separating axis test: each edge of either polygon
 * gives a perpendicular axis, both polygons are projected onto it, and any gap between the
 * projections proves they do not touch.
 */
package com.sg.melvono.fish.util.collision;

public class Collision {
	/**
	 * Edges must be built first, because with no edges the loop never runs and the result is true;
	 * touching intervals (gap 0) count as a collision.
	 */
	public boolean getPolygonCollision(Polygon polygon1, Polygon polygon2) {
		int a = polygon1.getEdges().size();
		int b = polygon2.getEdges().size();
		int edgeCount = a + b;

		for (int i = 0; i < edgeCount; i++) {
			Vector edge;

			// Find the axis perpendicular to the current edge
			if (i < a) {
				edge = polygon1.getEdges().get(i);
			} else {
				edge = polygon2.getEdges().get(i - a);
			}
			Vector axis = new Vector(-edge.Y, edge.X);
			axis.normalize();

			Distance p1Distances = ProjectPolygon(axis, polygon1);
			Distance p2Distances = ProjectPolygon(axis, polygon2);

			float distance = IntervalDistance(p1Distances.min, p1Distances.max,
					p2Distances.min, p2Distances.max);
			if (distance > 0.0f) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the gap between two intervals, negative when they overlap: A [0,2] and B [3,5] give
	 * 3-2=1, while A [0,4] and B [3,5] give 3-4=-1.
	 */
	public float IntervalDistance(float minA, float maxA, float minB, float maxB) {
		if (minA < minB) {
			return minB - maxA;
		} else {
			return minA - maxB;
		}
	}

	public Distance ProjectPolygon(Vector axis, Polygon polygon) {
		float dotProduct = axis.DotProduct(polygon.getPoints().get(0));
		float min = dotProduct;
		float max = dotProduct;
		for (int i = 0; i < polygon.getPoints().size(); i++) {
			dotProduct = polygon.getPoints().get(i).DotProduct(axis);
			if (dotProduct < min) {
				min = dotProduct;
			} else {
				if (dotProduct > max) {
					max = dotProduct;
				}
			}
		}

		return new Distance(min, max);
	}

	public class Distance {
		public float min;
		public float max;

		public Distance(float min, float max) {
			this.min = min;
			this.max = max;
		}
	}
}
