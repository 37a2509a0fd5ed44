/*
 * Binds consume-record beans to list rows, one row per record, recycling row views through a
 * ConsumeRecordViewHolder kept in each view's tag. Each row first gets a background chosen by its
 * place in the list. It then gets text and an icon chosen by product type: type 0 is shown as a
 * top-up with the price in yuan, and any other type as a purchase paid in the in-app currency.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.ConsumeRecordBean;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class ConsumeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<ConsumeRecordBean> records;

    public ConsumeRecordAdapter(List<ConsumeRecordBean> records, Context context){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the record, so callers wanting the bean must
        // index records directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsumeRecordViewHolder viewHolder = null;

        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (null == convertView) {
            viewHolder = new ConsumeRecordViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_record_item, parent, false);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.record_item_layout);
            viewHolder.divider = (TextView) convertView.findViewById(R.id.record_item_divider);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.beanText = (TextView) convertView.findViewById(R.id.record_bean);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.record_content);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.record_state);
            viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.record_type_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConsumeRecordViewHolder) convertView.getTag();
        }

        // A single record takes the bottom style; otherwise the first row gets the top style and
        // the last the half-bottom style, and middle rows get no background call. Example with
        // three records: row 0 calls setTopBackground, row 2 calls setHalfBottomBackground, and
        // row 1 calls neither.
        if (records.size() == 1) {
            ViewUtils.setBottomBackground(viewHolder.itemLayout, viewHolder.divider);
        } else if (position == 0) {
            ViewUtils.setTopBackground(viewHolder.itemLayout);
        } else if (position == records.size() - 1) {
            ViewUtils.setHalfBottomBackground(viewHolder.itemLayout, viewHolder.divider);
        }

        ConsumeRecordBean bean = records.get(position);
        // Type 0 puts the price in the content line and a plus sign before the display name; other
        // types put the name in the content line and a minus sign before the price.
        if (bean.getProductType() == 0) {
            viewHolder.contentText.setText("充值 " + bean.getDisplayPrice() + "元");
            viewHolder.typeImage.setImageResource(R.drawable.icon_alipay);
            viewHolder.beanText.setText("+" + bean.getDisplayName());
        } else {
            viewHolder.contentText.setText("购买了 " + bean.getDisplayName());
            viewHolder.typeImage.setImageResource(R.drawable.icon_book);
            viewHolder.beanText.setText("-" + bean.getDisplayPrice() + "知米豆");
        }

        // The date shown is the bean's modified time, formatted by DateUtil.
        viewHolder.dateText.setText("" + DateUtil.formatSlashDateTime(bean.getGmtModified()));

        return convertView;
    }
}
