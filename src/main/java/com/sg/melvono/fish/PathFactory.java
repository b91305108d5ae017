package com.sg.melvono.fish;

/**
 * The swimming paths of the fish. Points are in the 1024x768 space Path uses; every path starts
 * off-screen on the left and ends off-screen on the right, so a fish swims in, crosses the screen
 * and leaves (Fish.back reverses a path to swim the other way). Each call returns a new Path,
 * since Path.Move and Path.reverse change the path they are given.
 */
public class PathFactory {

	/** Indexed by path id. Ids 0-13 and 15-30 serve FishRuler, 61-76 the tide rulers. */
	private static final int[][][] PATHS = new int[77][][];

	/** The slow path of the big fish (types 11, 13 and 15). */
	private static final int[][] SPECIAL = { { -300, 200 }, { 200, 500 }, { 512, 384 }, { 824, 268 }, { 1324, 568 } };

	static {
		PATHS[0] = new int[][] { { -200, 384 }, { 512, 384 }, { 1224, 384 } };
		PATHS[1] = new int[][] { { -200, 200 }, { 300, 260 }, { 700, 320 }, { 1224, 420 } };
		PATHS[2] = new int[][] { { -200, 600 }, { 300, 520 }, { 700, 440 }, { 1224, 340 } };
		PATHS[3] = new int[][] { { -200, 300 }, { 350, 420 }, { 700, 420 }, { 1224, 300 } };
		PATHS[4] = new int[][] { { -200, 500 }, { 350, 380 }, { 700, 380 }, { 1224, 500 } };
		PATHS[5] = new int[][] { { -200, 150 }, { 400, 250 }, { 800, 450 }, { 1224, 650 } };
		PATHS[6] = new int[][] { { -200, 650 }, { 400, 520 }, { 800, 320 }, { 1224, 120 } };
		PATHS[7] = new int[][] { { -200, 384 }, { 250, 500 }, { 550, 300 }, { 850, 500 }, { 1224, 384 } };
		PATHS[8] = new int[][] { { -200, 384 }, { 250, 260 }, { 550, 460 }, { 850, 260 }, { 1224, 384 } };
		PATHS[9] = new int[][] { { -200, 250 }, { 500, 300 }, { 1224, 250 } };
		PATHS[10] = new int[][] { { -200, 520 }, { 500, 470 }, { 1224, 520 } };
		PATHS[11] = new int[][] { { -200, 180 }, { 300, 180 }, { 600, 400 }, { 1224, 560 } };
		PATHS[12] = new int[][] { { -200, 590 }, { 300, 590 }, { 600, 370 }, { 1224, 210 } };
		PATHS[13] = new int[][] { { -200, 420 }, { 400, 460 }, { 800, 340 }, { 1224, 300 } };
		PATHS[15] = new int[][] { { -250, 300 }, { 400, 340 }, { 1274, 420 } };
		PATHS[16] = new int[][] { { -250, 470 }, { 400, 430 }, { 1274, 350 } };
		PATHS[17] = new int[][] { { -250, 200 }, { 500, 384 }, { 1274, 568 } };
		PATHS[18] = new int[][] { { -250, 568 }, { 500, 384 }, { 1274, 200 } };
		PATHS[19] = new int[][] { { -250, 384 }, { 300, 250 }, { 700, 520 }, { 1274, 384 } };
		PATHS[20] = new int[][] { { -250, 384 }, { 300, 520 }, { 700, 250 }, { 1274, 384 } };
		PATHS[21] = new int[][] { { -300, 300 }, { 300, 450 }, { 700, 450 }, { 1324, 300 } };
		PATHS[22] = new int[][] { { -300, 470 }, { 300, 320 }, { 700, 320 }, { 1324, 470 } };
		PATHS[23] = new int[][] { { -250, 150 }, { 512, 300 }, { 1274, 150 } };
		PATHS[24] = new int[][] { { -250, 620 }, { 512, 470 }, { 1274, 620 } };
		PATHS[25] = new int[][] { { -250, 384 }, { 512, 420 }, { 1274, 384 } };
		PATHS[26] = new int[][] { { -250, 250 }, { 400, 384 }, { 650, 384 }, { 1274, 520 } };
		PATHS[27] = new int[][] { { -250, 520 }, { 400, 384 }, { 650, 384 }, { 1274, 250 } };
		PATHS[28] = new int[][] { { -250, 200 }, { 250, 350 }, { 750, 350 }, { 1274, 200 } };
		PATHS[29] = new int[][] { { -250, 560 }, { 250, 420 }, { 750, 420 }, { 1274, 560 } };
		PATHS[30] = new int[][] { { -250, 330 }, { 512, 330 }, { 1274, 330 } };
		// Tide paths: a straight line through the middle, two crossing diagonals and two arcs.
		PATHS[61] = new int[][] { { -250, 384 }, { 512, 384 }, { 1274, 384 } };
		PATHS[68] = new int[][] { { -250, 300 }, { 512, 384 }, { 1274, 468 } };
		PATHS[69] = new int[][] { { -250, 468 }, { 512, 384 }, { 1274, 300 } };
		PATHS[75] = new int[][] { { -250, 384 }, { 100, 520 }, { 512, 600 }, { 924, 520 }, { 1274, 384 } };
		PATHS[76] = new int[][] { { -250, 384 }, { 100, 248 }, { 512, 168 }, { 924, 248 }, { 1274, 384 } };
	}

	/** A new Path for the id; an id without a table gets the straight path 0. */
	public static Path getPath(int id) {
		int[][] points = id >= 0 && id < PATHS.length ? PATHS[id] : null;
		return new Path(points != null ? points : PATHS[0]);
	}

	public static Path getSpecialPath() {
		return new Path(SPECIAL);
	}
}
