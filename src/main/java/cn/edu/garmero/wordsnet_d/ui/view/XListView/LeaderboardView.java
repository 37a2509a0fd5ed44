/*
 * Builds a top-three leaderboard header whose rows grow, spread and fade as its height changes,
 * and which swaps the rows for a refresh hint or a progress bar by state. The constructor inflates
 * the given layout and puts each row's views into arrays indexed 0 to 2, for first to third place.
 * The bind methods fill a row from a BoardItem, and setState switches between the rows, the hint
 * and the progress bar. setVisibleHeight resizes the root and works out each row's size,
 * placement, alpha and text sizes from the screen dimensions.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.ImageLoaderHelper;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class LeaderboardView extends LinearLayout {
    protected LinearLayout rootLayout;
    protected int state = 0;
    protected ProgressBar refreshProgressBar;
    protected TextView refreshHintView;

    /**
     * In each of these arrays, index 0 holds the first-place row's view, 1 the second and 2 the
     * third.
     */
    protected RelativeLayout[] rowLayouts = new RelativeLayout[3];
    protected TextView[] nickNameViews = new TextView[3];
    protected TextView[] punchViews = new TextView[3];
    protected TextView[] rankViews = new TextView[3];
    protected ImageView[] avatarViews = new ImageView[3];

    protected Context context;
    private Animation flipUpAnimation;
    private Animation flipDownAnimation;
    private final int flipDuration = 180;
    protected int layoutResId;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;


    public LeaderboardView(Context context, int numberOfVisibleRows, int layoutResId) {
        super(context);

        this.context = context;
        // This must be set before initViews, which inflates this resource id.
        this.layoutResId = layoutResId;

        initViews();

        imageLoader = ImageLoader.getInstance();
        // With these options, an empty URI or a failed load falls back to the default chat avatar,
        // and the very large corner radius rounds the corners as far as the image size allows.
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(getResources().getDrawable(R.drawable.chat_default_avatar))
                .showImageOnFail(getResources().getDrawable(R.drawable.chat_default_avatar))
                .displayer(new RoundedBitmapDisplayer(10000))
                .build();
    }

    private void initViews() {
        // init
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent, so the params passed to addView below set its
        // width and height.
        rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(layoutResId, null);
        addView(rootLayout, lp);

        // get views
        rowLayouts[0] = (RelativeLayout) rootLayout.findViewById(R.id.first_layout);
        rowLayouts[1] = (RelativeLayout) rootLayout.findViewById(R.id.second_layout);
        rowLayouts[2] = (RelativeLayout) rootLayout.findViewById(R.id.third_layout);

        nickNameViews[0] = (TextView) rootLayout.findViewById(R.id.first_nick_name);
        nickNameViews[1] = (TextView) rootLayout.findViewById(R.id.second_nick_name);
        nickNameViews[2] = (TextView) rootLayout.findViewById(R.id.third_nick_name);

        punchViews[0] = (TextView) rootLayout.findViewById(R.id.first_punch);
        punchViews[1] = (TextView) rootLayout.findViewById(R.id.second_punch);
        punchViews[2] = (TextView) rootLayout.findViewById(R.id.third_punch);

        rankViews[0] = (TextView) rootLayout.findViewById(R.id.first_rank);
        rankViews[1] = (TextView) rootLayout.findViewById(R.id.second_rank);
        rankViews[2] = (TextView) rootLayout.findViewById(R.id.third_rank);

        refreshProgressBar = (ProgressBar) rootLayout.findViewById(R.id.refresh_progressbar);
        refreshHintView = (TextView) rootLayout.findViewById(R.id.refresh_hint_tv);

        // init animations
        flipUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(flipDuration);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(flipDuration);
        flipDownAnimation.setFillAfter(true);

    }

    public void setBGC(int id) {
        // Ids 0 and 1 each pick their own colour, and any other id gets the third colour.
        if (id == 0)
            rootLayout.setBackgroundColor(Color.parseColor("#1997cb"));
        else if(id == 1)
            rootLayout.setBackgroundColor(Color.parseColor("#66b443"));
        else
            rootLayout.setBackgroundColor(Color.parseColor("#f27f47"));
    }

    public void bindFirstRow(BoardItem item, int num) {
        // The avatar and tap handling run only when an avatar view exists, but the name and score
        // are written either way.
        if (avatarViews[0] != null) {
        	// When num is below 2, the item's avatar is loaded and a tap on the row opens that
        	// item's id. Otherwise a fixed first-place image is shown and no new listener is set.
        	if(num<2){
        		ImageLoaderHelper.getInstance(context).displayImage(item.getAvatar(), avatarViews[0], R.drawable.avatar_default);
        		rowLayouts[0].setOnClickListener(new FirstRowClickListener(this, item));
        	}else{
        		avatarViews[0].setImageResource(R.drawable.first_school);
        	}
        }
        nickNameViews[0].setText(item.getElement());
        // Adding an empty string turns the score into its text form.
        punchViews[0].setText(item.getScore() + "");
    }

    public void bindSecondRow(BoardItem item, int num) {
        // Follows the same rules as bindFirstRow, with the second-place image and listener.
        if (avatarViews[1] != null) {
        	if(num<2){
        		ImageLoaderHelper.getInstance(context).displayImage(item.getAvatar(), avatarViews[1], R.drawable.avatar_default);
        		rowLayouts[1].setOnClickListener(new SecondRowClickListener(this, item));
        	}else{
        		avatarViews[1].setImageResource(R.drawable.second_school);
        	}
        }
        nickNameViews[1].setText(item.getElement());
        punchViews[1].setText(item.getScore() + "");
    }

    public void bindThirdRow(BoardItem item, int num) {
        // Follows the same rules as bindFirstRow, with the third-place image and listener.
        if (avatarViews[2] != null) {
        	if(num<2){
        		ImageLoaderHelper.getInstance(context).displayImage(item.getAvatar(), avatarViews[2], R.drawable.avatar_default);
        		rowLayouts[2].setOnClickListener(new ThirdRowClickListener(this, item));
        	}else{
        		avatarViews[2].setImageResource(R.drawable.third_school);
        	}
        }
        nickNameViews[2].setText(item.getElement());
        punchViews[2].setText(item.getScore() + "");
    }

    /**
     * Set the state of this header.
     *
     * @param state 0 shows the rows, 1 shows the refresh hint, 2 shows the progress bar.
     */
    public void setState(int state) {
        // Calling again with the current state changes nothing.
        if (this.state == state)
            return;

        if (state == 0) {
            rowLayouts[0].setVisibility(VISIBLE);
            rowLayouts[1].setVisibility(VISIBLE);
            rowLayouts[2].setVisibility(VISIBLE);
            // What gets hidden depends on the state being left: state 1 had shown only the hint,
            // and state 2 the progress bar.
            if (this.state == 1) {
                refreshHintView.setVisibility(GONE);
            } else if (this.state == 2) {
                refreshProgressBar.setVisibility(GONE);
                refreshHintView.setVisibility(GONE);
            }
        }

        // State 2 hides the rows and the hint so only the progress bar shows, while state 1 hides
        // the rows and shows only the hint.
        if (state == 2) {
            rowLayouts[0].setVisibility(GONE);
            rowLayouts[1].setVisibility(GONE);
            rowLayouts[2].setVisibility(GONE);
            refreshHintView.setVisibility(GONE);
            refreshProgressBar.setVisibility(VISIBLE);
        } else if (state == 1) {
            Log.i("height", rootLayout.getHeight() + "," + rootLayout.getMeasuredHeight());
            refreshHintView.setVisibility(VISIBLE);
            rowLayouts[0].setVisibility(GONE);
            rowLayouts[1].setVisibility(GONE);
            rowLayouts[2].setVisibility(GONE);
        }

        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // A negative height becomes 0 before it drives every size below.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
        lp.height = height;
        rootLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams firstLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams secondLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams thirdLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int deviceWidth = DensityUtil.getScreenWidth(context);
        // baseHeight is a quarter of the screen height and maxHeight is 1.3 times that. For a
        // 1600-pixel screen these are 400 and 520, and at 400 each of the three rows gets a third
        // of the screen width.
        float baseHeight = DensityUtil.getScreenHeight(context) / 4;
        float maxHeight = 1.3f * baseHeight;
        firstLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1); //位于父类控件的中间
        firstLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        secondLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        thirdLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);


        // Up to baseHeight, the side rows sit against the first row's edges; above it, they pin to
        // the parent's left and right edges instead.
        if (height <= baseHeight) {
            secondLayoutLp.addRule(RelativeLayout.LEFT_OF, R.id.first_layout);
            thirdLayoutLp.addRule(RelativeLayout.RIGHT_OF, R.id.first_layout);

            // 修改宽度
            firstLayoutLp.width = (int) (deviceWidth / 3 * height / baseHeight);
            // Here all three widths are a third of the screen width scaled by height / baseHeight,
            // so width 900 with height 200 of 400 gives 150 each. The first row divides by the
            // integer 3 before scaling, while the others divide by a float.
            secondLayoutLp.width = (int) (deviceWidth / 3.0F * height / baseHeight);
            thirdLayoutLp.width = (int) (deviceWidth / 3.0F * height / baseHeight);
        } else {
            secondLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            thirdLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

            // 修改宽度
            firstLayoutLp.width = (int) (deviceWidth / 3 * height / baseHeight);
            // Past baseHeight the side rows widen more slowly. With width 900, baseHeight 400 and
            // height 460, the first row is 300 × 1.15 = 345, the second 276.9 × 1.15 ≈ 318 and the
            // third 257.1 × 1.15 ≈ 295.
            secondLayoutLp.width = (int) (deviceWidth / 3.25f * height / baseHeight);
            thirdLayoutLp.width = (int) (deviceWidth / 3.5f * height / baseHeight);
        }

        // This is the fraction of the way from baseHeight to maxHeight, clamped to 0..1, and the
        // rows fade as it rises. Height 460 in 400..520 gives 0.5, so the rows draw at half
        // opacity, while any height at or below baseHeight stays fully opaque.
        float frontRowAlpha = (height - baseHeight) / (maxHeight - baseHeight);
        if (frontRowAlpha > 1)
            frontRowAlpha = 1;
        else if (frontRowAlpha < 0)
            frontRowAlpha = 0;


        rowLayouts[0].setAlpha(1 - frontRowAlpha);
        rowLayouts[1].setAlpha(1 - frontRowAlpha);
        rowLayouts[2].setAlpha(1 - frontRowAlpha);


        // 修改高度
        firstLayoutLp.height = height - 50;
        // Every row height subtracts 50 pixels, and the second and third rows take 3.3/4 and 2.2/3
        // of that result, so height 460 gives 410, 338 and 300.
        secondLayoutLp.height = (int) ((height - 50) * 3.3 / 4.0);
        thirdLayoutLp.height = (int) ((height - 50) * 2.2 / 3.0);


        // Fresh params are built on every call, so rules from the other width branch of an earlier
        // call never carry over.
        rowLayouts[0].setLayoutParams(firstLayoutLp);
        rowLayouts[1].setLayoutParams(secondLayoutLp);
        rowLayouts[2].setLayoutParams(thirdLayoutLp);

        // Text scales at 12 sp per baseHeight, with the second and third rows at 0.75 and 0.65 of
        // that, so height 460 of 400 gives 13.8 sp in the first row.
        float textSize = 12.0f * height / baseHeight;
        nickNameViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        punchViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        nickNameViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.75f * textSize);
        punchViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.75f * textSize);

        nickNameViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.65f * textSize);
        punchViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.65f * textSize);

        // Rank text uses the same ratios starting from 30 sp per baseHeight, so height 460 of 400
        // gives 34.5 sp.
        float rankSize = 30.0f * height / baseHeight;
        rankViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, rankSize);
        rankViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.75f * rankSize);
        rankViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 0.65f * rankSize);
    }

    public int getVisibleHeight() {
        // This is the height from the last layout pass, which can differ from a value just set by
        // setVisibleHeight.
        return rootLayout.getHeight();
    }
}
