// Stand-in for the QQ SDK's error value: the app reads none of its details, so it carries none.
package com.tencent.tauth;

/**
 * Holds no error code or message, unlike the QQ SDK's UiError.
 */
public class UiError {
}
