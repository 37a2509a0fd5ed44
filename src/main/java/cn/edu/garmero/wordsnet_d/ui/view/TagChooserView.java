/*
 * Lets the user pick tags from a server-provided list: offered tags fill the lower grid, picked
 * ones appear in the upper grid, and a hint shows while nothing is picked. setAddTagBtnCallBack
 * starts the request for up to 8 hot tags of the current word book, and the response and error
 * listener objects handle the reply. Taps on tag views arrive through onDetail, which moves a tag
 * between the two lists and toggles its visibility in the lower grid. Any number of tags may be
 * picked but at most one of type 2. getChoosedSchoolTag reports that tag's id, and getChoosedTags
 * returns the type 1 ids.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassTagAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.callback.ClickCallback;
import cn.edu.garmero.wordsnet_d.callback.DetailCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.view.tag.SelectableTagView;
import cn.edu.garmero.wordsnet_d.ui.view.tag.SmallClassTagView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagChooserView extends RelativeLayout implements DetailCallback {

    private WrapContentGridView chosenGrid;
    private WrapContentGridView tagGrid;
    private TextView hintView;
    /**
     * Tags shown in the upper grid, in the order they were picked.
     */
    private ArrayList<SmallClassTag> chosenTags;
    /**
     * Tags offered in the lower grid; the order must match the grid's children, since onDetail
     * finds a grid child by its list index.
     */
    ArrayList<SmallClassTag> allTags;
    private SmallClassTagAdapter chosenAdapter;
    private SmallClassTagAdapter tagAdapter;
    Context context;
    private ClickCallback addTagCallback;

    public TagChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(getContext(), R.layout.view_tag_chooser, this);
    }

    public TagChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(getContext(), R.layout.view_tag_chooser, this);
    }

    public TagChooserView(Context context) {
        super(context, null);
        this.context = context;
        inflate(getContext(), R.layout.view_tag_chooser, this);
        // Calls onFinishInflate directly so the child lookups and initViews also run for a view
        // created in code.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chosenGrid = (WrapContentGridView) findViewById(R.id.tag_chooser_up_layout);
        tagGrid = (WrapContentGridView) findViewById(R.id.tag_chooser_down_layout);
        hintView = (TextView) findViewById(R.id.tag_chooser_hint);
        // initViews needs the grids and hint found above.
        initViews();
    }

    private void initViews() {
        chosenTags = new ArrayList<SmallClassTag>();
        allTags = new ArrayList<SmallClassTag>();
        chosenGrid.setExpanded(true);
        tagGrid.setExpanded(true);
        chosenGrid.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        hintView.setOnClickListener(new TagsClickListener(this));
    }

    public void setAddTagBtnCallBack(ClickCallback callBack) {
        this.addTagCallback = callBack;
        // The callback is stored before the request so adapters built after the reply receive it.
        getTags();
    }

    @Override
    public void onDetail(SmallClassTagView view) {
        SelectableTagView tag = (SelectableTagView) view;
        // Tapping a picked tag removes it from chosenTags and makes the same-named tag in the
        // lower grid visible again.
        if (tag.isInUpLayout()) {
            SmallClassTag tagBean = findChosenTag(tag.getStr());
            chosenTags.remove(tagBean);
            refreshChosenGrid();
            for (int i = 0; i < allTags.size(); i++) {
                if (allTags.get(i).getTagName().equals(tag.getStr())) {
                    tagGrid.getChildAt(i).setVisibility(VISIBLE);
                    break;
                }
            }
        } else {
            SmallClassTag tagBean = findTagInAll(tag.getStr());
            // An offered tag is hidden only if addTag accepted it. INVISIBLE keeps its cell, so
            // grid children still line up with allTags.
            if (tagBean != null && addTag(tagBean)) {
                tag.setVisibility(INVISIBLE);
            }
        }
    }

    public boolean addTag(SmallClassTag new_tag) {
        boolean mRet = true;
        // A second type 2 tag is refused with a toast, and a tag already picked (compared by
        // reference) is refused silently. Returns whether the tag was added.
        if (hasSchoolTag() && new_tag.getType() == 2) {
            mRet = false;
            ToastUtils.showGlobalToast("只能添加一个学校标签哦！");
        } else {
            for (int i = 0; i < chosenTags.size(); i++) {
                if (chosenTags.get(i) == new_tag) {
                    mRet = false;
                    break;
                }
            }
            if (mRet) {
                chosenTags.add(new_tag);
                refreshChosenGrid();
            }
        }
        return mRet;
    }

    final void getTags() {
        // Empties the offered list, then asks for page 1 of 8 tags for the word book selected in
        // preferences.
        allTags.clear();
        String dbName = WordDatabase.getInstance(context).getBookName(AppPreferences.getWordBookIndex(context));
        String token = AppPreferences.getToken(context);
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", token);
        param.put("wordbookName", dbName);
        param.put("p", "1");
        int size = 8;
        param.put("pSize", size + "");
        // 日志中不输出 token
        Map<String, String> logParam = new HashMap<String, String>(param);
        logParam.remove("token");
        Logger.error("创建小班" + logParam.toString());
        RequestManager.getInstance(context).newRequest(BaseApi.hotTagsUrl, new TagsResponseListener(this), new TagsErrorListener(this),
                param);
    }

    final void refreshTagGrid() {
        // Trims the list to the 8 tags requested if more arrived.
        while (allTags.size() > 8)
            allTags.remove(allTags.size() - 1);
        // The first call builds the adapter; later calls refresh it with the current list and
        // callback.
        if (tagAdapter == null) {
            tagAdapter = new SmallClassTagAdapter(context, allTags, this, false, addTagCallback);
            tagGrid.setAdapter(tagAdapter);
        } else {
            tagAdapter.refresh(allTags, addTagCallback);
        }
    }

    private void refreshChosenGrid() {
        if (chosenAdapter == null) {
            chosenAdapter = new SmallClassTagAdapter(context, chosenTags, this, true, addTagCallback);
            chosenGrid.setAdapter(chosenAdapter);
        } else {
            chosenAdapter.refresh(chosenTags, addTagCallback);
        }
        // A non-empty pick list shows the grid and hides the hint; an empty list reverses that.
        if (chosenTags.size() > 0) {
            if (chosenGrid.getVisibility() == GONE) {
                chosenGrid.setVisibility(VISIBLE);
                hintView.setVisibility(GONE);
            }
        } else {
            chosenGrid.setVisibility(GONE);
            hintView.setVisibility(VISIBLE);
        }
    }

    public boolean hasSchoolTag() {
        boolean mRet = false;
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getType() == 2) {
                mRet = true;
                break;
            }
        }
        return mRet;
    }

    private SmallClassTag findChosenTag(String name) {
        SmallClassTag mRet = null;
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getTagName().equals(name)) {
                mRet = chosenTags.get(i);
                break;
            }
        }
        return mRet;
    }

    private SmallClassTag findTagInAll(String name) {
        SmallClassTag mRet = null;
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).getTagName().equals(name)) {
                mRet = allTags.get(i);
                break;
            }
        }
        return mRet;
    }

    public String getChoosedTags() {
        String mRet = "";
        // Joins the ids of type 1 tags, each followed by a comma, e.g. ids 3 and 7 give "3,7,";
        // with no such tags the result is an empty string.
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getType() == 1) {
                mRet += chosenTags.get(i).getId() + ",";
            }
        }
        return mRet;
    }

    public String getChoosedSchoolTag() {
        // Returns the id of the first type 2 tag as text, or null when none is picked.
        String mRet = null;
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getType() == 2) {
                mRet = chosenTags.get(i).getId() + "";
                break;
            }
        }
        return mRet;
    }
}
