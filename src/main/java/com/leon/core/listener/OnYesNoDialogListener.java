/*
 * Single confirm callback with no matching cancel method.
 */
package com.leon.core.listener;

public interface OnYesNoDialogListener {
    void onConfirm();
}
