// Stand-in for the outside ad SDK's native dispatch shell. The library behind it is not here, so no body runs:
// void calls do nothing, int calls answer 0, object calls answer null.
package yaq;

public class gdtadv {

    public static java.lang.Object getobjresult(int id, int kind, java.lang.Object... args) {
        return null;
    }

    public static void getVresult(int id, int kind, java.lang.Object... args) {
    }

    public static int getIresult(int id, int kind, java.lang.Object... args) {
        return 0;
    }
}
