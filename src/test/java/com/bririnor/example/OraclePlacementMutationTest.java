package com.bririnor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class OraclePlacementMutationTest {
	// main's fixed paths
	private static final File SOURCE = new File("/Users/exampleuser/Documents/Sqrt/src/com/bririnor/example/Max.java");
	private static final File LINE_NUMBERS = new File("/Users/exampleuser/Documents/lineNumbers.txt");

	/**
	 * Instruments the example class through main and compiles the rewritten file; returns the
	 * class folder.
	 */
	private File instrumentAndCompile(String className) throws Exception {
		FileUtils.copyFile(new File("src/main/java/com/bririnor/example/" + className + ".java"), SOURCE);
		OraclePlacementMutation.main(new String[0]);
		File dir = Files.createTempDirectory("instrumented").toFile();
		File source = new File(dir, className + ".java");
		FileUtils.copyFile(SOURCE, source);
		assertEquals(className, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
		return dir;
	}

	@Test
	public void maxIsInstrumentedRunsAndItsLinesAreWritten() throws Exception {
		File dir = instrumentAndCompile("Max");
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null)) {
			loader.loadClass("com.bririnor.example.Max").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
		StringBuilder expected = new StringBuilder();
		List<String> lines = FileUtils.readLines(SOURCE, "UTF-8");
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).trim().equals("//instrumentation"))
				expected.append(i + 2).append(",");
		assertTrue(expected.length() > 0);
		assertEquals(expected.toString(), FileUtils.readFileToString(LINE_NUMBERS, "UTF-8"));
	}

	@Test
	public void constructorsArraysAndReturnsInstrumentToCompilingCode() throws Exception {
		instrumentAndCompile("AssertInstrumentationExample");
		instrumentAndCompile("BranchExample");
		// Example_CC's methods end in equal return statements; each gets its own recording
		instrumentAndCompile("Example_CC");
		List<String> lines = FileUtils.readLines(SOURCE, "UTF-8");
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).trim().startsWith("return"))
				assertTrue(lines.get(i), lines.get(i - 1).contains("instrMap.put(jjj, instrMap1);")
						|| lines.get(i - 2).contains("instrMap.put(jjj, instrMap1);"));
	}
}
