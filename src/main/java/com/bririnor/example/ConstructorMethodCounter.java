package com.bririnor.example;

import java.io.File;
import java.io.IOException;

/**
 * Every member throws Error when called, so this class can be neither constructed nor run.
 */
public class ConstructorMethodCounter {

	public ConstructorMethodCounter() {
		// Any attempt to construct this class fails at run time.
		throw new Error(
				"Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tFileUtils cannot be resolved\n");
	}

	public static void main(final String[] args) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private void searchDirectory() throws IOException {
		throw new Error("Unresolved compilation problem: \n\tFileUtils cannot be resolved\n");
	}

	private int[] analyseClass(File file) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
