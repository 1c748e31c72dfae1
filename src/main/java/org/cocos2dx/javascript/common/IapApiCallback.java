package org.cocos2dx.javascript.common;

/**
 * Hears the outcome of one IAP request.
 */
public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
