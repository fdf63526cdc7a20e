/*
 * test maps x to (x % 5) * 4, and Java's % keeps the sign of x, so 7 gives 8 and -7 gives -8; main
 * prints 0.6 truncated to two decimals.
 */
package com.bririnor.example;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Example2 {
	public int test(int x) {
		x = x % 5;
		x = x * 4;
		return x;
	}

	public static void main(String[] args) {
		double toFormat = .6;
		DecimalFormat formatter = new DecimalFormat("########0.00");
		formatter.setRoundingMode(RoundingMode.DOWN);
		System.out.println(formatter.format(toFormat));

	}
}
