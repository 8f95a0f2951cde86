/*
 * Bottom dialog with a single wheel of three labels that maps the chosen position to a stored
 * workout duration of 20, 30 or 40 under "workout_second". init fills the list, configures and
 * attaches the wheel adapter, and moves the wheel to the stored value. It then listens for
 * selection changes, and confirmClick turns the last reported position back into a number and
 * saves it. selectionPosition is the state carried from the wheel listener to the save.
 */
package com.leon.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrivio.wheelview.WheelView;
import com.obrivio.wheelview.adapter.WheelViewAdapter;
import com.obrivio.wheelview.adapter.WheelViewConfig;
import com.obrivio.wheelview.listener.OnSelectChangedListener;
import com.leon.core.base.BaseBottomDialog;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.internalstorage.Mypreference;

import java.util.ArrayList;
import java.util.List;

public class NanDuDialog extends BaseBottomDialog {

    @BindView(R.id.wv)
    WheelView wv;

    private List<String> list = new ArrayList<>();

    /**
     * Holds the last position reported by the wheel listener; it starts at 0.
     */
    private int selectionPosition;

    private Mypreference mypreference;

    public NanDuDialog(Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_nan_du;
    }

    private void initData() {
        // The preference object is created here, so initData must run before init reads
        // mypreference.
        mypreference = new Mypreference(getContext());
        list.add("容易");
        list.add("中等");
        list.add("困难");
    }

    @Override
    protected void init() {
        initData();
        WheelViewConfig wheelViewConfig = new WheelViewConfig();
        // Item height comes from a dimension resource in pixels and is truncated to int.
        wheelViewConfig.setItemHeight((int) getContext().getResources().getDimension(R.dimen.height_item_view))
                .setFocusColor(Color.parseColor("#7C65F3"))
                .setCenterLineWidth(3)
                .setLinePercentage(0.8f)
                .setTextColor(getContext().getResources().getColor(R.color.color_101010))
                .setTextSize(16f)
                .setCenterLineWidth(0.5f)
                .setShowPaddingView(true)
                .setPageCount(5);
        WheelViewAdapter wheelViewAdapter = new WheelViewAdapter(wheelViewConfig);
        wv.setWheelViewAdapter(wheelViewAdapter);
        wheelViewAdapter.refreshList(list);
        int time = mypreference.getInt("workout_second");
        // Maps the stored number to a wheel index: 20 to 0, 30 to 1, 40 to 2; any other value
        // leaves the wheel where the adapter put it.
        switch (time) {
            case 20:
                wv.setSelection(0);
                break;
            case 30:
                wv.setSelection(1);
                break;
            case 40:
                wv.setSelection(2);
                break;
        }
        wv.setOnSelectChangedListener(new OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int selection) {
                selectionPosition = selection;
                Log.d("nandu_dialog", "selectionPosition " + selectionPosition);
            }
        });
    }

    @OnClick(R.id.cancel_tv)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirmClick() {

        // Reverse of the mapping in init; a position outside 0 to 2 writes nothing but still
        // closes the dialog.
        switch (selectionPosition) {
            case 0:
                mypreference.setInt("workout_second", 20);
                break;
            case 1:
                mypreference.setInt("workout_second", 30);
                break;
            case 2:
                mypreference.setInt("workout_second", 40);
                break;
        }
        dismiss();
    }

}
