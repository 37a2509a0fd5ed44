/*
 * Draws the class leaderboard podium with the same height-driven scaling as RankListHeader, on its
 * own layout and default avatar. Here the two side slots are sized alike, slots are 50 pixels
 * shorter than the header, the fade runs from a quarter to half of the screen height, and avatar
 * views are not resized. No bind methods are overridden here.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

public class SmallClassRankHeader extends LeaderboardView {

    public SmallClassRankHeader(Context context) {
        super(context, R.drawable.class_default_avatar, R.layout.view_ranking_list_header_for_small_class);

        // Slots 0 to 2 of avatarViews are filled from this layout's ids.
        avatarViews[0] = (ImageView) super.findViewById(R.id.first_avatar);
        avatarViews[1] = (ImageView) super.findViewById(R.id.second_avatar);
        avatarViews[2] = (ImageView) super.findViewById(R.id.third_avatar);
    }

    @Override
    public void setVisibleHeight(int height) {
        // Negative heights clamp to 0, making every scale factor 0.
        if (height < 0) {
            height = 0;
        }

        // 设置头部自身布局的高度
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        linearLayoutParams.height = height;
        rootLayout.setLayoutParams(linearLayoutParams);

        // 设置每个item布局的宽度和高度
        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                  ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);

        // Sizes scale by height over a quarter of the screen height; e.g. on a 1080 by 1920 screen
        // that quarter is 480.
        int mScreenWidth = DensityUtil.getScreenWidth(context);
        float mScreenHeight = DensityUtil.getScreenHeight(context) / 4;  // 获取屏幕高度1/4
        float mScreenHeightT2 = mScreenHeight * 2;  // 获取屏幕高度1/4的2倍

        firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        firstParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        secondParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        thirdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // 当当前高度小于等于屏幕高度的1/4时
        // 设置当前布局
        if (height <= mScreenHeight) {
            // At or below the quarter the side slots sit beside the centre slot; at height 480 all
            // three widths are 360.
            secondParams.addRule(RelativeLayout.LEFT_OF, R.id.first_layout);
            thirdParams.addRule(RelativeLayout.RIGHT_OF, R.id.first_layout);
            firstParams.width = (int) ((mScreenWidth / 3) * height / mScreenHeight);
            secondParams.width = (int) (mScreenWidth / 3.0f * height / mScreenHeight);
            thirdParams.width = (int) (mScreenWidth / 3.0f * height / mScreenHeight);
            // 当当前高度大于屏幕高度的1/4
            // 设置item的left和right定位
        }else {
            // Past the quarter the side slots pin to the edges; e.g. at height 600 the centre is
            // 450 wide and each side is 1080 / 3.25 * 1.25 = 415.
            secondParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            thirdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            firstParams.width = (int) ((mScreenWidth / 3) * height / mScreenHeight);
            secondParams.width = (int) (mScreenWidth / 3.25f * height / mScreenHeight);
            thirdParams.width = (int) (mScreenWidth / 3.25f * height / mScreenHeight);
        }

        // 设置item的透明度
        float alpha = (height - mScreenHeight) / (mScreenHeightT2 - mScreenHeight);
        // alpha rises from 0 at the quarter to 1 at half the screen height; e.g. height 720 gives
        // 240 / 480 = 0.5, leaving slots half transparent.
        if (alpha > 1.0f)
            alpha = 1.0f;
        else if (alpha < 0)
            alpha = 0;
        rowLayouts[0].setAlpha(1.0f - alpha);
        rowLayouts[1].setAlpha(1.0f - alpha);
        rowLayouts[2].setAlpha(1.0f - alpha);

        // 设置头部头像高度和宽度
        firstParams.height = height - 50;
        // Both side slots get 3.3/4 of the header height minus 50; e.g. height 480 gives 430 for
        // the centre and 354 for each side.
        secondParams.height = (int) ((height - 50) * 3.3 / 4);
        thirdParams.height = (int) ((height - 50) * 3.3 / 4);
        rowLayouts[0].setLayoutParams(firstParams);
        rowLayouts[1].setLayoutParams(secondParams);
        rowLayouts[2].setLayoutParams(thirdParams);

        // 设置地名、人数字体大小
        float nameSize = 14.0f * height / mScreenHeight;
        // Names and scores are 14 sp at the quarter height, and the side slots get 0.9 of that.
        nickNameViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
        punchViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
        nickNameViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.9f);
        punchViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.9f);
        nickNameViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.9f);
        punchViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.9f);

        // 设置序号字体大小
        float rankSize = 40.0f * height / mScreenHeight;
        // Rank numbers are 40 sp at the quarter height and 30 sp on both sides.
        rankViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize);
        rankViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize * 0.75f);
        rankViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize * 0.75f);
    }
}
