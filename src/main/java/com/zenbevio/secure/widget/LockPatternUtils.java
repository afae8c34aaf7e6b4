package com.zenbevio.secure.widget;

import java.util.ArrayList;
import java.util.List;

/** 手势图案与字符串互转：每格为"1"～"9"（按行从左到右） */
public class LockPatternUtils {

	/**
	 * Cell (1,2) gives 1·3 + 2 + 1 = 6.
	 */
	public static String patternToString(List<Cell> pattern) {
		StringBuffer buffer = new StringBuffer();
		for (Cell cell : pattern) {
			buffer.append(cell.row * 3 + cell.column + 1);
		}
		return buffer.toString();
	}

	public static List<Cell> stringToPattern(String string) {
		List<Cell> pattern = new ArrayList<Cell>();
		for (int i = 0; i < string.length(); i++) {
			// '6' gives index 5, which is row 1, column 2. Characters outside '1'–'9' give an
			// index Cell.of cannot hold, and it throws.
			int index = string.charAt(i) - '1';
			pattern.add(Cell.of(index / 3, index % 3));
		}
		return pattern;
	}
}
