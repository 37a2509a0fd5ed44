/*
 * Handles the reply to one top-three nickname lookup. It parses the JSON into the fragment's
 * shared idAvatarData, copies the id and avatar into the item, then puts the item in the podium
 * slot given by position.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RanksData;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

/**
 * 处理前三名中单个条目的 id 与头像请求结果
 */
class BoardAvatarResponseListener implements Response.Listener<String> {
	final RanksFragment fragment;
	final BoardItem item;
	final int position;
	
	BoardAvatarResponseListener(RanksFragment fragment, BoardItem item, int position) {
		this.fragment = fragment;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		parseResponse(response);		
	}
		
	public void parseResponse(String response) {
		Logger.info(response);
		try {
			fragment.idAvatarData = fragment.gson.fromJson(response, RanksData.class);
			if (fragment.idAvatarData.success) {
				// idMap holds ids as strings; a nickname missing from it makes parseInt throw, and
				// the catch below swallows that, so the slot stays unset.
				item.setId(Integer.parseInt(fragment.idAvatarData.idMap.get(item.getElement())));
				item.setAvatar(fragment.idAvatarData.picMap.get(item.getElement()));
				// Positions 0 and 1 pick the first and second slot; any other value picks the
				// third.
				if (position == 0) 
					fragment.rankListView.setFirstItem(item, fragment.rankType);
				else if (position == 1)
					fragment.rankListView.setSecondItem(item, fragment.rankType);
				else
					fragment.rankListView.setThirdItem(item, fragment.rankType);	
			}
			
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}	
}
