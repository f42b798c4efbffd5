// Stand-in for ImageSelector (yancy): com.yancy.imageselector.ImageSelectorActivity, the picker
// screen, written from what its callers expect back.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the pictures found on the device's storage, newest first, in a grid. Tapping a picture
 * selects or unselects it (up to the config's maximum; in single mode it is returned at once);
 * the submit button returns the selected paths.
 */
public class ImageSelectorActivity extends Activity {

    private static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> selected = new ArrayList<>();
    private ImageConfig config;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.config;
        selected.addAll(config.pathList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(config.steepToolBarColor);
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.titleBgColor);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(config.titleTextColor);
        title.setTextSize(18);
        submit = new Button(this);
        submit.setTextColor(config.titleSubmitTextColor);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        final List<String> images = new ArrayList<>();
        // This stub finds pictures by walking the external storage directory for image file names
        // and skipping hidden entries, unlike the library, which lists the pictures the Android
        // media store has indexed.
        collect(Environment.getExternalStorageDirectory(), images);
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = getItem(position);
                config.loader.displayImage(getContext(), path, image);
                // A chosen picture is framed in the title colour.
                int border = selected.contains(path) ? size / 16 : 0;
                image.setPadding(border, border, border, border);
                image.setBackgroundColor(config.titleBgColor);
                return image;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!config.mutiSelect) {
                    selected.clear();
                    selected.add(path);
                    finishWithResult();
                } else if (!selected.remove(path)) {
                    if (selected.size() >= config.maxSize) {
                        Toast.makeText(ImageSelectorActivity.this, "最多选择" + config.maxSize + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        showCount();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void showCount() {
        submit.setText("完成(" + selected.size() + "/" + config.maxSize + ")");
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    private static void collect(File dir, List<String> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
