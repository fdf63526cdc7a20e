/*
 * Tests OraclePlacementMutation.main, which takes no arguments and rewrites the source at a fixed
 * path in place. Each case writes a class to that path, runs main, copies the result under its
 * class name into a temporary folder and compiles it with the system compiler. Some cases then
 * load the compiled class in an isolated loader and run its main. All cases share the fixed files,
 * so each call of instrumentAndCompile overwrites what the previous one left.
 */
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
		return instrumentAndCompile(className, FileUtils.readFileToString(new File("src/main/java/com/bririnor/example/" + className + ".java"), "UTF-8"));
	}

	private File instrumentAndCompile(String className, String code) throws Exception {
		FileUtils.writeStringToFile(SOURCE, code, "UTF-8");
		OraclePlacementMutation.main(new String[0]);
		// Finding instrMap1 shows main actually rewrote the file rather than leaving it as
		// written.
		assertTrue(FileUtils.readFileToString(SOURCE, "UTF-8").contains("instrMap1"));
		File dir = Files.createTempDirectory("instrumented").toFile();
		// The copy is named after the class because javac rejects a public top-level class in a
		// file with another name.
		File source = new File(dir, className + ".java");
		FileUtils.copyFile(SOURCE, source);
		// run returns 0 on success. The class name becomes the failure message, so a failure shows
		// which example broke.
		assertEquals(className, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
		return dir;
	}

	@Test
	public void maxIsInstrumentedRunsAndItsLinesAreWritten() throws Exception {
		File dir = instrumentAndCompile("Max");
		// A null parent keeps the test classpath's uninstrumented classes out, so the freshly
		// compiled class is the one loaded. The Object cast passes the array as the single
		// argument rather than spreading it as varargs.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null)) {
			loader.loadClass("com.bririnor.example.Max").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
		StringBuilder expected = new StringBuilder();
		List<String> lines = FileUtils.readLines(SOURCE, "UTF-8");
		// A marker at 0-based index i is followed by code on 1-based line i+2. For example, a
		// marker at index 9 expects 11. Running the instrumented class must write these numbers,
		// comma-terminated, to LINE_NUMBERS.
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).trim().equals("//instrumentation"))
				expected.append(i + 2).append(",");
		// This keeps two empty strings from passing as equal.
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
		// Every return must have the recording within the two lines above it.
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).trim().startsWith("return"))
				assertTrue(lines.get(i), lines.get(i - 1).contains("instrMap.put(jjj, instrMap1);")
						|| lines.get(i - 2).contains("instrMap.put(jjj, instrMap1);"));
	}

	@Test
	public void superCallsUnbracedReturnsAndFieldsInStaticMethodsInstrumentToCompilingCode() throws Exception {
		// Probe covers a super call that must stay first in its constructor, an unbraced
		// if-return, and a static main assigning a static field.
		File dir = instrumentAndCompile("Probe", "package com.bririnor.example;\n\npublic class Probe extends Exception {\n"
				+ "\tint f;\n\tstatic int s;\n\n\tpublic Probe(int f) {\n\t\tsuper(\"probe\");\n\t\tthis.f = f;\n\t}\n\n"
				+ "\tpublic int sign(int a) {\n\t\tif (a > 0)\n\t\t\treturn 1;\n\t\treturn 0;\n\t}\n\n"
				+ "\tpublic static void main(String[] args) {\n\t\ts = new Probe(2).sign(3);\n\t}\n}\n");
		// Running main shows that the instrumented code also works at run time, beyond compiling.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null)) {
			loader.loadClass("com.bririnor.example.Probe").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
	}
}
