/*
 * Two-way choice callback: onRefuse for refusal, onAgreen for agreement.
 */
package com.leon.core.listener;

public interface OnUserAgreeListener {
    void onRefuse();

    void onAgreen();
}
