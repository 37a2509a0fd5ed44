/*
 * Drives the voice-pack download flow inside a single PopupDialog. A start call sets the mode and
 * handler and checks the network. prepareDownload then builds pendingPacks from the PackManager
 * lists, leaving out packs that VoiceCache already holds. If PackManager has no list yet, the
 * downloader registers itself and waits for onResult to retry. Otherwise it enqueues each pack on
 * a DownloadClient and shows a confirm view whose OK button calls startDownloads. The
 * FileEventListener callbacks move items from pendingPacks into unzipList and back out, switch the
 * dialog between its loading, confirm and progress views, and report each stage to the handler as
 * an integer message.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback3.BooleanCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.PackManager;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.dalvelix.pyrus.lib.packdoanload.event.FileEventListener;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责下载资源包并显示下载进度框
 */
public class VocPackDownloader implements BooleanCallback, FileEventListener {

    // 视图与状态
    PopupDialog dialog;
    /**
     * Filled once by ensureDialog; the constructor calls it, so these views are non-null for the
     * life of the object.
     */
    private LinearLayout downloadingWindow;
    private LinearLayout loadingLayout;
    private LinearLayout twoButtonLayout;
    private TextView titleText, progressText, loadingMessage, hintText;
    private Button hideButton;
    private ProgressBar progressBar;

    // 包下载器
    private int kind = -1;      // 要下载的单词类型, 即基础词汇或高级词汇等等;
    /**
     * Null until setWordMode or startByPlan runs; collectPacks switches on it, so no load may
     * start before one of them.
     */
    private VocMode mode;       // 加载单词包模式,即从背单词过来,还是直接调用从计划来的资源包
    /**
     * Created only in prepareDownload, in the same branch that fills pendingPacks, so
     * startDownloads can rely on it.
     */
    private DownloadClient packDownloader;
    /**
     * May be null, in which case notifyHandler drops every message.
     */
    private Handler handler;
    /**
     * Packs still to download or unzip, keyed by the URL the client reports. An entry leaves only
     * on the failure branch of onFinishFile or in onCancelFile or onRemoveFile.
     */
    private Map<String, DownloadItem> pendingPacks = new HashMap<>();
    /**
     * Downloaded items waiting to be unzipped; when its size reaches that of pendingPacks, every
     * remaining pack has downloaded.
     */
    private List<DownloadItem> unzipList = new ArrayList<>();      // 解压队列
    /**
     * Sum of getSize over the pending packs, shown in megabytes in the confirm title.
     */
    private long totalSize;
    private Context context;
    /**
     * Scale for the progress bar, matching setMax(100) in ensureDialog.
     */
    private final float maxProgress = 100;
    /**
     * Read when the dialog is built and when the progress view decides whether to show the hide
     * button; startNonCancelable clears it.
     */
    private boolean cancelable = true;
    /**
     * Set while updateProgress runs, so a nested progress call returns without touching the views.
     */
    boolean busy = false;


    /**
     * Builds the dialog straight away while cancelable is still true, so startNonCancelable has to
     * re-apply the touch-outside setting.
     */
    public VocPackDownloader(Context context) {
        this.context = context;
        ensureDialog();
    }

    /**
     * 通过单词类型来从背单词界面进入的调用
     */
    public void setWordMode(int wordMode) {
        kind = wordMode;
        mode = VocMode.voc_by_word;
        // Only a positive kind starts loading; zero or below shows nothing and sends no message.
        // Kinds 1, 2 and 50 have pack lists in collectPacks; any other positive kind yields an
        // empty list and so takes the PackManager wait path.
        if (kind > 0) {
            checkNetworkAndLoad();
        }
    }

    /**
     * 从背单词进入, 下载需要的单词资源
     */
    public void startByWord(int wordMode, Handler handler) {
        this.handler = handler;
        setWordMode(wordMode);
    }

    /**
     * 从背单词进入, 下载不可取消
     */
    public void startNonCancelable(int wordMode, Handler handler) {
        // Cleared before setWordMode runs, so the dialog the constructor already built gets the
        // new touch-outside setting and the progress view later hides the hide button.
        cancelable = false;
        this.handler = handler;
        ensureDialog().setCanceledOnTouchOutside(cancelable);
        setWordMode(wordMode);
    }

    /**
     * 从计划详情下载所有单词资源包
     */
    public void startByPlan(Handler handler) {
        this.handler = handler;
        mode = VocMode.voc_by_plan;
        checkNetworkAndLoad();
    }

    private void checkNetworkAndLoad() {
        // Without a connection the flow stops here, and a toast plus -111 are its only effects.
        if (NetworkState.getInstance(context).isConnected()) {
            prepareDownload();
        } else {
            ToastUtils.showGlobalToast("网络好像有点问题呢");
            notifyHandler(-111);
        }
    }

    @Override
    public void onResult(boolean success) {
        // Unregisters first, so a later PackManager notification does not reach this object again;
        // on success prepareDownload runs again and now expects collectPacks to find lists.
        PackManager.removeListener(this);
        if (success) {
            prepareDownload();
        } else {
            ToastUtils.showGlobalToast("加载失败,请稍后重试...");
            notifyHandler(-111);
        }
    }

    @Override
    public void onProgressFile(String url, float downloaded, float total) {
        updateProgress(url, downloaded, total);
    }

    /**
     * 更新下载进度
     */
    private void updateProgress(String url, float downloaded, float total) {
        // Re-entry guard: a call that arrives while another is still updating is dropped, not
        // queued.
        if (busy == false) {
            busy = true;
        } else {
            return;
        }
        DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            if (progressBar != null) {
                // Percent of the file that reported, for example 2,500,000 of 10,000,000 gives 100
                // * 0.25 = 25; the bar follows whichever file reported last, not the overall
                // total.
                progressBar.setProgress((int) (maxProgress * downloaded / total));
            }
            if (progressText != null) {
                // Shows raw counts with fractions truncated, such as 2500000/10000000.
                progressText.setText((int) downloaded + "/" + (int) total);
            }
        }
        busy = false;
    }

    @Override
    public void onStart(String url) {
        Logger.error("下载成功...");
        // Treats this event as a finished download: the item joins the unzip queue but stays in
        // pendingPacks until its unzip result arrives.
        final DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            ToastUtils.showGlobalToast("资源包" + item.getName() + "下载成功,开始解压...");
            unzipList.add(item);
            // Number of pending packs not yet downloaded; with 3 pending and 3 queued it is 0, so
            // 111 is sent and the unzip view replaces the progress view.
            int unzipRemain = pendingPacks.size() - unzipList.size();
            if (unzipRemain <= 0) {
                // 所有包下载完成, 并维护解压队列列表
                notifyHandler(111);
                if (unzipList.size() > 0) {
                    showUnzipDialog();
                }
            }
        }
    }

    @Override
    public void onFinishFile(String url) {
        // Treats this event as a failed download: the item leaves pendingPacks without joining
        // unzipList, which also lowers the count that onStart compares against.
        DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            ToastUtils.showGlobalToast("资源包" + item.getName() + "下载失败");
            pendingPacks.remove(url);
            // Ends the flow with -111 only when nothing is left to download and nothing is waiting
            // to unzip; if other packs are still unzipping, their own callbacks close the dialog.
            if (pendingPacks.size() <= 0 && unzipList.size() <= 0) {
                notifyHandler(-111);
                dismissDialog();
            }
        }
    }

    @Override
    public void onErrorFile(String url) {
        // An event for a URL that is still pending switches the dialog back to the progress view;
        // events for unknown URLs are ignored.
        if (pendingPacks.containsKey(url)) {
            Logger.error("在下载列表中已经存在");
            showDownloadProgress();
        }
    }

    @Override
    public void onPauseFile(String url) {
        // Queues the item for unzip as onStart does, but sends no handler message; once every
        // pending pack is queued, the unzip view is shown.
        DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            Logger.error("在解压列表中已经存在");
            unzipList.add(item);
            int unzipRemain = pendingPacks.size() - unzipList.size();
            if (unzipRemain <= 0)
                showUnzipDialog();
        }
    }

    @Override
    public void onCancelFile(String url) {
        Logger.error("解压成功");
        // Treats this event as a finished unzip and removes the item from both collections.
        DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            if (unzipList.contains(item)) {
                unzipList.remove(item);
            }
            pendingPacks.remove(url);
            ToastUtils.showGlobalToast("资源包" + item.getName() + "解压成功");
            // With several packs, whichever unzip result arrives last decides whether 121 is sent
            // here or -121 in onRemoveFile.
            if (pendingPacks.size() <= 0) {
                notifyHandler(121);
                dismissDialog();
            }
        }
    }

    @Override
    public void onRemoveFile(String url) {
        Logger.error("解压失败");
        // Mirrors onCancelFile for a failed unzip; when pendingPacks empties, it ends the flow
        // with -121.
        DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            if (unzipList.contains(item)) {
                unzipList.remove(item);
            }
            pendingPacks.remove(url);
            ToastUtils.showGlobalToast("资源包" + item.getName() + "解压失败");
            if (pendingPacks.size() <= 0) {
                notifyHandler(-121);
                dismissDialog();
            }
        }
    }

    @Override
    public void onQueueFile(String url) {
        Logger.error("开始解压");
        // Sends 120 only for URLs this downloader is tracking.
        final DownloadItem item = pendingPacks.get(url);
        if (item != null) {
            notifyHandler(120);
        }
    }

    /**
     * 准备下载之前先判断是否已下载过，保证资源包只下载一次
     */
    private synchronized void prepareDownload() {
        // collectPacks never returns null, so only an empty list leads to the PackManager wait
        // branch below.
        List<DownloadItem> collectPacks = collectPacks();
        if (collectPacks != null && collectPacks.size() > 0) {
            // 列表初始化,并排除已下载的资源包
            long accumulate = 0;
            for (int i = 0; i < collectPacks.size(); i++) {
                DownloadItem downloadItem = collectPacks.get(i);
                // A pack counts as present if VoiceCache has voice files for its id, or if the
                // file name from its URL passes isVoiceDone.
                boolean fileDeleted = VoiceCache.getInstance().hasVoiceFiles(downloadItem.getId());
                if (!fileDeleted) {
                    // 按下载地址的文件名再查一次
                    String[] slashParts = downloadItem.getUrl().split("/");
                    // For a URL ending in packs/base.zip this checks .base.zip; a URL without any
                    // slash uses the whole URL.
                    String otherFormat = "." + slashParts[slashParts.length - 1];
                    fileDeleted = VoiceCache.getInstance().isVoiceDone(otherFormat);
                }

                if (!fileDeleted) {
                    // Keyed by URL, so two entries with the same URL result in one download.
                    pendingPacks.put(downloadItem.getUrl(), downloadItem);
                    accumulate += downloadItem.getSize();
                }
            }
            totalSize = accumulate;
            if (pendingPacks.size() <= 0) {
                // Every pack is already on disk, so the flow ends with -110 and no download
                // starts.
                notifyHandler(-110);
                ToastUtils.showGlobalToast("资源包已下载...");
            } else {
                // Items are only enqueued here; downloads begin when the confirm button calls
                // startDownloads.
                packDownloader = new DownloadClient();
                packDownloader.addListener(context, this);
                for (Map.Entry<String, DownloadItem> entry : pendingPacks.entrySet()) {
                    final DownloadItem item = entry.getValue();
                    packDownloader.enqueue(item);
                }
                showDownloadConfirm();
            }
        } else {
            // No pack list yet, so the loading view is shown while waiting for PackManager to call
            // onResult.
            PackManager.addListener(this);
            showLoadingDialog();
        }
    }

    /**
     * 创建下载提示框
     */
    private PopupDialog ensureDialog() {
        // Lazy builder called by every show method, so the views and listeners are wired once per
        // instance.
        if (this.dialog == null) {
            View convertView = View.inflate(context, R.layout.window_voc_pack_downlaoding, null);
            titleText = (TextView) convertView.findViewById(R.id.dialog_title);
            this.dialog = new PopupDialog(context, convertView, R.style.mydialog, false);
            this.dialog.setCanceledOnTouchOutside(cancelable);

            this.downloadingWindow = (LinearLayout) convertView.findViewById(R.id.downloading_window);
            this.hideButton = (Button) convertView.findViewById(R.id.downloading_hide_button);
            this.progressBar = (ProgressBar) convertView.findViewById(R.id.downloading_progress_bar);
            this.progressBar.setMax(100);
            this.progressText = (TextView) convertView.findViewById(R.id.downloading_progress_text);
            this.hintText = (TextView) convertView.findViewById(R.id.downloading_hint_tv);
            this.loadingLayout = (LinearLayout) convertView.findViewById(R.id.download_loading_layout);
            this.loadingMessage = (TextView) convertView.findViewById(R.id.download_loading_message_tv);
            twoButtonLayout = (LinearLayout) convertView.findViewById(R.id.downloading_two_btn_layout);
            Button confirmBnt = (Button) convertView.findViewById(R.id.dialog_btn_ok);
            Button cancelBnt = (Button) convertView.findViewById(R.id.dialog_btn_cancel);
            // OK starts the downloads, cancel sends -110 and hide sends 110; both of the latter
            // dismiss first, and the dismiss listener then detaches the event listeners.
            confirmBnt.setOnClickListener(new StartDownloadClickListener(this));
            cancelBnt.setOnClickListener(new CancelDownloadClickListener(this));
            hideButton.setOnClickListener(new HideDownloadClickListener(this));
            this.dialog.setOnDismissListener(new DownloadDismissListener(this));
            dialog.setOnKeyListener(new DownloadKeyListener(this));
        }
        return this.dialog;
    }

    /**
     * 显示加载
     */
    private void showLoadingDialog() {
        // The loading and unzip views share one layout and differ only in their message text.
        if (ensureDialog() != null) {
            downloadingWindow.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingMessage.setText("正在加载资源列表...");

            if (!ensureDialog().isShowing()) {
                ensureDialog().show();
            }
        }
    }

    /**
     * 显示解压界面
     */
    private void showUnzipDialog() {
        if (ensureDialog() != null) {
            downloadingWindow.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingMessage.setText("正在解压...");

            if (!ensureDialog().isShowing()) {
                ensureDialog().show();
            }
        }
    }

    /**
     * 显示详细下载提示界面
     */
    private void showDownloadConfirm() {
        if (ensureDialog() != null) {
            downloadingWindow.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            hideButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            // Shows the byte total in megabytes to two decimals, for example 3,145,728 bytes gives
            // 3.00MB.
            titleText.setText("资源包下载(" + pendingPacks.size() + "个共"
                    + String.format("%.2f", (double) totalSize / 1024.0 / 1024.0)
                    + "MB)");
            // The hint depends on whether NetworkState reports Wi-Fi; without Wi-Fi it warns about
            // data use.
            String str = NetworkState.getInstance(context).getWifi() ?
                    "当前网络连接正常\n点击确定开始下载" :
                    "您的手机正在使用非wifi网络，可能会耗费较多的流量\n确定继续下载吗";
            hintText.setText(str);
            if (!ensureDialog().isShowing()) {
                ensureDialog().show();
            }
        }
    }

    /**
     * 显示下载进度
     */
    private void showDownloadProgress() {
        if (ensureDialog() != null) {
            downloadingWindow.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // In a non-cancelable flow the hide button stays hidden, though the back key handled
            // by DownloadKeyListener can still dismiss the dialog.
            if (cancelable)
                hideButton.setVisibility(View.VISIBLE);
            else
                hideButton.setVisibility(View.GONE);
            hintText.setText("这可能需要较长时间,请稍后...");
            twoButtonLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            if (!ensureDialog().isShowing()) {
                ensureDialog().show();
            }
        }
    }

    private void dismissDialog() {
        // dialog is non-null after construction, so this check only prevents dismissing a dialog
        // that is not showing.
        if (dialog != null && ensureDialog().isShowing()) {
            ensureDialog().dismiss();
        }
    }

    final void startDownloads() {
        // Relies on packDownloader being set, which prepareDownload guarantees whenever it fills
        // pendingPacks.
        if (pendingPacks.size() > 0) {
            showDownloadProgress();
            for (Map.Entry<String, DownloadItem> entry : pendingPacks.entrySet()) {
                final DownloadItem item = entry.getValue();
                packDownloader.launchDownload(context, item);
            }
        }
    }

    /**
     * 获取需要下载的数据包
     */
    private List<DownloadItem> collectPacks() {
        ArrayList<DownloadItem> downloadItems = new ArrayList<>();
        // mode must be set before this runs, because a switch on a null enum throws
        // NullPointerException.
        switch (mode) {
            case voc_by_word:
                // Kind 1 takes the base pack, kind 2 the base and advanced packs, and kind 50 the
                // phrase pack, each in US or UK voice according to the pronunciation setting.
                if (kind == 1) {
                    if (AppPreferences.isUsPronounce(context)) {
                        appendPacks(downloadItems, PackManager.getInstance().getBaseUsPack());
                    } else {
                        appendPacks(downloadItems, PackManager.getInstance().getBaseUkPack());
                    }
                } else if (kind == 2) {
                    if (AppPreferences.isUsPronounce(context)) {
                        appendPacks(downloadItems, PackManager.getInstance().getBaseUsPack());
                        appendPacks(downloadItems, PackManager.getInstance().getAdvUsPack());
                    } else {
                        appendPacks(downloadItems, PackManager.getInstance().getBaseUkPack());
                        appendPacks(downloadItems, PackManager.getInstance().getAdvUkPack());
                    }
                } else if (kind == 50) {
                    if (AppPreferences.isUsPronounce(context)) {
                        appendPacks(downloadItems, PackManager.getInstance().getPhraseUsPack());
                    } else {
                        appendPacks(downloadItems, PackManager.getInstance().getPhraseUkPack());
                    }
                }
                break;
            case voc_by_plan:
                // 获取高级词汇.词组类名
                int[] advBookClassify = context.getResources().getIntArray(R.array.book_classify_adv);
                int[] phraseBookClassify = context.getResources().getIntArray(R.array.book_classify_phrase);
                int wordBookType = AppPreferences.getWordBookIndex(context);
                int phraseBookType = AppPreferences.getPhraseBookIndex(context);

                // In plan mode the base pack is always included; the advanced and phrase packs are
                // added when the selected book index is found in the matching array.
                if (AppPreferences.isUsPronounce(context)) {
                    appendPacks(downloadItems, PackManager.getInstance().getBaseUsPack());
                    if (Arrays.binarySearch(advBookClassify, wordBookType) >= 0) appendPacks(downloadItems, PackManager.getInstance().getAdvUsPack());
                    // The US branch also requires isLearningPhraseBook before adding phrases,
                    // while the UK branch below checks only the book index.
                    if (AppPreferences.isLearningPhraseBook(context) && Arrays.binarySearch(phraseBookClassify, phraseBookType) >= 0) {
                        appendPacks(downloadItems, PackManager.getInstance().getPhraseUsPack());
                    }
                } else {
                    appendPacks(downloadItems, PackManager.getInstance().getBaseUkPack());
                    if (Arrays.binarySearch(advBookClassify, wordBookType) >= 0) appendPacks(downloadItems, PackManager.getInstance().getAdvUkPack());
                    if (Arrays.binarySearch(phraseBookClassify, phraseBookType) >= 0) {
                        appendPacks(downloadItems, PackManager.getInstance().getPhraseUkPack());
                    }
                }
                break;
        }
        return downloadItems;
    }

    private void appendPacks(List<DownloadItem> list, List<DownloadItem> src) {
        // Null lists from PackManager are skipped, so a missing pack only shortens the result.
        if (src != null) {
            list.addAll(src);
        }
    }

    final void onDialogDismissed() {
        // Runs from the dismiss listener; packDownloader is null if the dialog closes before any
        // pack was enqueued, and removing the PackManager listener again after onResult is
        // harmless to this code.
        if (packDownloader != null) {
            packDownloader.removeListener(context, this);
        }
        PackManager.removeListener(this);
    }

    void notifyHandler(int what) {
        // Sends an empty message that carries only what; the codes used here are 110, -110, 111,
        // -111, 120, 121 and -121.
        if (handler != null) handler.sendEmptyMessage(what);
    }


}
