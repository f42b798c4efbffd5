// Stand-in for PictureSelector 2.x (luck): com.luck.picture.lib.PictureSelectorActivity, the
// picker screen, written from what its callers expect back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the pictures and/or videos found on the device's storage, newest first, with a check box
 * each (one choice in single mode). 确定 returns the checked files as LocalMedia; with compress on,
 * each picture also gets a compressed JPEG copy (at most 1280 px a side) as its compressPath.
 */
public class PictureSelectorActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent options = getIntent();
        int mimeType = options.getIntExtra("mimeType", 0);
        final boolean multiple = options.getIntExtra("selectionMode", PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE;
        final int max = multiple ? options.getIntExtra("maxSelectNum", 9) : 1;
        final int min = options.getIntExtra("minSelectNum", 0);
        // The stub finds media by walking the storage folders itself and skipping dot-named ones,
        // while the library reads media through the system's MediaStore. Files the library would
        // list can therefore be missed here, and the reverse.
        collect(Environment.getExternalStorageDirectory(), mimeType != PictureMimeType.ofVideo(), mimeType != PictureMimeType.ofImage(),
                options.getIntExtra("videoSecond", 0) * 1000L);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getAbsolutePath().substring(root.length() + 1));
        }
        list = new ListView(this);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        ArrayList<LocalMedia> selection = options.getParcelableArrayListExtra("selectionMedia");
        if (selection != null) {
            for (LocalMedia media : selection) {
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getAbsolutePath().equals(media.getPath())) {
                        list.setItemChecked(i, true);
                    }
                }
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (multiple && list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button submit = new Button(this);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.getCheckedItemCount() < min) {
                    Toast.makeText(PictureSelectorActivity.this, "至少选择" + min + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(options.getBooleanExtra("compress", false));
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(submit);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void submit(boolean compress) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        try {
            for (int i = 0; i < files.size(); i++) {
                if (checked.get(i)) {
                    File file = files.get(i);
                    // Each result carries only the path and the compressed path. The library's
                    // LocalMedia also fills in fields such as the mime type, duration, width and
                    // height, which this stub never sets.
                    result.add(new LocalMedia(file.getAbsolutePath(),
                            compress && isImage(file.getName()) ? compress(file) : null));
                }
            }
        } catch (IOException e) {
            Toast.makeText(this, "压缩失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private String compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        File out = new File(PictureFileUtils.getCacheDir(this),
                System.currentTimeMillis() + "_" + file.getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        try (OutputStream output = new FileOutputStream(out)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
            } else {
                // Not decodable here: the copy keeps the original bytes.
                try (InputStream input = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = input.read(buffer)) > 0; ) {
                        output.write(buffer, 0, n);
                    }
                }
            }
        }
        return out.getAbsolutePath();
    }

    private void collect(File dir, boolean images, boolean videos, long maxVideoMillis) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, images, videos, maxVideoMillis);
            } else if (images && isImage(name) || videos && isVideo(name) && shortEnough(file, maxVideoMillis)) {
                files.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        return name.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)");
    }

    private static boolean isVideo(String name) {
        return name.toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|mov|avi)");
    }

    /** A video whose length cannot be read is listed; one that cannot be opened is not. */
    private static boolean shortEnough(File video, long maxMillis) {
        if (maxMillis <= 0) {
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null || Long.parseLong(duration) <= maxMillis;
        } catch (RuntimeException unreadable) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // released either way
            }
        }
    }
}
