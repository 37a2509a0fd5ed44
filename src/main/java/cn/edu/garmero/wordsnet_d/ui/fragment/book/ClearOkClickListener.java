/*
 * Confirm button of the clear-record dialog. It closes the dialog and then asks StudyPlanManager
 * to clear the study log of the book in selectedPosition. Progress and results are posted to the
 * fragment's handler, which ClearResultHandler processes.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;

import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ClearOkClickListener implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        dialog.dismiss();
        // Clearing needs a connection. When NetworkState reports neither mobile data nor Wi-Fi,
        // the user only sees a long toast and nothing is cleared.
        if(!NetworkState.getInstance(fragment.activity).getMobile() && !NetworkState.getInstance(fragment.activity).getWifi())
        {
            ToastUtils.showLongToast(fragment.activity, "\u6E05\u9664\u5B66\u4E60\u8BB0\u5F55\u9700\u8981\u8054\u7F51\uFF0C\u8BF7\u786E\u8BA4\u7F51\u7EDC\u662F\u5426\u8FDE\u63A5");
        } else
        {
            StudyPlanManager.getInstance().clearBookWordLog(fragment.activity, fragment.selectedPosition, fragment.handler);
            return;
        }
    }

    final PopupDialog dialog;
    final SelectBookFragment fragment;

    ClearOkClickListener(SelectBookFragment selectbookfragment, PopupDialog popupdialog)
    {
        fragment = selectbookfragment;
        dialog = popupdialog;
    }
}
