/*
 * Draws one or two remaining counts centred in a square view, each number followed by a unit
 * label, with a caption line below. setCounts stores the counts and which sides are active, then
 * triggers a redraw. onDraw uses a two-number layout when both sides are active and shows a single
 * number otherwise. Text sizes come from fitTextSize, which scales from a width measured at 48 px
 * and then shrinks the size until the text height fits maxTextHeight; onDraw sets that limit from
 * the view width before any fitting. One Paint is reused for every piece, so size, colour and
 * typeface carry over from one draw call to the next.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

public class VariableTextView extends View {
    private String leftText, rightText;
    private boolean leftActive = false, rightActive = false;
    private Paint paint;
    private float maxTextHeight;
    private final String wordsRemainingLabel = "单词还剩";
    private final String phrasesRemainingLabel = "词组还剩";
    private final String dayUnit = "天";
    private final String adjustPlanLabel = "  调整计划 >";

    /**
     * 构造方法
     *
     * @param context
     */
    public VariableTextView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public VariableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public VariableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width and height both become 1.3/4 of the screen width, and both use the mode of the
        // width spec, so the view is square; a 1080 px wide screen gives 351 px.
        int measureSize = (int) (DensityUtil.getScreenWidth(getContext()) * 1.3f / 4);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureSize, measureMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureSize, measureMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCounts(boolean leftActive, boolean rightActive, int leftNum, int rightNum) {
        this.leftActive = leftActive;
        this.rightActive = rightActive;
        // The counts are stored as strings; onDraw draws nothing while either string is null or
        // empty, which is the case before the first call.
        this.leftText = leftNum + "";
        this.rightText = rightNum + "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All sizes derive from the view width. With width 300 and dip2px(8) of 24, outer is 276,
        // maxTextHeight is 73.6 and inner is about 254.8. Because the view is square, centerX and
        // centerY are both 150.
        float outerCircleRadius = getWidth() - DensityUtil.dip2px(getContext(), 8);
        maxTextHeight = 4.0f * outerCircleRadius / 15;
        float innerCircleRadius = outerCircleRadius * 12 / 13;
        int centerX = (int) (getWidth() / 2.0f), centerY;

        if (leftText == null || rightText == null || leftText.length() <= 0 || rightText.length() <= 0)
            return;
        if (leftActive && rightActive) {
            centerY = centerX;
            float singleMaxWidth = (innerCircleRadius / 3);
            // Each number is fitted to a third of the inner radius, and the smaller of the two
            // sizes is used for both so they match.
            float leftTextSize = fitTextSize(paint, singleMaxWidth, leftText);
            float rightTextSize = fitTextSize(paint, singleMaxWidth, rightText);
            paint.setTextSize(Math.min(leftTextSize, rightTextSize));
            float leftNumWidth = measureTextWidth(paint, leftText);
            float leftNumHeight = measureTextHeight(paint, leftText);
            float rightNumWidth = measureTextWidth(paint, rightText);
            float rightNumHeight = measureTextHeight(paint, rightText);

            // Each value is sqrt(inner^2 - h^2), the horizontal leg of a right triangle whose
            // hypotenuse is innerCircleRadius and whose height is the number's height. Half of it
            // enters the horizontal offset of each number, unit and label.
            float leftLineLen = (float) Math.sqrt(innerCircleRadius * innerCircleRadius - leftNumHeight * leftNumHeight);
            float rightLineLen = (float) Math.sqrt(innerCircleRadius * innerCircleRadius - rightNumHeight * rightNumHeight);
            /***************中心数字的位置*****************/
            if (DisplayModeHolder.isNightMode()) {
                paint.setColor(Color.rgb(67, 72, 85));
            } else {
                paint.setColor(Color.rgb(41, 191, 141));
            }

            canvas.drawText(leftText, centerX - (leftNumWidth + leftLineLen / 2) / 2, centerY + leftNumHeight, paint);
            canvas.drawText(rightText, centerX + (rightLineLen / 2 - rightNumWidth) / 2, centerY + rightNumHeight, paint);
            paint.setColor(Color.argb(66, 102, 102, 102));
            // The divider runs from half a number height above centerY to one number height below
            // it, which is the numbers' baseline.
            canvas.drawLine(centerX, centerY - leftNumHeight / 2, centerX, centerY + leftNumHeight, paint);
            /*****************中心单位的位置（灰色天数）**********/
            paint.setColor(Color.rgb(102, 102, 102));
            // The unit gets a third of what is left of half the inner radius after a number's
            // share; with inner at 254.8 that is (127.4 - 84.9) / 3, about 14.2 px.
            float width = (innerCircleRadius / 2 - singleMaxWidth) / 3;
            float dayTextSize = fitTextSize(paint, width, dayUnit);
            paint.setTextSize(dayTextSize);
            canvas.drawText(dayUnit, centerX - (leftLineLen / 2 - leftNumWidth) / 2, centerY + leftNumHeight, paint);
            canvas.drawText(dayUnit, centerX + (rightLineLen / 2 + rightNumWidth) / 2, centerY + rightNumHeight, paint);
            /**************中系上方的标题********/
            float textRatio = 1.2f;
            // The labels use 1.2 times the unit size and are not refitted, so their width follows
            // from the unit's fit.
            paint.setTextSize(dayTextSize * textRatio);
            float wordsRemainingLabelWidth = measureTextWidth(paint, wordsRemainingLabel);
            float phrasesRemainingLabelWidth = measureTextWidth(paint, phrasesRemainingLabel);
            canvas.drawText(wordsRemainingLabel, centerX - (wordsRemainingLabelWidth + leftLineLen / 2) / 2, centerY - leftNumHeight / 2, paint);
            canvas.drawText(phrasesRemainingLabel, centerX + (leftLineLen / 2 - phrasesRemainingLabelWidth) / 2, centerY - rightNumHeight / 2, paint);
            float adjustPlanLabelWidth = innerCircleRadius / 2.3f;
            float adjustPlanLabelSize = fitTextSize(paint, adjustPlanLabelWidth, adjustPlanLabel);
            paint.setTextSize(adjustPlanLabelSize);
            // The caption is fitted to the inner radius divided by 2.3, centred horizontally, and
            // drawn two caption heights below the right number's baseline.
            canvas.drawText(adjustPlanLabel, centerX - measureTextWidth(paint, adjustPlanLabel) / 2, centerY + rightNumHeight + measureTextHeight(paint, adjustPlanLabel) * 2, paint);
            /**********中心以下的(调整计划)这四个字*******/
        } else {
            centerY = centerX;
            // 内圆
            String text;
            // When neither side is active, this falls to rightText.
            if (leftActive) {
                text = leftText;
            } else {
                text = rightText;
            }
            // Only this branch sets a typeface, and the typeface stays on the shared paint
            // afterwards.
            paint.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface());
            // A single number gets two thirds of the inner radius, twice the width each number
            // gets in the two-number layout.
            float singleMaxWidth =(innerCircleRadius * 2 / 3);
            float textSize = fitTextSize(paint, singleMaxWidth, text);
            paint.setTextSize(textSize);

            /***************中心数字的位置*****************/
            float numWidth = measureTextWidth(paint, text);
            float numHeight = measureTextHeight(paint, text);
            if (DisplayModeHolder.isNightMode()) {
                paint.setColor(Color.rgb(67, 72, 85));
            } else {
                paint.setColor(Color.rgb(41, 191, 141));
            }

            // The baseline sits a third of the number height below centerY, so the middle of the
            // glyphs sits about h/6 above centerY.
            canvas.drawText(text, centerX - (numWidth) / 2, centerY + numHeight / 3, paint);
            /*****************中心单位的位置（灰色天数）**********/
            paint.setColor(Color.rgb(102, 102, 102));
            // The unit is fitted to a quarter of the width left after the number's share, for
            // example (254.8 - 169.9) / 4, about 21.2 px, and is drawn right after the number on
            // the same baseline.
            float width = (innerCircleRadius  - singleMaxWidth) / 4;
            float dayTextSize = fitTextSize(paint, width, dayUnit);
            paint.setTextSize(dayTextSize);
            canvas.drawText(dayUnit, centerX + (numWidth) / 2, centerY + numHeight / 3, paint);
            /**************中系下系面的标题********/
            float adjustPlanLabelWidth = innerCircleRadius / 2.3f;
            float adjustPlanLabelSize = fitTextSize(paint, adjustPlanLabelWidth, adjustPlanLabel);
            paint.setTextSize(adjustPlanLabelSize);
            canvas.drawText(adjustPlanLabel, centerX - measureTextWidth(paint, adjustPlanLabel) / 2, centerY + numHeight / 3 + 2 * measureTextHeight(paint, adjustPlanLabel), paint);
            /**********中心以下的(调整计划)这四个字*******/
        }
    }

    private float fitTextSize(Paint paint, float expectWidth, String text) {

        // Callers pass non-empty text, so the width measured at 48 is never zero. The size is
        // first estimated linearly from that width: text 120 px wide at 48, with 60 px wanted,
        // gives 24. The loop then lowers the size by 1 at least once, so it returns 23 if that
        // height already fits, and keeps lowering while the height exceeds maxTextHeight.
        paint.setTextSize(48);
        float fit48Width = 48 * expectWidth / measureTextWidth(paint, text);
        float textSize = fit48Width;
        do {
            textSize--;
            paint.setTextSize(textSize);
        } while (measureTextHeight(paint, text) > maxTextHeight);

        return textSize;
    }

    /**
     * 计算文本宽度
     *
     * @param paint
     * @param text
     * @return
     */
    private float measureTextWidth(Paint paint, String text) {
        float textWidth = 0;

        if (text != null && text.length() > 0) {
            textWidth = paint.measureText(text);
        }

        return textWidth;
    }

    /**
     * 计算文本高度
     *
     * @param paint
     * @param text
     * @return
     */
    private float measureTextHeight(Paint paint, String text) {
        float textHeight = 0;

        if (text != null && text.length() > 0) {
            Rect textRect = new Rect();
            // getTextBounds gives the tight glyph box, so the height depends on the characters
            // drawn and not only on the text size.
            paint.getTextBounds(text, 0, text.length(), textRect);
            textHeight = textRect.height();
        }

        return textHeight;
    }

}
