// Stand-in for the Umeng push SDK's message entity: the custom payload of a push message.
package com.umeng.message.entity;

public class UMessage {

    /**
     * The only field of the Umeng SDK's UMessage kept here.
     */
    public String custom;
}
