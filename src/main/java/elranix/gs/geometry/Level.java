/*
 * Holds one level: goals, limits, colour count, grid and star scores. Everything but the public
 * starThresholds is fixed at construction.
 */
package elranix.gs.geometry;

import java.util.Vector;

/**
 * One parsed level of the map data. The grid is indexed [column][row]; starThresholds holds the
 * scores for one, two and three stars as strings.
 */
public class Level {
public Vector starThresholds;
private Target primaryGoal;
private Target secondaryGoal;
private int targetScore;
private int timeLimit;
private int moveLimit;
private int colorCount;
/**
 * The array is kept as passed and getGrid returns it, so a change made through either one changes
 * the level.
 */
private int[][] grid;
private int sceneryCount;

/**
 * Of the cell counts the level reader gives, only the scenery (code 3) count is read: it decides
 * whether the board needs its scenery overlay.
 */
public Level(Target primaryGoal, Target secondaryGoal, int targetScore, int timeLimit, int moveLimit,
		int colorCount, int[][] grid, int otherCells, int fruitCells, int wallCells, int sceneryCount,
		int emptyCells, Vector<String> starThresholds) {
	super();
	this.primaryGoal = primaryGoal;
	this.secondaryGoal = secondaryGoal;
	this.targetScore = targetScore;
	this.timeLimit = timeLimit;
	this.moveLimit = moveLimit;
	this.colorCount = colorCount;
	this.grid = grid;
	this.sceneryCount = sceneryCount;
	// Stored as passed and public, so other code can read or replace the thresholds after
	// construction.
	this.starThresholds = starThresholds;
}
public Target getPrimaryGoal() {
	return primaryGoal;
}
public Target getSecondaryGoal() {
	return secondaryGoal;
}
public int getTargetScore() {
	return targetScore;
}
/**
 * 0 means the level has no time limit and counts moves.
 */
public int getTimeLimit() {
	return timeLimit;
}
public int getMoveLimit() {
	return moveLimit;
}
public int getColorCount() {
	return colorCount;
}
public int[][] getGrid() {
	return grid;
}
public int getSceneryCount() {
	return sceneryCount;
}

}
