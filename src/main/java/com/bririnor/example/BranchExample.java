/*
 * Returns a-b after branches that only raise a or assert a constant fact; the later comparisons
 * see a as possibly incremented.
 */
package com.bririnor.example;

public class BranchExample {


    public int test(int a,int b){
        int result = a-b;


        if(result>1000){
            a++;
        }

        if(result>a) {
            int mm = 2;
            assert (3 > mm);
        }


        if(result==a) {
            int mm = 2;
            assert (3 > mm);
        }

        return result;
    }

    private void kuku(){

        int a[] = new int [3];
        int k = a.length;

    }


}
