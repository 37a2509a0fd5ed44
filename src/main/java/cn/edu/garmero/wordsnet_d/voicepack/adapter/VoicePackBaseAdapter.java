/*
 * Builds the rows of a downloadable pack list, one per pack, creating each row once and caching it
 * by position. On first bind a row shows the pack's title, description and size; if the subclass
 * reports the pack as present its icon shows the completed state, otherwise the icon gets a
 * VoicePackClickListener, the pack gets a VoicePackDownloadHandler for this row, is put in the
 * shared packMap under its URL and is queued with the DownloadClient. A click then leads to
 * startDownload, and later handler messages update the same row. Subclasses decide how presence is
 * checked and whether mobile data needs confirmation.
 */
package cn.edu.garmero.wordsnet_d.voicepack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.holder2.ItemHolder;
import cn.edu.garmero.wordsnet_d.bean.holder2.ViewHolder;
import cn.edu.garmero.wordsnet_d.ui.view.RoundProgressBar;

import cn.edu.garmero.wordsnet_d.R;
import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;
import com.dalvelix.pyrus.lib.packdoanload.worker.DownloadClient;

import java.util.List;
import java.util.Map;

/**
 * 语音包下载列表的基础适配器，每个语音包对应一行
 */
public abstract class VoicePackBaseAdapter extends BaseAdapter {
    private List<DownloadItem> packs;
    Context context;
    private Map<String, DownloadItem> packMap;
    private DownloadClient downloader;
    /**
     * One cached row per position, sized from the pack list at construction; rows are never
     * rebuilt afterwards.
     */
    private ItemHolder[] holders;

    @Override
    public Object getItem(int position) {
        // Returns the DownloadItem at that position.
        return getPack(position);
    }

    public VoicePackBaseAdapter(Context context, DownloadClient downloader, List<DownloadItem> packs, Map<String, DownloadItem> packMap) {
        this.context = context;
        this.packs = packs;
        this.packMap = packMap;
        this.downloader = downloader;
        holders = new ItemHolder[packs.size()];
    }


    @Override
    public int getCount() {
        return packs.size();
    }

    public DownloadItem getPack(int position) {
        return packs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is ignored; each position's row is built once and the same view
        // is returned on every later call, so bindPack runs only once per position.
        if (holders[position] == null) {
            // Inflated without a parent, so the list view supplies layout params when it adds the
            // row.
            View view = LayoutInflater.from(context).inflate(R.layout.view_voice_pack_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.lemmaView = (TextView) view.findViewById(R.id.voice_pack_name);
            viewHolder.lemmaView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.explainView = (TextView) view.findViewById(R.id.voice_pack_description);
            viewHolder.explainView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.countView = (TextView) view.findViewById(R.id.voice_pack_size);
            viewHolder.dateView = (TextView) view.findViewById(R.id.add_school_divider);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.voice_pack_item_download_img);
            viewHolder.progressBar = (RoundProgressBar) view
                    .findViewById(R.id.voice_park_item_download_roundProgressBar);

            // Hides the divider on the last row only; with three packs, positions 0 and 1 show it
            // and position 2 does not.
            if (position >= packs.size() - 1) {
                viewHolder.dateView.setVisibility(View.GONE);
            } else {
                viewHolder.dateView.setVisibility(View.VISIBLE);
            }

            holders[position] = new ItemHolder(view, viewHolder);
            // Binding happens only on creation, so a pack's state shown here changes later only
            // through the download handler.
            bindPack(holders[position], packs.get(position));
        }
        return holders[position].getView();
    }

    private void bindPack(ItemHolder holder, DownloadItem pack) {
        holder.getViewHolder().lemmaView.setText(pack.getTitle());
        holder.getViewHolder().explainView.setText(pack.getDescription());
        // Size is treated as bytes and shown in megabytes with two decimals, for example 5242880
        // becomes 5.00M.
        holder.getViewHolder().countView.setText(String.format("%.2f", (double) pack.getSize() / 1024 / 1024) + "M");

        // Stops any spinning left on the progress ring before its state is chosen.
        holder.getViewHolder().progressBar.clearAnimation();

        // Present packs keep the icon visible but unclickable and get no handler, packMap entry or
        // queue entry.
        if (isDownloaded(pack)) {
            holder.getViewHolder().iconView.setClickable(false);
            holder.getViewHolder().iconView.setVisibility(View.VISIBLE);
            holder.getViewHolder().progressBar.setVisibility(View.GONE);
            holder.getViewHolder().iconView.setImageResource(R.drawable.voc_download_complete);
        } else {
            holder.getViewHolder().iconView.setOnClickListener(new VoicePackClickListener(this, holder, pack));
            // The handler holds this row's widgets, so download messages for the pack update this
            // row.
            pack.setHandler(new VoicePackDownloadHandler(this, holder.getViewHolder()));
            // Stores the pack under its URL in the map shared with the caller; a later pack with
            // the same URL replaces the earlier entry.
            packMap.put(pack.getUrl(), pack);
            // Queuing happens at bind time; the actual transfer starts only when startDownload
            // calls launchDownload.
            downloader.enqueue(pack);
        }
    }

    /**
     * Starts the pack's download and swaps the icon for the progress ring.
     * Package-visible for the click listener and the confirm dialog.
     */
    final void startDownload(ItemHolder holder, DownloadItem pack) {
        // The icon is hidden and the ring shown right after the launch call, before any handler
        // message arrives.
        downloader.launchDownload(context, pack);
        holder.getViewHolder().iconView.setVisibility(View.GONE);
        holder.getViewHolder().progressBar.setVisibility(View.VISIBLE);
    }

    protected abstract boolean requiresWifi();

    protected abstract boolean isDownloaded(DownloadItem item);
}
