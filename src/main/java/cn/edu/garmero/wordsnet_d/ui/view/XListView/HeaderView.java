/*
 * Builds a pull-down header: an inflated content layout whose height is set from outside, so the
 * header grows as the list is dragged, plus a progress bar switched by state. setVisibleHeight and
 * getVisibleHeight act on the content layout, not on this view. setState remembers the last state
 * so that repeated calls do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.edu.garmero.wordsnet_d.R;

public class HeaderView extends LinearLayout {

    private LinearLayout contentLayout;
    private Animation flipUpAnimation;
    private Animation flipDownAnimation;
    /**
     * Starts at 0, and setState compares against it to skip repeated calls.
     */
    private int state = 0;
    private ProgressBar progressBar;

    private final int flipDuration = 180;
    private Context context;




    public HeaderView(Context context) {
        super(context);

        this.context = context;

        initView();
    }

    private void initView() {

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        contentLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_xlistview_header, null);
        addView(contentLayout, lp);

        progressBar = (ProgressBar) contentLayout.findViewById(R.id.refresh_progressbar);

        // Rotates 180 degrees about the view's centre over flipDuration milliseconds, and
        // fillAfter keeps the end angle once the animation stops.
        flipUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(flipDuration);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(flipDuration);
        flipDownAnimation.setFillAfter(true);
    }

    /**
     * Set the state of this header.
     *
     * @param state 0 hides the progress bar after refreshing, 2 shows it.
     */
    public void setState(int state) {
        if (this.state == state)
            return;

        if (state == 0) {
            // The bar is hidden only when leaving state 2, which is the only state that shows it.
            if (this.state == 2) {
                progressBar.setVisibility(GONE);
            }
        }

        if (state == 2) {
            progressBar.setVisibility(VISIBLE);
        }

        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // A negative height is clamped to 0, because negative layout heights can be read as size
        // constants such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        if(height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the height from the last layout pass, so it lags behind setVisibleHeight until
        // layout runs again.
        return contentLayout.getHeight();
    }

}
