/*
 * Pages a set of book cover images, one page per entry in selectedImages, with the current choice
 * drawn from selectedImages and flagged, and every other page drawn from normalImages. A tap on a
 * cover does not change selectedIndex here; BookSelectClickListener only posts the tapped position
 * to the handler. The highlight therefore moves only once selectedIndex is set and
 * notifyDataSetChanged is called, and getItemPosition returning POSITION_NONE makes that call
 * rebuild every page.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class BookSelectPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> selectedImages;
    private List<Integer> normalImages;
    private LayoutInflater inflater;
    Handler handler;

    //保存当前选中的书本
    public int selectedIndex;

    public BookSelectPagerAdapter(Context context, List<Integer> selectedImages, List<Integer> normalImages, Handler handler){
        this.context = context;
        this.selectedImages = selectedImages;
        this.normalImages = normalImages;
        inflater = LayoutInflater.from(this.context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // The count comes from selectedImages alone, so normalImages must be at least as long for
        // normalImages.get(position) to succeed.
        return selectedImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.view_dybook_item, null);
        view.setTag(position);
        ImageView bookImg = (ImageView) view.findViewById(R.id.select_book_img);
        ImageView flagImg = (ImageView) view.findViewById(R.id.select_flag_img);
        // Example: with selectedIndex 2, page 2 shows selectedImages.get(2) with the flag visible,
        // and every other page shows its normal image with the flag gone.
        if (selectedIndex != position) {
            bookImg.setImageResource(normalImages.get(position));
            flagImg.setVisibility(View.GONE);
        } else {
            bookImg.setImageResource(selectedImages.get(position));
            flagImg.setVisibility(View.VISIBLE);
        }

        bookImg.setOnClickListener(new BookSelectClickListener(this, position));

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and re-instantiate every page on notifyDataSetChanged, which is
        // how a new selectedIndex gets redrawn.
        return POSITION_NONE;
    }

}
