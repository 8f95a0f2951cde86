/*
 * Request callback: onSuccess receives the response text, onError the throwable.
 */
package com.leon.core.listener;

public interface OnHttpListener {
    void onSuccess(String response);

    void onError(Throwable throwable);
}
