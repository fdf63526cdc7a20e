/*
 * Loops 25000 times reassigning locals and produces no output or result.
 */
package com.bririnor.example;

public class Max {

	public static void main(String[] ss) {
		int x = 0;
		int y = 0;
		int i = 0;
		int z = 5;
		// Since 10>20 is false, c starts at 6.
		int c = 10>20?15>100?1>0?0:1:5:6;
		while(i<25000) {
			if(z > 11)
				c = x;
			else
				c = y;
			i++;
		}

	}

}
