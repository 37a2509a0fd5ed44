/*
 * Opens the resource-pack dialog for the mnemonic feature when a pay button is tapped; the launch
 * goes through the adapter's fragment, so the result for request code 100 comes back to that
 * fragment.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Intent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.ResPackDialogActivity;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;

class MnemonicClickListener implements View.OnClickListener{
    final WordInnerPagerAdapter adapter;

    MnemonicClickListener(WordInnerPagerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view){
        Intent intent = new Intent(adapter.context,ResPackDialogActivity.class);
        intent.putExtra("functionEnumFlag", VipFunction.Mnemonic);
        adapter.fragment2.startActivityForResult(intent, 100);
    }
}
