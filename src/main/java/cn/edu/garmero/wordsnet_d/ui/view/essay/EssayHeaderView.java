/*
 * Builds the header of the essay list: a full-width banner image with a fixed 720:300 aspect
 * ratio, the essay title and a read marker. The constructor inflates the layout and sizes the
 * image. setImgAndTitle then binds an Essay, loading its large image through the shared
 * ImageLoader and checking its read status in EssayDao. refreshReadState can be called again later
 * to update the marker, but only after an essay has been bound.
 */
package cn.edu.garmero.wordsnet_d.ui.view.essay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.callback3.EssayClickCallback;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 美文列表的顶部图片和文章标题
 *
 */
public class EssayHeaderView extends RelativeLayout {
    private ImageLoader imageLoader; //图片显示类
    private Context context; //上下文引用
    /**
     * Set only by setImgAndTitle; refreshReadState reads its id, so an essay must be bound before
     * that method runs.
     */
    private Essay essay; //该文章内容
    private EssayClickCallback listener; //美文回调
    private DisplayImageOptions imageOptions; //图片显示选项
    private ImageView imageView; //主图片ImageView
    private ImageView readMark; //读过标记
    private TextView titleView; //标题TextView
    private int layoutId;
    private View rootView;

    public EssayHeaderView(Context context, EssayClickCallback listener){
        super(context);
        //初始化
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.listener = listener;
        //设置布局
        this.layoutId = R.layout.view_essay_list_header;

        this.imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.essay_head_default)//正在加载
                .showImageForEmptyUri(R.drawable.essay_head_default)//url为空
                .showImageOnFail(R.drawable.essay_head_default)//加载失败
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root gets no layout params from the XML; they are set
        // explicitly just below, before the root is added to this layout.
        rootView = inflater.inflate(layoutId, null);
        rootView.setLayoutParams(lp);
        imageView = (ImageView)rootView.findViewById(R.id.essay_list_header_img);
        titleView = (TextView)rootView.findViewById(R.id.essay_list_header_title);
        readMark = (ImageView)rootView.findViewById(R.id.essay_state_img);
        this.addView(rootView);
        // Runs after findViewById so imageView is already found; its params come from the inflated
        // layout and are overwritten in resizeImage.
        resizeImage();
    }

    /**
     * 调整ImageView尺寸
     */
    private void resizeImage() {
        int w = ScreenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        //按宽720、高300的比例设置高度
        params.height = w * 300 / 720;
        imageView.setLayoutParams(params);
        // CENTER_CROP fills the fixed 720:300 box with whatever image arrives, cropping the
        // overflow instead of stretching the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 设置图片和标题
     *
     * @param essay 美文信息实体
     */
    public void setImgAndTitle(Essay essay){
        Logger.debug("调用setImgAndTitle");
        this.essay = essay;
        // The image loads in the background, so the title and read marker are set right away
        // without waiting for it.
        imageLoader.displayImage(essay.getBigImgUrl(), imageView);
        titleView.setText(essay.getTitle());
        refreshReadState();
    }

    /**
     * Shows a given image and title without binding an Essay, so the essay field and the read
     * marker keep whatever state they had.
     */
    public void showImageAndTitle(String imgUrl, String title){
        imageLoader.displayImage(imgUrl, imageView);
        titleView.setText(title);
    }

    /**
     * Queries the stored status of the bound essay on every call; the marker is shown only when
     * the status equals the HASREAD state, and is removed from layout (GONE) otherwise.
     */
    public void refreshReadState() {
        if (EssayDao.getInstance().getEssayStatus(essay.getId()) == Essay.ReadStateEnum.HASREAD.state) {
            readMark.setVisibility(View.VISIBLE);
        } else {
            readMark.setVisibility(View.GONE);
        }
    }

    public Essay getEssay() {
        return essay;
    }
}
