/*
 * Robolectric tests that drive the app's search screens end to end: each test seeds shops and
 * goods on the server through HomeTabTest's helpers, starts the app, presses views by id and waits
 * with Host.await for what the server answers to show up. Every search word ends in a number below
 * 100000 taken from System.nanoTime, as in 搜4711, so one run's goods differ from those left by
 * earlier runs. The picture searches write a one-colour PNG to external storage and upload the
 * same bytes as a goods picture, so picking that file should find that goods. Each helper ends on
 * the activity Host.next returns after its step.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrano.photopicker.PhotoPickerActivity;
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.HostAdapter;
import com.welrolor.lm.fragment.HomeTabTest;
import com.welrolor.lm.fragment.IndexFragment;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.kt.module.productDetails.ui.ProductListFragment;
import com.welrolor.lm.kt.module.productDetails.widget.ShopInfoViewPage;
import com.welrolor.lm.standin.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.welrolor.lm.Host.post;
import static com.welrolor.lm.fragment.HomeTabTest.find;
import static com.welrolor.lm.fragment.HomeTabTest.fragment;
import static com.welrolor.lm.fragment.HomeTabTest.goods;
import static com.welrolor.lm.fragment.HomeTabTest.row;
import static com.welrolor.lm.fragment.HomeTabTest.scrollToEnd;
import static com.welrolor.lm.fragment.HomeTabTest.shop;
import static com.welrolor.lm.fragment.HomeTabTest.shopOpened;
import static com.welrolor.lm.fragment.HomeTabTest.start;
import static com.welrolor.lm.fragment.HomeTabTest.tap;
import static com.welrolor.lm.fragment.HomeTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text search, picture search, search inside one shop by text and by picture. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Both storage permissions, granted with request code 1 whenever a picture search asks for
     * access to the stored pictures.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        HomeTabTest.freshApp();
    }

    @Test
    public void textSearchFindsGoodsAndShopsPagesOnAndKeepsTheHistory() throws Exception {
        String word = "搜" + System.nanoTime() % 100000;
        int shop = shop(word + "店", 0);
        // The loop runs for n = 0 to 12, thirteen goods; the first load is expected to show 款12
        // and 款0 only after scrolling to the end, so the list must load a second page.
        for (int n = 0; n <= 12; n++) {
            goods(shop, word + " 款" + n);
        }
        MainActivity main = start();
        Host.click(main, R.id.dearch_rl);
        SearchActivity search = (SearchActivity) Host.next();
        // With no history yet, the screen shows the no-search tip.
        assertTrue(search.findViewById(R.id.tips_not_search_tv).isShown());
        GridView ranking = search.findViewById(R.id.gridView_iv);
        // The ranking grid fills after the server answers, so its count is polled before any item
        // is read.
        Host.await("the ranking", () -> ranking.getCount() > 0);
        int rank = 0;
        while (!(word + "店").equals(((HostAdapter) ranking.getAdapter()).getItem(rank).getNickname())) rank++;
        // No view is passed; position and id are both the rank found above.
        ranking.performItemClick(null, rank, rank);
        assertEquals(shop, shopOpened());

        SearchResultActivity result = search(search, word);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        Host.await("the goods", () -> texts(list).contains(word + " 款12"));
        // The shops sit in a nested grid inside the result list, so their texts are read from
        // grid_vi rather than from the whole list.
        Host.await("the shop", () -> texts(list.findViewById(R.id.grid_vi)).contains(word + "店"));
        tap(row(list.findViewById(R.id.grid_vi), word + "店").findViewById(R.id.relativeLayout));
        assertEquals(shop, shopOpened());
        // A goods row's shop_rl opens that goods' shop, the same shop as the shop row.
        tap(row(list, word + " 款12").findViewById(R.id.shop_rl));
        assertEquals(shop, shopOpened());
        // scrollToEnd runs again on each poll, so every retry scrolls further and then reads the
        // texts.
        Host.await("the second page", () -> scrollToEnd(list).contains(word + " 款0"));
        Host.click(result, R.id.back);
        assertTrue(result.isFinishing());

        // The next search screen offers the word as history; a tag searches it, 清空 forgets them.
        Host.click(main, R.id.dearch_rl);
        SearchActivity again = (SearchActivity) Host.next();
        // The history holds exactly the one word searched above.
        assertEquals(Collections.singletonList(word), texts(again.findViewById(R.id.id_flowlayout)));
        tap(find(again.findViewById(R.id.id_flowlayout), word));
        // The tag opens a result screen whose key_tv shows the word.
        assertEquals(word, ((TextView) Host.next().findViewById(R.id.key_tv)).getText().toString());
        Host.click(again, R.id.del_tv);
        // After del_tv the no-search tip is back and the tag layout is hidden.
        assertTrue(again.findViewById(R.id.tips_not_search_tv).isShown());
        assertFalse(again.findViewById(R.id.id_flowlayout).isShown());
    }

    @Test
    public void pictureSearchFindsTheGoodsShowingThatPicture() throws Exception {
        String word = "图" + System.nanoTime() % 100000;
        // The same file is uploaded for the goods and later picked, so the searched bytes and the
        // goods picture match.
        File picture = picture("DCIM/look.png", 0xFFFF00FF);
        int shop = shop(word + "店", 0);
        // Only 同图 has the uploaded picture; 别图 has none and must not be found.
        goods(shop, word + " 同图", upload(picture));
        goods(shop, word + " 别图");
        MainActivity main = start();
        IndexFragment index = fragment(main, IndexFragment.class);
        // The first tap only asks for storage; once Host.allow grants it for request code 1, the
        // second tap opens the photo picker that pick expects.
        tap(index.getView().findViewById(R.id.imageView3));
        Host.allow(main, 1, STORAGE);
        tap(index.getView().findViewById(R.id.imageView3));
        SearchResultActivity result = pick(main, picture);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        Host.await("the goods with the picture", () -> texts(list).contains(word + " 同图"));
        assertFalse(texts(list).contains(word + " 别图"));

        // The search screen's picture button hands the picture on the same way.
        Host.click(main, R.id.dearch_rl);
        SearchActivity search = (SearchActivity) Host.next();
        // search_pic opens the same picker, so pick again reads the picker's start from the
        // application.
        Host.click(search, R.id.search_pic);
        SearchResultActivity second = pick(search, picture);
        Host.await("the goods with the picture", () -> texts(second.findViewById(R.id.recycler_view)).contains(word + " 同图"));
    }

    @Test
    public void searchInsideAShopByTextAndByPictureKeepsToThatShop() throws Exception {
        String word = "店搜" + System.nanoTime() % 100000;
        File picture = picture("DCIM/shelf.png", 0xFF00C0FF);
        String url = upload(picture);
        int shop = shop(word + "店", 0);
        goods(shop, word + " 同图", url);
        goods(shop, word + " 文字");
        // Another shop, 别家, gets a goods with the same picture URL, so a picture search that left
        // the shop would show 他店.
        goods(shop(word + "别家", 0), word + " 他店", url);
        MainActivity main = start();
        Host.click(main, R.id.dearch_rl);
        SearchResultActivity result = search((SearchActivity) Host.next(), word);
        Host.await("the shop", () -> texts(result.findViewById(R.id.grid_vi)).contains(word + "店"));
        tap(row(result.findViewById(R.id.grid_vi), word + "店").findViewById(R.id.relativeLayout));
        ShopInfoActivity page = (ShopInfoActivity) Host.next();
        // This view lists the shop's goods; both later searches are checked in it.
        View goods = fragment(page, ProductListFragment.class).getView();
        Host.await("the shop's goods", () -> texts(goods).contains(word + " 文字"));

        // A search from the pictures tab shows its results on the goods tab.
        tap(((ViewGroup) ((ViewGroup) page.findViewById(R.id.shop_info_sv_tabs)).getChildAt(0)).getChildAt(1));
        EditText field = page.findViewById(R.id.search_et);
        field.setText("文字");
        // Fires the field's editor action as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress dialog shows as soon as the search starts, before any results.
        assertTrue(MProgressDialog.isShowing());
        // Both conditions are polled together: the text results replace the list, so the
        // picture-only goods 同图 must leave it.
        Host.await("the text results", () -> !texts(goods).contains(word + " 同图") && texts(goods).contains(word + " 文字"));
        // The pager must have moved to the goods tab.
        assertTrue(((ShopInfoViewPage) page.findViewById(R.id.shop_info_viewpage)).currentFragment() instanceof ProductListFragment);
        Host.await("the dialog to close", () -> !MProgressDialog.isShowing());

        Activity picker = pickInShop(page, "DCIM/shelf.png");
        // Robolectric does not pass an activity's result to its caller by itself, so the picker's
        // result intent is handed to the page by hand.
        shadowOf(page).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Host.await("the picture results", () -> texts(goods).contains(word + " 同图") && !texts(goods).contains(word + " 文字"));
        // 他店 carries the same picture URL but belongs to the other shop.
        assertFalse(texts(goods).contains(word + " 他店"));
        // A picture search leaves the text field empty.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aShopsGoodsComeBackAfterAPictureSearchThatCouldNotUpload() throws Exception {
        String word = "败" + System.nanoTime() % 100000;
        // The picture exists on storage but is never uploaded in this test.
        picture("DCIM/shelf.png", 0xFF00C0FF);
        int shop = shop(word + "店", 0);
        goods(shop, word + " 旧款");
        // Opens the shop page directly, with the shop id in the extra named "0".
        ShopInfoActivity page = (ShopInfoActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class)
                .putExtra("0", shop));
        View goods = fragment(page, ProductListFragment.class).getView();
        Host.await("the shop's goods", () -> texts(goods).contains(word + " 旧款"));
        Activity picker = pickInShop(page, "DCIM/shelf.png");
        // The server is down when the picture is to be uploaded.
        ApiStandIn.backendDown(true);
        try {
            shadowOf(page).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            // The app must show its server error toast for that answer.
            Host.await("the failure", () -> "服务器异常，请稍后再试".equals(Host.toast()));
        } finally {
            ApiStandIn.backendDown(false);
        }
        // Back on line, the user pulls the list down: the shop's goods come, with one added since.
        goods(shop, word + " 新款");
        ((SmartRefreshLayout) goods.findViewById(R.id.pl_refresh_view)).autoRefresh();
        Host.await("the shop's goods again", () -> texts(goods).contains(word + " 新款"));
    }

    // ---- helpers

    /** On the shop page, the user taps the picture search, allows storage and picks the picture; the picker, to answer the page with. */
    private static Activity pickInShop(ShopInfoActivity page, String path) throws Exception {
        // xcss_iv is the shop page's picture search button; it asks for storage before the picker
        // opens.
        Host.click(page, R.id.xcss_iv);
        Host.allow(page, 1, STORAGE);
        Activity picker = Host.next();
        // The picker's file list is found by type in its window, and the row whose text equals the
        // relative path is clicked.
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        files.performItemClick(null, texts(files).indexOf(path), 0);
        tap(find(picker.getWindow().getDecorView(), "确定"));
        // The picker is returned so the caller can pass its result intent to the page with
        // receiveResult.
        return picker;
    }

    /** Types the word into the search screen and searches; the result screen. */
    private static SearchResultActivity search(SearchActivity search, String word) throws Exception {
        EditText field = search.findViewById(R.id.et_delete);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result screen is the activity started next.
        return (SearchResultActivity) Host.next();
    }

    /** The user picks the picture in the photo picker the caller opened; the result screen that follows. */
    private static SearchResultActivity pick(Activity caller, File picture) throws Exception {
        // getNextStartedActivity takes the picker's start off the queue, so the next start left is
        // the result screen.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker never runs; its answer is built here as a list of one path under
        // "select_result".
        shadowOf(caller).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Each poll calls Host.idle(100) and then only peeks, so the result screen's start stays
        // queued for Host.next.
        Host.await("the result screen", () -> {
            Host.idle(100);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return (SearchResultActivity) Host.next();
    }

    /** A picture of one colour on the phone's storage. */
    private static File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the folder, such as DCIM, under external storage, since FileOutputStream does
        // not create parent folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picture on the image host, as a merchant's app uploads it for a goods; its URL. */
    private static String upload(File picture) throws Exception {
        // The upload token is the "item" field of the JSON that app/home/token answers.
        String token = post("app/home/token", "{}").get("item").getAsString();
        // A new key on every call, so two uploads of one picture get different URLs.
        String key = "goods/" + System.nanoTime() + ".png";
        // The form carries the token, key and file fields that ApiStandIn's upload host reads; it
        // answers 401 for a token the backend did not issue and 400 with no file.
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("key", key)
                .addFormDataPart("file", key, okhttp3.RequestBody.create(Files.readAllBytes(picture.toPath()), okhttp3.MediaType.get("image/png")))
                .build();
        assertTrue(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://upload.qiniu.example/")
                .post(form).build()).execute().isSuccessful());
        // The key becomes the URL path; ApiStandIn's other hosts look the request path up among
        // the uploaded files, so this URL gives back the uploaded bytes.
        return "http://images.example/" + key;
    }
}
