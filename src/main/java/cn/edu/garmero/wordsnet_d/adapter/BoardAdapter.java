/*
 * Feeds a ranking list in which each row shows rank, name, score and, in display modes below 2, an
 * avatar loaded through Universal Image Loader. Rows are recycled through a BoardViewHolder kept
 * in the view tag, and a reused view still carries the look of the row it last showed. For that
 * reason, every getView call resets visibility, text colours and background. The current user's
 * row is highlighted, while other rows take their background from the theme and their text colour
 * from the night-mode flag.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BoardAdapter extends BaseAdapter {
	private Context context;
	private List<BoardItem> items = new ArrayList<BoardItem>();
	private int displayMode;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all rows. The default avatar stands in while loading, for an empty URI and on
	 * failure, and images are cached in memory only.
	 */
	private DisplayImageOptions avatarOptions;

	public BoardAdapter(Context context, int displayMode) {
		this.context = context;
		this.displayMode = displayMode;
		avatarOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.avatar_default)
		.showImageForEmptyUri(R.drawable.avatar_default)
		.showImageOnFail(R.drawable.avatar_default)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list do
	 * not show. It does not notify the view, so the list redraws only after notifyDataSetChanged.
	 * A null argument makes addAll throw NullPointerException.
	 */
	public void setItems(List<BoardItem> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoardItem item = items.get(position);
		BoardViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new BoardViewHolder();

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_ranks_list_item,
					null);
			viewHolder.avatar = (CircleImageView) convertView
					.findViewById(R.id.rank_avatar);
			viewHolder.rank = (TextView) convertView.findViewById(R.id.rank_tv);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.rank_nickname);
			viewHolder.score = (TextView) convertView
					.findViewById(R.id.rank_exp);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BoardViewHolder) convertView.getTag();
		}

		// Appending "" turns the numeric rank and score into text. An int passed straight to
		// setText would be taken as a string resource id.
		viewHolder.rank.setText(item.getRank() + "");
		viewHolder.nickname.setText(item.getElement());
		viewHolder.score.setText(item.getScore() + "");
		// Modes 0 and 1 show the avatar. Any mode of 2 or more hides it with GONE, which also
		// removes its space from the row.
		if (displayMode < 2) {
			viewHolder.avatar.setVisibility(View.VISIBLE);
			imageLoader
					.displayImage(item.getAvatar(), viewHolder.avatar, avatarOptions);
			    
		} else {
			viewHolder.avatar.setVisibility(View.GONE);
		}
       // The self row gets white text on a fixed orange background.
       if (item.isSelf()) {
    	   viewHolder.nickname.setTextColor(0xffffffff);
    	   viewHolder.rank.setTextColor(0xffffffff);
    	   viewHolder.score.setTextColor(0xffffffff);
    	   convertView.setBackgroundColor(Color.parseColor("#f89f63"));
       } else {
    	   TypedValue value = new TypedValue(); 
    	   // Resolves the theme attribute setting_bg to a resource id, so the row background
    	   // follows the active theme.
    	   context.getTheme().resolveAttribute(R.attr.setting_bg , value, true);  
    	   int color;
    	   // Night mode uses a lighter grey text and day mode a dark grey, both fully opaque.
    	   if(DisplayModeHolder.isNightMode())
    	   {
    		    color = Color.parseColor("#a6afbc");
    	   }
    	   else
    	   {
    		   color = 0xff333333;
    	   }
    	   
    	   viewHolder.nickname.setTextColor(color);
    	   viewHolder.rank.setTextColor(color);
    	   viewHolder.score.setTextColor(color);
    	   convertView.setBackgroundResource(value.resourceId);
    	   // Padding is set after the background because setting a background drawable can replace
    	   // the view's padding. The 10 dp on every side is converted to pixels for the screen
    	   // density.
    	   convertView.setPadding(DensityUtil.dpToPx(context, 10.0f), DensityUtil.dpToPx(context, 10.0f), DensityUtil.dpToPx(context, 10.0f), DensityUtil.dpToPx(context, 10.0f));
       }
      
     return convertView;
	}

}
