/*
 * Shows a batch of class tags followed by a final "换一批" entry, which is drawn as a button that
 * asks for another batch through the PlainCallback. appendShuffleItem adds that entry to the list
 * it is given and keeps that same list. The caller's list is therefore modified and shared with
 * the adapter.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.callback.PlainCallback;
import cn.edu.garmero.wordsnet_d.ui.view.tag.ChangeBatchView;
import cn.edu.garmero.wordsnet_d.ui.view.tag.SmallClassTagView;

import java.util.List;

public class SmallClassTagShuffleAdapter extends BaseAdapter {

	private Context context;
	private List<SmallClassTag> tags;
	private PlainCallback callback;


	public SmallClassTagShuffleAdapter(Context context, PlainCallback callback, List<SmallClassTag> tags) {
		this.context = context;
		this.callback = callback;
		this.tags = appendShuffleItem(tags);
	}

	/** 再换一批数据*/
	public void refresh(List<SmallClassTag> tags){
		// Empties the list currently held, which is the caller's earlier list, before adopting and
		// extending the new one.
		this.tags.clear();
		this.tags = appendShuffleItem(tags);
		notifyDataSetChanged();
	}

	private List<SmallClassTag> appendShuffleItem(List<SmallClassTag> tags){
		SmallClassTag shuffleTag = new SmallClassTag("换一批", 0, 0, 0L, 0, 0L, 0L, 0L);
		// The given list must be modifiable. An unmodifiable list makes add throw
		// UnsupportedOperationException.
		tags.add(shuffleTag);

		return tags;
	}


	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// The last position is always the shuffle button, so an empty batch still yields a count
		// of 1 with only the button.
		if(position == getCount() - 1){
			view = new ChangeBatchView(context, callback);
		}else {
			view = new SmallClassTagView(context, tags.get(position).getTagName());
		}
		return view;
	}

}
