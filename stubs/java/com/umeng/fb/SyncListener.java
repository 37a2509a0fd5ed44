// Replacement for the Umeng feedback SDK (feedback kept on the device): the result of a sync, the
// user's replies it reported and the developer's replies it found.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onSendUserReply(List<Reply> replyList);

    void onReceiveDevReply(List<Reply> replyList);
}
