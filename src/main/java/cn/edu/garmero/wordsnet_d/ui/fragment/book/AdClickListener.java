/*
 * Click listener for the advertisement image that opens a fixed web page in WebViewActivity, using
 * the activity of the SelectBookFragment passed to its constructor.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;

class AdClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        WebViewActivity.start(fragment.activity, "http://m.vocab-app.example/pyrus/intro.html", "\u4E2D\u5B66\u5355\u8BCD\u5B9D", true);
    }

    final SelectBookFragment fragment;

    AdClickListener(SelectBookFragment fragment1)
    {
        fragment = fragment1;
    }
}
