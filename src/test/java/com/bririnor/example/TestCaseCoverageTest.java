/*
 * Tests TestCaseCoverage, which shrinks a suite to greedily chosen tests, rewrites the suite file
 * and repoints the build file's testsuite property. writeInputs builds a fresh temporary fixture
 * for each case: a build file, a coverage file mapping four tests to covered ids, and a four-test
 * suite. The suite field records where the suite was written so assertions can read it back.
 */
package com.bririnor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class TestCaseCoverageTest {

	private File suite;

	/** Writes the build file, the coverage file root-coverage.txt and the suite; returns the root. */
	private String writeInputs() throws Exception {
		// The code joins names with "\", which on Linux makes one file name in the temp folder
		String root = Files.createTempDirectory("coverage").toFile().getPath() + "/root";
		File buildFile = new File(root + "\\build.xml");
		FileUtils.writeStringToFile(buildFile, "<project><property name=\"testsuite\" location=\"old\"/></project>", "UTF-8");
		File coverage = new File(root + "-coverage.txt");
		// Greedy trace: test1 covers {1,2,3}, the most, and is picked first. Only 4 remains; test2
		// and test3 each add it and test2 is expected, and then everything is covered, so two
		// tests remain.
		FileUtils.writeStringToFile(coverage, "test1:1,2,3\ntest2:3,4\ntest3:4\ntest4:1\n", "UTF-8");
		suite = new File(root + "\\TestSuites\\DRTS\\P37_Product_Test.java");
		StringBuilder source = new StringBuilder("package com.example;\n\nimport org.junit.Test;\n\npublic class P37_Product_Test {\n");
		for (int i = 1; i <= 4; i++)
			source.append("\n    @Test\n    public void test" + i + "() " + (i == 2 ? "throws Throwable " : "") + "{\n        int a" + i + " = " + i + ";\n    }\n");
		FileUtils.writeStringToFile(suite, source + "}\n", "UTF-8");
		return root;
	}

	@Test
	public void keepsOnlyTheGreedilyPickedTestCases() throws Exception {
		String root = writeInputs();
		TestCaseCoverage.main(new String[] { root, "P37_Product_Test.java", root + "-coverage.txt", "bin", "com.example", "out", "P37" });

		String minimized = FileUtils.readFileToString(suite, "UTF-8");
		// The rewritten suite must end at the closing brace with no newline after it.
		assertTrue(minimized, minimized.startsWith("package com.example;") && minimized.endsWith("\n}"));
		assertTrue(minimized, minimized.contains("public class P37_Product_Test {"));
		// Split gives n+1 pieces for n occurrences here, since none of them ends the text.
		assertEquals(2, minimized.split("public void test").length - 1);
		// Each kept test carries its own @Test once
		assertEquals(2, minimized.split("@Test").length - 1);
		// Equal counts of bare @Test and @Test-before-method show that no annotation is left stray
		// or doubled.
		assertEquals(2, minimized.split("@Test\\s+public void test").length - 1);
		assertTrue(minimized, minimized.contains("int a1 = 1;") && minimized.contains("int a2 = 2;"));
		// After minimization the testsuite property points at TestSuites.
		assertTrue(FileUtils.readFileToString(new File(root + "\\build.xml"), "UTF-8").contains("location=\"TestSuites\" name=\"testsuite\""));
	}

	@Test
	public void minimizationReadsTheCoverageFileItself() throws Exception {
		String root = writeInputs();
		// Calling getMinimizedTestSuite directly, without main, must still apply the coverage file
		// and keep two tests.
		new TestCaseCoverage(root, "P37_Product_Test.java", root + "-coverage.txt", "bin", "com.example", "out", "P37").getMinimizedTestSuite();
		assertEquals(2, FileUtils.readFileToString(suite, "UTF-8").split("public void test").length - 1);
	}
}
