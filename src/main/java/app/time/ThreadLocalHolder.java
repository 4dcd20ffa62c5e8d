/*
 * Loading the class builds four new ThreadLocal instances in a local array.
 */
package app.time;

public abstract class ThreadLocalHolder {
    public static final int initialValue = 0;

    static {
        ThreadLocal<Object>[] threadLocalArr = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArr[i] = new ThreadLocal();
        }
    }
}
