/*
 * Inflates the share-picture layout into itself and fills its texts. Construction sets the
 * nickname (or the login id when no nickname is stored) and today's date; setMode adds punch-day
 * statistics. Mode forMainActivity shows cumulative word counts, and any other mode shows a daily
 * rank derived from the time of day. setBg passes a background to the half-top view, and measuring
 * forces screen width by 90% of screen height.
 */
package cn.edu.garmero.wordsnet_d.ui.view.Weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.enums.ReturnTarget;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WeiboShareView extends LinearLayout {

	private WeiboShareHalfTopView halfTopView;
	private TextView nicknameView;
	private TextView punchDayView;
	private TextView wordNumsView;
	private TextView dateView;
	private String dateText;
	private Context context;

	public WeiboShareView(Context context){
		super(context, null);
		this.context = context;
		inflate(getContext(), R.layout.view_share_image, this);
		initViews();
	}

	private void initViews(){
		halfTopView = (WeiboShareHalfTopView) this.findViewById(R.id.share_img_weibosharehalftop);
		nicknameView = (TextView) this.findViewById(R.id.share_img_nickname);
		punchDayView = (TextView) this.findViewById(R.id.share_img_punch_day);
		wordNumsView = (TextView) this.findViewById(R.id.share_img_word_nums);
		dateView = (TextView) this.findViewById(R.id.share_img_date);

		SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
		dateText = format.format(new Date(System.currentTimeMillis()));


		String nickname = AppPreferences.getNickName(context);
		if (nickname == null){
			nickname = AppPreferences.getLoginId(context);
		}
		nicknameView.setText(nickname);
		dateView.setText(dateText);
	}

	public void setMode(ReturnTarget mode){
		int punchdays = WordDatabase.getInstance(context).getPunchCount();
		// This is 100000 times the fraction of today elapsed since getDayBegin: at 06:00 that
		// fraction is 0.25, giving 25000.
		int currentPunchCountNums = (int) (10000 * 10f * (System.currentTimeMillis() - getDayBegin()) / (24f * 3600 * 1000));
		// Grows with the square root of a year's share: 91 days gives floor(0.4993 * 100) = 49,
		// while 365 or more days would reach 100, so the value is capped at 99.
		int percent = (int)Math.floor(Math.sqrt(punchdays/365f) * 100);
		if (percent >= 100){
			percent = 99;
		}

		if (mode == ReturnTarget.forMainActivity){
			punchDayView.setText("总共打卡"+punchdays+"天，击败"+percent+"%的用户");
			int newNumbs = 0;
			// Indexes 1 through length-2 count as new words; index 0 is skipped, and the last
			// index is read separately as proficient words.
			for (int i = 1; i <= WordDatabase.levelThresholds.length - 2; i++){
				newNumbs += AppPreferences.getIndexedValueB(context, i);
			}
			int proficientNumbs = AppPreferences.getIndexedValueB(context, WordDatabase.levelThresholds.length - 1);
			int simpleNumbs = WordDatabase.getInstance(context).getSearchedWordCount();
			wordNumsView.setText("生词 " + newNumbs + "     熟词 "+proficientNumbs + "     太简单 "+simpleNumbs);
		} else {
			punchDayView.setText("第"+punchdays+"天打卡，击败"+percent+"%的用户");
			wordNumsView.setText("今天是第"+currentPunchCountNums+"位打卡用户");
		}
	}


	public void	setBg(Bitmap b){
		halfTopView.setBg(b);
	}


	//获取当天0点的毫秒数
	public long getDayBegin() {
		// Subtracts the current hour, minute and second from now; milliseconds are kept, so the
		// result lies within one second after local midnight.
		Date date = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		Date dayBegin = new Date(date.getTime() - gc.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
				- gc.get(Calendar.MINUTE) * 60 * 1000
				- gc.get(Calendar.SECOND) * 1000);
		return dayBegin.getTime();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()),MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)(ScreenUtils.getScreenHeight(getContext())* 0.9f),MeasureSpec.EXACTLY));
	}
}
