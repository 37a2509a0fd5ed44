/*
 * A float point whose x can change after construction but whose y cannot; PageAnimHandler shifts a
 * center horizontally through setX.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class PagePoint {
    final PageControl control;
    private float x;
    private float y;

    public PagePoint(PageControl control, float x, float y) {
        this.control = control;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }
}
