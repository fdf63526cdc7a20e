/*
 * Returns x + 1 for 30001 to 34999, otherwise x % 4, so 40000 gives 0.
 */
package com.bririnor.example;

public class TestExample {
	public int test(int x)
	{
		if(x>30000 && x<35000)
			x++;
		else
			x%=4;
		return x;
	}
}
