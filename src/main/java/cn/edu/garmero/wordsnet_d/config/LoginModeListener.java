/*
 * Routes a finished ClassInfoEditor request to the handler that matches the editor's requestType,
 * then signals the editor's callback.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

import com.android.volley.Response;

class LoginModeListener implements Response.Listener<String> {
    final ClassInfoEditor owner;

    LoginModeListener(ClassInfoEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);

    }

    public void handleResponse(String response) {
        // requestType is read when the reply arrives. 0 is the name, 1 the description and 2 the
        // rule; any other value runs no handler, but the callback below still fires.
        switch (owner.requestType) {
            case 0:
                owner.onNameResponse(response);
                break;
            case 1:
                owner.onDescResponse(response);
                break;
            case 2:
                owner.onRuleResponse(response);
                // This flag is static on MySmallClassActivity, so it is shared by the whole
                // process.
                MySmallClassActivity.ruleRemindHidden = true;
                break;
        }
        owner.callback.onRequestFinished();
    }
}
