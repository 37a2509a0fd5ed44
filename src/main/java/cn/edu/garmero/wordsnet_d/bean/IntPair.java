/*
 * A mutable pair of ints; both values can be set, but only the second can be read back.
 */
package cn.edu.garmero.wordsnet_d.bean;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSecond() {
        return second;
    }
}
