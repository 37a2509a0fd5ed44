// Stand-in for the Weibo SDK's exception type. There is no Weibo service (SsoHandler only ever
// cancels), so none is ever thrown or reported.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
