/*
 * Pages a view pager through groups of voice packs, one page per group. Each page is a plain
 * ListView with a SecondaryVoicePackAdapter over that group's packs. All pages share the same
 * DownloadClient and the same packMap, so downloads queued from any page land in one map keyed by
 * URL. Pages are added to and removed from the container directly, and the page view itself is the
 * key object the pager tracks.
 */
package cn.edu.garmero.wordsnet_d.voicepack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;

import java.util.List;
import java.util.Map;

public class VoicePackPagerAdapter extends PagerAdapter {
    private List<List<DownloadItem>> groups;
    private DownloadClient downloader;
    private Context context;
    private Map<String, DownloadItem> packMap;

    public VoicePackPagerAdapter(Context context, DownloadClient downloader, List<List<DownloadItem>> groups, Map<String, DownloadItem> packMap) {
        this.context = context;
        this.groups = groups;
        this.packMap = packMap;
        this.downloader = downloader;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ListView it added, so a page matches its key only when they
        // are the same object.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
            // A new ListView and a new adapter are built every time the pager instantiates this
            // page, so the adapter's cached rows start empty and packs not yet present are bound
            // and queued again.
            ListView lv = new ListView(context);
            lv.setDivider(null);
            // Horizontal padding uses the helper's conversion of 20 dp to pixels for this context.
            int p = DensityUtil.dip2px(context, 20.0F);
            lv.setPadding(p, 0, p, 0);
            // A transparent selector keeps tapped rows from showing a highlight.
            lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            SecondaryVoicePackAdapter adapter = new SecondaryVoicePackAdapter(context, downloader, groups.get(arg1), packMap);
            lv.setAdapter(adapter);
            arg0.addView(lv);
            return lv;

    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        // The object is the ListView added in instantiateItem, so the cast always holds for keys
        // this adapter produced.
        arg0.removeView((View) arg2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only the first two pages get fixed Chinese titles; later positions fall back to
        // PagerAdapter's default, which gives null.
        switch (position) {
            case 0:
                return "美音";
            case 1:
                return "英音";
        }
        return super.getPageTitle(position);
    }

}
