/*
 * Starts custom-wordbook downloads and reports their outcome to a Handler. showDownloadDialog asks
 * the user to confirm a download over mobile data. The confirm button calls startDownload on the
 * shared instance, which runs a DownloadThread. That thread calls back notifyDownloadSuccess or
 * notifyDownloadFailed, which post a Message carrying the wordbook name to the handler registered
 * most recently.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import cn.edu.garmero.wordsnet_d.R;

public class CustomWordbookManager {
    static CustomWordbookManager instance;
    private DownloadThread downloadThread;

    private Handler handler;

    /**
     * Creates the single instance on first use and replaces its handler on every call, so only the
     * last caller's handler receives download results.
     */
    public static CustomWordbookManager getInstance(Handler hander) {
        if (instance == null) {
            instance = new CustomWordbookManager();
        }
        instance.handler = hander;
        return instance;
    }

    private CustomWordbookManager() {
    }

    /**
     * Each call builds a new thread and overwrites the downloadThread reference; a thread started
     * earlier keeps running on its own.
     */
    public void startDownload(String wordbook) {
        downloadThread = new DownloadThread(this, wordbook);
        downloadThread.start();
    }

    /**
     * Static and independent of any instance, but its confirm listener reaches the manager through
     * the instance field, so that field must be set by the time the user confirms.
     */
    public static void showDownloadDialog(Context context, String wordbook) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_check_download_dialog, null);
        TextView tv1 = (TextView) view.findViewById(R.id.dialog_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.dialog_tv2);
        Button btn1 = (Button) view.findViewById(R.id.sure_download_btn);
        Button btn2 = (Button) view.findViewById(R.id.cancel_download_btn);

        tv1.setText("提示");
        tv2.setText(StringUtils2.toHalfWidth("您的手机正在使用数据流量，下载自定义词表可能会耗费较多流量，确认继续吗？"));

        final PopupDialog dialog = new PopupDialog(context, view, R.style.mydialog, false);

        btn1.setOnClickListener(new ConfirmDownloadListener(wordbook, dialog));
        btn2.setOnClickListener(new CancelDownloadListener(dialog));

        dialog.show();
    }

    /**
     * Success is posted with what 10 and failure with what 12, both with the wordbook name as obj;
     * when no handler has been set, the result is silently dropped.
     */
    public void notifyDownloadSuccess(String wordbook) {
        Message message = new Message();
        message.what = 10;
        message.obj = wordbook;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void notifyDownloadFailed(String wordbook) {
        Message message = new Message();
        message.what = 12;
        message.obj = wordbook;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
