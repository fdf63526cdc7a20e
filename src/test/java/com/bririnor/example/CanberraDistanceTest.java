/*
 * Checks that the pair (0,0) is skipped: |1−3|/(1+3) + |2−(−2)|/(2+2) = 0.5 + 1 = 1.5.
 */
package com.bririnor.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CanberraDistanceTest {

	@Test
	public void zeroPairAddsNothing() {
		assertEquals(1.5, new CanberraDistance().compute(new double[] { 1, 0, 2 }, new double[] { 3, 0, -2 }), 1e-9);
	}
}
