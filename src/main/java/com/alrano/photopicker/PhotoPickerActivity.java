/*
 * Lists the device's images, newest first, in a grid and sends the chosen paths back to the
 * caller. onCreate reads the mode, the limit and any preselected paths from the intent, fills
 * images from MediaStore, then wires the grid. Every tap goes through select, which edits the
 * shared selected list. In SINGLE mode it then returns at once; in MULTI mode it refreshes the
 * checkboxes and the done button. returnResult sends selected back under EXTRA_RESULT with
 * RESULT_OK, while the back icon finishes without setting any result.
 */
package com.alrano.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welrolor.lm.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 手机图片选择 列出存储上的图片 (新的在前)
 * SINGLE 点一张即返回 MULTI 最多勾选 max 张 点完成返回 (max 为 1 时点另一张直接替换)
 * 结果为 ArrayList 路径 "select_result" RESULT_OK 返回键不返回结果
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Every image path in grid order. Grid positions index straight into this list.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Paths chosen so far, in tap order. The same list is returned to the caller and is also the
     * source of each cell's check state.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private SelectModel selectModel;
    private int maxTotal;
    private TextView done_tv;
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // A missing mode falls back to MULTI, and a missing limit falls back to 9.
        selectModel = (SelectModel) getIntent().getSerializableExtra(EXTRA_SELECT_MODE);
        if (selectModel == null) {
            selectModel = SelectModel.MULTI;
        }
        maxTotal = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            selected.addAll(defaults);
        }
        // Fills images before the adapter is created, so the first layout already has every cell.
        loadImages();

        done_tv = findViewById(R.id.photo_done_tv);
        GridView gridView = findViewById(R.id.photo_grid);
        photoAdapter = new PhotoAdapter();
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(images.get(position));
            }
        });
        findViewById(R.id.photo_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        // The done button is only needed in MULTI mode. In SINGLE mode a tap returns at once, so
        // the button is hidden.
        done_tv.setVisibility(selectModel == SelectModel.MULTI ? View.VISIBLE : View.GONE);
        updateDone();
    }

    private void loadImages() {
        // Reads only the DATA column, the file path, with the newest DATE_ADDED first. A null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Skips rows whose file is gone from disk, so every listed path points to an existing
            // file.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    /**
     * In MULTI mode a tap toggles the path. A chosen path is removed, and a new one is added while
     * under the limit. At the limit, a limit of 1 swaps the old choice for the new one; any other
     * limit shows a toast and changes nothing. Example: with maxTotal 3 and three chosen, tapping
     * a fourth image only shows the toast, while tapping a chosen image frees a slot.
     */
    private void select(String path) {
        // SINGLE mode replaces the selection with this one path and returns it at once as a
        // one-element list.
        if (selectModel == SelectModel.SINGLE) {
            selected.clear();
            selected.add(path);
            returnResult();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxTotal) {
            selected.add(path);
        } else if (maxTotal == 1) {
            selected.clear();
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + maxTotal + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the selection actually changed. It redraws the checkboxes and the
        // counter.
        photoAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // Two chosen out of nine reads "完成(2/9)". The button stays disabled while nothing is
        // chosen.
        done_tv.setText("完成(" + selected.size() + "/" + maxTotal + ")");
        done_tv.setEnabled(!selected.isEmpty());
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and the image, checkbox visibility and check state are
            // all reset below. This stops a reused cell from showing an old image or tick.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            }
            String path = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.photo_iv);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(imageView);
            CheckBox checkBox = convertView.findViewById(R.id.photo_cb);
            checkBox.setVisibility(selectModel == SelectModel.MULTI ? View.VISIBLE : View.GONE);
            // Check state is worked out from selected each time, not stored in the cell.
            checkBox.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
