/*
 * Reads a questionnaire CSV, scores each participant's six answers against the expected answers
 * for their group, and prints per-row and overall statistics. Each row after the header picks one
 * of three expected-answer arrays by the value in column 2. It then compares that array position
 * by position with columns 6 to 11. Counts of right, wrong and "Don't know" replies, and of each
 * kind of mismatch, build up across all rows and are printed once the whole file has been read.
 */
package com.bririnor.example;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class AnalyseCSV {

    public static void main(String[] args) {

        String csvFile = "/Users/example-user/Documents/questionnaire_round2.csv";

        BufferedReader br = null;
        String line = "";
        // Rows are split with plain String.split on every comma, so fields are found by position
        // and a comma inside a field would shift the columns after it.
        String cvsSplitBy = ",";

        //group assertions' answers to be compared
        String[] group1_answers = {"FP", "FN", "None", "FN", "FP", "FN"};
        String[] group1_assertions = {"M1", "M2", "M3", "P1", "P2", "P3"};

        String[] group2_answers = {"FP", "FN", "None", "FN", "None", "FP"};
        String[] group2_assertions = {"M1", "M2", "M3", "S1", "S2", "S3"};

        String[] group3_answers = {"FN", "FP", "FN", "FN", "None", "FP"};
        String[] group3_assertions = {"P1", "P2", "P3", "S1", "S2", "S3"};

        String[] answers = new String[]{};


        int lineNum = 0;
        double sum = 0.0;
        int wrongAnswer = 0;
        int overallRightAnswer =0;
        int fpFnWrong = 0;
        int fpNoneWrong = 0;
        int fnFPWrong = 0;
        int fnNoneWrong = 0;
        int noneFpWrong = 0;
        int noneFNWrong = 0;
        int noAnswer = 0;
        try {

            br = new BufferedReader(new FileReader(csvFile));
            while ((line = br.readLine()) != null) {

                // The first line is the header and is skipped.
                if (lineNum > 0) {
                    // use comma as separator
                    String[] data = line.split(cvsSplitBy);

                    // Column 2 holds the group number 1, 2 or 3; Integer.valueOf throws
                    // NumberFormatException on non-numeric text, and the catch blocks below do not
                    // handle that exception.
                    if (Integer.valueOf(data[2]) == 1)
                        answers = group1_answers;
                    else if (Integer.valueOf(data[2]) == 2)
                        answers = group2_answers;
                    else if (Integer.valueOf(data[2]) == 3)
                        answers = group3_answers;

                    // These are reset for each row, so the ratio below uses only this row's
                    // replies.
                    int overallAnswer = 0;
                    int rightAnswer = 0;
                    for(int i =0;i<6;i++)
                    {
                        // A "Don't know" reply is not counted as an answer and only raises
                        // noAnswer.
                        if(!data[i+6].equals("Don't know"))
                        {
                            overallAnswer++;
                            if(answers[i].equals(data[i+6]))
                            {
                                rightAnswer++;
                                overallRightAnswer++;
                            }

                            else
                            {
                                if(!data[i+6].equals("Don't know"))
                                    wrongAnswer++;
                                else if(data[i+6].equals("Don't know"))
                                    noAnswer++;
                                // Counters are named given-then-expected: a reply of FP where FN
                                // was expected raises fpFnWrong.
                                if(data[i+6].equals("FP")&&answers[i].equals("FN"))
                                    fpFnWrong++;
                                if(data[i+6].equals("FP")&&answers[i].equals("None"))
                                    fpNoneWrong++;
                                if(data[i+6].equals("FN")&&answers[i].equals("FP"))
                                    fnFPWrong++;
                                if(data[i+6].equals("FN")&&answers[i].equals("None"))
                                    fnNoneWrong++;
                                if(data[i+6].equals("None")&&answers[i].equals("FP"))
                                    noneFpWrong++;
                                if(data[i+6].equals("None")&&answers[i].equals("FN"))
                                    noneFNWrong++;

                            }
                        }
                        else
                            noAnswer++;
                    }

                    // A row with only "Don't know" replies adds nothing to sum but still counts as
                    // a data row for the average.
                    if (overallAnswer != 0) {
                        // Share of the given answers that were right, e.g. 3 right out of 4
                        // answered gives 0.75.
                        double ratio = (double) rightAnswer / overallAnswer;
                        sum += ratio;
                        System.out.println(data[1] + " " + overallAnswer + " " + ratio);
                    } else
                        System.out.println("All I don't know");

                }
                lineNum++;
            }
            System.out.println("sum = " + sum);
            System.out.println("lineNum = " + lineNum);
            // lineNum includes the header, so lineNum - 1 is the number of data rows; e.g. ratios
            // 0.75 and 0.5 over two rows give 0.625.
            System.out.println("average is:" + sum / (lineNum - 1));
            System.out.println("right answers:" + overallRightAnswer);
            System.out.println("wrong answers:"+ wrongAnswer);
            System.out.println("don't know:"+ noAnswer);
            System.out.println("FP-FN wrong:"+ fpFnWrong);
            System.out.println("FP-None wrong:"+ fpNoneWrong);
            System.out.println("FN-FP wrong:"+ fnFPWrong);
            System.out.println("FN-None wrong:"+ fnNoneWrong);
            System.out.println("None-FP wrong:"+ noneFpWrong);
            System.out.println("None-FN wrong:"+ noneFNWrong);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // br stays null when opening the file fails, so only a reader that was opened is
            // closed, whether or not reading succeeded.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
