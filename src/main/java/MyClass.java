/**
 * Sample methods that exercise branches, bounds checks and assertions; getElementFromArray states
 * its bounds rule through the imply helper, and main does nothing.
 */
public class MyClass {

    public int test(int x){
        // Adds 2, then quadruples a positive sum or adds 1 otherwise: 3 gives 20, and -5 gives -2.
        x=x+2;
        if(x>0)
            x=x*4;
        else
            x++;
        return x;
    }

    public int getElementFromArray(int[] arr, int i) {
        int result;

        if ((i < 0) || (i > arr.length - 1)){
            result = -1;
        } else {
            result = arr[i];
        }
        assert (imply(i<0||i>arr.length-1,result==-1));
        System.out.println(result);
        return result;
    }


    public int[] createIntArray(int size, int initialValue){

        int[] retval = new int[size];
        for(int i = 0; i<size; i++){
            retval[i] = initialValue;
        }

        assert(retval.length!=0);

        return retval;
    }

    /**
     * Returns false only when a holds and b does not.
     */
    public static boolean imply(boolean a, boolean b){
        if(a && !b)
            return false;
        return true;
    }

    public static void main(String[] args){


    }


}
