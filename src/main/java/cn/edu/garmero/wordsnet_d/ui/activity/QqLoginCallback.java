package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * After the QQ login step it goes straight to finishLogin and does not parse the response.
 */
class QqLoginCallback extends BaseQqListener {
    final ThirdLoginActivity loginActivity;

    QqLoginCallback(ThirdLoginActivity activity) {
        super(activity);
        this.loginActivity = activity;
    }

    @Override
    public void onComplete(Object response) {
        loginActivity.finishLogin();
    }
}
