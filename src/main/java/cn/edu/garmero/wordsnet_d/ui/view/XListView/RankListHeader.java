/*
 * Draws a three-slot leaderboard podium whose size follows the height the list gives it while
 * being pulled. setVisibleHeight scales slot widths, heights, avatar and text sizes by height over
 * a quarter of the screen height, moves the side slots from beside the centre slot to the screen
 * edges past that quarter, and fades all slots out between the quarter and 1.3 times it. The bind
 * methods fill each slot's name and score, and for rankId below 2 also load the item's avatar and
 * make the slot open that person's profile.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

public class RankListHeader extends LeaderboardView {

    public RankListHeader(Context context) {
        super(context, R.drawable.avatar_default, R.layout.view_ranking_list_header);

        // Slots 0 to 2 of avatarViews are filled from this layout's ids; setVisibleHeight and the
        // bind methods index them that way.
        avatarViews[0] = (ImageView) super.findViewById(R.id.first_avatar);
        avatarViews[1] = (ImageView) super.findViewById(R.id.second_avatar);
        avatarViews[2] = (ImageView) super.findViewById(R.id.third_avatar);
    }

    @Override
    public void setVisibleHeight(int height) {
        // A negative height is clamped to 0, which turns every scale factor below into 0.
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

        // Every size below scales by height over mScreenHeight, so at exactly a quarter of the
        // screen height each factor is 1.
        int mScreenWidth = DensityUtil.getScreenWidth(context);
        float mScreenHeight = DensityUtil.getScreenHeight(context) / 4;  // 获取屏幕高度1/4
        float mScreenHeightT13 = mScreenHeight * 1.3f;  // 获取屏幕高度1/4的1.3倍

        firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        firstParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        secondParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        thirdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // 当当前高度小于等于屏幕高度的1/4时
        // 设置当前布局
        if (height <= mScreenHeight) {
            // At or below the quarter the side slots sit beside the centre slot; e.g. on a 1080 by
            // 1920 screen at height 480 the widths are 360, 360 and 337.
            secondParams.addRule(RelativeLayout.LEFT_OF, R.id.first_layout);
            thirdParams.addRule(RelativeLayout.RIGHT_OF, R.id.first_layout);
            firstParams.width = (int) ((mScreenWidth / 3) * height / mScreenHeight);
            secondParams.width = (int) (mScreenWidth / 3.0f * height / mScreenHeight);
            thirdParams.width = (int) (mScreenWidth / 3.2f * height / mScreenHeight);
        // 当当前高度大于屏幕高度的1/4
        // 设置item的left和right定位
        }else {
            // Past the quarter the side slots pin to the screen edges and grow more slowly; e.g.
            // at height 552 the widths are 414, 382 and 354.
            secondParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            thirdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            firstParams.width = (int) ((mScreenWidth / 3) * height / mScreenHeight);
            secondParams.width = (int) (mScreenWidth / 3.25f * height / mScreenHeight);
            thirdParams.width = (int) (mScreenWidth / 3.5f * height / mScreenHeight);
        }

        // 设置item的透明度
        float alpha = (height - mScreenHeight) / (mScreenHeightT13 - mScreenHeight);
        // alpha is 0 up to the quarter and 1 from 1.3 times it; e.g. with a quarter of 480, height
        // 552 gives (552 - 480) / 144 = 0.5, so slots are half transparent, and from 624 on they
        // are invisible.
        if (alpha > 1.0f)
            alpha = 1.0f;
        else if (alpha < 0)
            alpha = 0;
        rowLayouts[0].setAlpha(1.0f - alpha);
        rowLayouts[1].setAlpha(1.0f - alpha);
        rowLayouts[2].setAlpha(1.0f - alpha);

        // 设置头部头像高度和宽度
        firstParams.height = height - 35;
        // Slots are 35 pixels shorter than the header, the side ones at 3.3/4 and 2.8/4 of that;
        // e.g. height 480 gives 445, 367 and 311.
        secondParams.height = (int) ((height - 35) * 3.3 / 4);
        thirdParams.height = (int) ((height - 35) * 2.8 / 4);
        rowLayouts[0].setLayoutParams(firstParams);
        rowLayouts[1].setLayoutParams(secondParams);
        rowLayouts[2].setLayoutParams(thirdParams);
        // Avatars are square at half their slot's width, e.g. 180 for a 360 wide slot.
        avatarViews[0].setLayoutParams(new LinearLayout.LayoutParams((int) (firstParams.width / 2.0f), (int) (firstParams.width / 2.0f)));
        avatarViews[1].setLayoutParams(new LinearLayout.LayoutParams((int) (secondParams.width / 2.0f), (int) (secondParams.width / 2.0f)));
        avatarViews[2].setLayoutParams(new LinearLayout.LayoutParams((int) (thirdParams.width / 2.0f), (int) (thirdParams.width / 2.0f)));

        // 设置地名、人数和序号字体大小
        float nameSize = 13.0f * height / mScreenHeight;
        // Names and scores are 13 sp at the quarter height, with the side slots at 0.8 and 0.65 of
        // that.
        nickNameViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
        punchViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
        nickNameViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.8f);
        punchViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.8f);
        nickNameViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.65f);
        punchViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize * 0.65f);

        float rankSize = 30.0f * height / mScreenHeight;
        rankViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize);
        rankViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize * 0.55f);
        rankViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize * 0.45f);
    }

    @Override
    public void bindFirstRow(BoardItem item, int rankId) {
        // For rankId below 2 the slot shows the item's avatar and opens its profile on tap;
        // otherwise it shows a fixed image and no click handler is set here. Name and score are
        // filled in either case.
        if (rankId < 2) {
            imageLoader.displayImage(item.getAvatar(), avatarViews[0], displayOptions);
            rowLayouts[0].setOnClickListener(new FirstItemClickListener(this, item));
        } else {
            avatarViews[0].setImageResource(R.drawable.first_school);
        }
        nickNameViews[0].setText(item.getElement());
        punchViews[0].setText(item.getScore() + "");
    }

    @Override
    public void bindSecondRow(BoardItem item, int rankId) {
        // Same as bindFirstRow, for slot 1 with its own fixed image.
        if (rankId < 2) {
            imageLoader.displayImage(item.getAvatar(), avatarViews[1], displayOptions);
            rowLayouts[1].setOnClickListener(new SecondItemClickListener(this, item));
        } else {
            avatarViews[1].setImageResource(R.drawable.second_school);
        }
        nickNameViews[1].setText(item.getElement());
        punchViews[1].setText(item.getScore() + "");
    }

    @Override
    public void bindThirdRow(BoardItem item, int rankId) {
        if (rankId < 2) {
            imageLoader.displayImage(item.getAvatar(), avatarViews[2], displayOptions);
            rowLayouts[2].setOnClickListener(new ThirdItemClickListener(this, item));
        } else {
            avatarViews[2].setImageResource(R.drawable.third_school);
        }
        nickNameViews[2].setText(item.getElement());
        punchViews[2].setText(item.getScore() + "");
    }
}
