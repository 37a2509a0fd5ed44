/*
 * Downloads the word-picture packs inside a dialog with three flipper pages: confirm, per-pack
 * progress, and failed. Construction builds the dialog and fetches the pack list from PackManager,
 * waiting through onResult if the list is not loaded yet. prepareDownload keeps only the packs
 * that are not yet on the device and asks for confirmation. The OK button starts one download per
 * pack, and the download client's URL-keyed callbacks update a text row for each pack. Each pack
 * leaves pendingPacks when it finishes or fails; once none remain, the dialog either closes or
 * shows the failed page. Closing the dialog by any route unregisters both listeners.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.callback3.BooleanCallback;
import cn.edu.garmero.wordsnet_d.db.PackManager;
import cn.edu.garmero.wordsnet_d.storage.PicCache;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.dalvelix.pyrus.lib.packdoanload.event.FileEventListener;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单词配图资源包的下载框：确认、逐包显示进度、失败后重试。
 * 构造即开始：先取资源包列表，去掉已下载的，再请用户确认。
 */
public class PackDownloadManager implements BooleanCallback, FileEventListener,
        View.OnClickListener, DialogInterface.OnDismissListener {

    // Children of the flipper
    private static final int PAGE_CONFIRM = 0;
    /**
     * These values are used as flipper child indexes, so they must match the order of the children
     * in dialog_pic_pack_download.
     */
    private static final int PAGE_PROGRESS = 1;
    private static final int PAGE_FAILED = 2;

    private final Context context;
    /**
     * True when the picture function has just been opened, so the hint says why the packs are
     * needed.
     */
    private final boolean justOpened;
    /**
     * Built once in the constructor; showPage shows it on demand.
     */
    private PopupDialog dialog;
    private ViewFlipper flipper;
    private TextView hintText;
    private LinearLayout progressList;

    /**
     * Created on the first startDownloads, reused on retries, and set to null in onDismiss once
     * its listener is removed.
     */
    private DownloadClient packDownloader;
    /**
     * Keyed by download URL, because every listener callback names a pack only by its URL.
     */
    private final Map<String, DownloadItem> pendingPacks = new HashMap<>();
    /**
     * One progress row per pending pack, keyed by the same URL as pendingPacks.
     */
    private final Map<String, TextView> progressViews = new HashMap<>();
    /**
     * Counts packs whose download or unzip failed in the current round; startDownloads resets it
     * to 0 and onPackDone reads it.
     */
    private int failedCount;

    /**
     * The dialog is built before loadPacks because loadPacks may show a page straight away.
     */
    public PackDownloadManager(Context context, boolean justOpened) {
        this.context = context;
        this.justOpened = justOpened;
        buildDialog();
        loadPacks();
    }

    private void buildDialog() {
        View view = View.inflate(context, R.layout.dialog_pic_pack_download, null);
        flipper = (ViewFlipper) view.findViewById(R.id.pic_pack_download_hints_viewflipper);
        hintText = (TextView) view.findViewById(R.id.pic_pack_downloading_hint);
        progressList = (LinearLayout) view.findViewById(R.id.pic_pack_downloading_list);
        Button okButton = (Button) view.findViewById(R.id.pic_pack_downloading_ok);
        Button cancelButton = (Button) view.findViewById(R.id.pic_pack_downloading_cancel);
        Button reloadButton = (Button) view.findViewById(R.id.pic_pack_downloading_reload);
        Button hideButton = (Button) view.findViewById(R.id.pic_pack_downloading_hide);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        dialog = new PopupDialog(context, view, R.style.mydialog, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
    }

    /**
     * A null list means PackManager is still fetching it; onResult comes back once it has.
     */
    private void loadPacks() {
        // Without a network it goes straight to the failed page; the reload button calls this
        // method again.
        if (!NetworkState.getInstance(context).isConnected()) {
            ToastUtils.showGlobalToast("网络好像有点问题呢");
            showPage(PAGE_FAILED);
            return;
        }
        List<DownloadItem> pics = PackManager.getInstance().getPics();
        if (pics == null) {
            // Registered only while waiting; onResult removes it again.
            PackManager.addListener(this);
            hintText.setText("正在加载资源列表...");
            showPage(PAGE_CONFIRM);
        } else {
            prepareDownload(pics);
        }
    }

    @Override
    public void onResult(boolean success) {
        PackManager.removeListener(this);
        // A success report is still treated as a failure if the list is null.
        if (success && PackManager.getInstance().getPics() != null) {
            prepareDownload(PackManager.getInstance().getPics());
        } else {
            ToastUtils.showGlobalToast("加载失败,请稍后重试...");
            showPage(PAGE_FAILED);
        }
    }

    /**
     * Packs already on the device are left out, so each pack is downloaded only once.
     */
    private void prepareDownload(List<DownloadItem> pics) {
        pendingPacks.clear();
        long totalSize = 0;
        for (DownloadItem item : pics) {
            // A pack counts as present if PicCache has its file name, or if it is marked done
            // under a dot plus the last URL segment, so a URL ending in p1.zip is checked as
            // ".p1.zip".
            boolean present = PicCache.getInstance().hasPic(item.getFileName());
            if (!present) {
                String[] slashParts = item.getUrl().split("/");
                present = PicCache.getInstance().isPicDone("." + slashParts[slashParts.length - 1]);
            }
            if (!present) {
                pendingPacks.put(item.getUrl(), item);
                // Sizes are summed in bytes; for example, 3145728 bytes is shown as 3.00MB.
                totalSize += item.getSize();
            }
        }
        // If every pack is already present, the dialog is never shown; dismiss() then runs the
        // cleanup in onDismiss directly.
        if (pendingPacks.isEmpty()) {
            ToastUtils.showGlobalToast("资源包已下载...");
            dismiss();
            return;
        }
        StringBuilder hint = new StringBuilder();
        if (justOpened) {
            hint.append("单词配图已开通，下载图片资源包后即可看到配图\n");
        }
        hint.append("共").append(pendingPacks.size()).append("个资源包，")
                .append(String.format("%.2f", (double) totalSize / 1024.0 / 1024.0)).append("MB\n");
        // The wording depends on Wi-Fi: with Wi-Fi it just asks for OK, and on mobile data it
        // warns about data use.
        hint.append(NetworkState.getInstance(context).getWifi() ?
                "当前网络连接正常\n点击确定开始下载" :
                "您的手机正在使用非wifi网络，可能会耗费较多的流量\n确定继续下载吗");
        hintText.setText(hint.toString());
        showPage(PAGE_CONFIRM);
    }

    private void startDownloads() {
        // Resets the failure count and the progress rows, so a retry starts from a clean page.
        failedCount = 0;
        progressList.removeAllViews();
        progressViews.clear();
        // The listener is added only when a new client is created, so retries do not register it
        // twice.
        if (packDownloader == null) {
            packDownloader = new DownloadClient();
            packDownloader.addListener(context, this);
        }
        for (DownloadItem item : pendingPacks.values()) {
            TextView row = new TextView(context);
            row.setText(item.getName() + "  0%");
            progressList.addView(row);
            progressViews.put(item.getUrl(), row);
            packDownloader.enqueue(item);
            // Each pack is enqueued and then launched, and its row starts at 0% before any
            // callback arrives.
            packDownloader.launchDownload(context, item);
        }
        showPage(PAGE_PROGRESS);
    }

    /**
     * Switching pages also shows the dialog if it is hidden, so any page change makes it visible.
     */
    private void showPage(int page) {
        flipper.setDisplayedChild(page);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * When the dialog was never shown, dismiss() would not trigger the listener, so onDismiss is
     * called directly to unregister it.
     */
    private void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            onDismiss(dialog);
        }
    }

    /**
     * Does nothing for a URL missing from either map, such as a pack already removed by onPackDone
     * or one not started here.
     */
    private void setRowText(String url, String state) {
        TextView row = progressViews.get(url);
        DownloadItem item = pendingPacks.get(url);
        if (row != null && item != null) {
            row.setText(item.getName() + "  " + state);
        }
    }

    /**
     * Called once a pack has left the queue, whether it worked or not.
     */
    private void onPackDone(String url) {
        // When the last pack leaves, the failed page appears if any pack failed, and its reload
        // button recomputes the list so only the missing packs are tried again. If none failed,
        // the dialog closes with a done toast.
        pendingPacks.remove(url);
        if (pendingPacks.isEmpty()) {
            if (failedCount > 0) {
                showPage(PAGE_FAILED);
            } else {
                ToastUtils.showGlobalToast("图片资源包下载完成");
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_pack_downloading_ok:
                startDownloads();
                break;
            case R.id.pic_pack_downloading_reload:
                loadPacks();
                break;
            case R.id.pic_pack_downloading_cancel:
            // Both buttons close the dialog, which triggers onDismiss, so no further progress
            // reaches this object.
            case R.id.pic_pack_downloading_hide:
                // Hiding leaves running downloads to the download service.
                dialog.dismiss();
                break;
        }
    }

    /**
     * No listener outlives the dialog, however it was closed.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (packDownloader != null) {
            packDownloader.removeListener(context, this);
            packDownloader = null;
        }
        PackManager.removeListener(this);
    }

    @Override
    public void onProgressFile(String url, float downloaded, float total) {
        // A total of 0 or less is skipped to avoid dividing by zero; for example, 512 of 2048
        // gives "25%".
        if (total > 0) {
            setRowText(url, (int) (100 * downloaded / total) + "%");
        }
    }

    /**
     * The pack has been downloaded and goes on to unzipping.
     */
    @Override
    public void onStart(String url) {
        setRowText(url, "正在解压...");
    }

    /**
     * The download failed.
     */
    @Override
    public void onFinishFile(String url) {
        // The containsKey check means a repeated callback for the same URL cannot count a failure
        // twice or remove the pack twice.
        if (pendingPacks.containsKey(url)) {
            setRowText(url, "下载失败");
            failedCount++;
            onPackDone(url);
        }
    }

    /**
     * The pack is already being downloaded.
     */
    @Override
    public void onErrorFile(String url) {
        if (pendingPacks.containsKey(url)) {
            // Only switches to the progress page; the pack stays pending.
            showPage(PAGE_PROGRESS);
        }
    }

    /**
     * The pack is already waiting to be unzipped.
     */
    @Override
    public void onPauseFile(String url) {
        // Has no pending check of its own; setRowText skips unknown URLs.
        setRowText(url, "正在解压...");
    }

    /**
     * Unzipped.
     */
    @Override
    public void onCancelFile(String url) {
        // Marks the row as done and removes the pack without touching failedCount.
        if (pendingPacks.containsKey(url)) {
            setRowText(url, "完成");
            onPackDone(url);
        }
    }

    /**
     * Unzipping failed.
     */
    @Override
    public void onRemoveFile(String url) {
        // An unzip failure counts like a download failure, so the failed page appears once every
        // pack has left.
        if (pendingPacks.containsKey(url)) {
            setRowText(url, "解压失败");
            failedCount++;
            onPackDone(url);
        }
    }

    @Override
    public void onQueueFile(String url) {
        // Shows the same unzipping text as onStart and onPauseFile, and leaves the pack pending.
        setRowText(url, "正在解压...");
    }
}
