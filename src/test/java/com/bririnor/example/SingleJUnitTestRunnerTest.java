/*
 * Runs two single methods of OraclePlacementTest through SingleJUnitTestRunner.main, passing class
 * and method as varargs, and checks the captured output. Each run is expected to print a blank
 * line and then class,method.
 */
package com.bririnor.example;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SingleJUnitTestRunnerTest {

	@Test
	public void runsOraclePlacementTestMethodsOneAtATime() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Both runs share one JVM, so their output appends in call order.
			SingleJUnitTestRunner.main("com.bririnor.example.OraclePlacementTest", "test5");
			SingleJUnitTestRunner.main("com.bririnor.example.OraclePlacementTest", "test9");
		} finally {
			System.setOut(stdout);
		}
		// Removing "\r" keeps the comparison independent of line endings.
		assertEquals("\ncom.bririnor.example.OraclePlacementTest,test5\n\ncom.bririnor.example.OraclePlacementTest,test9\n",
				out.toString().replace("\r", ""));
	}
}
