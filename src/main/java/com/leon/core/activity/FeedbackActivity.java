/*
 * Collects feedback text, a type chosen in a radio group and optional contact details, and sends
 * them through HttpUtils. The result arrives later as a FeedbackResultEvent on the main thread.
 * The screen closes only on the back button or a successful result, so after a failure the typed
 * text stays.
 */
package com.leon.core.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.leon.core.base.BaseActivity;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.utils.HttpUtils;
import com.leon.core.widget.MyToast;
import com.calmenex.hfjrzfyj.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈：内容、类型、联系方式
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText content_et, contact_et;
    private RadioGroup type_rg;

    @Override
    protected int getViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        content_et = findViewById(R.id.content_et);
        contact_et = findViewById(R.id.contact_et);
        type_rg = findViewById(R.id.type_rg);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any click other than back is treated as submit.
        if (view.getId() == R.id.back_tv) {
            finish();
            return;
        }
        String content = content_et.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(this, "请输入反馈内容");
            return;
        }
        // The type is sent as the checked button's displayed label, so changing that label changes
        // the value sent.
        RadioButton type_rb = findViewById(type_rg.getCheckedRadioButtonId());
        HttpUtils.getInstance().feedback(this, content, type_rb.getText().toString(), contact_et.getText().toString().trim());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedbackResultEvent(FeedbackResultEvent event) {
        MyToast.show(this, event.getMessage());
        // The message is shown for both outcomes, but only success closes the screen.
        if (event.isSuccess()) {
            finish();
        }
    }
}
