/*
 * Shows a short or long toast using a custom layout centred on the screen, and replaces empty
 * messages with fixed placeholder text.
 */
package com.leon.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenex.hfjrzfyj.R;

/**
 * 自定义Toast
 */
public class MyToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int show_length) {
        // TextUtils.isEmpty is true for both null and "", so neither case reaches setText.
        if (TextUtils.isEmpty(message)) {
            message = "吐司消息为空";
        }
        // With a null root, the layout params of the inflated root view are not applied.
        View toast_view = LayoutInflater.from(context).inflate(R.layout.widget_my_toast, null);
        TextView message_tv = toast_view.findViewById(R.id.toast_tv);
        message_tv.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // show_length is one of the Toast.LENGTH_SHORT or LENGTH_LONG values passed by the two
        // public methods.
        toast.setDuration(show_length);
        toast.setView(toast_view);
        toast.show();
    }
}
