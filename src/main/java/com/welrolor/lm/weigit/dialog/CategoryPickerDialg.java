/*
 * Shows a bottom-anchored dialog holding a NumberPicker that scrolls through a list of category
 * names. The constructor builds the dialog once through init, so show can follow directly. The
 * stored callback uses the callBack type declared in CategoryDialog.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.CategoryAdapter;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public class CategoryPickerDialg {
    private Context mContext;
    private Dialog mDialog;
    private View dialog_view;
    private NumberPicker picker;


    public CategoryDialog.callBack mCallBack;

    /**
     * The names in the order the picker shows them, so picker value i displays categories.get(i).
     */
    private List<String> categories;
    private CategoryAdapter categoryAdapter;

    public CategoryPickerDialg(Context context, List<String> categories) {
        mContext = context;
        this.categories = categories;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_picker, null);
        picker = (NumberPicker) dialog_view.findViewById(R.id.picker);
        // NumberPicker needs at least max - min + 1 displayed values, so the categories' names
        // allow setMaxValue(size - 1). The list needs at least one entry.
        picker.setDisplayedValues(categories.toArray(new String[0]));
        picker.setMaxValue(categories.size() - 1);
        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Anchors the window to the screen bottom at full width and content height.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    public void close() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Takes CategoryDialog's callBack type, not the interface nested below.
     */
    public void setCallBack(CategoryDialog.callBack callBack) {
        this.mCallBack = callBack;
    }

    public interface callBack {
        void jump(Category category);

    }
}
