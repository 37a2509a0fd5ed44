// Stand-in for the Umeng push SDK's message entity: the custom payload and the extra key/value
// pairs of a push message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();
}
