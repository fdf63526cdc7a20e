/*
 * Prints 0.6 with at least one integer digit and exactly two decimals, cutting off extra digits
 * with RoundingMode.DOWN.
 */
package com.bririnor.example;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Example3 {

	public static void main(String[] args) {
		double toFormat = .6;
		DecimalFormat formatter = new DecimalFormat("########0.00");
		formatter.setRoundingMode(RoundingMode.DOWN);
		System.out.println(formatter.format(toFormat));

	}
}
