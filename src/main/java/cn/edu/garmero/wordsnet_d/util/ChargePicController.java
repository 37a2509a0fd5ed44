/*
 * Drives the word-picture area of a page: from the picture VIP status, the current word book and a
 * stored hint value, it decides whether to show the picture, a trial offer, an expiry notice or a
 * fallback view. loadPic(Context, ...) must run first, since it stores the context and views that
 * updateView, loadPic() and every helper listener read. Listeners in the same package hold the
 * controller and act on its package-private fields. VipStatusListener is registered once per
 * instance and calls updateView again when the picture item opens, and release() unregisters it
 * and drops the singleton.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.callback.PairActionListener;
import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.storage.PicCache;
import cn.edu.garmero.wordsnet_d.ui.dialog.PackDownloadManager;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.WaitDialog;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;

import cn.edu.garmero.wordsnet_d.R;
import com.dalvelix.pyrus.lib.svg.SVGImageView;

import org.apache.commons.lang3.StringUtils;

public class ChargePicController {

	/**
	 * Cleared by release(), so the next getInstance builds a fresh controller and registers a
	 * fresh VIP listener.
	 */
	private static ChargePicController instance;


	/**
	 * The first call creates the controller, registers its VIP listener and initializes ChargePic
	 * with the given context. Later calls return the same instance and ignore the context
	 * argument.
	 */
	public static ChargePicController getInstance(Context context) {
		if (instance == null) {
			synchronized (ChargePicController.class) {
				if (instance == null) {
					instance = new ChargePicController();
					instance.initVipListener();
					ChargePic.getInstance(context);
				}
			}
		}
		return instance;
	}

	Context context;
	LinearLayout container;
	View headerView, fallbackView;
	private boolean measureOnLoad; // 是否在加载时计算好svg高度
	WaitDialog waitDialog;

	/**
	 * Set by TrialClickListener, then read and cleared by VipStatusListener once the trial status
	 * arrives.
	 */
	boolean trialRequested = false; // 是否点击的"X天免费试用" - 用以控制是否提示去下载图片资源包

	/**
	 * Both listeners are created once per controller and reused for every picture load and every
	 * offer or overdue button.
	 */
	private PairActionListener picCallback = new PicViewCallback(this);

	private View.OnClickListener clickListener = new PicVipClickListener(this);

	private String picName;
	private StateListener vipListener;

	private void initVipListener() {
		//监听vip变化
		Logger.debug("调用initVipListener");
		vipListener = new VipStatusListener(this);
		VipManager.addVipListener(vipListener);
	}

	/**
	 * 资源包下载
	 */
	final void showPackDownload() {
		new PackDownloadManager(context, true);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param picName
	 * @param container 存放图片的容器
	 * @param headerView
	 * @param fallbackView
	 */
	public void loadPic(Context context, String picName, LinearLayout container, View headerView, View fallbackView) {
		Logger.error("pic file name = " + picName);
		this.context = context;
		this.picName = picName;
		this.container = container;
		this.headerView = headerView;
		this.fallbackView = fallbackView;
		// Reset on every call, so a measure-on-load setting never carries over from an earlier
		// page.
		measureOnLoad = false;
		waitDialog = new WaitDialog(this.context);
		updateView();
	}

	/**
	 * vip状态变化通知调用
	 */
	final void updateView() {
		// Both views start hidden, and each branch below re-shows only the ones it needs, so no
		// view from an earlier state stays visible.
		fallbackView.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
		Logger.debug("ChargePic.getInstance(context).getVipStatus()=" + ChargePic.getInstance(context).getVipStatus().code);
		// Trial counts as VIP here: the picture is loaded, and the container's visibility and the
		// arrow icon follow the user's picture switch.
		if (ChargePic.getInstance(context).getVipStatus() == VipStatus.VIP_OPEN || ChargePic.getInstance(context).getVipStatus() == VipStatus.VIP_TRIAL) { // VIP
			headerView.findViewById(R.id.pic_vip_hint_tv).setVisibility(View.GONE);
			if (AppPreferences.getVipPictureSwitch(context)) {
				container.setVisibility(View.VISIBLE);
				((ImageView) headerView.findViewById(R.id.flip_view)).setImageResource(R.drawable.arrow_up);
			} else {
				container.setVisibility(View.GONE);
				((ImageView) headerView.findViewById(R.id.flip_view)).setImageResource(R.drawable.arrow_down);
			}
			loadPic();

		} else if ((AppPreferences.getWordBookIndex(context) == 7

					|| StringUtils.contains("0, 15, 128, 155, 156", "" + AppPreferences.getWordBookIndex(context))) && AppPreferences.isLearningWordBook(context)) { // 四级or中考词库 且 恰好在英语学习中

		    // This branch is reached only for book 7, or for a book whose index text occurs in the
		    // list string, while a word book is being learned. An expired user sees the overdue
		    // view unless the hint is -2, which PicVipClickListener stores on a permanent close.
		    if (ChargePic.getInstance(context).getVipStatus() == VipStatus.VIP_TIMEOUT) { // 过期了
		    	// 隐藏了布局 或 显示了布局但已经点了取消
				if (AppPreferences.getPicVipHint(context) == -2) { // 隐藏了布局
					container.setVisibility(View.GONE);
					fallbackView.setVisibility(View.VISIBLE);
				} else { // 显示过期布局
					showOverdueView();
				}
			} else if (ChargePic.getInstance(context).getVipStatus() == VipStatus.VIP_NOT_OPEN) { // 非VIP
				int lastDate = 0, showCount = 0;
				Logger.info(AppPreferences.getPicVipHint(context) + "");
				// The hint packs two numbers into one int: the close count in the hundred-millions
				// place and a date int below it. For example, 1*100000000 + d gives showCount 1
				// and lastDate d. Non-positive values leave both at 0.
				if (AppPreferences.getPicVipHint(context) > 0) {
					lastDate = AppPreferences.getPicVipHint(context) % 100000000;
					showCount = AppPreferences.getPicVipHint(context) / 100000000;
				}
				// A hint of -1 always shows the offer. Otherwise the offer returns after at least
				// 3 days, but only while the count is below 2. Successive closes store counts 0,
				// then 1, then 2, and at count 2 only the fallback appears.
				if (AppPreferences.getPicVipHint(context) == -1 || (showCount < 2 && DateUtil.daysSinceDate("" + lastDate) >= 3)) { // 显示试用布局
					headerView.setVisibility(View.VISIBLE);
					container.setVisibility(View.GONE);
					showVipTrialView();
				} else {
					container.setVisibility(View.GONE);
					fallbackView.setVisibility(View.VISIBLE);
				}
			} else {
				// Any status other than VIP, trial, expired or not-open gets the fallback.
				container.setVisibility(View.GONE);
				fallbackView.setVisibility(View.VISIBLE);
		    }
		}
		else {
			// Books or states outside the picture offer always get the fallback.
			container.setVisibility(View.GONE);
			fallbackView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The cache lookup only decides whether network is needed; the loader itself receives picName.
	 */
	public void loadPic() {
		String fileName = PicCache.getInstance().findPicFile(picName);
		Logger.info(fileName);
		// Network is needed only when nothing is cached. Offline with no cache shows the failure
		// view and loads nothing.
		if (fileName == null && !NetworkState.getInstance(context).isConnected()) { // 本地没有缓存且无网络
			showDownloadFailView();
			return;
		}

		View picView = LayoutInflater.from(context).inflate(R.layout.view_pic, null);
		SVGImageView pic = (SVGImageView) picView.findViewById(R.id.view_pic_pic);
		// When set, the container is squeezed to 1 pixel, and SvgLoadCallback later expands it to
		// the picture's measured height through PicPreDrawListener.
		if (measureOnLoad) {
			pic.setListener(new SvgLoadCallback(this, pic));
			// 先把容器高度设为1,测量后再展开
			container.getLayoutParams().height = 1;
			container.requestLayout();
		}
		// picCallback toggles the header and fallback views according to the load outcome.
		ImageLoader2.getInstance().load(context, pic, picName, picCallback);
		setContainerView(picView);
	}



	/**
	 * 显示解锁
	 */
	final void showUnlockDialog() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_normal, null);

		TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		TextView dialogMessage = (TextView) contentView.findViewById(R.id.dialog_content);
		Button ok = (Button) contentView.findViewById(R.id.dialog_btn_ok);
		Button cancel = (Button) contentView.findViewById(R.id.dialog_btn_cancel);

		dialogTitle.setText("学习扩展包");
		dialogMessage.setText("单词配图(已覆盖中考、四级范围单词)\n\n确认开通5天免费试用吗？");
		// Enlarges and colors the message from character 18 to its end, at 18dp converted to
		// pixels.
		TextSpanUtils.applySpan(dialogMessage, DensityUtil.dpToPx(context, 18.0F), 18, dialogMessage.getText().length(), context.getResources().getColor(R.color.progress_bar));

		ok.setText("开通");
		cancel.setText("取消");

		final PopupDialog pop = new PopupDialog(context, contentView, R.style.mydialog, false);

		pop.setCanceledOnTouchOutside(true);
		pop.show();

		// Confirm starts the trial through TrialClickListener; cancel only dismisses the dialog.
		ok.setOnClickListener(new TrialClickListener(this, pop));

		cancel.setOnClickListener(new DialogDismissListener(this, pop));
	}

	/**
	 * 中考、四级范围单词包
	 */
	private void showVipTrialView() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_pic_vip_layout, null);
		TextView trialButton = (TextView) view.findViewById(R.id.trial_pic_tv);
		TextView closeButton = (TextView) view.findViewById(R.id.close_tv);
		TextView adHint = (TextView) view.findViewById(R.id.ad_hint);
		ImageView imageView = (ImageView) view.findViewById(R.id.pic_case_img);
		// Picks the sample image and hint color per book, using the same book rule as updateView;
		// other books keep the layout defaults.
		if (AppPreferences.getWordBookIndex(context) == 7) {
			imageView.setImageResource(R.drawable.pic_case_junior);
			adHint.setTextColor(Color.parseColor("#908112"));
		} else if (StringUtils.contains("0, 15, 128, 155, 156", "" + AppPreferences.getWordBookIndex(context))) {
			imageView.setImageResource(R.drawable.pic_case_cet4);
			adHint.setTextColor(Color.parseColor("#8da400"));
		}
		// Both buttons share clickListener, which dispatches on the clicked view's id.
		trialButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		setContainerView(view);
	}

	/**
	 * 过期
	 */
	private void showOverdueView() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_pic_over_due, null);
		TextView buyButton = (TextView) view.findViewById(R.id.buy_pic_tv);
		TextView closeButton = (TextView) view.findViewById(R.id.forever_close_tv);
		buyButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		setContainerView(view);
	}

	/**
	 * 下载失败的处理
	 */
	private void showDownloadFailView() {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.view_pic_download_fail, null);

		setContainerView(view);
	}

	/**
	 * 用给定的布局替换容器内容,为null时隐藏容器
	 *
	 * @param view
	 */
	private void setContainerView(View view) {
		// Null hides the container. Otherwise all children are replaced and visibility is left
		// alone, so the visibility updateView set earlier decides whether the new view shows.
		if (view == null) {
			container.setVisibility(View.GONE);
			return;
		}
		container.removeAllViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(view, params);
	}

	/**
	 * After this call the old controller no longer hears VIP changes, and callers must get a new
	 * one through getInstance.
	 */
	public void release() {
		Logger.debug("调用clear()");
		VipManager.removeVipListener(vipListener);
		instance = null;
	}
}
