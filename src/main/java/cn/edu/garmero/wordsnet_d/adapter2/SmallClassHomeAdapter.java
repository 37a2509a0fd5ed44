/*
 * Feeds the small-class home list: three fixed header rows, then one row per class introduction.
 * Each header is inflated once and cached in a field. Its container is then filled by a fragment
 * transaction that places an ad fragment, a tag fragment or a recommendation fragment, and later
 * calls return the cached view. Introduction rows are recycled through a RankViewHolder and read
 * the introduction at position minus 3. getViewTypeCount and getItemViewType keep the four row
 * kinds apart, so the list only offers a recycled view of the matching kind.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;
import cn.edu.garmero.wordsnet_d.bean.holder.RankViewHolder;
import cn.edu.garmero.wordsnet_d.ui.fragment.AdFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.smallclass.SmallClassRecommendFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.smallclass.SmallClassTagFragment;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.android.volley.toolbox.NetworkImageView;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

public class SmallClassHomeAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private ArrayList<SmallClassIntroduction> introductions;

	/**
	 * Held for the adapter's lifetime so each header's fragment transaction is committed only
	 * once.
	 */
	View headerView1;
	View headerView2;
	View headerView3;

	public SmallClassHomeAdapter(FragmentActivity context) {
		activity = context;
	}

	/**
	 * The list is stored by reference. Until this is called only the three headers exist.
	 */
	public void setIntroductions(ArrayList<SmallClassIntroduction> introductions){
		this.introductions = introductions;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Header positions ignore convertView and always return their cached view.
		if (position == 0){
			if (headerView1 == null){ //第一个头部广告栏
				headerView1 = LayoutInflater.from(activity).inflate(R.layout.fragment_smallclass_home_list1, null);
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// commit is asynchronous, so the fragment is attached after this call returns
				// rather than during it.
				transaction.replace(R.id.fragment_smallclass_home_list1, new AdFragment());
				transaction.commit();
			}
			convertView = headerView1;
		}
		else if (position == 1){
			if (headerView2 == null){ //第二个头部
				headerView2 = LayoutInflater.from(activity).inflate(R.layout.fragment_smallclass_home_list2, null);
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.fragment_smallclass_home_list2, new SmallClassTagFragment());
				transaction.commit();
			}
			convertView = headerView2;
		}
		else if (position == 2){
			if (headerView3 == null){ //第三个头部
				headerView3 = LayoutInflater.from(activity).inflate(R.layout.fragment_smallclass_home_list3, null);
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.fragment_smallclass_home_list3, new SmallClassRecommendFragment());
				transaction.commit();
			}
			convertView = headerView3;
		}
		else{ //其他条目 小组介绍
			// Position p maps to introductions index p - 3, so position 3 shows the first
			// introduction.
			RankViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.view_small_class_introduction, null);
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
			
			// The default logo is shown while the image loads or when no URL is given.
			holder.logo.setDefaultImageResId(R.drawable.class_default_avatar);
			holder.logo.setImageUrl(introductions.get(position - 3).getLogoUrl(), RequestManager
					.getInstance(activity).getImageLoader());
			holder.nameText.setText(introductions.get(position - 3).getName());
			String introduction = introductions.get(position - 3).getDescription();
			// A null or empty description clears the text so a recycled row does not keep another
			// class's description.
			if (introduction != null && introduction.length() > 0){
				holder.valueText.setText(introduction);
			} else {
				holder.valueText.setText("");
			}
			
			String tags = introductions.get(position - 3).getTagsForDisplay();
			if (tags != null && tags.length() > 0){
				// Comma-separated tags are shown with bar separators, so "a,b" becomes "a | b".
				holder.rankText.setText(tags.replace(",", " | "));
			} else {
				holder.rankText.setText("");
			}
			
			// Shows the member count over the member limit, for example "8/12".
			holder.scoreText.setText(introductions.get(position - 3).getMemberCount() + "/" + introductions.get(position - 3).getMemberMax());
			holder.countText.setText( "Lv." + introductions.get(position - 3).getLevel());
			// The home list never shows the punch-count view.
			holder.descText.setVisibility(View.GONE);
			
		}
		return convertView;
	}


	@Override
	public int getCount() {
		// Always at least 3 rows for the headers. With n introductions the count is n + 3, so 5
		// introductions give 8 rows.
		return introductions != null && introductions.size() > 0 ?introductions.size() + 3 :3;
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

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {

		// Positions 0, 1 and 2 each have their own type and every later position shares type 3,
		// matching the count of 4 above.
		return position > 2 ?3 :position;
	}


}
