/*
 * Fills chooser.allTags from the tag response and then refreshes the grid. Three independent
 * blocks each reparse the response, in order: the schoolTag object, the wordbookTag object and the
 * hotTagPage array. A failure in one block, such as a missing key or bad JSON, is printed and
 * skipped, so the others still add their tags. allTags is never cleared, so each response appends.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TagsResponseListener implements Response.Listener<String> {
	final TagChooserView chooser;

	TagsResponseListener(TagChooserView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onResponse(String response) {
		parseTags(response);
	}

	public void parseTags(String response) {
			Logger.error("标签内容(创建小班) " + response);
			String schooltag;
			try {
				JSONObject jsonObj = new JSONObject(response);
				schooltag = jsonObj.getString("schoolTag");
				// A JSON null read with getString comes back as the text "null", which is why that
				// text is rejected.
				if (schooltag != null && schooltag.length() > 0
						&& !schooltag.equals("null")) {
					Gson gson = new Gson();
					SmallClassTag tag = gson.fromJson(schooltag,
							SmallClassTag.class);
					chooser.allTags.add(tag);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			String wordbooktag;
			try {
				JSONObject jsonObj = new JSONObject(response);
				wordbooktag = jsonObj.getString("wordbookTag");
				if (wordbooktag != null && wordbooktag.length() > 0
						&& !wordbooktag.equals("null")) {
					Gson gson = new Gson();

					SmallClassTag tag = gson.fromJson(wordbooktag,
							SmallClassTag.class);
					chooser.allTags.add(tag);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			String hotTag;
			try {
				JSONObject jsonObj = new JSONObject(response);
				// Parsing hotTagPage into a JSONArray and back to text makes a non-array value
				// throw, so that block is skipped.
				JSONArray jsonArray = new JSONArray(jsonObj
						.getString("hotTagPage"));

				hotTag = jsonArray.toString();
				if (hotTag != null && hotTag.length() > 0
						&& !hotTag.equals("null")) {
					Gson gson = new Gson();

					List<SmallClassTag> tag = gson.fromJson(hotTag,
							new SmallClassTagListType(this).getType());

					chooser.allTags.addAll(tag);
				}
			} catch (Exception e3) {
				e3.printStackTrace();
			}
			// This runs even when every block failed, so the grid always reflects allTags.
			chooser.refreshTagGrid();
	}

}
