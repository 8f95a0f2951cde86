/*
 * Single-method callback; implementers react in onAdClose.
 */
package com.leon.core.listener;

public interface OnAdKaiPingExitAppListener {
    void onAdClose();
}
