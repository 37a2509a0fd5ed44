// Stand-in for the Youdao ad SDK's native ad error codes; the stand-in only ever answers "no fill".
package com.youdao.sdk.nativeads;

public enum NativeErrorCode {
    /**
     * The SDK's enum has more codes than this one.
     */
    NETWORK_NO_FILL
}
