/*
 * Caches the two text views of one exchange-record row, so binding can skip findViewById lookups.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.TextView;

class ExchangeRecordViewHolder {

    final ExchangeActivity activity;

    public TextView lemmaText;

    public TextView translationText;

    ExchangeRecordViewHolder(ExchangeActivity activity) {
        this.activity = activity;
    }
}
