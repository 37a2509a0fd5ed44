/*
 * Fetches the list of downloadable resource packs from the resource info endpoint and keeps it in
 * memory as three lists plus six single packs picked out by name. While its data is missing, each
 * getter returns null and starts a request. Callers therefore register a BooleanCallback and call
 * the getter again when told true, or handle false on failure. PackResponseListener fills the
 * lists through parsePacks and then calls onPacksLoaded. PackErrorListener and unusable responses
 * end in onPacksFailed instead. Both paths clear the loading flag that stops a second request from
 * starting while one is pending.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.callback3.BooleanCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.storage.StoragePaths;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackManager {

    private static PackManager instance;
    /**
     * Static and copy-on-write, so the registrations do not depend on the instance. A callback may
     * also add or remove listeners while notifyListeners iterates over its snapshot.
     */
    private static List<BooleanCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set when a request starts and cleared only by onPacksLoaded or onPacksFailed, so getter
     * calls made during a request do not start another one.
     */
    private boolean loading = false;

    private DownloadItem baseUsPack;
    private DownloadItem advUsPack;
    private DownloadItem phraseUsPack;
    private DownloadItem baseUkPack;
    private DownloadItem advUkPack;
    private DownloadItem phraseUkPack;

    /**
     * Filled by PackResponseListener; null means the lists are not loaded yet, the last request
     * failed, or that array could not be parsed.
     */
    List<DownloadItem> ukVoiceList;
    List<DownloadItem> usVoiceList;
    List<DownloadItem> picList;


    private PackManager() {
    }

    public static PackManager getInstance() {
        if (instance == null) {
            instance = new PackManager();
        }

        return instance;
    }

    /**
     * Returns false and adds nothing when the same listener is already registered.
     */
    public static boolean addListener(BooleanCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            return true;
        } else {
            return false;
        }
    }

    public static void removeListener(BooleanCallback listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public List<DownloadItem> getUkVoices() {
        if (ukVoiceList == null) {
            requestPacks();

            return null;
        } else {
            return ukVoiceList;
        }
    }

    public List<DownloadItem> getUsVoices() {
        if (usVoiceList == null) {
            requestPacks();

            return null;
        } else {
            return usVoiceList;
        }
    }

    public List<DownloadItem> getPics() {
        if (picList == null) {
            requestPacks();

            return null;
        } else {
            return picList;
        }
    }

    /**
     * Wraps the single pack in a new one-element list. If no response has held an entry named
     * voc_base_us, the field stays null and each later call starts a new request once no other is
     * pending.
     */
    public List<DownloadItem> getBaseUsPack() {
        if (baseUsPack == null) {
            requestPacks();

            return null;
        } else {
            List<DownloadItem> list = new ArrayList<>();
            list.add(baseUsPack);
            return list;
        }
    }

    public List<DownloadItem> getAdvUsPack() {
        if (advUsPack == null) {
            requestPacks();

            return null;
        } else {
            List<DownloadItem> list = new ArrayList<>();
            list.add(advUsPack);
            return list;
        }
    }

    public List<DownloadItem> getPhraseUsPack() {
        if (phraseUsPack == null) {
            requestPacks();

            return null;
        } else {
            List<DownloadItem> list = new ArrayList<>();
            list.add(phraseUsPack);
            return list;
        }
    }

    public List<DownloadItem> getBaseUkPack() {
        if (baseUkPack == null) {
            requestPacks();

            return null;
        } else {
            List<DownloadItem> list = new ArrayList<>();
            list.add(baseUkPack);
            return list;
        }
    }

    public List<DownloadItem> getAdvUkPack() {
        if (advUkPack == null) {
            requestPacks();

            return null;
        } else {
            List<DownloadItem> list = new ArrayList<>();
            list.add(advUkPack);
            return list;
        }
    }

    public List<DownloadItem> getPhraseUkPack() {
        if (phraseUkPack == null) {
            requestPacks();

            return null;
        } else {
            List<DownloadItem> list = new ArrayList<>();
            list.add(phraseUkPack);
            return list;
        }
    }

    private void requestPacks() {
        if (!loading) {
            loading = true;
            HashMap<String, String> params = new HashMap<>();
            RequestManager.getInstance(ZMApplication.appContext).newRequest(BaseApi.resourceInfoUrl, new PackResponseListener(this), new PackErrorListener(this), params);
        }
    }

    /**
     * Reports true even when parsePacks returned null for a list, so a getter can still return
     * null after this.
     */
    final void onPacksLoaded() {
        loading = false;
        notifyListeners(true);
    }

    final void onPacksFailed() {
        loading = false;
        // Only the three lists are cleared; single packs assigned by an earlier parse keep their
        // values.
        ukVoiceList = null;
        usVoiceList = null;
        picList = null;
        notifyListeners(false);
    }

    private void notifyListeners(boolean state) {
        for (BooleanCallback listener : listeners) {
            listener.onResult(state);
        }
    }

    /**
     * Each element is parsed and added in array order, then offered to assignPack. A later entry
     * with the same packname therefore replaces an earlier one, whichever of the three arrays it
     * came from. Any exception, including a missing packname, makes the whole list null, but packs
     * assigned before the failure stay assigned.
     */
    List<DownloadItem> parsePacks(String jsonStr) {
        try {
            JSONArray packArr = new JSONArray(jsonStr);
            List<DownloadItem> packs = new ArrayList<>();

            for (int i = 0; i < packArr.length(); ++i) {
                JSONObject packObj = packArr.getJSONObject(i);
                DownloadItem pack = parsePack(packObj);
                packs.add(pack);
                assignPack(pack, packObj.getString("packname"));
            }

            return packs;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void assignPack(DownloadItem pack, String packName) {
        // Names other than these six are kept only in the list returned by parsePacks.
        switch (packName) {
            case "voc_base_us":
                baseUsPack = pack;
                break;
            case "voc_adv_us":
                advUsPack = pack;
                break;
            case "voc_phrase_us":
                phraseUsPack = pack;
                break;
            case "voc_base_uk":
                baseUkPack = pack;
                break;
            case "voc_adv_uk":
                advUkPack = pack;
                break;
            case "voc_phrase_uk":
                phraseUkPack = pack;
                break;
        }
    }

    private DownloadItem parsePack(JSONObject packObj) {
        try {
            String md5 = packObj.getString("md5");
            String showName = packObj.getString("showName");
            String description = packObj.getString("showDescription");
            long fileSize = packObj.getLong("fileSize");
            String download = packObj.getString("downloadUrl");
            // The local archive name is the pack name with a leading dot, so voc_base_us becomes
            // .voc_base_us.
            String zip = "." + packObj.getString("packname");
            String downloadDir = StoragePaths.getInstance().getDownloadDir();
            String unzipDir = StoragePaths.getInstance().getBaseDir();

            return new DownloadItem(
                    md5, showName, description, fileSize,
                    download, zip, downloadDir, unzipDir, null
            );

        } catch (Exception e) {
            // A missing or mistyped field yields null, which parsePacks still adds to its list.
            e.printStackTrace();
            return null;
        }
    }
}
