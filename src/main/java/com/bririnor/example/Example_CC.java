/*
 * Pairs each base function with an oracle function and with variants f1, f2, g1 and g2 of both.
 * compareOutput calls the empty countq only when both f1 pairs agree, both f2 pairs agree, and at
 * least one g pair differs. For n=2 the f1 pair gives 3 and 3, the f2 pair gives 2 and 2, and g1
 * gives 4 against 6, so countq runs. For n=1, g1 gives 3 and 3 and g2 gives 1 and 1, so it does
 * not run.
 */
package com.bririnor.example;

public class Example_CC {


    private static int test(int n) {

        int x = n;
        x=x+2;
        if(x>0)
            x=3;
        else
            x++;
        return x;
    }

    private static int f1_test(int n) {

        int x = n;
        x=x+2;
        if(x>0)
            x=3;
        else
            x++;
        return x;
    }

    private static int f2_test(int n) {

        int x = n;
        x=x+2;
        if(x>0)
            x=3;
        else
            x++;
        // Returns n unchanged whatever the branch computed.
        return n;
    }

    private static int g1_test(int n) {

        int x = n;
        x=x+2;
        return x;
    }

    private static int g2_test(int n) {

        int x = n;
        x=x+2;
        return n;
    }


    private static int oracle_test(int n) //original
    {
        int x=n;
        x=x*3;
        if(x>0)
            x=3;
        else
            x++;
        return x;

    }


    private static int f1_oracle_test(int n) //variant 1
    {
        int x=n;
        x=x*3;
        if(x>0)
            x=3;
        else
            x++;
        return x;

    }

    private static int f2_oracle_test(int n) //variant 2
    {
        int x=n;
        x=x*3;
        if(x>0)
            x=3;
        else
            x++;
        return n;

    }

    private static int g1_oracle_test(int n) //variant 3
    {
        int x=n;
        x=x*3;
        return x;

    }

    private static int g2_oracle_test(int n) //variant 4
    {
        int x=n;
        x=x*3;
        return n;

    }


    public static void compareOutput(int n){

        // For n=0, f1_test gives 3 but f1_oracle_test gives 1 because 3*0 is not positive, so the
        // first test fails.
        if((f1_test(n)==f1_oracle_test(n))&&(f2_test(n)==f2_oracle_test(n))&&(g1_test(n)!=g1_oracle_test(n)||g2_test(n)!=g2_oracle_test(n)))
            countq();


    }


    private static void countq() {

    }




}
