/*
 * Draws the two horizontal divider lines of a MyWheelView at the y values returned by
 * selectedAreaBorder()[0] and [1]. The lines span the middle two thirds of viewWidth. Example: a
 * width of 600 gives x from 100 to 500, using integer division. The lines use the wheel's paint.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class DividerDrawable extends Drawable {
    final MyWheelView wheel;

    DividerDrawable(MyWheelView outer) {
        wheel = outer;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawLine(wheel.viewWidth * 1 / 6, wheel.selectedAreaBorder()[0], wheel.viewWidth * 5 / 6,
                wheel.selectedAreaBorder()[0], wheel.paint);
        canvas.drawLine(wheel.viewWidth * 1 / 6, wheel.selectedAreaBorder()[1], wheel.viewWidth * 5 / 6,
                wheel.selectedAreaBorder()[1], wheel.paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
