/*
 * Shows a centered dialog with a title and one name field, used either to add a category or to
 * rename an existing one. A null Category selects add mode with an empty field. A non-null
 * Category pre-fills the field with its name and selects update mode. The confirm button only
 * reports the typed text to the callback and leaves the dialog open, so the caller must call close
 * once it accepts the name.
 */
package com.welrolor.lm.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Category;

public class CategoryEditorDialog {
    private Context mContext;
    private Dialog mDialog;
    private View dialog_view;
    private TextView title_tv;
    private TextView clear_but;
    private TextView add_but;
    private EditText name_et;

    private Category category;
    private String title;

    /**
     * Must be set before the confirm button is pressed, because the click calls it without a null
     * check.
     */
    public callBack mCallBack;

    public CategoryEditorDialog(Context context, String title, Category category) {
        mContext = context;
        this.category = category;
        this.title = title;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        dialog_view = LayoutInflater.from(mContext).inflate(R.layout.diaglog_category_editor, null);


        title_tv = (TextView) dialog_view.findViewById(R.id.title_tv);
        name_et = (EditText) dialog_view.findViewById(R.id.name_et);
        clear_but = (TextView) dialog_view.findViewById(R.id.clear_but);
        add_but = (TextView) dialog_view.findViewById(R.id.add_but);

        // The caller supplies the title, so the same dialog can read as either add or edit.
        title_tv.setText(title);

        // Only update mode pre-fills the field, and add mode keeps whatever the layout defines.
        if (category != null) {
            name_et.setText(category.getName());
        }

        mDialog.setContentView(dialog_view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        clear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses and tells the callback nothing.
                mDialog.dismiss();
            }
        });


        add_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is fixed by the constructor argument. For example, with a category
                // named Work and the field edited to Home, the click calls update("Home",
                // category); with null it would call add("Home").
                if (category == null) {
                    // The text is passed exactly as typed, including an empty string, and nothing
                    // is trimmed or checked here.
                    mCallBack.add(name_et.getEditableText().toString());
                } else {
                    mCallBack.update(name_et.getEditableText().toString(), category);
                }
            }
        });
    }

    public void setCallBack(callBack callBack) {
        this.mCallBack = callBack;
    }

    public void close() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    public interface callBack {
        void add(String name);

        /**
         * Receives the original Category object, so the caller knows which entry to rename.
         */
        void update(String name, Category category);
    }
}
