/*
 * Processes the progress and result messages for clearing a book's study log, sent to
 * SelectBookFragment.handler by clearBookWordLog. Code 0 opens a progress dialog and code 14
 * changes its text. Any other code closes the dialog first, then reports an event through
 * reportEvent and shows a toast. Codes 1 and 15 also refresh the fragment and return the book's
 * StudyPlan to the activity with result code 100. It returns false, so the Handler also runs its
 * own handleMessage.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;

import org.apache.commons.lang3.StringUtils;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class ClearResultHandler implements android.os.Handler.Callback
{

    public boolean handleMessage(Message message)
    {
        // Codes 0 and 14 keep the dialog open, because 0 creates it and 14 only rewrites its
        // message. Any other code ends the run, so a dialog that is still showing is closed.
        if(message.what != 0 && message.what != 14 && fragment.progressDialog != null && fragment.progressDialog.isShowing())
        {
            fragment.progressDialog.dismiss();
        }
        switch(message.what)
        {
        case 0:
            fragment.progressDialog = ProgressDialog.show(fragment.activity, "\u6b63\u5728\u6e05\u9664\u9009\u4e2d\u5355\u8bcd\u4e66\u7684\u5b66\u4e60\u8bb0\u5f55", "\u5220\u9664\u4e2d\uff0c\u8bf7\u7a0d\u540e\u2026\u2026");
            break;

        // On success, refreshData redraws the list. The updated plan for selectedPosition is then
        // put in the result Intent under studyPlan so the calling activity can read it.
        case 1:
            UmengEventReporter.reportEvent(fragment.activity, "\u6e05\u9664\u6570\u636e\u6210\u529f,\u540c\u6b65\u6210\u529f");
            fragment.refreshData();
            StudyPlan studyplan = StudyPlan.getStudyPlan(fragment.activity, fragment.selectedPosition);
            Intent intent = new Intent();
            intent.putExtra("studyPlan", studyplan);
            fragment.activity.setResult(100, intent);
            ToastUtils.showGlobalToast("\u6210\u529f\u6e05\u9664\u8BE5\u5355\u8BCD\u4E66\u7684\u5B66\u4E60\u8BB0\u5F55");
            break;

        // Codes 6 and 7 report different events but show the same toast, and neither refreshes
        // anything.
        case 6:
            UmengEventReporter.reportEvent(fragment.activity, "\u6e05\u9664\u6570\u636e\u6210\u529f,\u540c\u6b65\u670d\u52a1\u5668\u9519\u8bef");
            ToastUtils.showGlobalToast("\u6E05\u9664\u5B66\u4E60\u8BB0\u5F55\u5931\u8D25\uFF0C\u8BF7\u7A0D\u5019\u91CD\u8BD5");
            break;

        case 7:
            // message.obj must be non-null here. Its text decides which of two events is reported:
            // delete_fail selects one, and every other value selects the other.
            if(StringUtils.equals("delete_fail", message.obj.toString()))
            {
                UmengEventReporter.reportEvent(fragment.activity, "\u6e05\u9664\u6570\u636e\u5931\u8d25\uff0c\u5220\u9664\u5931\u8d25");
            } else
            {
                UmengEventReporter.reportEvent(fragment.activity, "\u6e05\u9664\u6570\u636e\u6210\u529f\uff0c\u540c\u6b65\u5931\u8d25");
            }
            ToastUtils.showGlobalToast("\u6E05\u9664\u5B66\u4E60\u8BB0\u5F55\u5931\u8D25\uFF0C\u8BF7\u7A0D\u5019\u91CD\u8BD5");
            break;

        // This relies on the progress dialog created by an earlier code 0 and leaves it open for
        // the next message.
        case 14:
            fragment.progressDialog.setMessage("\u5DF2\u6E05\u9664\u9009\u4E2D\u5355\u8BCD\u4E66\u7684\u5B66\u4E60\u8BB0\u5F55\uFF0C\u6B63\u5728\u540C\u6B65\u4E2D\uFF0C\u8BF7\u7A0D\u540E...");
            break;

        // Code 15 does the same result handling as code 1, with a different event and toast.
        case 15:
            UmengEventReporter.reportEvent(fragment.activity, "\u6e05\u9664\u6570\u636e\u6210\u529f,\u672a\u767b\u5f55\u540c\u6b65");
            fragment.refreshData();
            StudyPlan studyplan1 = StudyPlan.getStudyPlan(fragment.activity, fragment.selectedPosition);
            Intent intent1 = new Intent();
            intent1.putExtra("studyPlan", studyplan1);
            fragment.activity.setResult(100, intent1);
            ToastUtils.showGlobalToast("\u6E05\u9664\u5B66\u4E60\u8BB0\u5F55\u6210\u529F\uFF0C\u540C\u6B65\u5931\u8D25\uFF0C\u8BF7\u7A0D\u5019\u91CD\u8BD5");
            break;
        }
        return false;
    }

    final SelectBookFragment fragment;

    ClearResultHandler(SelectBookFragment selectbookfragment)
    {
    	fragment = selectbookfragment;
    }

}
