/*
 * Binds a list of class introductions to rows showing logo, name, description, tags, member count
 * over limit and level, and optionally the punch count in days. Row views are recycled through a
 * RankViewHolder stored as the row tag. Each bind rewrites every field that is shown, so a
 * recycled row does not carry over another class's data. The list is held by reference, and
 * setIntroductions swaps it and redraws.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.bean.holder.RankViewHolder;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.android.volley.toolbox.NetworkImageView;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

public class SmallClassIntroductionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SmallClassIntroduction> introductions;
	/**
	 * Fixed at construction. When true, each row shows the punch count followed by "天".
	 */
	private boolean showPunchCount;
	
	public SmallClassIntroductionAdapter(Context context, ArrayList<SmallClassIntroduction> introductions, boolean showPunchCount) {
		this.context = context;
		this.introductions = introductions;
		this.showPunchCount = showPunchCount;
	}

	public void setIntroductions(ArrayList<SmallClassIntroduction> introductions){
		this.introductions = introductions;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		// The holder is created only for a freshly inflated row and is read back from the tag on
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_small_class_introduction, null);
			holder = new RankViewHolder();
			holder.logo = (NetworkImageView) convertView.findViewById(R.id.view_small_class_introdution_logo);
			holder.nameText = (TextView) convertView.findViewById(R.id.view_small_class_introdution_name);
			holder.valueText = (TextView) convertView.findViewById(R.id.view_small_class_introdution_introdution);
			holder.rankText = (TextView) convertView.findViewById(R.id.view_small_class_introdution_tag);
			holder.scoreText = (TextView) convertView.findViewById(R.id.view_small_class_introdution_member);
			holder.countText = (TextView) convertView.findViewById(R.id.view_small_class_introdution_level);
			holder.descText = (TextView) convertView.findViewById(R.id.view_small_class_introdution_punch_count);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		// The default logo is shown while the image loads or when the URL is missing.
		holder.logo.setDefaultImageResId(R.drawable.class_default_avatar);
		holder.logo.setImageUrl(introductions.get(position).getLogoUrl(), RequestManager
				.getInstance(context).getImageLoader());
		holder.nameText.setText(introductions.get(position).getName());
		holder.valueText.setText(introductions.get(position).getDescription());
		
		// A null or empty description ends up as an empty string.
		String introduction = introductions.get(position).getDescription();
		if (introduction != null && introduction.length() > 0){
			holder.valueText.setText(introduction);
		} else {
			holder.valueText.setText("");
		}
		
		String tags = introductions.get(position).getTagsForDisplay();
		if (tags != null && tags.length() > 0){
			// Comma-separated tags are shown with bar separators, so "a,b" becomes "a | b".
			holder.rankText.setText(tags.replace(",", " | "));
		} else {
			holder.rankText.setText("");
		}
		
		holder.scoreText.setText(introductions.get(position).getMemberCount() + "/" + introductions.get(position).getMemberMax());
		holder.countText.setText( "Lv." + introductions.get(position).getLevel());
		
		// The visibility is set in both branches, so a recycled row always matches the flag.
		if(showPunchCount) {
			holder.descText.setVisibility(View.VISIBLE);
			holder.descText.setText(introductions.get(position).getPunchCount() + "天");
		} else {
			holder.descText.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}


	@Override
	public int getCount() {
		// Reads the list directly, so the adapter must be given a non-null list before the list
		// view asks for its count.
		return introductions.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, not the introduction.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
