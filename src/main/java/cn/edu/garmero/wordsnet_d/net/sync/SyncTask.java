/*
 * Synchronises the learner's study data with the server on its own thread. The constructor uses
 * the manager's overwrite flag and sync source to decide whether local data is wiped and whether
 * VIP data is restored or cleared; it also sets the version, word count and payload to send. run
 * then encodes that payload, posts it and acts on the reply. The server either accepts an upload,
 * in which case only the new time and version are stored, or returns its own data. That data is
 * decoded and applied directly, or passed with a handler from manager.createHandler to a custom
 * word book load when the book id is user-defined. Outcomes reach the caller through handler
 * messages 6 and 7, manager.onSyncFinished, or manager.callback.onError.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.bean.sync.SynData;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.UserDataCleaner;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.codec.ThriftCodec;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SyncTask extends Thread {

    /**
     * Owner of this sync; it supplies the context, overwrite flag, source and completion
     * callbacks.
     */
    final DataSyncStarter manager;

    /**
     * When true, the constructor skips the guest data wipe and buildParams adds force_upload=true.
     */
    boolean forceUpload;

    /**
     * Sent to the server as the cv form field.
     */
    String clientVersion = "101";
    
    /**
     * Receives failure codes 7 and 6; it may be null, so every send is guarded.
     */
    Handler handler;
    
    /**
     * Version and word count are kept as strings because they go straight into form fields;
     * resetSyncState sets them to "-1" and "0".
     */
    String localVersion;
    String wordCount;
    String userToken;

    /**
     * Gzipped Thrift encoding of synData, built in run; buildParams reads it, so it must be set
     * before buildParams is called.
     */
    String encodedData;

    SynData synData;

    SyncTask(DataSyncStarter manager, Handler handler, boolean forceUpload) {
        this.manager = manager;
        this.handler = handler;
        this.forceUpload = forceUpload;

        // A study plan that was set but not yet studied bumps the stored sync version by one
        // before it is read into localVersion below, so the version sent is one above the stored
        // one.
        if (AppPreferences.isFirstTimeStudyNewBook(manager.context)) {
            Logger.debug("同步时发现设置学习计划但是没有学习");
            AppPreferences.setSyncVc(manager.context, AppPreferences.getSyncVc(manager.context) + 1);
        }

        userToken = AppPreferences.getToken(manager.context);

        // Login with overwrite sends version -1, zero words and an empty SynData, and none of the
        // local cleanup in the other branch runs.
        if (manager.overwrite && manager.source == SyncSource.FROM_LOGIN) {
            // 强制下载：上传空数据
            resetSyncState();
        } else {

        	//如果强制上传，就没有必要清除数据了。
            if (!forceUpload && !manager.overwrite && manager.source != SyncSource.FROM_OTHER) {
                // Applies only to a guest who has a study log and non-empty study data; the wipe
                // runs before createSynData below, so the payload is built from the cleared state.
                if (LoginManager.getInstance(manager.context).isGuestWithStudyLog() && !WordDatabase.getInstance(manager.context).isStudyDataEmpty()) {
                    Logger.debug("同步前删除用户数据");
                    UserDataCleaner.resetAllData(manager.context);
                }
            }

            //如果是guest模式register，是一种特殊情况
            if (manager.source == SyncSource.FROM_REGISTER && manager.overwrite && LoginManager.getInstance(manager.context).isGuestWithStudyLog()) {

                Logger.debug("guest-->register,合并数据，对VIP进行迁移");
                // Only a guest with a study log who registers with overwrite keeps VIP data
                // through restoreVipData; every other path clears session data instead.
                AppPreferences.restoreVipData(manager.context);
            } else {
                Logger.debug("清除vip数据");
                UserDataCleaner.clearSessionData(manager.context);
            }


            // Read after the possible increment above, so it includes it.
            localVersion = AppPreferences.getSyncVc(manager.context) + "";
            synData = SynData.createSynData(manager.context);
            // The word count is the number of user data entries in the payload just built.
            wordCount = synData.getUserData().size() + "";

        }
    }

    @Override
    public void run() {
        try {
            // An encoding failure reports code 7 and ends the thread without contacting the
            // server.
            encodedData = StringUtils2.gzipCompressToString(ThriftCodec.encode(synData));
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                Message msg = handler.obtainMessage(7); 
                handler.sendMessage(msg);
                
            }
            return;
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();
        BaseApi.applyTimeouts(httpClient);
        // Must follow the encoding step, since the params carry encodedData.
        List<NameValuePair> data = buildParams(); //  创立Http请求

        HttpPost httpPost;
        HttpResponse response;

        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data); //向服务器发起Post请求，并且获得返回值
            httpPost = new HttpPost(BaseApi.syncInnerUrl);
            httpPost.setEntity(entity);
            response = httpClient.execute(httpPost);

            int statusCode = response.getStatusLine().getStatusCode();
            Logger.debug("同步statusCode="+statusCode);
          
            // A non-200 status sends code 6; a 200 whose success flag is false sends code 7.
            if (statusCode == HttpStatus.SC_OK) {
            	String str = EntityUtils.toString(response.getEntity(), "utf-8");
            	Logger.debug("单词同步,str:"+str);
                JSONObject result = new JSONObject(str); 
             
                if (result.getBoolean("success")) {
                	
                	 // vc and time are read before branching, so both the upload and download
                	 // paths store the server's values.
                	 int vc = result.getInt("vc");
                     long syncTime = result.getLong("time");
                     Logger.info("服务器,vc="+vc);
                	    //是否为上传操作
                	    if(result.getBoolean("isUpload"))
                	    {
                	    	 Logger.logExp("同步上传,exp"+AppPreferences.getExp2(manager.context));
                	    	 //上传时上传数据清空
                	         encodedData = "";
                	    	 // An accepted upload stores only the server's time and version; local
                	    	 // study data is left as it is.
                	    	 AppPreferences.setSyncTime(manager.context, syncTime);
                             AppPreferences.setSyncVc(manager.context, vc);
                  
                             UmengEventReporter.reportSync(manager.context,"upload");
                             manager.onSyncFinished();
                	    }
                	    else
                	    {
                            // Without overwrite, the server's exp replaces the local value; with
                            // overwrite, the local exp is kept.
                            if(!manager.overwrite){
                            	Logger.debug("同步下载,isNeedMergeData=false,设置经验值"+result.getInt("exp"));
                            	Logger.logExp("同步下载,isNeedMergeData=false,设置经验值"+result.getInt("exp"));
                            	AppPreferences.setExp2(manager.context, result.getInt("exp"));
                            }
                            
                            encodedData = result.getString("data");
                           

                            // The data field is reversed through gzip decompression and then
                            // Thrift decoding, mirroring the upload encoding; a failure here jumps
                            // to the catch, and the new vc and time are not stored.
                            SynData synData = ThriftCodec.decode(StringUtils2.gzipDecompress(encodedData));
                            // The new time and version are saved only once the data has decoded.
                            AppPreferences.setSyncTime(manager.context, syncTime);
                            AppPreferences.setSyncVc(manager.context, vc);

                            CustomBookManager.getInstance(manager.context).refreshBooksIfLoggedIn(false);
                            // A user-defined book id means the book resource is loaded first with
                            // a handler from manager.createHandler that gets the decoded data and
                            // the caller's handler; this branch does not call applySynData or
                            // onSyncFinished itself.
                            if (ViewUtils.isUserDefinedId(synData.getWord_book_id())) {
                                Logger.debug("需要下载自定义单词书，Word_book_id=" + synData.getWord_book_id());
                                CustomBookManager.getInstance(manager.context)
                                        .loadResource(manager.context, synData.getWord_book_id() + "",
                                        		 manager.createHandler(synData, handler), true);
                            } else {
                                 manager.applySynData(synData);
                                 manager.onSyncFinished();
                            }
                            // umeng
                            UmengEventReporter.reportSync(manager.context,"download");                      
                	    }                   
                } else {    
                	 if (handler != null) {
                		 Message msg = handler.obtainMessage(7); 
                		 handler.sendMessage(msg);
                	 }

                	 UmengEventReporter.reportSync(manager.context,"同步失败");
                }
            } else {
                    if (handler != null) {

                    	 Message msg = handler.obtainMessage(6); 
                		 handler.sendMessage(msg);
                    }

                    UmengEventReporter.reportSync(manager.context,"同步失败，服务器错误");
            }

        } catch (Exception e) {
            // Any exception after encoding, whether from the network, JSON parsing or decoding,
            // ends here and goes to the manager's callback instead of the handler.
            manager.callback.onError(e);
        }
    }

    /**
     * Presents the client as having no synced version (-1) and no words, with an empty SynData as
     * payload.
     */
    private void resetSyncState() {
        localVersion = -1 + "";
        wordCount = "0";
        synData = new SynData();
    }

    /**
     * 创立Http请求的参数
     */
    private List<NameValuePair> buildParams() {
        // Fields go in a fixed order: token t, data, vc, wc, cv, transfer_codec fixed to thrift,
        // and exp read from preferences at call time; after resetSyncState, for example, vc is
        // "-1" and wc is "0".
        List<NameValuePair> list = new ArrayList<NameValuePair>();
  
        BasicNameValuePair pT = new BasicNameValuePair("t", userToken);
        BasicNameValuePair pData = new BasicNameValuePair("data", encodedData);
        BasicNameValuePair pVc = new BasicNameValuePair("vc", localVersion);
        BasicNameValuePair pWc = new BasicNameValuePair("wc", wordCount);    
        BasicNameValuePair pCv = new BasicNameValuePair("cv", clientVersion);
        BasicNameValuePair pCodec = new BasicNameValuePair("transfer_codec", "thrift");
        
        BasicNameValuePair pExp = new BasicNameValuePair("exp", AppPreferences.getExp2(manager.context)+"");
  
        list.add(pT);
        list.add(pData);
        list.add(pVc);
        list.add(pWc);
        list.add(pCv);
        list.add(pCodec);
        list.add(pExp);
       
    

        // force_upload is added only when requested; otherwise the field is absent rather than
        // false.
        if (forceUpload) {
        	// 强制上传，用上传数据覆盖服务器上的数据
        	BasicNameValuePair pForceUpload = new BasicNameValuePair("force_upload", "true");
        	list.add(pForceUpload);
        }

        return list;
    }
}
