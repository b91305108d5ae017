/*
 * Holds a polyline given in a 1024×768 design grid and scaled to 800×480 for drawing, along with
 * per-segment lengths and headings. Lengths and headings stay in design units, while the points
 * returned by getPathPoint are in the scaled units. reverse flips the points and recomputes
 * lengths and headings by scaling the points back. Move shifts only the drawn points.
 */
package com.sg.melvono.fish;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Path {

	float path[][];

	float rotate[];

	float segment[];

	/**
	 * Design-grid size. reverse scales back with these values, so they must match the ones used at
	 * construction.
	 */
	public static int WIDTH = 1024;

	public static  int HEIGHT = 768;

	/**
	 * Path的构造函数
	 * 
	 * @param path_
	 */
	public Path(int[][] path_) {

		// segment and rotate hold one entry per point, but only the first length - 1 are filled;
		// the last stays 0.
		segment = new float[path_.length];

		rotate = new float[path_.length];

		path = new float[path_.length][2];

		CGSize size = CGSize.make(800, 480);

		for (int i = 0; i < path_.length; i++) {
			// Example: design point (512, 384) becomes (400, 240). The float width makes the
			// product a float, so nothing is truncated.
			path[i][0] = path_[i][0] * size.width / Path.WIDTH;
			path[i][1] = path_[i][1] * size.height / Path.HEIGHT;
		}

		for (int i = 0; i < path_.length - 1; i++) {

			int x1 = path_[i][0];

			int y1 = path_[i][1];

			int x2 = path_[i + 1][0];

			int y2 = path_[i + 1][1];

			int a = Math.abs(x1 - x2);

			int b = Math.abs(y1 - y2);

			// Measured on the raw design coordinates, not the scaled points.
			segment[i] = new Float(Math.sqrt(a * a + b * b));

			rotate[i] = Path.getRotate(x1, y1, x2, y2);

		}

	}

	/**
	 * 将路线反转
	 */
	public void reverse() {
		int length = path.length;
		float temp;
		// reverse path
		for (int i = 0; i < length / 2; i++) {
			temp = path[length - 1 - i][0];
			path[length - 1 - i][0] = path[i][0];
			path[i][0] = temp;
			temp = path[length - 1 - i][1];
			path[length - 1 - i][1] = path[i][1];
			path[i][1] = temp;
		}
		// cal segment again
		for (int i = 0; i < path.length - 1; i++) {

			// Undoes the constructor's scaling so that segment and rotate after reversal use the
			// same design units as before.
			float x1 = path[i][0] * Path.WIDTH / 800;

			float y1 = path[i][1] * Path.HEIGHT / 480;

			float x2 = path[i + 1][0] * Path.WIDTH / 800;

			float y2 = path[i + 1][1] * Path.HEIGHT / 480;

			float a = Math.abs(x1 - x2);

			float b = Math.abs(y1 - y2);

			segment[i] = new Float(Math.sqrt(a * a + b * b));

			rotate[i] = Path.getRotate(x1, y1, x2, y2);

		}
	}

	public void scale(float x, float y) {

	}

	/**
	 * 根据点的序号得到路径上的点
	 * 
	 * @param position
	 * @return
	 */
	public CGPoint getPathPoint(int position) {

		return CGPoint.ccp(path[position][0], path[position][1]);
	}

	/**
	 * 根据点的序号得到这个点的旋转角度，这是指从这个点向下一个顶点移动时角度
	 * 
	 * @param position
	 * @return
	 */
	public float getRotate(int position) {

		return rotate[position];
	}

	/**
	 * 根据点的序号得到从这个点向下一个顶点的路程
	 * 
	 * @param position
	 * @return
	 */
	public float getS(int position) {

		return segment[position];
	}

	/**
	 * 返回路径中点的个数
	 * 
	 * @return
	 */
	public int length() {
		return path.length;
	}

	/**
	 * 根据两点坐标得到两点之间的直线段长度
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static float getS(float x1, float y1, float x2, float y2) {

		// 横向距离
		float a = Math.abs(x1 - x2);

		// 纵向距离
		float b = Math.abs(y1 - y2);

		// 路程
		float c = new Float(Math.sqrt(a * a + b * b));

		return c;

	}

	/**
	 * 根据两点坐标得到旋转角度
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static float getRotate(float x1, float y1, float x2, float y2) {

		// 横向距离
		float a = Math.abs(x1 - x2);

		// 纵向距离
		float b = Math.abs(y1 - y2);

		// X坐标相等 90 或 270
		if (a == 0) {
			if (y1 > y2) {
				// 270
				return 270;
			} else {
				// 90
				return 90;
			}
		} else if (b == 0) {
			if (x1 > x2) {
				// 180
				return 180;
			} else {
				// 0
				return 360;
			}
		} else {

			// 路程
			float c = new Float(Math.sqrt(a * a + b * b));

			// 旋转角度
			int rotate = new Double(Math.toDegrees(Math.acos(a * a * 2.0F
					* 1.0 / (2.0F * a * c)))).intValue();

			if (x1 > x2 && y2 > y1) {
				rotate = 180 - rotate;
			} else if (x1 > x2 && y1 > y2) {
				rotate = 180 + rotate;
			} else if (x1 < x2 && y1 > y2) {
				rotate = 360 - rotate;
			}
			return rotate;
		}
	}

	public void Move(int x, int y) {
		// Shifts the drawn points only; segment lengths and headings are unchanged because a
		// translation does not alter them.
		for (int i = 0; i < path.length; i++) {
			path[i][0] = path[i][0] + x;
			path[i][1] = path[i][1] + y;
		}

	}

}
