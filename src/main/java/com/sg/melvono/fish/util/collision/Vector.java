package com.sg.melvono.fish.util.collision;

/**
 * A 2D vector for the separating-axis test in Collision (a point of a polygon or one of its
 * edges).
 */
public class Vector {
	public float X;
	public float Y;

	public Vector(float x, float y) {
		X = x;
		Y = y;
	}

	/** Scales the vector to length 1; a zero vector stays zero. */
	public void normalize() {
		float length = (float) Math.sqrt(X * X + Y * Y);
		if (length != 0) {
			X = X / length;
			Y = Y / length;
		}
	}

	public float DotProduct(Vector vector) {
		return X * vector.X + Y * vector.Y;
	}
}
