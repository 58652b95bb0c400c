/*
 * Drives the account and membership screens the way a user would, under Robolectric, against a
 * StandInServer that is started for each test and stopped after it. App state kept in singletons
 * and preferences (UserInfoStore, UserPrefs, SPUtils) outlives a single test, so setUp resets the
 * parts the login helpers depend on. Server answers arrive on other threads, so every step that
 * waits on the network polls the main looper through await until a condition holds. open takes the
 * intent the app last started and builds that screen from it, so extras the app set reach the new
 * activity. visitorLogin and smsLogin only return once both the user and the VIP status have been
 * stored, and later steps rely on that order.
 */
package com.velleria.libtalk.jobs;

import static com.velleria.libtalk.JobTestSupport.fragment;
import static com.velleria.libtalk.JobTestSupport.idle;
import static com.velleria.libtalk.JobTestSupport.nextStarted;
import static com.velleria.libtalk.JobTestSupport.trapExit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityMobileLoginBinding;
import com.velleria.libtalk.binding.LoginBinding;
import com.velleria.libtalk.binding.MineFragmentBinding;
import com.velleria.libtalk.binding.VisitorBindBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.ExpendRightsManager;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.manager.pay.AliPayManager;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.MainActivity;
import com.velleria.libtalk.ui.activity.SplashActivity;
import com.velleria.libtalk.ui.activity.mine.BillsActivity;
import com.velleria.libtalk.ui.activity.mine.ChargeActivity;
import com.velleria.libtalk.ui.activity.mine.HelpActivity;
import com.velleria.libtalk.ui.activity.mine.LoginActivity;
import com.velleria.libtalk.ui.activity.mine.MobileLoginActivity;
import com.velleria.libtalk.ui.activity.mine.PointUseHistoryActivity;
import com.velleria.libtalk.ui.activity.mine.QuitSubscribeActivity;
import com.velleria.libtalk.ui.activity.mine.SetActivity;
import com.velleria.libtalk.ui.activity.mine.SubscribeRecordActivity;
import com.velleria.libtalk.ui.activity.mine.UnregisterActivity;
import com.velleria.libtalk.ui.activity.mine.UserInfoActivity;
import com.velleria.libtalk.ui.activity.mine.VisitorBindActivity;
import com.velleria.libtalk.ui.activity.personal.PersonalDataManager;
import com.velleria.libtalk.ui.activity.write.TranslateActivity;
import com.velleria.libtalk.ui.dialog.mine.CouponDialog;
import com.velleria.libtalk.ui.dialog.mine.PayDialog;
import com.velleria.libtalk.ui.dialog.mine.PrivacyDialog;
import com.velleria.libtalk.ui.dialog.mine.VipAgreementDialog;
import com.velleria.libtalk.ui.dialog.mine.VipDialog;
import com.velleria.libtalk.ui.fragment.main.FindFragment;
import com.velleria.libtalk.ui.fragment.main.MineFragment;
import com.velleria.libtalk.ui.fragment.mine.PointPackageFragment;
import com.velleria.libtalk.ui.fragment.mine.PointRecordsFragment;
import com.velleria.libtalk.ui.fragment.mine.VipCenterFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Jobs J1–J9 (application, splash, switches, shell, login, profile, VIP, member centre, records) as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndMembershipJobsTest {

    /**
     * Set in setUp and stopped in tearDown; tests read auth codes and user state through
     * server.biz and give rights with grantVip.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Every MediaPlayer gets media info with a 1000 ms duration and no preparation delay, so
        // any sound the screens load can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The consent given on the splash; users kept in memory by an earlier test are unknown here.
        SPUtils.put("agree_permission", true);
        // The stored guestid goes along with the in-memory user, so a visitor login in this test
        // can't reuse an identity from an earlier test.
        SPUtils.remove("guestid");
        UserInfoStore.getInstance().clearUserInfo();
        // "-1" is the status the login helpers treat as not yet fetched: they wait until it
        // changes, so it has to be reset before every test or a status left by an earlier test
        // would end the wait too early.
        UserPrefs.getInstance().setVipStatus("-1");
        UserPrefs.getInstance().setVipEndTime("");
    }

    @After
    public void tearDown() {
        // The paid flag is static and j7 turns it on; resetting it keeps later tests on the path
        // that ends in the cancelled toast.
        PayTask.setPaidForTest(false);
        server.stop();
    }

    /** Idles the main looper until done holds, for at most 10 s (network answers come on other threads). */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 50 ms sleep plus a main-looper idle make the 10 s ceiling. The condition
        // is checked before the first sleep, so one that already holds returns at once. The sleep
        // gives other threads time to post their results, and the idle runs those results on the
        // main thread.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Starts the screen the app asked for, with the intent it built. */
    private static <A extends Activity> A open(Class<A> screen) {
        // Comparing the class name first gives a clear failure when the app started a different
        // screen; building from that same intent hands over its extras, such as key or index.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void layout(View view) {
        // A fixed 1080 by 1920 exact measure and layout makes a ListView create its child views;
        // j9 needs getChildAt(0) to exist before performItemClick.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the comparisons fail with
        // a readable message instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static <D extends Dialog> D shown(Class<D> type) {
        // Only the latest dialog is checked: it must be of the given type and still showing, so
        // any dialog the app opens after the expected one makes this fail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no " + type.getSimpleName() + " but " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** The app's silent visitor login, as the splash does it. */
    private static UserInfo visitorLogin(Activity activity) throws Exception {
        UserLoginManager.getInstance().loginVisitorSilently(activity);
        // Both the stored user and a VIP status other than "-1" are required. Returning after the
        // login alone would let a test read rights before they have been fetched.
        await("visitor login", () -> UserInfoStore.getInstance().isLoggedIn() && !"-1".equals(UserPrefs.getInstance().getVipStatus()));
        return UserInfoStore.getInstance().getUserInfo();
    }

    /** Asks the app for a code on the SMS screen and waits until its answer has reached the screen. */
    private void sendCode(View codeButton, String phone) throws Exception {
        // The code already on the server is remembered, so a code left from an earlier send
        // doesn't end the wait; only a first or different code does.
        String before = server.biz.authCode(phone);
        codeButton.performClick();
        await("code", () -> server.biz.authCode(phone) != null && !server.biz.authCode(phone).equals(before));
        // A fixed extra 20 rounds, about 1 s of sleep and idle, let the app's own handling of the
        // code answer reach the screen after the server has issued the code.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** SMS login on MobileLoginActivity: phone, code, agreement, log in. */
    private void smsLogin(String phone) throws Exception {
        // A new MobileLoginActivity is built directly rather than opened from an intent, so this
        // works from any point in a test.
        ActivityMobileLoginBinding views = Robolectric.buildActivity(MobileLoginActivity.class).setup().get().getViewBinding();
        views.phoneEdit.setText(phone);
        sendCode(views.codeText, phone);
        views.codeEdit.setText(server.biz.authCode(phone));
        // The agreement tick is tapped before the login button, after the phone and code have been
        // filled in.
        views.choiceImage.performClick();
        views.loginButton.performClick();
        // Matching the telephone means a login that is already stored for another phone can't
        // satisfy the wait; the VIP status must also have left "-1".
        await("sms login", () -> phone.equals(UserInfoStore.getInstance().getUserInfo().telephone)
                && !"-1".equals(UserPrefs.getInstance().getVipStatus()));
    }

    private MineFragmentBinding mineTab(MainActivity main) {
        // The Mine tab's binding comes from the MineFragment inside main; it stays the same object
        // across logins, which j5 and j6 rely on to see the tab update.
        return fragment(main, MineFragment.class).getBinding();
    }

    @Test
    public void j1ApplicationTracksForegroundStartsSdksOnlyAfterConsentAndRestartsAtSplash() {
        BaseApplication app = BaseApplication.getInstance();
        // hasStartedActivities must be false before any screen, true after setup and false again
        // after pause and stop; the page is started and resumed again so restartApp has a live
        // screen to finish.
        assertFalse(app.hasStartedActivities());
        ActivityController<HelpActivity> page = Robolectric.buildActivity(HelpActivity.class).setup();
        assertTrue(app.hasStartedActivities());
        assertEquals(page.get(), BaseApplication.currentActivity);
        page.pause().stop();
        assertFalse(app.hasStartedActivities());
        page.start().resume();

        // Without consent nothing starts; with it the request config records the device model.
        PersonalDataManager.getInstance().saveInfoList(PersonalDataManager.modelKey, new java.util.ArrayList<>());
        // The model list is emptied first so the count starts from a known size: initSdks without
        // consent must leave it unchanged, and with consent it must grow.
        int models = PersonalDataManager.getInstance().getInfoList(PersonalDataManager.modelKey).size();
        SPUtils.put("agree_permission", false);
        app.initSdks();
        assertEquals(models, PersonalDataManager.getInstance().getInfoList(PersonalDataManager.modelKey).size());
        SPUtils.put("agree_permission", true);
        app.initSdks();
        assertTrue(models < PersonalDataManager.getInstance().getInfoList(PersonalDataManager.modelKey).size());

        // restartApp runs with the SecurityManager from trapExit in place, and the manager it
        // returned goes back in finally even if restartApp throws, so later tests run under the
        // usual manager.
        SecurityManager host = trapExit();
        try {
            app.restartApp();
        } finally {
            System.setSecurityManager(host);
        }
        assertTrue(page.get().isFinishing());
        // The restart must finish the current screen and start SplashActivity with
        // FLAG_ACTIVITY_NEW_TASK set.
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void j2PrivacyLinksOpenTheAgreementPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows PrivacyDialog on setup; the content view's text must be a Spanned
        // carrying the links.
        PrivacyDialog privacy = shown(PrivacyDialog.class);
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans are expected, in text order: the user statement, then
        // privacy; pages holds the matching URLs in the same order.
        assertEquals(2, links.length);
        String[] pages = {Utils.getUserStatementUrl(), Utils.getPrivacyUrl()};
        for (int i = 0; i < links.length; i++) {
            // Each span is clicked with the content view as its widget; open uses up the started
            // intent, so the second round sees the second link's screen.
            links[i].onClick(privacy.findViewById(R.id.content));
            HelpActivity help = open(HelpActivity.class);
            assertEquals(pages[i], shadowOf(help.getViewBinding().webView).getLastLoadedUrl());
        }
        // Following the links must neither dismiss the dialog nor finish the splash.
        assertTrue(privacy.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void j3SwitchesShapeThePayChoiceAndAFailedFetchStillLeadsToMain() throws Exception {
        // A later start (consent given) whose switch fetch fails.
        SPUtils.put(SplashActivity.VERSION_KEY, Utils.getVersionCode());
        // The GrayControl handler throws Fail with code "500", so the switch fetch gets an error;
        // the splash must still go on to MainActivity.
        server.handle("GrayControl", r -> {
            throw new StandInServer.Fail("500", "服务繁忙");
        });
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Each check idles through idle(100) before reading the latest started intent, and the
        // wait repeats until that intent is for MainActivity.
        await("main screen", () -> {
            idle(100);
            Intent next = nextStarted();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // The operator turns WeChat Pay and the pay tip off: the pay choice offers Alipay only.
        Map<String, String> switches = new HashMap<>();
        switches.put("isShowWechatPay", "0");
        switches.put("isShowPayTip", "0");
        // The same endpoint now answers with the switch map; the one-element array lets the
        // callback lambda record that fetchConfig has finished.
        server.handle("GrayControl", r -> switches);
        boolean[] fetched = {false};
        GrayControlManager.getInstance().fetchConfig(() -> fetched[0] = true);
        await("switches", () -> fetched[0]);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // The visitor logs in from the charge screen itself before the pay dialog opens, so the
        // pay flow has a user.
        visitorLogin(charge);
        PayDialog pay = openPayDialog(charge);
        // With isShowWechatPay "0" the WeChat row must be GONE, leaving the Alipay row as the only
        // choice.
        assertEquals(View.GONE, pay.findViewById(R.id.m_wx_ll).getVisibility());
        pay.findViewById(R.id.m_alipay_ll).performClick();
        // No tip in between: the pay step answers at once.
        assertEquals("支付已取消", toast());
    }

    /** Member centre: products listed, pay tapped, the agreement accepted, the pay choice shown. */
    private PayDialog openPayDialog(ChargeActivity charge) throws Exception {
        // Pay is tapped only once VipCenterFragment's price list has items. VipAgreementDialog's
        // sure button must be pressed before PayDialog shows, and idling after each tap lets the
        // next dialog appear.
        RecyclerView products = fragment(charge, VipCenterFragment.class).getBinding().priceList;
        await("products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        charge.getViewBinding().payText.performClick();
        ShadowLooper.idleMainLooper();
        shown(VipAgreementDialog.class).findViewById(R.id.m_sure_tv).performClick();
        ShadowLooper.idleMainLooper();
        return shown(PayDialog.class);
    }

    @Test
    public void j4IndexExtraOpensTheGivenTab() {
        // index 2 must select FindFragment and index 3 MineFragment; newIntent switches the
        // running shell to a new tab, and the old tab must stop being resumed.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 2)).setup();
        MainActivity main = shell.get();
        assertTrue(fragment(main, FindFragment.class).isResumed());
        shell.newIntent(new Intent().putExtra("index", 3));
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(main, MineFragment.class).isResumed());
        assertFalse(fragment(main, FindFragment.class).isResumed());
    }

    @Test
    public void j5LoginPathsAndGuestBinding() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        // The visitor logs in from the main shell opened on the Mine tab; the name shown there is
        // then compared with the stored visitor's name after idle(1100).
        UserInfo guest = visitorLogin(main);
        idle(1100);
        MineFragmentBinding mine = mineTab(main);
        assertEquals(guest.name, mine.nameText.getText().toString());

        // The login page: one-key and WeChat login report unavailable; the phone row goes on.
        Utils.goLogin(main);
        LoginActivity login = open(LoginActivity.class);
        LoginBinding views = login.getViewBinding();
        views.oneLoginLl.performClick();
        // One-key login first shows a dialog; its sure button is pressed, and the app must answer
        // with the one-key failure toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.onekeylogin_fail_tip), toast());
        views.wx.performClick();
        ShadowLooper.idleMainLooper();
        // Without WeChat on the device, the WeChat button must answer with the install-WeChat
        // toast.
        assertEquals(login.getString(R.string.请先安装微信), toast());
        login.finish();

        // The guest binds a phone from the Mine tab: same account, no longer a guest.
        Thread.sleep(900);
        // A real 900 ms sleep comes before this tap; it lets wall-clock time pass, which idling
        // the looper does not.
        mine.bindButton.performClick();
        VisitorBindBinding bind = open(VisitorBindActivity.class).getViewBinding();
        String phone = "13900139000";
        bind.mPhoneEt.setText(phone);
        sendCode(bind.mCodeTv, phone);
        bind.mCodeEt.setText(server.biz.authCode(phone));
        bind.mChoiceIv.performClick();
        bind.mBindTv.performClick();
        // isGuest turning false marks the bind as done. The userid must stay the guest's, so
        // binding keeps the account and adds the phone to it.
        await("bound", () -> !UserInfoStore.getInstance().getUserInfo().isGuest());
        UserInfo bound = UserInfoStore.getInstance().getUserInfo();
        assertEquals(guest.userid, bound.userid);
        assertEquals(phone, bound.telephone);
        idle(1100);
        // After binding, the Mine tab shows the id line, with its full-width colon, and hides the
        // bind button.
        assertEquals("ID：" + bound.userid, mine.userInfoText.getText().toString());
        assertEquals(View.GONE, mine.bindButton.getVisibility());

        // Another phone logs in by SMS on the phone login page; the Mine tab shows that user.
        smsLogin("13700137000");
        // After the SMS login from a separate screen, the same Mine tab binding has to show the
        // new user's id and use the phone number as the name.
        idle(1100);
        UserInfo other = UserInfoStore.getInstance().getUserInfo();
        assertNotEquals(bound.userid, other.userid);
        assertEquals("ID：" + other.userid, mine.userInfoText.getText().toString());
        assertEquals("13700137000", mine.nameText.getText().toString());
    }

    @Test
    public void j5MalformedPhoneGetsNoCode() {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // The ten-digit number is rejected on the device: the format toast ends in "!", the server
        // has no code for it, and the code button stays clickable.
        login.getViewBinding().phoneEdit.setText("1380013800");
        login.getViewBinding().codeText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.手机号格式不正确) + "!", toast());
        assertNull(server.biz.authCode("1380013800"));
        assertTrue(login.getViewBinding().codeText.isClickable());
    }

    @Test
    public void j6ProfileEditLogoutAndUnregister() throws Exception {
        String phone = "13600136000";
        // An SMS login runs before the shell is built, so the Mine tab starts with a logged-in
        // non-VIP user: the join-membership prompt shows and the points row is hidden.
        smsLogin(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        MineFragmentBinding mine = mineTab(main);
        assertEquals("开通会员尊享高级特权", mine.vipTimeText.getText().toString());
        assertEquals(View.GONE, mine.pointsLayout.getVisibility());

        // VIP granted on the server shows after "refresh VIP".
        server.grantVip(UserInfoStore.getInstance().getUserInfo().userid);
        // Tapping refresh VIP rereads rights after the server grant; the wait ends when the status
        // becomes "1".
        mine.refreshVipButton.performClick();
        await("vip", () -> "1".equals(UserPrefs.getInstance().getVipStatus()));
        idle(1100);
        // Only the prefix is checked, "会员到期时间:" followed by "20", because the exact expiry comes
        // from the server; the points row must now be visible.
        assertTrue(mine.vipTimeText.getText().toString().startsWith("会员到期时间:20"));
        assertEquals(View.VISIBLE, mine.pointsLayout.getVisibility());

        // Edit the name and save it through UserUpdate.
        mine.userInfoLayout.performClick();
        UserInfoActivity info = open(UserInfoActivity.class);
        // UserInfoActivity, opened from the Mine tab, shows the logged-in phone in its phone
        // field.
        assertEquals(phone, info.getViewBinding().phoneEdit.getText().toString());
        info.getViewBinding().usernameEdit.setText("小明");
        info.getViewBinding().saveButton.performClick();
        // The screen finishes once the save has been answered; only then is the stored name read.
        await("saved", info::isFinishing);
        assertEquals("小明", UserInfoStore.getInstance().getUserInfo().name);

        // Logout clears the user; a new SMS login reads the saved name back from the server.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // label1 in a fresh UserInfoActivity's title bar is the logout action; its effect is
        // checked straight away: no user, and VIP status back at "-1".
        again.getViewBinding().titleBar.label1.performClick();
        assertFalse(UserInfoStore.getInstance().isLoggedIn());
        assertEquals("-1", UserPrefs.getInstance().getVipStatus());
        // Logging in again with the same phone must bring back the name saved on the server.
        smsLogin(phone);
        assertEquals("小明", UserInfoStore.getInstance().getUserInfo().name);

        // Settings → cancel the account: the server forgets the user and the device logs out.
        String userid = UserInfoStore.getInstance().getUserInfo().userid;
        // mine still belongs to the shell built before the logout. Each screen in the chain,
        // Settings then UnregisterActivity, is opened from the intent the previous tap started.
        mine.setLayout.performClick();
        open(SetActivity.class).getViewBinding().unregisterLayout.performClick();
        UnregisterActivity unregister = open(UnregisterActivity.class);
        unregister.getViewBinding().confirm.performClick();
        // The confirm button shows a dialog whose submit button sends the request; the screen
        // finishes on success, and the server must no longer know the user.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_submit_tv).performClick();
        await("unregistered", unregister::isFinishing);
        assertFalse(server.biz.hasUser(userid));
        assertFalse(UserInfoStore.getInstance().isLoggedIn());
    }

    @Test
    public void j7GateSendsNonVipToChargeAndVipPasses() throws Exception {
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        UserInfo user = visitorLogin(translate);
        translate.getViewBinding().inputEdit.setText("你好");
        // A non-VIP visitor's translate tap shows VipDialog; its activate button must start
        // ChargeActivity with key 0.
        translate.getViewBinding().translateButton.performClick();
        shown(VipDialog.class).findViewById(R.id.m_activate_tv).performClick();
        assertEquals(0, open(ChargeActivity.class).getIntent().getIntExtra("key", -1));

        server.grantVip(user.userid);
        // requestUserRight("", null) rereads rights after the grant; ChargeManager turning charge
        // on is the sign they have arrived.
        VipManager.getInstance(translate).requestUserRight("", null);
        await("vip", () -> ChargeManager.getInstance().isChargeEnabled());
        Thread.sleep(900);
        // The count of shown dialogs is taken before the VIP tap, so only dialogs that appear
        // afterwards are checked for VipDialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        translate.getViewBinding().translateButton.performClick();
        await("translation", () -> translate.getViewBinding().resultEdit.getText().length() > 0);
        // A VIP's translate must fill the result and start no screen.
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getShownDialogs().stream().skip(dialogs).noneMatch(d -> d instanceof VipDialog));

        // Alipay reports paid (a test's own call) but the server credits nothing: the rights poll
        // gives up after its limit.
        PayTask.setPaidForTest(true);
        // The consume count is set to 0 so that the count the poll goes through starts from zero.
        UserPrefs.getInstance().setConsumeNum(0);
        AliPayManager.getInstance(translate).payProduct(0, 12, "vip.week", "0", "vip.week", translate);
        // most keeps the highest count seen across checks. The wait ends when that count has
        // reached 20 and the live count is back at 0, so the poll ran to its limit and reset.
        int[] most = {0};
        await("poll limit", () -> {
            idle(1000);
            most[0] = Math.max(most[0], UserPrefs.getInstance().getConsumeNum());
            return most[0] == 20 && UserPrefs.getInstance().getConsumeNum() == 0;
        });
        // Five more rounds show the count stays at 0 after the poll has given up, and the VIP
        // status from the earlier grant stays "1".
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            idle(1000);
        }
        assertEquals(0, UserPrefs.getInstance().getConsumeNum());
        assertEquals("1", UserPrefs.getInstance().getVipStatus());
    }

    @Test
    public void j8MemberCentrePayCancelledLeavesNonVipAndVipSeesPointPackages() throws Exception {
        boolean[] fetched = {false};
        // Switches are fetched from the server's default answer first, so this run sees the WeChat
        // row, unlike j3.
        GrayControlManager.getInstance().fetchConfig(() -> fetched[0] = true);
        await("switches", () -> fetched[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        UserInfo user = visitorLogin(main);
        idle(1100);
        mineTab(main).chargeIcon.performClick();
        ChargeActivity charge = open(ChargeActivity.class);
        // A non-VIP's charge pager must hold one page; the VIP at the end of this test sees two.
        assertEquals(1, charge.getViewBinding().viewPager.getAdapter().getCount());

        PayDialog pay = openPayDialog(charge);
        RecyclerView products = fragment(charge, VipCenterFragment.class).getBinding().priceList;
        // The featured plan on its own row, the others in a grid.
        assertEquals(2, products.getAdapter().getItemCount());
        // With the default switches the WeChat row is visible in the pay choice.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.m_wx_ll).getVisibility());
        // Each row's button shows its own plan's price: the featured life plan, then the grid.
        assertEquals("确认支付 ¥298", charge.getViewBinding().payText.getText().toString());
        // Row 1 of the product list holds the nested grid m_normal_rv; tapping each grid cell must
        // set the pay button to that plan's price, in the order of prices.
        RecyclerView grid = products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.m_normal_rv);
        String[] prices = {"¥1", "¥30", "¥168"};
        for (int i = 0; i < prices.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals("确认支付 " + prices[i], charge.getViewBinding().payText.getText().toString());
        }
        // Here the Alipay tap goes through one more dialog, whose submit button is pressed before
        // the cancelled toast, whereas j3, with the pay tip off, answers at once.
        pay.findViewById(R.id.m_alipay_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_submit_tv).performClick();
        assertEquals("支付已取消", toast());
        // After the cancelled payment, rereading rights must end at status "0" with charging off.
        VipManager.getInstance(charge).requestUserRight("", null);
        await("rights", () -> "0".equals(UserPrefs.getInstance().getVipStatus()));
        assertFalse(ChargeManager.getInstance().isChargeEnabled());

        // Leaving offers the non-VIP a coupon on the life plan.
        charge.onBackPressed();
        // Back on a non-VIP's charge screen must show CouponDialog instead of finishing the
        // screen.
        await("coupon", () -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertFalse(charge.isFinishing());

        // A VIP gets the point packages too.
        server.grantVip(user.userid);
        VipManager.getInstance(charge).requestUserRight("", null);
        await("vip", () -> ChargeManager.getInstance().isChargeEnabled());
        // The VIP opens ChargeActivity with key 1; the pager must have two pages, and the
        // point-package list must fill.
        ChargeActivity vip = Robolectric.buildActivity(ChargeActivity.class, new Intent().putExtra("key", 1)).setup().get();
        assertEquals(2, vip.getViewBinding().viewPager.getAdapter().getCount());
        RecyclerView packages = fragment(vip, PointPackageFragment.class).getBinding().fuelPackageRv;
        await("packages", () -> packages.getAdapter() != null && packages.getAdapter().getItemCount() > 0);
    }

    @Test
    public void j9PointsBillsAndSubscriptions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        UserInfo user = visitorLogin(main);
        // The user gets VIP and a vip.month subscription on the server, and one spend is recorded
        // through ExpendRightsManager, before rights are read; the records, bills and subscription
        // lists below each expect one entry.
        server.grantVip(user.userid);
        server.biz.subscribe(user.userid, "vip.month");
        ExpendRightsManager.getInstance().consume("2", "1");
        VipManager.getInstance(main).requestUserRight("", null);
        await("vip", () -> "1".equals(UserPrefs.getInstance().getVipStatus()));
        idle(1100);

        mineTab(main).pointsLayout.performClick();
        PointUseHistoryActivity points = open(PointUseHistoryActivity.class);
        await("points", () -> points.getViewBinding().totalTv.getText().length() > 0);
        // The totals must have loaded before they are compared; mouthTv shows its amount followed
        // by "积分".
        assertEquals("508.0", points.getViewBinding().totalTv.getText().toString());
        assertEquals("500.0积分", points.getViewBinding().mouthTv.getText().toString());
        // Every PointRecordsFragment page on the screen must list exactly one record; other
        // fragments are skipped.
        for (Fragment page : points.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof PointRecordsFragment)) {
                continue;
            }
            RecyclerView records = ((PointRecordsFragment) page).getBinding().fuelPackageRv;
            await("records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        }

        mineTab(main).billsLayout.performClick();
        ListView bills = open(BillsActivity.class).getViewBinding().bills;
        // The bills list must reach one entry, which may happen after the screen opens, hence the
        // wait.
        await("bills", () -> bills.getAdapter().getCount() == 1);

        SubscribeRecordActivity subscriptions = Robolectric.buildActivity(SubscribeRecordActivity.class).setup().get();
        ListView list = subscriptions.getViewBinding().bills;
        await("subscriptions", () -> list.getAdapter().getCount() == 1);
        // The subscription list is laid out so that getChildAt(0) exists for performItemClick.
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        QuitSubscribeActivity quit = open(QuitSubscribeActivity.class);
        assertEquals("订阅中", quit.getViewBinding().statusText.getText().toString());
        // The subscription detail shows the subscribed status, and its tip must mention "30元".
        assertTrue(quit.getViewBinding().openTipText.getText().toString().contains("30元"));
    }
}
