/*
 * Fetches tags from the server page by page, eight at a time, and shows them in a grid.
 * requestTags sends the request, and TagResponseListener hands the reply to parseTagResponse. That
 * method gathers an optional school tag, an optional wordbook tag and a list of hot tags. showTags
 * then cuts them to eight and creates or refreshes the adapter. The adapter receives this fragment
 * as its PlainCallback, and onPlain moves to the next page. The shared page counter is reset to 0
 * after a short page, so the next onPlain request starts again at page 1.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.smallclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassTagShuffleAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.callback.PlainCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.WrapContentGridView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签Fragment
 */
public class SmallClassTagFragment extends ActivityFragment implements PlainCallback
{
    private WrapContentGridView tagGrid;
    private SmallClassTagShuffleAdapter tagAdapter;
    /**
     * Starts at 1, so the first request includes the token and the current wordbook name.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_smallclass_tag, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        loadTags();
    }

    private void bindViews()
    {
        tagGrid = (WrapContentGridView) getView().findViewById(R.id.small_class_home_tag_container);
        tagGrid.setExpanded(true);
    }

    private void loadTags()
    {
        requestTags(page);
    }

    private void showTags(List<SmallClassTag> smallClassTags)
    {
        // Removes tags from the end, so hot tags are dropped before the school and wordbook tags
        // added first. For example, 1 + 1 + 8 hot tags gives 10, and the last two hot tags go. The
        // caller's list is changed in place.
        while (smallClassTags.size() > 8)
        {
            smallClassTags.remove(smallClassTags.size() - 1);
        }
        // A short page means no more pages follow. With 5 tags, page becomes 0, and onPlain then
        // increments it to 1 and starts over.
        if (smallClassTags.size() < 8)
        {
            page = 0;
        }
        // The first result creates the adapter with this fragment as its callback. Later results
        // reuse the same adapter.
        if (tagAdapter == null)
        {
            tagAdapter = new SmallClassTagShuffleAdapter(activity, this, smallClassTags);
            tagGrid.setAdapter(tagAdapter);
        }
        else
        {
            tagAdapter.refresh(smallClassTags);
        }
    }

    /**
     * Each of the three fields is parsed in its own try block, so a missing or malformed field is
     * skipped without losing the others. getString throws when a key is absent, and that is caught
     * below.
     */
    void parseTagResponse(String response)
    {
        Logger.error("标签内容(小班首页) " + response);
        List<SmallClassTag> smallClassTags = new ArrayList<SmallClassTag>();
        try
        {
            JSONObject responseJSON = new JSONObject(response);
            String schoolTag = responseJSON.getString("schoolTag");
            // org.json returns a JSON null as the text "null", hence the extra check.
            if (schoolTag != null && schoolTag.length() > 0 && !schoolTag.equals("null"))
            {
                SmallClassTag gradeTag = new Gson().fromJson(schoolTag, SmallClassTag.class);
                smallClassTags.add(gradeTag);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        try
        {
            JSONObject responseJSON = new JSONObject(response);
            String wordbookTag = responseJSON.getString("wordbookTag");
            if (wordbookTag != null && wordbookTag.length() > 0 && !wordbookTag.equals("null"))
            {
                SmallClassTag wordbookSmallClassTag = new Gson().fromJson(wordbookTag, SmallClassTag.class);
                smallClassTags.add(wordbookSmallClassTag);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        try
        {
            JSONObject responseJSON = new JSONObject(response);
            String hotTagPage = responseJSON.getString("hotTagPage");
            // Re-parsing as a JSONArray throws on anything that is not an array, which skips the
            // hot tags.
            JSONArray hotTagPageArray = new JSONArray(hotTagPage);
            String hotTagPageString = hotTagPageArray.toString();
            if (hotTagPageString != null && hotTagPageString.length() > 0 && !hotTagPageString.equals("null"))
            {
                // The TypeToken subclass gives Gson the generic List<SmallClassTag> type, which a
                // plain class literal cannot express.
                List<SmallClassTag> hotTagPageSmallClassTag = new Gson().fromJson(hotTagPageString, new SmallClassTagListToken().getType());
                smallClassTags.addAll(hotTagPageSmallClassTag);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        showTags(smallClassTags);
    }

    @Override
    public void onPlain()
    {
        // The page is incremented before the request, so after a reset to 0 this asks for page 1.
        page++;
        requestTags(page);
    }

    private void requestTags(int p)
    {
        Map<String, String> map = new HashMap<String, String>();
        // Only the first page carries the token and the wordbook name. Later pages send just p and
        // pSize.
        if (p == 1)
        {
            String currentBookName = WordDatabase.getInstance(activity).getBookName(AppPreferences.getWordBookIndex(activity));
            map.put("token", AppPreferences.getToken(activity));
            map.put("wordbookName", currentBookName);
        }
        map.put("p", p + "");
        // The page size matches the limit of eight that showTags enforces.
        map.put("pSize", 8 + "");
        Logger.error("tag map = " + map.toString());
        RequestManager.getInstance(activity).newRequest(BaseApi.hotTagsUrl, new TagResponseListener(this), new TagErrorListener(this), map);
    }

}
