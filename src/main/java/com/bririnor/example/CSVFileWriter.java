package com.bririnor.example;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public class CSVFileWriter {


    //Delimiter used in CSV file

    private final String COMMA_DELIMITER = ",";
    private final String NEW_LINE_SEPARATOR = "\n";

    //CSV file header

    private String fileHeader;

    private String fileName;
    private FileWriter fileWriter = null;

    public CSVFileWriter(String fileHeader, String fileName) {

        this.fileHeader = fileHeader;
        this.fileName = fileName;
        createFile();

    }

    /**
     * FileWriter overwrites any existing file of this name.
     */
    public void createFile() {
        try {
            fileWriter = new FileWriter(fileName);
            System.out.println(fileName);

            //Write the CSV file header
            fileWriter.append(fileHeader);

            //Add a new line separator after the header
            fileWriter.append(NEW_LINE_SEPARATOR);
            fileWriter.flush();
        } catch (IOException e) {
            // The caller learns that the file could not be written
            throw new UncheckedIOException(e);
        }

    }

    /**
     * Values are written as given, without quoting, and every row ends with a comma before the
     * newline.
     */
    public void write(List<String> list) {

        try {

            for (String data : list) {

                fileWriter.append(data);
                fileWriter.append(COMMA_DELIMITER);
            }

            fileWriter.append(NEW_LINE_SEPARATOR);
            // Each row is flushed so it reaches the file even if close is never called.
            fileWriter.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }


    }

    public void close() {
        try {
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
