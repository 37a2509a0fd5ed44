/*
 * Base callback for the tauth UI listener. Cancel and error are ignored, and a completed response
 * is cast to JSONObject and passed to handleJson. Subclasses override handleJson, which does
 * nothing here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BaseQqListener implements IUiListener {
    final ThirdLoginActivity activity;

    BaseQqListener(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        handleJson((JSONObject) response);
    }

    protected void handleJson(JSONObject object) {
    }

    @Override
    public void onError(UiError e) {
    }
}
