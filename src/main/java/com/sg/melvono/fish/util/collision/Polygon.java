package com.sg.melvono.fish.util.collision;

import java.util.ArrayList;
import java.util.List;

/**
 * A convex polygon for Collision: its corner points in order, and its edges built from them.
 */
public class Polygon {
	private List<Vector> points = new ArrayList<Vector>();
	private List<Vector> edges = new ArrayList<Vector>();

	/** Edge i runs from point i to point i+1; the last edge closes back to point 0. */
	public void buildEdges() {
		edges.clear();
		for (int i = 0; i < points.size(); i++) {
			Vector p1 = points.get(i);
			Vector p2 = points.get((i + 1) % points.size());
			edges.add(new Vector(p2.X - p1.X, p2.Y - p1.Y));
		}
	}

	public List<Vector> getPoints() {
		return points;
	}

	public List<Vector> getEdges() {
		return edges;
	}
}
