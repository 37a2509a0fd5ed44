/*
 * Only onComplete is overridden; everything else comes from BaseQqListener. A typed reference to
 * the activity is kept so fetchQqUserInfo can be called.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * After the QQ login step it goes straight on to fetching the user info and does not parse the
 * response.
 */
class QqLoginListener extends BaseQqListener {
    final ThirdLoginActivity loginActivity;

    QqLoginListener(ThirdLoginActivity activity) {
        super(activity);
        this.loginActivity = activity;
    }

    @Override
    public void onComplete(Object response) {
        loginActivity.fetchQqUserInfo();
    }
}
