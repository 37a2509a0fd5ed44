/*
 * Shows essays as list rows with title, source, counts, thumbnail and read state. getView reuses
 * or inflates a row and its EssayViewHolder, tags the layout with the essay, then calls bindEssay.
 * bindEssay fills the text, starts the thumbnail load, applies read-state styling from EssayDao
 * and sets the click listener. The row helpers all read the currentEssay field, which getView sets
 * first.
 */
package cn.edu.garmero.wordsnet_d.wordsbook.essay;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.callback3.EssayClickCallback;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.ui.view.ImageView.RoundImageView;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.android.volley.toolbox.ImageLoader;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class EssayListAdapter extends BaseAdapter {

	/**
	 * This list belongs to the adapter. setEssays copies rows into it and never keeps the caller's
	 * list.
	 */
	private List<Essay> essays;
	private Activity activity;
	EssayClickCallback onEssayClickListener;
	private ImageLoader imageLoader;
	private EssayDao readStateStore;
	/**
	 * This is the essay being bound. It is valid only during one getView call, and bindEssay,
	 * loadImage and updateReadState depend on it.
	 */
	private Essay currentEssay;

	public EssayListAdapter(Activity activity,
							EssayClickCallback listener) {
		essays = new ArrayList<Essay>();
		this.activity = activity;
		this.onEssayClickListener = listener;
		readStateStore = EssayDao.getInstance();
		imageLoader = RequestManager.getInstance(activity).getImageLoader();
	}

	public void setEssays(List<Essay> essays) {
		this.essays.clear();
		this.essays.addAll(essays);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return essays.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Unlike getCount's bounds, this lookup does no range check, so a bad position throws.
		return essays.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentEssay = (Essay) getItem(position);
		EssayViewHolder holder;
		// A new row gets its views looked up once and kept as the view's tag. Reused rows get the
		// holder back from that tag.
		if ( convertView == null ) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_essay_list_item, null);
			holder = new EssayViewHolder( this );
			bindViews( holder, convertView );
			convertView.setTag(holder);
		} else {
			holder = (EssayViewHolder)convertView.getTag();
		}
		//设置itemview的tag
		holder.essayLayout.setTag(currentEssay);
		// Binding runs on every call, because a reused row may still show another essay.
		bindEssay( holder );
		
		return convertView;
	}
	/**
	 * 初始化控件
	 */
	private void bindViews(EssayViewHolder holder, View convertView) {
		holder.essayLayout = (RelativeLayout) convertView.findViewById(R.id.essay_layout);
		holder.essayImage = (RoundImageView)convertView.findViewById(R.id.essay_img);
		holder.nameText = (TextView)convertView.findViewById(R.id.essay_name_tv);
		holder.categoryText = (TextView)convertView.findViewById(R.id.essay_category);
		holder.wordCountText = (TextView)convertView.findViewById(R.id.essay_word_count);
		holder.readCountText = (TextView)convertView.findViewById(R.id.essay_read_count);
		holder.stateImage = (ImageView)convertView.findViewById(R.id.essay_state_img);
	}
	private void bindEssay( EssayViewHolder holder ) {
		holder.nameText.setText( currentEssay.getTitle() );
		// With no source, the category label is hidden. Otherwise it is shown again, which is
		// needed after reuse.
		if( currentEssay.getSource() == null ) {
			holder.categoryText.setVisibility(View.GONE);
		} else {
			holder.categoryText.setVisibility(View.VISIBLE);
			holder.categoryText.setText( currentEssay.getSource() );
		}
		// Both counts are made visible before the type check. This undoes hiding left over from a
		// reused row.
		holder.wordCountText.setVisibility(View.VISIBLE);
		holder.readCountText.setVisibility(View.VISIBLE);
		// Type 0 shows the word count and the click count. Type 1 shows getWordCount under a
		// download-count label and hides the click count. Any other type hides both.
		if (currentEssay.getType() == 0) {
			holder.wordCountText.setText("单词数 " + currentEssay.getWordCount());
			holder.readCountText.setText(currentEssay.getClickCount() + "" );
		} else if (currentEssay.getType() == 1) {
			holder.wordCountText.setText("下载次数 " + currentEssay.getWordCount());
			holder.readCountText.setVisibility(View.GONE);
		} else {
			holder.wordCountText.setVisibility(View.GONE);
			holder.readCountText.setVisibility(View.GONE);
		}

		loadImage( holder );
		updateReadState( holder );
		// A new listener is attached on each bind, bound to this row's holder.
		holder.essayLayout.setOnClickListener(new EssayItemClickListener(this, holder));
	}
	/**
	 * 载入缩略图
	 */
	private void loadImage( EssayViewHolder holder ) {
		// When the URL is null, no request is made and the image view keeps whatever it showed
		// before. The row's earlier request is cancelled, so its late reply can't land here.
		EssayImageListener imageListener = new EssayImageListener(this, holder);
		String url = currentEssay.getSmallImgUrl();
		if (holder.imageRequest != null) {
			holder.imageRequest.cancelRequest();
		}
		if (url != null) {
			holder.imageRequest = imageLoader.get( url, imageListener );
		}
	}
	private void updateReadState( EssayViewHolder holder ) {
		// The title colour is first reset to the day or night default, so a reused row loses any
		// read-state colour.
		holder.stateImage.setVisibility(View.VISIBLE);
		//文章阅读状态处理
		if (DisplayModeHolder.isNightMode()) {
			holder.nameText.setTextColor(activity.getResources().getColor(R.color.word_color_night));
		} else {
			holder.nameText.setTextColor(activity.getResources().getColor(R.color.study_view_text_color));
		}
		// The read state is looked up in EssayDao by essay id on every bind.
		int essayReadState = readStateStore.getEssayStatus(currentEssay.getId());
		// A read essay shows the state icon and a dimmed title. One being read hides the icon but
		// still dims the title. Any other state hides the icon and keeps the default colour.
		if (essayReadState == Essay.ReadStateEnum.HASREAD.state) {
			holder.stateImage.setVisibility(View.VISIBLE);
			if (DisplayModeHolder.isNightMode()) {
				holder.nameText.setTextColor(Color.parseColor("#646464"));
			} else {
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.test_select_title));
			}
		} else if (essayReadState == Essay.ReadStateEnum.READING.state) {
			holder.stateImage.setVisibility(View.GONE);
			if (DisplayModeHolder.isNightMode()) {
				holder.nameText.setTextColor(Color.parseColor("#646464"));
			} else {
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.test_select_title));
			}
		} else {
			holder.stateImage.setVisibility(View.GONE);
		}
	}

}
