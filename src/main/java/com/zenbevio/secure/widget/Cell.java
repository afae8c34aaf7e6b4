/*
 * Each of the nine cells exists once, created in the static block, so cells compare by identity
 * and contains works without an equals method.
 */
package com.zenbevio.secure.widget;

/** 手势图案3×3中的一格 */
public class Cell {

	private static final Cell[][] CELLS = new Cell[3][3];

	static {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				CELLS[row][column] = new Cell(row, column);
			}
		}
	}

	public final int row;

	public final int column;

	private Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * A row or column outside 0–2 throws ArrayIndexOutOfBoundsException.
	 */
	public static Cell of(int row, int column) {
		return CELLS[row][column];
	}
}
