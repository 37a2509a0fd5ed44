/*
 * Shows class tags as selectable tag views. When canEdit is false, an extra "+" tag is appended
 * and drawn as an add button wired to the click listener. withAddItem always builds a new list
 * from the given tags, so the caller's list is never changed. refresh swaps in such a list
 * together with a new listener.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.callback.ClickCallback;
import cn.edu.garmero.wordsnet_d.callback.DetailCallback;
import cn.edu.garmero.wordsnet_d.ui.view.tag.CreateTagView;
import cn.edu.garmero.wordsnet_d.ui.view.tag.SelectableTagView;

import java.util.ArrayList;
import java.util.List;

public class SmallClassTagAdapter extends BaseAdapter {

	private Context context;
	private List<SmallClassTag> tags;
	private DetailCallback callback;
	private ClickCallback listener;
	private boolean canEdit;

	public SmallClassTagAdapter(Context context, List<SmallClassTag> tags, DetailCallback callback, boolean canEdit, ClickCallback listener) {
		this.context = context;
		this.listener = listener;
		this.callback = callback;
		this.canEdit = canEdit;
		this.tags = withAddItem(tags);
	}

	public void refresh(List<SmallClassTag> tags, ClickCallback listener){
		this.listener = listener;
		// This clears only the adapter's internal copy. The list passed in earlier is left
		// untouched.
		this.tags.clear();
		this.tags = withAddItem(tags);
		notifyDataSetChanged();
	}

	private List<SmallClassTag> withAddItem(List<SmallClassTag> tags){
		List<SmallClassTag> list = new ArrayList<>();
		list.addAll(tags);
		if (!canEdit){ //不可编辑情况下 额外添加一个 “+”
			// A placeholder entry; only its "+" name matters, and its other fields are zero.
			list.add(new SmallClassTag("+", 0, 0, 0L, 0, 0L, 0L, 0L));
		}
		return list;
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
		//最后一项为“+”
		if(!canEdit && position == getCount() - 1){
			view = new CreateTagView(context,"+", listener);
		}else {
			// A new view is built on every call and convertView is not reused.
			view = new SelectableTagView(context, tags.get(position).getTagName(), callback, canEdit);
		}
		return view;
	}

}
