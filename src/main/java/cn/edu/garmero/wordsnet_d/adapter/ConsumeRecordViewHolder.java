/*
 * Caches the child views of one consume-record row, filled once by ConsumeRecordAdapter at
 * inflation and read back from the row's tag when the row is recycled.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConsumeRecordViewHolder{
    RelativeLayout itemLayout;
    TextView divider;
    TextView dateText;
    TextView stateText;
    TextView beanText;
    TextView contentText;
    ImageView typeImage;
    final ConsumeRecordAdapter adapter;

    ConsumeRecordViewHolder(ConsumeRecordAdapter recordAdapter){
        adapter = recordAdapter;
    }
}
