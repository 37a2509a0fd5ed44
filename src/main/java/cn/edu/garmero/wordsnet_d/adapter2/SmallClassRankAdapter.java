/*
 * Backs a ranking ListView with BoardItem rows, each showing rank, nickname and an avatar loaded
 * by Universal Image Loader. setItems replaces the whole list and triggers a redraw. getView
 * recycles rows through RankViewHolder tags and restyles every row on each bind. The current
 * user's row gets a green background and white text; other rows follow the night or day theme.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.ui.view.ImageView.RoundImageView;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SmallClassRankAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list. setItems copies element references into it, so later changes to the
     * caller's list only show after setItems is called again.
     */
    private List<BoardItem> items = new ArrayList<>();
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SmallClassRankAdapter(Context context) {
        super();
        this.context = context;
        // One options object serves every avatar. The default class avatar shows while loading,
        // for an empty URI and on failure; images are cached in memory and on disk and fade in
        // over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.class_default_avatar)
                .showImageForEmptyUri(R.drawable.class_default_avatar)
                .showImageOnFail(R.drawable.class_default_avatar)
                .cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public void setItems(List<BoardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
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
        // Row ids are plain positions, so the same id can name a different BoardItem after
        // setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoardItem item = items.get(position);
        RankViewHolder holder;
        if (convertView == null) {
            holder = new RankViewHolder(this);
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_ranks_list_item_for_small_class, null);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.rank_avatar);
            holder.rankView = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.rank_nickname);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        // Appending "" converts the rank to a String before it reaches setText.
        holder.rankView.setText(item.getRank() + "");
        holder.nicknameView.setText(item.getElement());

        holder.avatarView.setVisibility(View.VISIBLE);
        imageLoader.displayImage(item.getAvatar(),
                holder.avatarView, displayOptions);
        // Both branches set background and text colours because a recycled convertView keeps
        // whatever styling the previous row gave it.
        if (item.isSelf()) {
            holder.nicknameView.setTextColor(Color.WHITE);
            holder.rankView.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(Color.parseColor("#63b959"));
        } else {
            if (DisplayModeHolder.isNightMode()) {
                convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_none));
                holder.nicknameView.setTextColor(context.getResources().getColor(R.color.word_color_night));
                holder.rankView.setTextColor(context.getResources().getColor(R.color.word_color_night));
            } else {
                convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.setting_background_middle_selector));
                holder.nicknameView.setTextColor(context.getResources().getColor(R.color.study_view_text_color));
                holder.rankView.setTextColor(context.getResources().getColor(R.color.study_view_text_color));
            }
            // 10 dp of top and bottom padding, converted to pixels for the device density, applied
            // only to rows that are not the user's own.
            convertView.setPadding(0, DensityUtil.dip2px(context, 10.0F), 0,
                    DensityUtil.dip2px(context, 10.0F));
        }
        return convertView;
    }
}
