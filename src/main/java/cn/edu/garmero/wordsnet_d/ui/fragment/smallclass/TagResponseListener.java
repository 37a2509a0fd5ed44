/*
 * Volley success callback for the tag request. It passes the raw response text through
 * onTagsLoaded to the fragment's parseTagResponse, which parses the tags and shows them.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.smallclass;

import com.android.volley.Response;

class TagResponseListener implements Response.Listener<String>
{
    final SmallClassTagFragment fragment;

    TagResponseListener(SmallClassTagFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response)
    {
        onTagsLoaded(response);
    }

    public void onTagsLoaded(String response)
    {
        fragment.parseTagResponse(response);
    }

}
