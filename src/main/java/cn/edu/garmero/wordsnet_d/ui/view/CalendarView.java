/*
 * Builds the 42 cells of one month once at construction, each a DayCell with a DayType chosen from
 * the punched days, today, yesterday and the make-up list in AppPreferences. Measuring keeps the
 * grid seven square cells wide and six tall. Drawing lets each DayCell paint itself and record
 * where the unpunched today and yesterday marks fall. A tap on one of those marks is drawn pressed
 * and handed to DayListener, which answers later through onMakeupSuccess, when the cells are
 * rebuilt, or through onMakeupFailure.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.SimpleDate;
import cn.edu.garmero.wordsnet_d.callback.ItemListener;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month of the punch calendar as a grid of square cells, a week per row starting on Sunday.
 * Style 0 is the full month page: it also shows the neighbouring months' days and, on the user's
 * own calendar, marks today and yesterday when they were studied but not punched; tapping such a
 * mark asks the listener for a make-up punch. Style 1 is the small month of the year page: a tap
 * selects the tapped day.
 */
public class CalendarView extends android.view.View implements ItemListener {

    private static final int COLUMNS = 7;
    /**
     * Six rows are always enough: a month that starts in the last column with 31 days needs 6 + 31
     * = 37 of the 42 cells.
     */
    private static final int ROWS = 6;

    private final DayListener dayListener;
    private final SimpleDate month;
    private final List<Integer> punchDays;
    /**
     * Cell i sits at row i / 7 and column i % 7, so index 9 is row 1, column 2.
     */
    private final DayCell[] cells = new DayCell[COLUMNS * ROWS];

    /** 0: month page, circles two thirds of a cell; anything else: year page, full cells. */
    int circleStyle;
    /**
     * cellSize is 0 until onSizeChanged, and drawing and touch both do nothing before then.
     */
    float cellSize;
    private float gridLeft;

    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Colour of this month's days, then of the neighbouring months' days. */
    int[] textColors;

    /**
     * Marks are used only on the month page of the user's own calendar.
     */
    boolean showNoPunchMarks;
    /** Cells of the unpunched today and yesterday, recorded by DayCell when drawn; -1 if none. */
    int todayRow = -1, todayColumn = -1;
    /**
     * The drawn positions of yesterday's mark use the same -1 rule as today's.
     */
    int yesterdayRow = -1, yesterdayColumn = -1;

    /** A tapped mark is drawn pressed for one pass. */
    boolean todayClickPending, yesterdayClickPending;
    /**
     * The pressed colours are used while a tap is pending.
     */
    int todayClickColor = Color.parseColor("#008c66");
    int yesterdayClickColor = Color.parseColor("#008c66");
    /**
     * These oval bounds are set in onTouchEvent; the top and bottom are shared by both marks and
     * hold the values from the last tap.
     */
    float todayOvalLeft, todayOvalRight;
    float yesterdayOvalLeft, yesterdayOvalRight;
    float clickOvalTop, clickOvalBottom;

    /**
     * @param monthOffset months since January of DateUtil.baseYear()
     * @param style       0 for the month page, 1 for the year page
     * @param days        punched days of the month, as day numbers
     * @param ownCalendar true for the user's own calendar read from the database
     */
    public CalendarView(Activity activity, int monthOffset, DayListener listener, int style,
                        List<Integer> days, boolean ownCalendar) {
        super(activity);
        this.dayListener = listener;
        this.month = new SimpleDate(monthOffset);
        this.circleStyle = style;
        // The list is copied, so the add in onMakeupSuccess never changes the caller's list; null
        // becomes an empty list.
        this.punchDays = days == null ? new ArrayList<Integer>() : new ArrayList<Integer>(days);
        this.showNoPunchMarks = ownCalendar && style == 0;
        if (DisplayModeHolder.isNightMode()) {
            textColors = new int[] {getResources().getColor(R.color.main_text_color_night),
                    getResources().getColor(R.color.calendar_cell_past_night)};
        } else {
            textColors = new int[] {getResources().getColor(R.color.main_text_color),
                    getResources().getColor(R.color.calendar_cell_past_day)};
        }
        buildCells();
    }

    /**
     * Packs a date into one comparable int: year Y, month 3, day 9 gives Y * 10000 + 309.
     */
    private static int compactDate(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private void buildCells() {
        int year = month.year;
        int monthOfYear = month.month;
        // The cell at index firstWeekday holds day 1: with firstWeekday 3, cells 0 to 2 get days
        // -2 to 0 and cell 3 gets the 1st.
        int firstWeekday = DateUtil.weekdayOfFirstDay(year, monthOfYear);
        int length = DateUtil.monthLength(year, monthOfYear);
        // The previous month's length numbers the trailing days of the last month that appear in
        // the first row.
        int previousLength = DateUtil.monthLength(year, monthOfYear - 1);

        Calendar calendar = Calendar.getInstance();
        int today = compactDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.add rolls back across month and year ends, so yesterday is correct on the first
        // of a month.
        calendar.add(Calendar.DATE, -1);
        int yesterday = compactDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // The make-up list is read only when marks can be shown; otherwise the empty string leaves
        // makeupAllowed false for every day.
        String noPunchDates = showNoPunchMarks ? AppPreferences.getNoPunchDate(getContext()) : "";

        // The positions are reset before each rebuild, so no cell keeps a mark from before.
        todayRow = todayColumn = yesterdayRow = yesterdayColumn = -1;
        for (int i = 0; i < cells.length; i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int day = i - firstWeekday + 1;
            // Out-of-month cells are blank on the year page. On the month page they show neighbour
            // days: with previousLength 30, day -2 becomes day 28 of the month before, and with
            // length 31, day 33 becomes day 2 of the month after.
            if (day < 1 || day > length) {
                if (circleStyle != 0) {
                    cells[i] = null;
                } else if (day < 1) {
                    cells[i] = new DayCell(this, new SimpleDate(year, monthOfYear - 1, previousLength + day),
                            DayType.PAST_MONTH_DAY, column, row);
                } else {
                    cells[i] = new DayCell(this, new SimpleDate(year, monthOfYear + 1, day - length),
                            DayType.NEXT_MONTH_DAY, column, row);
                }
                continue;
            }
            int date = compactDate(year, monthOfYear, day);
            // The day number is boxed to an Integer, so contains matches by value.
            boolean punched = punchDays.contains(day);
            // The match is a substring test on the packed date, with no separator check.
            boolean makeupAllowed = noPunchDates.contains(String.valueOf(date));
            DayType type;
            // Today is tested first, so a punched today never gets a mark. Yesterday gets a mark
            // only when it is unpunched and is in the make-up list; an unpunched past day that is
            // not in the list shows as a plain day.
            if (date == today) {
                if (punched) {
                    type = DayType.TODAY_AND_PUNCH;
                } else if (makeupAllowed) {
                    type = DayType.TODAY_AND_NO_PUNCH;
                } else {
                    type = DayType.TODAY;
                }
            } else if (punched) {
                type = DayType.PUNCH_DAY;
            } else if (date == yesterday && makeupAllowed) {
                type = DayType.YESTERDAY_AND_NO_PUNCH;
            } else {
                type = DayType.CURRENT_MONTH_DAY;
            }
            cells[i] = new DayCell(this, new SimpleDate(year, monthOfYear, day), type, column, row);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the screen width is used, so cellSize is never based on 0.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // A width of 700 gives cells of 100 and a wanted height of 600, which EXACTLY then
        // overrides or AT_MOST caps.
        float size = width / (float) COLUMNS;
        int height = (int) Math.ceil(size * ROWS);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cells stay square: the smaller of the two fits decides, and the grid is centred across.
        cellSize = Math.min(w / (float) COLUMNS, h / (float) ROWS);
        gridLeft = (w - cellSize * COLUMNS) / 2f;
        // The text is 0.38 of a cell on the month page and 0.5 on the year page: a 100 px cell
        // gives 38 px or 50 px.
        textPaint.setTextSize(cellSize * (circleStyle == 0 ? 0.38f : 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first layout has set cellSize.
        if (cellSize <= 0) {
            return;
        }
        canvas.save();
        // Shifting by gridLeft centres the grid across the view, while DayCell draws in grid
        // coordinates.
        canvas.translate(gridLeft, 0);
        for (DayCell cell : cells) {
            if (cell == null) {
                continue;
            }
            DayType type = cell.type;
            // A pending tap draws the mark pressed once; DayCell clears the flag.
            if (todayClickPending && cell.row == todayRow && cell.column == todayColumn) {
                // The pressed type is only for this draw; the next line puts the cell's real type
                // back.
                cell.type = DayType.CLICK_TODAY;
            } else if (yesterdayClickPending && cell.row == yesterdayRow && cell.column == yesterdayColumn) {
                cell.type = DayType.CLICK_YESTERDAY;
            }
            cell.draw(canvas);
            cell.type = type;
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cellSize <= 0) {
            return false;
        }
        // The tap is mapped to a cell: with cellSize 100 and gridLeft 0, x 250 and y 130 give
        // column 2 and row 1, which is cell 9.
        int column = (int) ((event.getX() - gridLeft) / cellSize);
        int row = (int) (event.getY() / cellSize);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return false;
        }
        DayCell cell = cells[row * COLUMNS + column];
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what makes the UP arrive; on the month page a blank cell is
            // not claimed, and on the year page every cell is.
            return cell != null || circleStyle != 0;
        }
        // Moves and other actions are used up without any effect.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (circleStyle != 0) {
            // The year page opens the month of the tapped day, or its first day for a blank cell.
            int day = cell != null ? cell.dayData.day : 1;
            if (dayListener != null) {
                // The listener gets yymmdd with the last two digits of the year: year digits 05,
                // month 11 and day 20 give 51120.
                dayListener.onDaySelected((month.year % 100) * 10000 + month.month * 100 + day);
            }
            return true;
        }
        // Taps on someone else's calendar, or with no listener set, do nothing beyond being
        // consumed.
        if (!showNoPunchMarks || dayListener == null) {
            return true;
        }
        // A sixth of a cell on each side leaves an oval two thirds wide: a 90 px cell gives an
        // inset of 15 and an oval of 60.
        float inset = cellSize / 6;
        if (row == todayRow && column == todayColumn) {
            todayClickPending = true;
            todayOvalLeft = column * cellSize + inset;
            todayOvalRight = (column + 1) * cellSize - inset;
            clickOvalTop = row * cellSize + inset;
            clickOvalBottom = (row + 1) * cellSize - inset;
            invalidate();
            // The listener gets this view as its ItemListener, so it can report the make-up result
            // back.
            dayListener.onDayStateChanged(DayType.TODAY, this);
        } else if (row == yesterdayRow && column == yesterdayColumn) {
            yesterdayClickPending = true;
            yesterdayOvalLeft = column * cellSize + inset;
            yesterdayOvalRight = (column + 1) * cellSize - inset;
            clickOvalTop = row * cellSize + inset;
            clickOvalBottom = (row + 1) * cellSize - inset;
            invalidate();
            dayListener.onDayStateChanged(DayType.YESTERDAY, this);
        }
        return true;
    }

    /**
     * The make-up punch failed: the mark is shown again as it was.
     */
    @Override
    public void onMakeupFailure(DayType dayType) {
        // Both flags are cleared, and the next draw shows the mark as it was before the tap.
        todayClickPending = false;
        yesterdayClickPending = false;
        invalidate();
    }

    /**
     * The made-up day now counts as punched.
     */
    @Override
    public void onMakeupSuccess(DayType dayType, int consecutiveDays) {
        Calendar calendar = Calendar.getInstance();
        // Any type other than YESTERDAY is treated as today.
        if (dayType == DayType.YESTERDAY) {
            calendar.add(Calendar.DATE, -1);
        }
        // The day is added only when the made-up date falls in this view's month; making up the
        // last day of the previous month on the 1st adds nothing here.
        if (calendar.get(Calendar.YEAR) == month.year && calendar.get(Calendar.MONTH) + 1 == month.month) {
            punchDays.add(calendar.get(Calendar.DAY_OF_MONTH));
        }
        todayClickPending = false;
        yesterdayClickPending = false;
        // The rebuild turns the made-up day into a punched cell, so its mark goes away, and it
        // reads the make-up list again.
        buildCells();
        invalidate();
    }
}
