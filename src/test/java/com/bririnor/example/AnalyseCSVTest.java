/*
 * Runs AnalyseCSV.main on a three-row questionnaire file and compares everything it prints with a
 * fixed transcript. main takes no arguments and reads a fixed path, so the test writes its input
 * there first. The test captures standard output around the call.
 */
package com.bririnor.example;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class AnalyseCSVTest {

	@Test
	public void scoresEachRowAgainstItsGroupKey() throws Exception {
		FileUtils.writeStringToFile(new File("/Users/example-user/Documents/questionnaire_round2.csv"),
				"id,name,group,a,b,c,q1,q2,q3,q4,q5,q6\n"
						+ "1,ann,1,x,x,x,FP,None,FN,FN,FN,Don't know\n"
						+ "2,bob,2,x,x,x,None,FP,FP,FN,None,FP\n"
						+ "3,cid,3,x,x,x,Don't know,Don't know,Don't know,Don't know,Don't know,Don't know\n", "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush pushes every println into the buffer before the comparison.
		System.setOut(new PrintStream(out, true));
		try {
			AnalyseCSV.main(new String[0]);
		} finally {
			// finally restores the console even when main throws, so later tests still print
			// normally.
			System.setOut(stdout);
		}
		// Removing "\r" lets the transcript match on platforms that end lines with "\r\n".
		assertEquals("ann 5 0.4\nbob 6 0.5\nAll I don't know\nsum = 0.9\nlineNum = 4\naverage is:0.3\n"
				+ "right answers:5\nwrong answers:6\ndon't know:7\nFP-FN wrong:1\nFP-None wrong:1\nFN-FP wrong:1\n"
				+ "FN-None wrong:1\nNone-FP wrong:1\nNone-FN wrong:1\n", out.toString().replace("\r", ""));
	}
}
