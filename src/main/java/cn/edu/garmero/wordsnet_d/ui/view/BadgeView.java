/*
 * A badge that wraps its target at construction time. The target is swapped in its parent for a
 * BadgeFrame that has the same index and layout params, and the target is centred inside that
 * frame. The badge is added to the frame after it, so it draws on top. Building a second badge for
 * the same target reuses the frame and removes the old badge. show() turns badgePosition into
 * frame gravity, and nothing appears until show() is called.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red badge laid over a target view. The target is moved into a frame in its parent, in its
 * place and with its layout params, and the badge sits in the same frame at the chosen corner or
 * in the centre. The badge stays hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Applied only by show(), and top right unless setBadgePosition changes it.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // The horizontal padding is 4 dp: on a density-2 screen it is 8 px, which gives a corner
        // radius of 16 px. There is no vertical padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        // Red with CC alpha, so part of the target shows through.
        background.setColor(Color.parseColor("#CCFF0000"));
        background.setCornerRadius(padding * 2);
        setBackgroundDrawable(background);
        setVisibility(GONE);
        // Attaching comes after all the styling, so the badge is already styled and hidden when it
        // enters the frame.
        attachTo(target);
    }

    /**
     * Frame that holds a target and its badge; a target already in one gets its old badge
     * replaced instead of a second frame.
     */
    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }

    private void attachTo(View target) {
        // If there is no target, or its parent is not a ViewGroup (for example, the target is not
        // in a layout yet), the badge is put nowhere and show() only changes its visibility.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        BadgeFrame frame;
        // The frame is reused: every child except the target is removed, going backwards so the
        // indexes stay valid, which drops any earlier badge.
        if (parent instanceof BadgeFrame) {
            frame = (BadgeFrame) parent;
            for (int i = frame.getChildCount() - 1; i >= 0; i--) {
                if (frame.getChildAt(i) != target) {
                    frame.removeViewAt(i);
                }
            }
        } else {
            // The target's index and params are saved before it is removed, so the frame takes its
            // exact place and its siblings keep their order and layout.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            frame = new BadgeFrame(getContext());
            parent.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // The badge is the last child, so it draws above the target; its gravity is set later by
        // show().
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One of the POSITION_ constants.
     */
    public void setBadgePosition(int position) {
        // Nothing changes on screen until the next show().
        badgePosition = position;
    }

    public void show() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The params are FrameLayout ones only when attachTo placed the badge in a frame;
        // otherwise only visibility changes.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            switch (badgePosition) {
                case POSITION_TOP_LEFT:
                    frameParams.gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case POSITION_BOTTOM_LEFT:
                    frameParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case POSITION_BOTTOM_RIGHT:
                    frameParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                case POSITION_CENTER:
                    frameParams.gravity = Gravity.CENTER;
                    break;
                case POSITION_TOP_RIGHT:
                default:
                    // Any value that is not one of the constants also ends up at the top right.
                    frameParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
            }
            // The params are set again so that the new gravity triggers a layout.
            setLayoutParams(frameParams);
        }
        setVisibility(VISIBLE);
    }
}
