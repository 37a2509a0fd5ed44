/*
 * List row with a share button and a hidden logo. getView stores its holder on the item and
 * attaches a ShareClickListener. That listener shows the logo, calls the caller's clickListener
 * and hides the logo again. The last built row is cached in view.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

public class ShareItem extends BaseListItem {

    /**
     * 绑定的点击事件监听器
     */
    View.OnClickListener clickListener;

    /**
     * 上下文对象
     */
    private Context context;


    /**
     * Replaced on each getView call and read by ShareClickListener when a click happens.
     */
    ShareViewHolder holder;

    public ShareItem(Context c, View.OnClickListener clickListener) {
        this.context = c;
        this.clickListener = clickListener;
    }

    /**
     * Rebinds the click listener on every call, including reuse, so the button always calls this
     * item's clickListener.
     */
    @Override
    public View getView(int position, View convertView, Context context) {
        holder = null;
        if (convertView == null) {
            holder = new ShareViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_share, null);
            holder.shareButton = (Button) convertView.findViewById(R.id.list_item_share);
            holder.logoView = (ImageView) convertView.findViewById(R.id.list_item_share_logo);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        holder.shareButton.setOnClickListener(new ShareClickListener(this));
        view = convertView;
        return convertView;
    }

    @Override
    public View getCachedView(Context c) {
        if (view == null) {
            return getView(0, null, c);
        } else {
            return view;
        }
    }

    @Override
    public int getItemViewType() {
        // Share rows are type 3.
        return 3;
    }

}
