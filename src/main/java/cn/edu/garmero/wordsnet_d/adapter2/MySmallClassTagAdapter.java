/*
 * Shows a group's tags as tag views and supports an edit mode that appends a placeholder tag,
 * which is drawn as an add button. The tags are copied into the adapter's own list, and the
 * placeholder lives in that list as its last entry, so getCount includes it. toggleEditing appends
 * the placeholder when editing is turned on and removes the last entry when it is turned off.
 * updateTags appends a placeholder whatever the editing flag is.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassTag;
import cn.edu.garmero.wordsnet_d.callback.ClickCallback;
import cn.edu.garmero.wordsnet_d.callback.DetailCallback;
import cn.edu.garmero.wordsnet_d.ui.view.tag.CreateTagView;
import cn.edu.garmero.wordsnet_d.ui.view.tag.DeletableTagView;

import java.util.ArrayList;
import java.util.List;

public class MySmallClassTagAdapter extends BaseAdapter {

	private Context context;
	private List<ClassTag> tags = new ArrayList<>();
	private DetailCallback callback;
	private ClickCallback listener;
	private boolean editing = false;

	public MySmallClassTagAdapter(Context context, List<ClassTag> tags, DetailCallback callback, ClickCallback listener) {
		this.tags.addAll(tags);
		this.context = context;
		this.callback = callback;
		this.listener = listener;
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
		View v;
		// In edit mode the last entry becomes an add button wired to the click listener. All other
		// entries are deletable tag views that are told whether editing is on. A new view is built
		// on every call and convertView is not reused.
		if(editing && position == tags.size() - 1) {
			v = new CreateTagView(context,"+", listener);
		}else {
			v = new DeletableTagView(context, tags.get(position), callback, editing);
		}
		return v;
	}

	/**切换编辑状态 */
	public void toggleEditing(){
		editing = !editing;
		if (editing){ //让用户可以添加小组标签 添加一个＋号
			addPlusTag();
		} else {
			// Leaving edit mode drops the last entry, relying on it being the placeholder appended
			// when editing was turned on.
			tags.remove(tags.size() - 1);
		}
		notifyDataSetChanged();
	}

	private void addPlusTag(){
		// ClassTag is an inner class, so constructing it needs a MySmallClassInfo instance.
		ClassTag tag = new MySmallClassInfo().new ClassTag();
		tag.tagName = " + ";
		tags.add(tag);
	}

	public void updateTags(List<ClassTag> newTags){
		tags.clear();
		tags.addAll(newTags);
		addPlusTag();
		String temp = "";
		for (int i = 0; i < tags.size(); i++) {
			temp += tags.get(i).tagName + ",";
		}
		notifyDataSetChanged();
	}
}
