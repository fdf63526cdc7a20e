package com.bririnor.example;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseException;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Counts the constructors and methods of the Java sources under a folder and writes one CSV row per
 * source.
 */
public class ConstructorMethodCounter {
	private String directory;
	private String csvFile;

	public ConstructorMethodCounter() {
	}

	/**
	 * args[0] is the folder to search, args[1] the CSV file to write.
	 */
	public static void main(final String[] args) {
		ConstructorMethodCounter counter = new ConstructorMethodCounter();
		counter.directory = args[0];
		counter.csvFile = args[1];
		try {
			counter.searchDirectory();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void searchDirectory() throws IOException {
		CSVFileWriter writer = new CSVFileWriter("File,Constructors,Methods", csvFile);
		// Sub-folders are searched too
		for (File file : FileUtils.listFiles(new File(directory), new String[] { "java" }, true)) {
			int[] counts = analyseClass(file);
			List<String> row = new ArrayList<String>();
			row.add(file.getName());
			row.add(String.valueOf(counts[0]));
			row.add(String.valueOf(counts[1]));
			writer.write(row);
		}
		writer.close();
	}

	/**
	 * Returns {constructors, methods} declared in the file's types. A file that does not parse is
	 * reported and counts 0 and 0.
	 */
	private int[] analyseClass(File file) {
		int[] counts = new int[2];
		try {
			CompilationUnit cu = JavaParser.parse(file);
			for (TypeDeclaration typeDec : cu.getTypes()) {
				for (BodyDeclaration member : typeDec.getMembers()) {
					if (member instanceof ConstructorDeclaration)
						counts[0]++;
					else if (member instanceof MethodDeclaration)
						counts[1]++;
				}
			}
		} catch (ParseException | IOException e) {
			e.printStackTrace();
		}
		return counts;
	}
}
