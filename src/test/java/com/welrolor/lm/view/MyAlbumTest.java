/*
 * Robolectric tests for the merchant's album screens, run on a 2000dp-tall screen so that
 * RecyclerViews lay out more rows at once, since rows only sees children that are laid out. album
 * creates and logs in an account, posts its goods straight to the backend, and opens the album,
 * keeping its ActivityController in albumScreen so tests can pause, resume or recreate it. Files
 * are placed on external storage with onPhone and chosen through the picker with pick, and results
 * are checked both on screen and by querying the backend with myGoods. answered and pageOn inspect
 * a screen's open requests by reflection, so waits end only after every request's answer has been
 * handled.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.base.BasePresenter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.kt.module.myAlbum.ui.ReleaseProductActivity;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.standin.ApiStandIn;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static com.welrolor.lm.Host.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant's album (My tab → 我的相册): my goods, publishing with photos or videos,
 * editing, categories, batch actions, importing from an album link, clearing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyAlbumTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Set by album and reused by openPublish, send and the tests that recreate or resume the
     * album; only valid after album has run.
     */
    private ActivityController<XiangCeActivity> albumScreen;

    /** A merchant logs in, has these goods in the shop, and opens My tab → 我的相册. */
    private XiangCeActivity album(String... descs) throws Exception {
        String phone = Host.account(Host.newPhone(), "pw123456", 3);
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp",
                DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
        MainActivity main = Host.logIn(phone, "pw123456");
        for (String desc : descs) {
            // Goods are posted before the album opens, so its first load already lists them; each
            // has one image, which the list shows as an image count of 1.
            post("app/shop/addGoods", "{\"userId\":" + MemberUtils.getUid() + ",\"desc\":\"" + desc
                    + "\",\"price\":\"9.90\",\"goodsImgs\":[\"http://images.example/content/banner.png\"]}");
        }
        Host.click(main, R.id.my_rb);
        Host.click(main, R.id.wdxc_rl);
        albumScreen = next();
        XiangCeActivity album = albumScreen.get();
        // With no descs the wait ends as soon as the list shows zero rows.
        Host.await("my goods", () -> rows(album).size() == descs.length);
        return album;
    }

    /** Host.next, keeping the activity's controller, so the test can play the phone's pause, resume and destroy. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> next() throws Exception {
        // Takes the intent off Robolectric's queue and builds that activity class itself; setup
        // drives it through create, start and resume, and idle(0) then runs the work it posted.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        Host.idle(0);
        return controller;
    }

    /** My goods as the stand-in lists them, in one of my categories (0: all). */
    private static JsonArray myGoods(int category) throws Exception {
        // Asks for page 1 with 30 per page, so at most 30 goods come back; typeId 0 means every
        // category.
        return post("app/shop/goodsList", "{\"userId\":" + MemberUtils.getUid() + ",\"typeId\":" + category
                + ",\"pageNo\":1,\"pageSize\":30}").getAsJsonArray("items");
    }

    /** Adds a category of mine, as the categories screen does, and returns its id. */
    private static int category(String name) throws Exception {
        post("app/shop/memberCategorysAdd", "{\"userId\":" + MemberUtils.getUid() + ",\"name\":\"" + name + "\"}");
        JsonArray all = post("app/shop/categorys", "{\"userId\":" + MemberUtils.getUid() + "}").getAsJsonArray("items");
        // Takes the id of the last category listed, relying on a new category being appended at
        // the end.
        return all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    /** A file on the phone's storage, here a copy of one of the stand-in's pictures or the given bytes. */
    private static File onPhone(String name, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // With null bytes, the file is a copy of stubs/api/files/content/banner.png, read relative
        // to the working directory.
        Files.write(file.toPath(), bytes != null ? bytes : Files.readAllBytes(Paths.get("stubs/api/files/content/banner.png")));
        return file;
    }

    /** The user ticks these files in the picker the caller opened and confirms; the result goes back to the caller. */
    private static void pick(Activity caller, String... names) throws Exception {
        // peek leaves the intent queued for Host.next, while keeping it to pass back as the
        // request in receiveResult below.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity picker = Host.next();
        AbsListView list = null;
        Button submit = null;
        // Breadth-first walk over the picker's views: AbsListViews and Buttons are not descended
        // into, and the last one of each kind found is the one used.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(picker.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof AbsListView) list = (AbsListView) view;
            else if (view instanceof Button) submit = (Button) view;
            else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                // Matches by the item's string form ending with the given name, for example a full
                // storage path ending in DCIM/dress.png; every matching position is clicked.
                if (String.valueOf(list.getItemAtPosition(i)).endsWith(name)) list.performItemClick(null, i, i);
            }
        }
        submit.performClick();
        // Robolectric does not deliver results between activities by itself, so the picker's
        // result code and intent are handed to the caller's onActivityResult here.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle(0);
    }

    /** The album header's photo or video tile: the user allows storage, and the publish screen opens over the album. */
    private ActivityController<ReleaseProductActivity> openPublish(int tile) throws Exception {
        XiangCeActivity album = albumScreen.get();
        Host.click(album, tile);
        // Grants both storage permissions to the request the tile just made, matched by its
        // request code.
        Host.allow(album, shadowOf(album).getLastRequestedPermission().requestCode,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing the album, as happens when another screen covers it, lets send later resume it
        // and trigger the album's resume behaviour.
        albumScreen.pause();
        return next();
    }

    /** Taps the send button, waits until the screen closes, and returns to the album. */
    private void send(ActivityController<ReleaseProductActivity> screen) throws Exception {
        Host.click(screen.get(), R.id.rp_tv_btn_send);
        Host.await("the publishing", screen.get()::isFinishing);
        assertEquals("发布成功", Host.toast());
        // Tearing the publish screen down and then resuming the album mirrors returning to it on a
        // phone.
        screen.pause().stop().destroy();
        albumScreen.resume();
    }

    /** Taps the grid's add tile and picks these files. */
    private static void add(Activity screen, int grid, String... files) throws Exception {
        ((RecyclerView) Host.find(screen, grid)).getChildAt(0).findViewById(R.id.iv_img).performClick();
        // The tapped add tile is child 0 of the grid; pick then chooses the files in the picker
        // that opens.
        pick(screen, files);
    }

    /** The goods rows on screen, each by its title. */
    private static List<View> rows(Activity activity) {
        // Only laid-out children that have a title view count, so header and load-more rows are
        // left out, and so are rows not yet laid out.
        RecyclerView list = Host.find(activity, R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.title_tv) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(Activity activity, String desc) {
        for (View row : rows(activity)) {
            // Returns the first visible row whose title equals desc, or null when none is laid
            // out.
            if (desc.equals(text(row, R.id.title_tv))) return row;
        }
        return null;
    }

    /** The user taps a check box: a finger presses it while it clicks. */
    private static void tick(View box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        // Runs the main-thread work the click posted, so the tick's effects are visible when tick
        // returns.
        Host.idle(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** How many goods the screen's list holds, on screen or below it. */
    private static int listed(Activity screen) {
        // Unlike rows, this counts goods that are held but not laid out, such as those below the
        // visible part of the list.
        return ((List<?>) Host.held(screen, "goodses")).size();
    }

    /** Whether the screen has handled the answer to each request it sent (some ask for their first page twice). */
    private static boolean answered(Activity screen) {
        try {
            // Follows SuperActivity.mPresenter, then BasePresenter.mCompositeSubscription, then
            // the CompositeSubscription's private set of subscriptions.
            Field presenter = SuperActivity.class.getDeclaredField("mPresenter");
            Field requests = BasePresenter.class.getDeclaredField("mCompositeSubscription");
            Field sent = CompositeSubscription.class.getDeclaredField("subscriptions");
            presenter.setAccessible(true);
            requests.setAccessible(true);
            sent.setAccessible(true);
            Set<?> all = (Set<?>) sent.get(requests.get(presenter.get(screen)));
            // A null set means no subscription is being held; otherwise every subscription must be
            // unsubscribed, which RxJava does once a request completes or fails.
            return all == null || all.stream().allMatch(s -> ((Subscription) s).isUnsubscribed());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user scrolls to the end of the list until the next page has come and the list shows its
     * end (so no empty page is still on its way to end a list loaded again after it).
     */
    private static void pageOn(Activity screen, int goods) throws InterruptedException {
        RecyclerView list = Host.find(screen, R.id.recycler_view);
        Host.await("the next page", () -> {
            // Each poll scrolls to the last adapter position, which makes the list ask for its
            // next page, until the held count reaches goods, the end row shows and every request
            // has been handled.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return listed(screen) == goods && end != null && end.isShown() && answered(screen);
        });
    }

    @Test
    public void myGoodsListSearchPinDeleteDownloadForwardAndShop() throws Exception {
        XiangCeActivity album = album("红色连衣裙", "蓝色衬衫");
        View dress = row(album, "红色连衣裙");
        // One posted image gives an image count of 1, and an unpinned item shows the pin label.
        assertEquals("1", text(dress, R.id.imgCount_tv));
        assertEquals("置顶", text(dress, R.id.setTop_tv));

        dress.findViewById(R.id.down_tv).performClick();
        Host.await("the download", () -> "图片下载成功！".equals(Host.toast()));

        assertEquals(View.VISIBLE, dress.findViewById(R.id.share_but).getVisibility());
        dress.findViewById(R.id.share_but).performClick();
        Activity share = Host.next();
        assertTrue(share instanceof ShareGoodsActivity);
        // The dress was posted first and the backend lists it second, at index 1; the share screen
        // receives that goods id under the extra key "0".
        assertEquals(myGoods(0).get(1).getAsJsonObject().get("id").getAsLong(), share.getIntent().getLongExtra("0", 0));
        Host.click(album, R.id.xcyl_tv);
        Activity shop = Host.next();
        assertTrue(shop instanceof ShopInfoActivity);
        // The shop screen receives the merchant's own uid under the extra key "0".
        assertEquals(MemberUtils.getUid(), shop.getIntent().getIntExtra("0", 0));

        EditText search = Host.find(album, R.id.searc_et);
        search.setText("衬衫");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.await("the search", () -> rows(album).size() == 1 && row(album, "蓝色衬衫") != null);
        row(album, "蓝色衬衫").findViewById(R.id.setTop_tv).performClick();
        Host.await("the pin", () -> row(album, "蓝色衬衫") != null && "已置顶".equals(text(row(album, "蓝色衬衫"), R.id.setTop_tv)));
        assertEquals("设置成功", Host.toast());
        row(album, "蓝色衬衫").findViewById(R.id.del_tv).performClick();
        // Deleting the only search result leaves the list empty.
        Host.await("the deletion", () -> rows(album).isEmpty());
        assertEquals("删除成功", Host.toast());
    }

    @Test
    public void publishWithPhotos() throws Exception {
        XiangCeActivity album = album();
        // The category is created before the publish screen opens so its dialog lists it; item 1
        // of the dialog's grid selects it, as the assert on the shown name confirms.
        int tops = category("上衣");
        onPhone("DCIM/dress.png", null);
        ActivityController<ReleaseProductActivity> screen = openPublish(R.id.xc_iv);
        ReleaseProductActivity release = screen.get();
        // With no description entered, send is refused before anything is uploaded.
        Host.click(release, R.id.rp_tv_btn_send);
        assertEquals("请输入商品介绍", Host.toast());
        add(release, R.id.rp_gv_img, "DCIM/dress.png");
        ((EditText) release.findViewById(R.id.rp_et_context)).setText("新款上衣");
        Host.click(release, R.id.rp_ll_classification);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        assertEquals("上衣", ((TextView) release.findViewById(R.id.rp_tv_classification_name)).getText().toString());
        // While the storage server is down nothing is published, and the user can send again.
        ApiStandIn.uploadsDown(true);
        try {
            Host.click(release, R.id.rp_tv_btn_send);
            Host.await("the failed upload", () -> "图片/视频上传失败请稍后再试".equals(Host.toast()));
        } finally {
            ApiStandIn.uploadsDown(false);
        }
        // The failed upload must leave the backend without any goods.
        assertEquals(0, myGoods(0).size());
        send(screen);
        Host.await("the new goods in my album", () -> row(album, "新款上衣") != null);

        JsonObject goods = myGoods(tops).get(0).getAsJsonObject();
        assertEquals("新款上衣", goods.get("desc").getAsString());
        // No price is entered, and the goods are stored with 0.00.
        assertEquals("0.00", goods.get("price").getAsString());
        String url = goods.getAsJsonArray("goodsImgs").get(0).getAsString();
        // The photo's URL is derived from its content: test/ plus the MD5-based name of the
        // uploaded bytes, with a .jpg suffix.
        assertEquals("http://app-img.example/test/" + md5(download(url)) + ".jpg", url);
    }

    @Test
    public void publishWithVideos() throws Exception {
        XiangCeActivity album = album();
        byte[] clip = "a ten-second clip".getBytes();
        String path = onPhone("Movies/clip.mp4", clip).getAbsolutePath();
        // What the phone's media framework reads from the clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "5000000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addFrame(path, 5000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // A clip the phone reads no frame and no bitrate from.
        byte[] still = "a clip with no frame".getBytes();
        // No metadata or frame is registered for this file, so reading it yields nothing, yet it
        // must still be uploaded.
        onPhone("Movies/still.mp4", still);
        ActivityController<ReleaseProductActivity> screen = openPublish(R.id.xc_video);
        add(screen.get(), R.id.rp_gv_video, "Movies/clip.mp4", "Movies/still.mp4");
        ((EditText) screen.get().findViewById(R.id.rp_et_context)).setText("上新视频");
        send(screen);
        Host.await("the new goods in my album", () -> row(album, "上新视频") != null);

        JsonObject goods = myGoods(0).get(0).getAsJsonObject();
        assertEquals("上新视频", goods.get("desc").getAsString());
        // Video URLs have no test/ segment, unlike photo URLs, and keep the .mp4 suffix.
        String url = "http://app-img.example/" + md5(clip) + ".mp4";
        String stillUrl = "http://app-img.example/" + md5(still) + ".mp4";
        JsonArray files = goods.getAsJsonArray("goodsImgs");
        assertEquals(2, files.size());
        // Both files must be present in any order, and each downloads back byte for byte.
        assertTrue(files.toString(), files.contains(new JsonPrimitive(url)) && files.contains(new JsonPrimitive(stillUrl)));
        assertArrayEquals(clip, download(url));
        assertArrayEquals(still, download(stillUrl));
    }

    private static byte[] download(String url) throws Exception {
        // A blocking request on a new OkHttpClient that returns the whole response body.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The app's file names: the middle 16 hex digits of the MD5. */
    private static String md5(byte[] bytes) throws Exception {
        // The 128-bit digest is printed as 32 hex digits, zero-padded by %032x, and substring(8,
        // 24) keeps the 16 digits at positions 8 through 23.
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes))).substring(8, 24);
    }

    @Test
    public void editMyGoodsKeepsItsCategoryAndUploadsAddedPictures() throws Exception {
        album();
        int coats = category("外套");
        // The goods are posted directly with the coats category and one existing image.
        post("app/shop/addGoods", "{\"userId\":" + MemberUtils.getUid() + ",\"categoryId\":" + coats
                + ",\"desc\":\"旧款外套\",\"goodsImgs\":[\"http://images.example/content/banner.png\"]}");
        // The phone turns: the album is built again, so no answer from before the coat can land on it.
        XiangCeActivity album = albumScreen.recreate().get();
        // The picture's bytes are kept to compare with what the server stores for the added image.
        byte[] picture = Files.readAllBytes(onPhone("DCIM/coat.png", null).toPath());
        EditText search = Host.find(album, R.id.searc_et);
        search.setText("外套");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.await("the item", () -> row(album, "旧款外套") != null);
        // The editor opens while the server is out of reach, so its categories do not come.
        ApiStandIn.backendDown(true);
        ActivityController<EditorGoodsActivity> screen;
        try {
            row(album, "旧款外套").findViewById(R.id.goods_rl).performClick();
            albumScreen.pause();
            screen = next();
            // Waits until the editor's failed requests have been handled before the backend comes
            // back, so its categories stay missing.
            Host.await("the failed categories", () -> answered(screen.get()));
        } finally {
            ApiStandIn.backendDown(false);
        }
        EditorGoodsActivity editor = screen.get();
        // Tapping the category row while no categories were loaded; the later asserts show the
        // goods keep the coats category.
        Host.click(editor, R.id.category_rl);
        EditText desc = editor.findViewById(R.id.et_context);
        desc.setText("");
        Host.click(editor, R.id.find_comment_submit);
        assertEquals("请输入商品介绍", Host.toast());
        desc.setText("新款外套");
        GridView grid = editor.findViewById(R.id.gridView_gv);
        // Child 1 of the grid is the add tile, placed after the one existing image at child 0.
        grid.getChildAt(1).findViewById(R.id.imageView).performClick();
        pick(editor, "DCIM/coat.png");
        // The update waits for the uploads: while the storage server is down, nothing is saved.
        ApiStandIn.uploadsDown(true);
        try {
            Host.click(editor, R.id.find_comment_submit);
            Host.await("the failed upload", () -> {
                // Each poll advances 100 ms of scheduled work, since the upload's outcome may
                // reach the main thread through delayed tasks.
                Host.idle(100);
                return "图片上传失败请稍后再试".equals(Host.toast());
            });
        } finally {
            ApiStandIn.uploadsDown(false);
        }
        assertFalse(editor.isFinishing());
        // The failed upload leaves the stored description unchanged on the backend.
        assertEquals("旧款外套", myGoods(coats).get(0).getAsJsonObject().get("desc").getAsString());
        Host.click(editor, R.id.find_comment_submit);
        Host.await("the update", () -> {
            Host.idle(100);
            return editor.isFinishing();
        });
        assertEquals("修改成功", Host.toast());
        screen.pause().stop().destroy();
        albumScreen.resume();
        // An image count of 2 means the existing image plus the one added.
        Host.await("the edited item", () -> row(album, "新款外套") != null && "2".equals(text(row(album, "新款外套"), R.id.imgCount_tv)));

        JsonObject goods = myGoods(coats).get(0).getAsJsonObject();
        assertEquals("新款外套", goods.get("desc").getAsString());
        JsonArray images = goods.getAsJsonArray("goodsImgs");
        // The existing image URL stays first; the added image's URL has the form uid, underscore,
        // digits, underscore, word characters, then .jpg.
        assertEquals("http://images.example/content/banner.png", images.get(0).getAsString());
        String added = images.get(1).getAsString();
        assertTrue(added, added.matches("http://img\\.example/" + MemberUtils.getUid() + "_\\d+_\\w+\\.jpg"));
        assertArrayEquals(picture, download(added));
    }

    @Test
    public void myCategoriesAddRenameAndDelete() throws Exception {
        XiangCeActivity album = album();
        Host.click(album, R.id.xcfl_rl);
        UserCategoryActivity screen = (UserCategoryActivity) Host.next();
        Host.click(screen, R.id.add_rl);
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.add_but).performClick();
        // An empty name is refused before any request is made.
        assertEquals("请输入分类名称", Host.toast());
        ((EditText) editor.findViewById(R.id.name_et)).setText("裙装");
        editor.findViewById(R.id.add_but).performClick();
        Host.await("the new category", () -> names(screen).contains("裙装"));
        assertEquals("添加成功", Host.toast());

        RecyclerView grid = Host.find(screen, R.id.recycler_view);
        // The tapped child index is taken from names, which relies on the grid's child order
        // matching the order of the names.
        grid.getChildAt(names(screen).indexOf("裙装")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_tv).performClick();
        editor = ShadowDialog.getLatestDialog();
        EditText name = editor.findViewById(R.id.name_et);
        assertEquals("裙装", name.getText().toString());
        name.setText("连衣裙");
        editor.findViewById(R.id.add_but).performClick();
        Host.await("the renamed category", () -> names(screen).equals(java.util.Collections.singletonList("连衣裙")));
        assertEquals("连衣裙", post("app/shop/categorys", "{\"userId\":" + MemberUtils.getUid() + "}")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());

        int dresses = post("app/shop/categorys", "{\"userId\":" + MemberUtils.getUid() + "}")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt();
        post("app/shop/addGoods", "{\"userId\":" + MemberUtils.getUid() + ",\"categoryId\":" + dresses + ",\"desc\":\"长裙\",\"goodsImgs\":[]}");
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        Host.await("the deletion", () -> names(screen).isEmpty());
        assertEquals(0, post("app/shop/categorys", "{\"userId\":" + MemberUtils.getUid() + "}").getAsJsonArray("items").size());
        // Deleting the category sets its goods back to category 0 instead of deleting them.
        assertEquals(0, myGoods(0).get(0).getAsJsonObject().get("categoryId").getAsInt());
    }

    private static List<String> names(Activity activity) {
        RecyclerView grid = Host.find(activity, R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View name = grid.getChildAt(i).findViewById(R.id.name_tv);
            // Children without a name view are skipped.
            if (name != null) names.add(((TextView) name).getText().toString());
        }
        return names;
    }

    /** The first goods the batch screen holds; each answer fills its list with new objects. */
    private static Object firstListed(BatchActivity batch) {
        // Tests compare this object by identity: a different object at index 0 shows that a new
        // answer has replaced the list.
        return ((List<?>) Host.held(batch, "goodses")).get(0);
    }

    @Test
    public void batchRefreshSetCategoryAndDelete() throws Exception {
        XiangCeActivity album = album("批量一", "批量二", "批量三");
        int coats = category("外套");
        Host.click(album, R.id.plgl_tv);
        BatchActivity batch = (BatchActivity) Host.next();
        Host.await("the goods", () -> rows(batch).size() == 3);
        // The category dialog is built when the categories' answer comes, which may be after the goods'.
        Host.await("the categories", () -> Host.held(batch, "categoryDialog") != null);
        Host.click(batch, R.id.sx_rl);
        // Refresh with nothing ticked is refused with a toast.
        assertEquals("请现选择商品", Host.toast());

        // Setting a category keeps the order of the rows.
        Object listed = firstListed(batch);
        tick(row(batch, "批量二").findViewById(R.id.chb_select_way_point));
        Host.click(batch, R.id.szfl_rl);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        Host.await("the category", () -> "已设置1个商品".equals(Host.toast()));
        JsonArray inCoats = myGoods(coats);
        assertEquals(1, inCoats.size());
        assertEquals("批量二", inCoats.get(0).getAsJsonObject().get("desc").getAsString());

        // The batch list reloads after the category is set, and the reload clears the tick on the
        // row.
        Host.await("the reload", () -> firstListed(batch) != listed);
        assertFalse(((CheckBox) row(batch, "批量二").findViewById(R.id.chb_select_way_point)).isChecked());
        tick(row(batch, "批量一").findViewById(R.id.chb_select_way_point));
        Host.click(batch, R.id.sx_rl);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定刷新选中的1个商品吗", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        Object refreshed = firstListed(batch);
        confirm.findViewById(R.id.submit_but).performClick();
        Host.await("the refresh", () -> "已刷新1个商品".equals(Host.toast()));
        Host.await("the reload", () -> firstListed(batch) != refreshed);

        // The select-all control ticks all three goods, as the confirmation's count shows.
        tick(Host.find(batch, R.id.qx_rb));
        Host.click(batch, R.id.sc_rl);
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除选中的3个商品吗", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.submit_but).performClick();
        Host.await("the deletion", () -> rows(batch).isEmpty());
        assertEquals("已删除3个商品", Host.toast());
        assertEquals(0, myGoods(0).size());
    }

    @Test
    public void batchSearchStartsWithNoTicks() throws Exception {
        XiangCeActivity album = album("夏款 雪纺衬衫", "秋款 针织背心");
        // The batch screen opens while the server is out of reach: its goods and categories do not come.
        ApiStandIn.backendDown(true);
        BatchActivity batch;
        try {
            Host.click(album, R.id.plgl_tv);
            batch = (BatchActivity) Host.next();
            // Both first requests must have failed and been handled before the backend returns.
            Host.await("the failed requests", () -> answered(batch));
        } finally {
            ApiStandIn.backendDown(false);
        }
        EditText search = Host.find(batch, R.id.searc_et);
        search.setText("秋款");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.await("the goods", () -> rows(batch).size() == 1);
        tick(row(batch, "秋款 针织背心").findViewById(R.id.chb_select_way_point));
        // Opens the category action with a tick still set, before a new search replaces the list.
        Host.click(batch, R.id.szfl_rl);
        search.setText("夏款");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.await("the search", () -> rows(batch).size() == 1 && row(batch, "夏款 雪纺衬衫") != null);
        // The new search result starts unticked, so delete is refused as if nothing had been
        // chosen.
        assertFalse(((CheckBox) row(batch, "夏款 雪纺衬衫").findViewById(R.id.chb_select_way_point)).isChecked());
        Host.click(batch, R.id.sc_rl);
        assertEquals("请现选择商品", Host.toast());
    }

    @Test
    public void myGoodsAndTheBatchListPageOnAfterTheirFirstPageComesAgain() throws Exception {
        album();
        // 31 goods, one more than a page of 30, so the second page holds exactly one.
        for (int i = 1; i <= 31; i++) {
            post("app/shop/addGoods", "{\"userId\":" + MemberUtils.getUid() + ",\"desc\":\"第" + i + "款\",\"goodsImgs\":[]}");
        }
        // Recreating the album makes it load the 31 goods from scratch.
        XiangCeActivity album = albumScreen.recreate().get();
        Host.await("my first page", () -> answered(album) && listed(album) == 30);
        pageOn(album, 31);
        // Back from another screen, and after pinning an item, the album lists its first page again.
        albumScreen.pause().resume();
        Host.await("my first page again", () -> answered(album));
        pageOn(album, 31);
        rows(album).get(0).findViewById(R.id.setTop_tv).performClick();
        // Pinning also makes the album reload its first page, so paging must work again
        // afterwards.
        Host.await("the pin", () -> answered(album));
        assertEquals("设置成功", Host.toast());
        pageOn(album, 31);

        Host.click(album, R.id.plgl_tv);
        BatchActivity batch = (BatchActivity) Host.next();
        Host.await("the batch list", () -> answered(batch) && listed(batch) == 30);
        pageOn(batch, 31);
        // A refresh reloads the batch list, so paging to 31 is checked again after it.
        tick(rows(batch).get(0).findViewById(R.id.chb_select_way_point));
        Host.click(batch, R.id.sx_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_but).performClick();
        Host.await("the refresh", () -> answered(batch));
        assertEquals("已刷新1个商品", Host.toast());
        pageOn(batch, 31);
    }

    @Test
    public void importGoodsFromAnAlbumLink() throws Exception {
        String other = Host.account(Host.newPhone(), "pw123456", 3);
        // Logging in as the other account through the API gives its id, which the album link is
        // built from.
        int shop = post("app/login/account", "{\"account\":\"" + other + "\",\"password\":\"pw123456\"}")
                .getAsJsonObject("item").get("id").getAsInt();
        for (String desc : new String[]{"源款衬衫", "源款长裙"}) {
            post("app/shop/addGoods", "{\"userId\":" + shop + ",\"desc\":\"" + desc + "\",\"price\":\"59\",\"goodsImgs\":[\"http://images.example/content/banner.png\"]}");
        }
        XiangCeActivity album = album();
        Host.click(album, R.id.zhuaqu_but);
        assertEquals("请输入相册地址", Host.toast());
        String link = "http://api.merchant-app.example/shop/" + shop;
        ((EditText) Host.find(album, R.id.url_et)).setText(link);
        Host.click(album, R.id.zhuaqu_but);
        // The link is saved under the xc preference before the grab screen opens.
        assertEquals(link, PreferenceUtils.getInstance().getPrefString("xc", null));
        GrabAlbumActivity grab = (GrabAlbumActivity) Host.next();
        Host.await("the album's goods", () -> rows(grab).size() == 2);
        // The end row showing means the album has no further pages.
        Host.await("the album's last page", () -> grab.findViewById(R.id.load_more_load_end_view).isShown());
        // A tick on the unfiltered list does not carry over to the filtered one.
        tick(row(grab, "源款衬衫").findViewById(R.id.share_cb));

        Host.click(grab, R.id.tv_screen);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_keywords)).setText("长裙");
        filter.findViewById(R.id.tv_determine).performClick();
        Host.await("the filtered goods", () -> rows(grab).size() == 1 && row(grab, "源款长裙") != null);
        tick(row(grab, "源款长裙").findViewById(R.id.share_cb));
        Host.click(grab, R.id.bj_rl);
        Host.await("the import", () -> "商品导入成功!".equals(Host.toast()));
        // The imported row shows its imported marker, and only the goods ticked in the filtered
        // list reach the merchant's own list.
        assertEquals(View.VISIBLE, row(grab, "源款长裙").findViewById(R.id.ex_tv).getVisibility());
        JsonArray mine = myGoods(0);
        assertEquals(1, mine.size());
        assertEquals("源款长裙", mine.get(0).getAsJsonObject().get("desc").getAsString());
    }

    @Test
    public void importTicksKeptWhenTheAlbumsNextPageComes() throws Exception {
        String other = Host.account(Host.newPhone(), "pw123456", 3);
        int shop = post("app/login/account", "{\"account\":\"" + other + "\",\"password\":\"pw123456\"}")
                .getAsJsonObject("item").get("id").getAsInt();
        // 21 goods make a first page of 20 and a second page of one.
        for (int i = 1; i <= 21; i++) {
            post("app/shop/addGoods", "{\"userId\":" + shop + ",\"desc\":\"源款" + i + "\",\"goodsImgs\":[]}");
        }
        XiangCeActivity album = album();
        ((EditText) Host.find(album, R.id.url_et)).setText("http://api.merchant-app.example/shop/" + shop);
        Host.click(album, R.id.zhuaqu_but);
        GrabAlbumActivity grab = (GrabAlbumActivity) Host.next();
        RecyclerView list = Host.find(grab, R.id.recycler_view);
        Host.await("the album's first page", () -> listed(grab) == 20);
        // A tick taken back, then a tick on the page's last row before the next page comes.
        tick(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_cb));
        // A second tick on the same box takes the first one back, so that goods must not be
        // imported.
        tick(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_cb));
        // The user scrolls until the page's last row shows, before the load-more row below it.
        while (list.findViewHolderForAdapterPosition(19) == null) list.scrollBy(0, 10);
        String last = text(list.findViewHolderForAdapterPosition(19).itemView, R.id.title_tv);
        tick(list.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.share_cb));
        // The tick on the last row must survive the second page's arrival and be the only goods
        // imported.
        pageOn(grab, 21);
        Host.click(grab, R.id.bj_rl);
        Host.await("the import", () -> "商品导入成功!".equals(Host.toast()));
        JsonArray mine = myGoods(0);
        assertEquals(1, mine.size());
        assertEquals(last, mine.get(0).getAsJsonObject().get("desc").getAsString());
    }

    @Test
    public void clearTheSavedAlbumAddress() throws Exception {
        // The address is stored before the album opens, so the field starts filled with it.
        PreferenceUtils.getInstance().setPrefString("xc", "http://api.merchant-app.example/shop/1");
        XiangCeActivity album = album();
        EditText link = Host.find(album, R.id.url_et);
        assertEquals("http://api.merchant-app.example/shop/1", link.getText().toString());
        Host.click(album, R.id.clear_but);
        Host.await("the clearing", () -> "相册地址已清理".equals(Host.toast()));
        assertEquals("", link.getText().toString());
        // Clearing removes the preference, so the lookup falls back to the null default.
        assertNull(PreferenceUtils.getInstance().getPrefString("xc", null));
    }
}
