package com.alrano.photopicker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.welrolor.lm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker behind the picture search, avatar and feedback uploads: device images only, the
 * select mode and the maximum, and the paths handed back as "select_result".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPickerTest {

    /** The device's image table: one DATA column. */
    public static class Images extends ContentProvider {
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final ArrayList<String> files = new ArrayList<>();

    @Before
    public void deviceImages() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File file = new File(dir, name);
            file.createNewFile();
            files.add(file.getPath());
        }
        Images.paths = new String[]{files.get(0), dir + "/deleted.jpg", files.get(1), files.get(2)};
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Images.class).create(info);
    }

    private PhotoPickerActivity open(SelectModel model, int max, ArrayList<String> selected) {
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setSelectModel(model);
        intent.setShowCarema(false);
        intent.setMaxTotal(max);
        intent.setSelectedPaths(selected);
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    private static void tap(PhotoPickerActivity picker, int position) {
        ((GridView) picker.findViewById(R.id.photo_grid)).performItemClick(null, position, position);
    }

    @Test
    public void multiKeepsToTheMaximumAndReturnsOnDone() {
        PhotoPickerActivity picker = open(SelectModel.MULTI, 2, new ArrayList<>(Arrays.asList(files.get(2))));
        assertEquals(3, ((GridView) picker.findViewById(R.id.photo_grid)).getAdapter().getCount());
        tap(picker, 2); // unticks the path handed in
        tap(picker, 0);
        tap(picker, 1);
        tap(picker, 2); // a third is refused
        picker.findViewById(R.id.photo_done_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(files.get(0), files.get(1)), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void singleReturnsTheTappedImage() {
        PhotoPickerActivity picker = open(SelectModel.SINGLE, 9, new ArrayList<String>());
        tap(picker, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(files.get(1)), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
