/*
 * Shows a bottom-anchored dialog holding a grid of Category items drawn through CategoryAdapter.
 * Tapping an item passes that Category to the callback's jump and then dismisses the dialog. The
 * constructor stores the given list and hands the same list to the adapter. It builds everything
 * through init, so show can follow directly.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrolor.lm.R;
import com.welrolor.lm.adapter.CategoryAdapter;
import com.welrolor.lm.http.vo.Category;

import java.util.List;

public class CategoryDialog {
    private Context mContext;
    private Dialog mDialog;
    private View dialog_view;
    private GridView grid_view;

    /**
     * Called on every item tap without a null check, so setCallBack must run before the user can
     * tap an item.
     */
    public callBack mCallBack;

    /**
     * Shared with the adapter and indexed by tap position, so its order must match what the grid
     * shows.
     */
    private List<Category> categories;
    private CategoryAdapter categoryAdapter;

    public CategoryDialog(Context context, List<Category> categories) {
        mContext = context;
        this.categories = categories;
        init();
    }

    public void init() {
        // The adapter is created before the grid exists and is attached once the view has been
        // inflated below.
        categoryAdapter=new CategoryAdapter(mContext,categories,R.layout.item_category);
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_category, null);
        dialog_view.setBackgroundResource(R.drawable.bg_dailog_category_action);
        grid_view = (GridView) dialog_view.findViewById(R.id.grid_view);
        mDialog.setContentView(dialog_view);
        grid_view.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the screen bottom at full width and content height, like the
        // action dialog.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position i indexes straight into categories; for example, tapping the
                // third cell passes categories.get(2).
                mCallBack.jump(categories.get(i));
                // Dismissal comes after jump, so the callback sees the dialog still showing.
                close();
            }
        });

    }

    public void close() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    public void setCallBack(callBack callBack) {
        this.mCallBack = callBack;
    }

    public interface callBack {
        void jump(Category category);

    }
}
