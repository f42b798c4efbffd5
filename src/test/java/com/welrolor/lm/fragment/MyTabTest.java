/*
 * Robolectric tests for the entries of the My tab: the market list, the paged notices, the
 * customer-service dialog, sharing the app poster and the settings screen. Most tests reach the
 * tab through myTab() as a guest; the customer-service test logs a buyer in so that the profile
 * and the merchant gate apply. Results are checked against backend responses, toasts, the shadow
 * clipboard, started intents and broadcasts. images() counts the files in the app's image folder,
 * so that each save can be checked as exactly one new file.
 */
package com.welrolor.lm.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.view.MarketActivity;
import com.welrolor.lm.view.NoticeActivity;
import com.welrolor.lm.view.SettingActivity;
import com.welrolor.lm.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.welrolor.lm.Host.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab: markets, notices, customer service, share the app, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * The Robolectric application is used to grant permissions, to register activities with the
     * package manager and to read started intents, broadcasts and the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Stores today's date in the format yyyy-MM-dd under the "checkUpadetApp" key before the
        // app is launched.
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp",
                DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /** The app opened past its agreement, on the My tab. */
    private MainActivity myTab() throws Exception {
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        // After the launch, the clock is moved on 2000 ms before the next started activity is
        // taken; that activity must be MainActivity, or the cast fails.
        Host.launch();
        Host.idle(2000);
        MainActivity main = (MainActivity) Host.next();
        Host.click(main, R.id.my_rb);
        return main;
    }

    @Test
    public void marketListShowsEachMarketWithItsMerchants() throws Exception {
        Host.click(myTab(), R.id.rm_rl);
        MarketActivity market = (MarketActivity) Host.next();
        RecyclerView list = Host.find(market, R.id.recycler_view);
        // The backend is expected to list exactly two markets; the test waits until both rows are
        // laid out.
        Host.await("the markets", () -> list.getChildCount() == 2);
        // The row is compared with a fresh marketList response, so the member count and the number
        // of avatar views follow whatever that response holds.
        JsonObject first = post("app/home/marketList", "{}").getAsJsonArray("items").get(0).getAsJsonObject();
        View row = list.getChildAt(0);
        assertEquals("十三行服装城", text(row, R.id.name_tv));
        assertEquals("广州市越秀区", text(row, R.id.address_tv));
        assertEquals("入驻 " + first.get("nums").getAsInt() + "人", text(row, R.id.nums_tv));
        assertEquals(first.getAsJsonArray("memberVos").size(), ((android.view.ViewGroup) row.findViewById(R.id.daview)).getChildCount());
    }

    @Test
    public void noticesLoadMorePagesUntilTheEnd() throws Exception {
        Host.click(myTab(), R.id.gfxx_rl);
        NoticeActivity notices = (NoticeActivity) Host.next();
        RecyclerView list = Host.find(notices, R.id.recycler_view);
        // An item count of 11 is taken as the first page having arrived.
        Host.await("the first page", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("欢迎入驻", text(list.getChildAt(0), R.id.title_tv));
        assertEquals("2024-03-01 10:00", text(list.getChildAt(0), R.id.time_tv));
        // Scrolling to the end shows the load-more row, which asks for page 2, then page 3 (empty).
        Host.await("the last page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View end = list.getLayoutManager().findViewByPosition(11);
            return end != null && end.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE;
        });
        assertEquals("春节放假", text(list.getLayoutManager().findViewByPosition(10), R.id.title_tv));
    }

    @Test
    public void customerServiceSavesTheQrCodeAndOpensWeChat() throws Exception {
        String phone = Host.account(Host.newPhone(), "buy123", null);
        MainActivity main = Host.logIn(phone, "buy123");
        Host.click(main, R.id.my_rb);
        Host.await("my profile", () -> ((TextView) Host.find(main, R.id.id_tv)).getText().toString().startsWith("账号:"));
        // Granting storage access up front lets the save button write at once, without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(main, R.id.lx_rk);
        Dialog contact = ShadowDialog.getLatestDialog();
        int saved = images();
        contact.findViewById(R.id.save_rl).performClick();
        Host.await("the download", () -> "图片下载成功！".equals(Host.toast()));
        assertEquals(saved + 1, images());
        contact.dismiss();

        // A buyer tapping My album is told to contact service, and the same dialog follows.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
                launcherFilter());
        Host.click(main, R.id.wdxc_rl);
        assertEquals("您还不是商家,请联系客服开通", Host.toast());
        // The gate dialog is expected only after the clock has moved on 1500 ms following the
        // toast.
        Host.idle(1500);
        Dialog gate = ShadowDialog.getLatestDialog();
        // It must be a new dialog, not the contact dialog dismissed earlier, and it must be
        // showing.
        assertTrue(gate != contact && gate.isShowing());
        gate.findViewById(R.id.copy_rl).performClick();
        assertEquals("复制成功", Host.toast());
        assertFalse(gate.isShowing());
        assertEquals("", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The copy action in the gate dialog also starts the main activity of the registered
        // package.
        Intent weChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, weChat.getAction());
    }

    @Test
    public void shareAppSavesThePosterAfterThePermission() throws Exception {
        MainActivity main = myTab();
        Host.click(main, R.id.share_rl);
        // The first tap only leads to a permission request, with request code 1 answered by
        // Host.allow; the second tap is the one that saves.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_v).performClick();
        Host.allow(main, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int saved = images();
        Host.click(main, R.id.share_rl);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ok_v).performClick();
        assertEquals("图片保存成功", Host.toast());
        assertFalse(share.isShowing());
        assertEquals(saved + 1, images());
        // The last broadcast sent must ask the media scanner to index the saved poster, and that
        // file must be non-empty.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void settingsAgreementsUpdateSwitchAndClearCache() throws Exception {
        MainActivity main = myTab();
        Host.click(main, R.id.sett_rl);
        SettingActivity settings = (SettingActivity) Host.next();
        Host.click(settings, R.id.hyxx_rl);
        WebViewActivity page = (WebViewActivity) Host.next();
        assertEquals("file:///android_asset/userAgreement.html", ((android.webkit.WebView) page.findViewById(R.id.webView)).getUrl());
        Host.click(settings, R.id.yssm_rl);
        // This screen is checked through the "0" extra of the next activity rather than through
        // its WebView.
        assertEquals("file:///android_asset/privacyAgreement.html", Host.next().getIntent().getStringExtra("0"));

        Switch reminder = Host.find(settings, R.id.gxts_sw);
        // The update reminder starts on; tapping it stores false under "gxtskg", which is read
        // here with true as its default.
        assertTrue(reminder.isChecked());
        reminder.performClick();
        assertFalse(PreferenceUtils.getInstance().getPrefBoolean("gxtskg", true));
        settings.finish();
        // Reopening settings shows that the switch state comes from the stored preference.
        Host.click(main, R.id.sett_rl);
        settings = (SettingActivity) Host.next();
        assertFalse(((Switch) Host.find(settings, R.id.gxts_sw)).isChecked());

        // A one-byte file in the image disk cache folder gives the clear action something to
        // delete.
        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/0.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        Host.click(settings, R.id.clear_rl);
        assertEquals("清理成功", Host.toast());
        assertFalse(cached.exists());
    }

    private static IntentFilter launcherFilter() {
        // Matches the intent that the app sends: a MAIN action in the LAUNCHER category.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    private static int images() {
        // File.list() returns null when the folder is missing or cannot be read; that case counts
        // as zero images.
        String[] names = new File(Constant.imagFilePatch).list();
        return names == null ? 0 : names.length;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
