/*
 * Draws one day of a calendar grid onto the canvas of its CalendarView, reading the cell size,
 * paints, colours and style flags from that view. The cell's square is column and row times
 * view.cellSize. draw() first sets colours and paints any circle, oval or underline that the
 * DayType calls for, then draws the day number centred in the square on top. The paints belong to
 * the view and are changed in place, so a colour or stroke width set here is still set when the
 * next cell draws. Some cases also write back into the view: they record where today or yesterday
 * sits on the grid, or clear a pending-click flag.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.bean.review.SimpleDate;

class DayCell {

    /**
     * Owning view: it supplies cellSize, the paints, the colours and circleStyle, and it receives
     * the grid positions and click flags that draw() writes.
     */
    final CalendarView view;

    /**
     * 日期使用年月日表示，不处理时间
     */
    public SimpleDate dayData;
    /**
     * 日期的类型
     */
    public DayType type;

    /**
     * Grid position in cells; the cell's pixel square starts at (column * cellSize, row *
     * cellSize).
     */
    public int column, row;

    public DayCell(CalendarView view, SimpleDate dayData, DayType type, int column, int row) {
        this.view = view;
        this.dayData = dayData;
        this.type = type;
        this.column = column;
        this.row = row;
    }

    /**
     * Decorations are drawn before the text so the number lies on top of them. Example: cellSize
     * 90, column 2, row 1 gives a cell centre of (225, 135).
     */
    public void draw(Canvas canvas) {
        // Day number as text; its measured width l sets the underline length, so the line spans
        // exactly the digits.
        String text = dayData.day + "";
        float l = view.textPaint.measureText(text);
        // A case that sets no colour keeps whatever colour the shared textPaint last had. This
        // applies to YESTERDAY, which falls to default, and to the no-punch cases when
        // showNoPunchMarks is false.
        switch (type) {
            case CURRENT_MONTH_DAY:
                view.textPaint.setColor(view.textColors[0]);
                break;
            case PAST_MONTH_DAY:
            case NEXT_MONTH_DAY:
                view.textPaint.setColor(view.textColors[1]);
                break;
            // The underline sits at 0.70 of the cell height, below the centred text; with row 1
            // and cellSize 90 it is drawn at y = 153. The colour is switched back afterwards so
            // only the line uses the accent colour. The stroke width of 3 stays on the paint.
            case TODAY:
                view.textPaint.setColor(Color.parseColor("#ff7e37"));
                view.textPaint.setStrokeWidth(3);
                canvas.drawLine((float) ((column + 0.5) * view.cellSize - l / 2), (float) ((row + 0.70) * view.cellSize), (float) ((column + 0.5) * view.cellSize + l / 2), (float) ((row + 0.70) * view.cellSize), view.textPaint);
                view.textPaint.setColor(view.textColors[0]);
                break;
            case PUNCH_DAY:
                view.circlePaint.setColor(Color.parseColor("#ff7e37"));
                view.textPaint.setColor(Color.parseColor("#fffffe"));
                // circleStyle 0 draws a circle of radius cellSize / 3 centred in the cell; any
                // other value uses radius cellSize / 2, which reaches the cell edges.
                if (view.circleStyle == 0) {

                    canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 3, view.circlePaint);
                } else {
                    canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 2, view.circlePaint);
                }
                break;
            // Same circle as PUNCH_DAY plus the underline; textPaint is already white here, so the
            // underline is drawn white over the circle.
            case TODAY_AND_PUNCH:
                view.circlePaint.setColor(Color.parseColor("#ff7e37"));
                view.textPaint.setColor(Color.parseColor("#fffffe"));
                view.textPaint.setStrokeWidth(3);
                if (view.circleStyle == 0) {

                    canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 3, view.circlePaint);
                } else {
                    canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 2, view.circlePaint);
                }
                canvas.drawLine((float) ((column + 0.5) * view.cellSize - l / 2), (float) ((row + 0.70) * view.cellSize), (float) ((column + 0.5) * view.cellSize + l / 2), (float) ((row + 0.70) * view.cellSize), view.textPaint);
                break;
            case TODAY_AND_NO_PUNCH:
                // Marks are drawn only while showNoPunchMarks is set; otherwise neither the paints
                // nor the recorded today position change.
                if (view.showNoPunchMarks) {
                    view.textPaint.setColor(Color.parseColor("#fffffe"));
                    view.textPaint.setStrokeWidth(3);
                    view.circlePaint.setColor(Color.parseColor("#00b081"));
                    if (view.circleStyle == 0) {

                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 3, view.circlePaint);
                    } else {
                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 2, view.circlePaint);
                    }
                    canvas.drawLine((float) ((column + 0.5) * view.cellSize - l / 2), (float) ((row + 0.70) * view.cellSize), (float) ((column + 0.5) * view.cellSize + l / 2), (float) ((row + 0.70) * view.cellSize), view.textPaint);
                    // Stores where today's cell lies on the grid in the view.
                    view.todayRow = row;
                    view.todayColumn = column;
                }
                break;
            case YESTERDAY_AND_NO_PUNCH:
                if (view.showNoPunchMarks) {
                    view.textPaint.setColor(Color.parseColor("#fffffe"));
                    view.circlePaint.setColor(Color.parseColor("#00b081"));
                    if (view.circleStyle == 0) {

                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 3, view.circlePaint);
                    } else {
                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 2, view.circlePaint);
                    }
                    view.yesterdayRow = row;
                    view.yesterdayColumn = column;
                }
                break;
            // This case stores its position in yesterdayRow/yesterdayColumn, and
            // FAKE_YESTERDAY_AND_NO_PUNCH below stores its position in todayRow/todayColumn.
            case FAKE_TODAY_AND_NO_PUNCH:
                if (view.showNoPunchMarks) {
                    view.textPaint.setColor(Color.parseColor("#fffffe"));
                    view.textPaint.setStrokeWidth(3);
                    view.circlePaint.setColor(Color.parseColor("#00b081"));
                    if (view.circleStyle == 0) {

                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 3, view.circlePaint);
                    } else {
                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 2, view.circlePaint);
                    }
                    canvas.drawLine((float) ((column + 0.5) * view.cellSize - l / 2), (float) ((row + 0.70) * view.cellSize), (float) ((column + 0.5) * view.cellSize + l / 2), (float) ((row + 0.70) * view.cellSize), view.textPaint);
                    view.yesterdayRow = row;
                    view.yesterdayColumn = column;
                }
                break;
            case FAKE_YESTERDAY_AND_NO_PUNCH:
                if (view.showNoPunchMarks) {
                    view.textPaint.setColor(Color.parseColor("#fffffe"));
                    view.circlePaint.setColor(Color.parseColor("#00b081"));
                    if (view.circleStyle == 0) {

                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 3, view.circlePaint);
                    } else {
                        canvas.drawCircle((float) (view.cellSize * (column + 0.5)), (float) (view.cellSize * (row + 0.5)), view.cellSize / 2, view.circlePaint);
                    }
                    view.todayRow = row;
                    view.todayColumn = column;
                }
                break;
            // Clearing yesterdayClickPending marks the click as handled by this draw. The oval
            // uses bounds stored on the view, not the cell's own square.
            case CLICK_YESTERDAY:
                view.yesterdayClickPending = false;
                view.textPaint.setColor(Color.parseColor("#fffffe"));
                view.circlePaint.setColor(view.yesterdayClickColor);
                canvas.drawOval(new RectF(view.yesterdayOvalLeft, view.clickOvalTop, view.yesterdayOvalRight, view.clickOvalBottom), view.circlePaint);
                break;
            // Logs every draw, then does the same as CLICK_YESTERDAY with today's bounds and
            // colour, and adds the underline.
            case CLICK_TODAY:
                Log.d("Tag", "调用CLICK_TODAY");
                view.todayClickPending = false;
                view.textPaint.setColor(Color.parseColor("#fffffe"));
                view.textPaint.setStrokeWidth(3);
                view.circlePaint.setColor(view.todayClickColor);
                canvas.drawOval(new RectF(view.todayOvalLeft, view.clickOvalTop, view.todayOvalRight, view.clickOvalBottom), view.circlePaint);
                canvas.drawLine((float) ((column + 0.5) * view.cellSize - l / 2), (float) ((row + 0.70) * view.cellSize), (float) ((column + 0.5) * view.cellSize + l / 2), (float) ((row + 0.70) * view.cellSize), view.textPaint);
                break;
            default:
                break;
        }
        // Baseline = cell top + (cellSize - (bottom - top)) / 2 - top, which centres the font box
        // vertically. Example: cellSize 90, row 0, top -30, bottom 8 gives 26 + 30 = 56.
        Paint.FontMetrics fontMetrics = view.textPaint.getFontMetrics();
        // CENTER alignment makes the x coordinate, the cell's horizontal centre, the middle of the
        // text.
        view.textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, (float) ((column + 0.5) * view.cellSize), view.cellSize * row + (view.cellSize - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top, view.textPaint);
    }
}
