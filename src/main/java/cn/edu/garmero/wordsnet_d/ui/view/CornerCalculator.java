/*
 * Derives four corner points around center, each at distance radius and at half of control.angle
 * from the horizontal. The compute methods read center, radius and control.angle when they are
 * called and build a new PagePoint each time, so setters must run first. Example: radius 10 and
 * angle π/2 give cos(π/4)≈0.707, which puts the corners at center ±7.07 in x and in y.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class CornerCalculator {
    final PageControl control;
    private PagePoint center;
    private float radius;
    private PagePoint pointLeftTop;
    private PagePoint pointLeftBottom;
    private PagePoint pointRightTop;
    private PagePoint pointRightBottom;

    /**
     * radius starts at 0, so until setRadius is called every corner equals the center.
     */
    public CornerCalculator(PageControl control, PagePoint point) {
        this.control = control;
        center = point;
    }

    public PagePoint getCenter() {
        return center;
    }

    public void setCenter(PagePoint value) {
        center = value;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float value) {
        radius = value;
    }

    /**
     * Left subtracts the cosine term and top subtracts the sine term; the other three methods only
     * flip those signs.
     */
    public PagePoint computeLeftTop() {
        float px = (float) (center.getX() - getRadius()
                * Math.cos(control.angle / 2.0));
        float py = (float) (center.getY() - getRadius()
                * Math.sin(control.angle / 2.0));
        pointLeftTop = new PagePoint(control, px, py);
        return pointLeftTop;
    }

    public PagePoint computeLeftBottom() {
        float px = (float) (center.getX() - getRadius()
                * Math.cos(control.angle / 2.0));
        float py = (float) (center.getY() + getRadius()
                * Math.sin(control.angle / 2.0));
        pointLeftBottom = new PagePoint(control, px, py);
        return pointLeftBottom;
    }

    public PagePoint computeRightTop() {
        float px = (float) (center.getX() + getRadius()
                * Math.cos(control.angle / 2.0));
        float py = (float) (center.getY() - getRadius()
                * Math.sin(control.angle / 2.0));
        pointRightTop = new PagePoint(control, px, py);
        return pointRightTop;
    }

    public PagePoint computeRightBottom() {
        float px = (float) (center.getX() + getRadius()
                * Math.cos(control.angle / 2.0));
        float py = (float) (center.getY() + getRadius()
                * Math.sin(control.angle / 2.0));
        pointRightBottom = new PagePoint(control, px, py);
        return pointRightBottom;
    }
}
