/*
 * Sample class whose constructor and methods state their conditions as Java assert statements,
 * which run only when assertions are enabled.
 */
package com.bririnor.example;

import java.util.HashMap;

public class AssertInstrumentationExample {

	int x;

	public AssertInstrumentationExample() {

	}

	public AssertInstrumentationExample(int n) {
		x = n;
		assert (x > 0);
	}

	public int test(int x, int y, HashMap hMap) {
		int old_y = y;
		assert (x > 0 && y > 0);
		x = x * 3;
		if (x > 0)
			x = x % 4;
		else
			x++;

		// For x=3, 9 % 4 is 1, so the assertion holds.
		assert (x == 1);

		assert (y == old_y && x > 0&& hMap.size() > 0);
		return x;
	}
	
	public void test1(int p) {
		assert(p>0);
		p++;
		assert(p>1);
	}

}
