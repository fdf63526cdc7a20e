/*
 * Tests PitScript. The first case runs main on a temporary folder where P37 is the only existing
 * class among the numbered names main tries. It checks what main leaves behind: the literals file,
 * the generated suite and its backup, the moved source and the rewritten build file. The second
 * case round-trips updateLiteralsFile and restoreLiteralsFile on a temporary copy.
 */
package com.bririnor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class PitScriptTest {

	@Test
	public void preparesTheListedClassAndSkipsMissingOnes() throws Exception {
		// The code joins names with "\", which on Linux makes one file name in the temp folder
		String dir = Files.createTempDirectory("pit").toFile().getPath();
		// These are plain prefixes. main appends "\" and a name, so each joined path is a single
		// file in dir.
		String src = dir + "/src", out = dir + "/out", bin = dir + "/bin";
		FileUtils.writeStringToFile(new File(src + "\\P37.java"), "package com.example;\n\npublic class P37 {\n}\n", "UTF-8");
		// This path matches the build-folder and file-name arguments joined with "\".
		File buildFile = new File(dir + "/build\\build.xml");
		FileUtils.writeStringToFile(buildFile,
				"<project><property name=\"mainSource\" location=\"a\"/><property name=\"buildDir\" location=\"b\"/></project>", "UTF-8");

		// Randoop's literals file in the working folder
		File literals = new File("output_real\\literals.txt"), literalsBak = new File(literals.getPath() + ".bak");
		FileUtils.writeStringToFile(literals, "x);\n", "UTF-8");
		try {
			// Per the assertions below, "srcpath" becomes mainSource's location and bin plus
			// "\classes" becomes buildDir's location.
			PitScript.main(new String[] { src, "P", out, bin, "srcpath", "classes", dir + "/build", "build.xml", "com.example" });
			// P37 restores it; each of the 32 missing classes after it rewrites it once more
			assertEquals("x" + "*;".repeat(32), FileUtils.readFileToString(literals, "UTF-8"));
		} finally {
			// The literals file and its backup sit in the working folder, so they are removed even
			// on failure to keep later runs clean.
			FileUtils.deleteQuietly(literals);
			FileUtils.deleteQuietly(literalsBak);
		}

		// Package com.example appears as folders joined with "\".
		String suitePath = out + "\\TestSuites\\RandoopTestSuite\\com\\example\\Product_P37_Test";
		String suite = FileUtils.readFileToString(new File(suitePath + ".java"), "UTF-8");
		// The suite file is named Product_P37_Test, yet its class must read
		// Product_P37__Product_Test and construct P37.
		assertTrue(suite, suite.contains("public class Product_P37__Product_Test {") && suite.contains("new P37();"));
		// The backup must match the final suite text.
		assertEquals(suite, FileUtils.readFileToString(new File(suitePath + ".bak"), "UTF-8"));
		assertFalse(new File(src + "\\P37.java").exists());
		// The source leaves src and reappears under out joined to the full out path again.
		assertTrue(new File(out + "\\" + out + "\\P37.java").exists());
		String build = FileUtils.readFileToString(buildFile, "UTF-8");
		assertTrue(build, build.contains("location=\"srcpath\" name=\"mainSource\""));
		assertTrue(build, build.contains("location=\"" + bin + "\\classes\" name=\"buildDir\""));
	}

	@Test
	public void literalsFileIsRewrittenAndRestored() throws Exception {
		File literals = new File(Files.createTempDirectory("literals").toFile(), "literals.txt");
		// Three groups of three lines plus a last line, so the merging rule is exercised more than
		// once.
		String original = "x);\n)\n));\ny);\n)\n));\nz);\n)\n));\nw);\n";
		FileUtils.writeStringToFile(literals, original, "UTF-8");
		PitScript.updateLiteralsFile(literals.getPath());
		// The update joins lines and leaves no final newline. Restore must give back the exact
		// original and leave no .bak file beside it.
		assertEquals("x*;\n)\n)y1)**;\nz)**;\nw*;", FileUtils.readFileToString(literals, "UTF-8"));
		PitScript.restoreLiteralsFile(literals.getPath());
		assertEquals(original, FileUtils.readFileToString(literals, "UTF-8"));
		assertFalse(new File(literals.getPath() + ".bak").exists());
	}
}
