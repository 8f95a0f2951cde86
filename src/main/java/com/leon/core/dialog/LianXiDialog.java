/*
 * Bottom dialog that lets the user pick one of two exercise options and saves the choice under the
 * "excerise_option" preference key. init reads the stored value and highlights the matching text
 * view through menuChange. The two click handlers move the highlight, and confirmClick writes the
 * string for the highlighted index before dismissing. selectedIndex is the state carried from the
 * clicks to the save, and cancel leaves the preference untouched.
 */
package com.leon.core.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leon.core.base.BaseBottomDialog;
import com.calmenex.hfjrzfyj.R;
import com.calmenex.hfjrzfyj.internalstorage.Mypreference;

public class LianXiDialog extends BaseBottomDialog {

    @BindView(R.id.shou_dong_tv)
    TextView shou_dong_tv;
    @BindView(R.id.zi_dong_tv)
    TextView zi_dong_tv;

    /**
     * Starts at 1, so when the stored value matches neither string, init highlights nothing but
     * confirm still saves "Automatically".
     */
    private int selectedIndex = 1;

    private Mypreference mypreference;

    public LianXiDialog(Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_lian_xi;
    }

    @Override
    protected void init() {
        mypreference = new Mypreference(getContext());
        // The comparison strings must stay identical to the ones written in confirmClick, or a
        // saved choice is not highlighted when the dialog reopens.
        if (mypreference.getString("excerise_option").equals("Menualy")) {
            menuChange(0);
        } else if (mypreference.getString("excerise_option").equals("Automatically")) {
            menuChange(1);
        }
    }

    @OnClick(R.id.shou_dong_tv)
    public void shouDongClick() {
        menuChange(0);
    }

    @OnClick(R.id.zi_dong_tv)
    public void ziDongClick() {
        menuChange(1);
    }

    private void menuChange(int index) {
        selectedIndex = index;
        // Both views are first reset to the unselected look so only the chosen one ends up
        // highlighted; an index other than 0 or 1 leaves both unselected.
        shou_dong_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rectangle_e6e6e6));
        shou_dong_tv.setTextColor(getContext().getResources().getColor(R.color.color_101010));
        zi_dong_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rectangle_e6e6e6));
        zi_dong_tv.setTextColor(getContext().getResources().getColor(R.color.color_101010));
        switch (index) {
            case 0:
                shou_dong_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rectangle_73b88e));
                shou_dong_tv.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                break;
            case 1:
                zi_dong_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_rectangle_73b88e));
                zi_dong_tv.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                break;
        }
    }

    @OnClick(R.id.cancel_tv)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirmClick() {

        switch (selectedIndex) {
            case 0:
                // Index 0 saves "Menualy" and index 1 saves "Automatically"; any other index
                // writes nothing but the dialog still closes.
                mypreference.setString("excerise_option", "Menualy");
                break;
            case 1:
                mypreference.setString("excerise_option", "Automatically");
                break;
        }
        dismiss();
    }

}
