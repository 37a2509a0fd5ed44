package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * After the QQ login step it goes straight on to fetching the user info and does not parse the
 * response.
 */
class QqLoginCallback extends BaseQqListener {
    final ThirdLoginActivity loginActivity;

    QqLoginCallback(ThirdLoginActivity activity) {
        super(activity);
        this.loginActivity = activity;
    }

    @Override
    public void onComplete(Object response) {
        loginActivity.fetchQqUserInfo();
    }
}
