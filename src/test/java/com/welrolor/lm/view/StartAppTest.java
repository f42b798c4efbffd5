/*
 * Robolectric tests of launching the app: the agreement dialog of the first launch, accepting or
 * declining it, the four tabs, the update download with its signature check, and leaving with
 * Back. Host.reset runs before each test; tests that skip the dialog first set the "open"
 * preference to true, which is what accepting stores. The update tests give the installed package
 * and the downloaded archive signatures through Robolectric's package manager shadow, then check
 * whether an installer intent is started.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.fragment.CategoryFragment;
import com.welrolor.lm.fragment.DynamicFragment;
import com.welrolor.lm.fragment.IndexFragment;
import com.welrolor.lm.fragment.MyFragment;
import com.welrolor.lm.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch and the agreement, the four tabs, the update, leaving with two presses of Back. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * The most recent dialog must exist and be showing, or the test fails here.
     */
    private Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAgreementLinksAcceptAndTabs() throws Exception {
        Activity start = Host.launch();
        TextView text = agreement().findViewById(R.id.xieyi_tv);
        // The agreement text holds clickable spans; the first opens the user agreement in a
        // WebView, the second the privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        WebViewActivity page = (WebViewActivity) Host.next();
        assertEquals("file:///android_asset/userAgreement.html", ((android.webkit.WebView) page.findViewById(R.id.webView)).getUrl());
        links[1].onClick(text);
        // For the second page only the address passed in the extra "0" is checked.
        assertEquals("file:///android_asset/privacyAgreement.html", Host.next().getIntent().getStringExtra("0"));

        agreement().findViewById(R.id.submit_but).performClick();
        // Accepting stores "open", creates the image folder and an AppUUID that starts with
        // "Android_".
        assertTrue(PreferenceUtils.getInstance().getPrefBoolean("open", false));
        assertTrue(new File(Constant.imagFilePatch).isDirectory());
        assertTrue(PreferenceUtils.getInstance().getPrefString("AppUUID", "").startsWith("Android_"));
        // The start screen finishes only after this idle.
        Host.idle(500);
        assertTrue(start.isFinishing());
        MainActivity main = (MainActivity) Host.next();
        assertTrue(visible(main, IndexFragment.class));
        Host.click(main, R.id.category_rb);
        assertTrue(visible(main, CategoryFragment.class));
        Host.click(main, R.id.dynamic_rb);
        assertTrue(visible(main, DynamicFragment.class));
        Host.click(main, R.id.my_rb);
        assertTrue(visible(main, MyFragment.class));
        // Only one tab shows at a time: the home tab no longer counts once My is chosen.
        assertFalse(visible(main, IndexFragment.class));
        // Waits until Constant.channel_no_hide is set to the value below after the app's contact
        // check.
        Host.await("the contact check", () -> "wkhy".equals(Constant.channel_no_hide));

        // Later launches skip the dialog and open the tabs after the splash.
        ShadowDialog.reset();
        Activity again = Host.launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Two seconds of idle pass the splash.
        Host.idle(2000);
        assertTrue(again.isFinishing());
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void decliningTheAgreementCloses() throws Exception {
        Activity start = Host.launch();
        agreement().findViewById(R.id.clear_but).performClick();
        assertTrue(start.isFinishing());
        assertFalse(PreferenceUtils.getInstance().getPrefBoolean("open", false));
        // Even after three more seconds no other screen has been started.
        Host.idle(3000);
        assertNull(Host.next());
    }

    /**
     * A tab counts as visible when a fragment of that class is added and not hidden; any one such
     * fragment is enough.
     */
    private static boolean visible(MainActivity main, Class<?> tab) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.isAdded() && !f.isHidden()) return true;
        }
        return false;
    }

    /**
     * A null signature array means the download is signed like the installed app; installs says
     * whether an installer intent must follow the download.
     */
    private void updateTo(Signature[] downloadSignature, boolean installs) throws Exception {
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature release = new Signature("0102");
        shadowOf(pm).getInternalMutablePackageInfo("com.welrolor.lm").signatures = new Signature[]{release};
        // The phone's package parser reports what the downloaded archive holds.
        File apk = new File(Environment.getExternalStorageDirectory(), "apk/wkhy.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.welrolor.lm";
        // With null, the archive gets the installed signature; otherwise the one passed in.
        archive.signatures = downloadSignature == null ? new Signature[]{release} : downloadSignature;
        // Registered by path, so the package manager answers for the file the app downloads to
        // apk/wkhy.apk.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

        Host.launch();
        Host.idle(2000);
        MainActivity main = (MainActivity) Host.next();
        Host.await("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_v).performClick();
        Host.allow(main, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long size = new File("stubs/api/files/apk/wkhy.apk").length();
        // The download counts as complete when the local file reaches the length of
        // stubs/api/files/apk/wkhy.apk.
        Host.await("the download", () -> apk.length() == size);
        if (installs) {
            // Peeks while waiting so the intent stays queued, then takes it.
            Host.await("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The archive goes out with the package archive MIME type through the authority
            // com.welrolor.lm.provider.
            assertEquals("com.welrolor.lm.provider", install.getData().getAuthority());
        } else {
            // No installer start within a second of the download counts as not installing.
            Thread.sleep(1000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void updateDownloadsFromTheStandInAndHandsItToTheInstaller() throws Exception {
        updateTo(null, true);
    }

    @Test
    public void updateSignedByAnotherKeyIsNotInstalled() throws Exception {
        updateTo(new Signature[]{new Signature("0304")}, false);
    }

    @Test
    public void updateReminderSwitchedOffShowsNoUpdateDialog() throws Exception {
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        // Switches off gxtskg, the setting the test name calls the update reminder.
        PreferenceUtils.getInstance().setPrefBoolean("gxtskg", false);
        Host.launch();
        Host.idle(2000);
        Host.next();
        Thread.sleep(1000);
        Host.idle(0);
        // Either no dialog was made or the last one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsLeave() throws Exception {
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        Host.launch();
        Host.idle(2000);
        MainActivity main = (MainActivity) Host.next();
        // Other keys, such as the volume keys, do not count as presses to leave.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first Back only shows the press-again toast and keeps the screen open.
        assertEquals("再按一次退出程序", Host.toast());
        assertFalse(main.isFinishing());
        // 2.1 real seconds pass, beyond the two seconds of the test name, so the next Back counts
        // as a first press again.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second Back within the window finishes the main screen.
        assertTrue(main.isFinishing());
    }
}
