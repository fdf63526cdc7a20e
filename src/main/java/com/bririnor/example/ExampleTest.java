/*
 * Prints a label followed by x, which is always zero.
 */
package com.bririnor.example;

public class ExampleTest {
	public static void main(String[] args) {

		int x=0;
		System.out.println("x is:"+x);

	}
}
