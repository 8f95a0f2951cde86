/*
 * Single-method callback; implementers put their handling in onAdClose.
 */
package com.leon.core.listener;

public interface OnAdKaiPingSecondListener {
    void onAdClose();
}
