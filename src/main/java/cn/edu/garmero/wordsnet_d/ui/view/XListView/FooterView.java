/*
 * Builds a list footer that shows either a text hint or a progress bar, and that can be collapsed,
 * expanded or raised by a bottom margin. The constructor inflates the footer layout and finds its
 * content, progress and hint views, and every other method works on those views. setState picks
 * which of the hint and the progress bar is visible. collapse, expand and setBottomMargin only
 * change the content view's layout params, so the footer changes shape without leaving the list.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

public class FooterView extends LinearLayout {

    private Context context;

    private View contentView;
    private View progressView;
    private TextView hintView;

    public FooterView(Context context) {
        super(context);
        initView(context);
    }

    // 1 = ready to load, 2 = loading, anything else = normal
    public void setState(int state) {
        // Both indicators are hidden first, so each state ends with just one of them visible.
        hintView.setVisibility(INVISIBLE);
        progressView.setVisibility(INVISIBLE);
        hintView.setVisibility(INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(VISIBLE);
            hintView.setText("松开载入更多");
        } else if (state == 2) {
            progressView.setVisibility(VISIBLE);
        } else {
            hintView.setVisibility(VISIBLE);
            hintView.setText("上拉查看更多");
        }
    }

    /**
     * Text set here lasts only until the next setState call, which writes its own hint.
     */
    public void setText(String text) {
        hintView.setText(text);
    }

    public void setBottomMargin(int height) {
        // A negative margin is ignored and the previous margin stays in place.
        if (height < 0)
            return;
        // This cast needs the content view's parent in the inflated footer layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * hides the footer content
     */
    public void collapse() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView
                .getLayoutParams();
        // At zero height the view stays in the layout but takes no space, so expand can bring it
        // back.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * shows the footer content
     */
    public void expand() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView
                .getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;

        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.view_xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // main body of footer
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

}
