/*
 * Drives the profile and settings screens from start to end against the server that JobTest
 * provides. Each test signs a phone number in, opens each next screen from the intent the previous
 * one started, and checks both what the views show and what the server stored. The field main is
 * set whenever a card is opened, and later steps that pause or resume it act on that instance.
 * named must run before card(), because the card reads the nickname and gender from the server
 * when it fills.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.obnevia.know.knowingidentify.activity.AboutActivity;
import com.obnevia.know.knowingidentify.activity.AccountSafeActivity;
import com.obnevia.know.knowingidentify.activity.FeedbackActivity;
import com.obnevia.know.knowingidentify.activity.LoginActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.PwdLoginActivity;
import com.obnevia.know.knowingidentify.activity.SetPhoneNumberActivity;
import com.obnevia.know.knowingidentify.activity.SettingActivity;
import com.obnevia.know.knowingidentify.activity.SettingLoginPwdActivity;
import com.obnevia.know.knowingidentify.activity.UserInfoActivity;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.fragment.MyFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

public class ProfileJobsTest extends JobTest {

    /**
     * The account most tests use. me() looks up the server's record for this number.
     */
    private static final String PHONE = "13800138000";

    /**
     * card(Activity) replaces this on every call, so settings() also replaces it. Tests pause and
     * resume it to make MyFragment request the profile again.
     */
    private ActivityController<MainActivity> main;

    /** Launches the app (signed in) and returns the "我的" card once filled from the server. */
    private View card() {
        // Opening the login screen while signed in starts main. The overload builds main from that
        // started intent.
        return card(open(LoginActivity.class));
    }

    private View card(Activity login) {
        // Building from the intent the login screen started keeps whatever extras it passed to
        // main.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        View v = fragment(main.get(), MyFragment.class).getView();
        // The join-time prefix appears once the card has been filled from the server. Reading the
        // other labels before that would find them not yet set.
        waitUntil(() -> text(v, R.id.join_time_tv).startsWith("加入知解已"));
        return v;
    }

    private SettingActivity settings() {
        card().findViewById(R.id.setting_iv).performClick();
        // A new card is opened here, so main now refers to the main that starts the settings
        // screen.
        return follow(main.get(), SettingActivity.class);
    }

    /**
     * Unlike follow, this returns the controller, so the caller can pause and resume the screen
     * later. It first checks that the started intent names the expected screen.
     */
    private static <T extends Activity> ActivityController<T> go(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    private static void idle() {
        waitUntil(() -> true);
    }

    /**
     * Nickname entry and authorisation-code entry both use this dialog layout, with code_et and
     * dialog_sure_tv. The dialog is returned so a test can check that it stayed open after a
     * refused input.
     */
    private static Dialog confirmDialog(String input) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.code_et)).setText(input);
        d.findViewById(R.id.dialog_sure_tv).performClick();
        // This lets the work triggered by the click be handled before the caller reads any result.
        idle();
        return d;
    }

    private StandInServer.User me() {
        return server.userByPhone(PHONE);
    }

    /**
     * Signs PHONE in, then sets the nickname and gender on the server under that user's serial.
     * Gender "1" shows the man icon and "2" the woman icon.
     */
    private void named(String nick, String gender) throws Exception {
        signIn(PHONE);
        call("app/appLogon", "{\"user_serial\":\"" + me().user_serial + "\",\"nickName_origin\":\"" + nick
                + "\",\"gender\":\"" + gender + "\"}");
    }

    @Test
    public void cardShowsNicknameDaysAndGender() throws Exception {
        named("鞋迷小王", "2");
        // The lock is on the server object, which the test takes to be what guards its data while
        // the app's requests are served. The join date is set to twelve calendar days before
        // today, at 08:30.
        synchronized (server) {
            me().create_date = LocalDate.now().minusDays(12) + " 08:30:00";
        }
        View card = card();
        assertEquals("鞋迷小王", text(card, R.id.my_name_tv));
        // With the join date 12 calendar days back, the label gives 12.
        assertEquals("加入知解已12天", text(card, R.id.join_time_tv));
        assertEquals(R.mipmap.woman_icon, background(card, R.id.gender_iv));
    }

    @Test
    public void editAvatarNicknameAndGender() throws Exception {
        named("旧名", "2");
        picture("head.png");
        View card = card();
        card.findViewById(R.id.head_layout).performClick();
        UserInfoActivity info = follow(main.get(), UserInfoActivity.class);
        assertEquals("旧名", text(info, R.id.nick_name_tv));
        assertEquals(PHONE, text(info, R.id.phone_number_tv));

        // The nickname is changed through the dialog. The label updates only after the server
        // replies, so the test waits for it.
        tap(info, R.id.nick_name_layout);
        confirmDialog("新名字");
        waitUntil(() -> "新名字".equals(text(info, R.id.nick_name_tv)));

        tap(info, R.id.sex_layout);
        // Item 0 of the gender list is male. The label then reads 男, and the server stores "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> "男".equals(text(info, R.id.gender_tv)));

        // Storage access is granted, and settled, before the avatar row is tapped, so the tap
        // opens the album picker.
        grantStorage();
        settle();
        tap(info, R.id.head_image_layout);
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent albumIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), albumIntent.getComponent().getClassName());
        pickFirst(info, albumIntent);
        // The upload counts as done once the server's avatarUrl carries the storage host prefix.
        // String.valueOf turns a null url into "null", so the check stays false until the url is
        // set.
        waitUntil(() -> String.valueOf(me().avatarUrl).startsWith("https://YOUR_BUCKET_NAME.cos.ap-chengdu.myqcloud.com/"));

        assertEquals("新名字", me().nickName);
        assertEquals("1", me().gender);
        // Pausing and resuming main makes the card fetch the profile again, which shows the edits
        // made on the info screen.
        main.pause().resume();
        waitUntil(() -> "新名字".equals(text(card, R.id.my_name_tv)));
        assertEquals(R.mipmap.man_icon, background(card, R.id.gender_iv));
    }

    @Test
    public void anAvatarPickedBeforeTheStorageKeysAsksForThemAgain() throws Exception {
        named("旧名", "2");
        picture("head.png");
        grantStorage();
        card().findViewById(R.id.head_layout).performClick();
        // The network is off while the info screen opens, so the storage-key request it makes then
        // fails. The network is back on before the avatar is picked.
        offline();
        UserInfoActivity info = follow(main.get(), UserInfoActivity.class);
        online();
        pickAvatar(info);
        // The first pick fails with the upload-failure toast, and the server gets no avatar.
        assertEquals("图片上传失败，请重新上传", toast());
        settle();
        assertNull(me().avatarUrl);

        // A second pick asks for the keys again and uploads. The stored url then ends with
        // _source.jpg.
        pickAvatar(info);
        waitUntil(() -> String.valueOf(me().avatarUrl).endsWith("_source.jpg"));
    }

    /**
     * Taps the avatar row, waits until the album intent has started, and picks the first picture
     * from it.
     */
    private static void pickAvatar(UserInfoActivity info) {
        tap(info, R.id.head_image_layout);
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        pickFirst(info, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aStoredRefusalOfTheUsersInfoBreaksNoScreen() throws Exception {
        named("旧名", "1");
        View card = card();
        // A serial the server has no user for makes the following profile requests come back
        // refused.
        ProfileManager.getInstance().setUserSerial(card.getContext(), "nobody");
        // This runs two rounds of resume and settle, so the card also resumes after a refusal has
        // already been received once. It must keep the old nickname both times.
        main.pause().resume();
        settle();
        main.pause().resume();
        settle();
        assertEquals("旧名", text(card, R.id.my_name_tv));
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        settle();
        // With the refusal, the account screen shows the unbound label, and the info screen's
        // nickname is empty.
        assertEquals("未绑定", text(safe, R.id.phone_number_tv));
        assertEquals("", text(open(UserInfoActivity.class), R.id.nick_name_tv));
    }

    @Test
    public void bindPhoneThroughSmsCode() throws Exception {
        Activity login = open(LoginActivity.class);
        // WeChat login creates an account with no phone. The phone is then bound through the SMS
        // code, which joins it to the WeChat account, shown by union_id.
        tap(login, R.id.wx_login_iv);
        waitUntil(() -> ProfileManager.getInstance().getIsLogin(login));
        card(login).findViewById(R.id.setting_iv).performClick();
        SettingActivity settings = follow(main.get(), SettingActivity.class);
        tap(settings, R.id.account_safe_layout);
        ActivityController<AccountSafeActivity> safe = go(settings, AccountSafeActivity.class);
        tap(safe.get(), R.id.bind_phone_layout);
        SetPhoneNumberActivity bind = follow(safe.get(), SetPhoneNumberActivity.class);
        getCode(bind, PHONE);
        // lastSmsCode gives the code the server sent for this number, so the right code is typed.
        type(bind, R.id.code_et, server.lastSmsCode(PHONE));
        tap(bind, R.id.finish_tv);
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("wx-standin-uid", me().union_id);

        // Resuming the account screen makes it read the bound number. Once bound, tapping the bind
        // row starts no screen.
        safe.pause().resume();
        waitUntil(() -> PHONE.equals(text(safe.get(), R.id.phone_number_tv)));
        tap(safe.get(), R.id.bind_phone_layout);
        assertNull(shadowOf(safe.get()).getNextStartedActivity());
    }

    @Test
    public void bindWechat() throws Exception {
        signIn(PHONE);
        SettingActivity settings = settings();
        tap(settings, R.id.account_safe_layout);
        AccountSafeActivity safe = follow(settings, AccountSafeActivity.class);
        // For an account signed in by phone, tapping the WeChat label binds WeChat. Success shows
        // in the label, in the toast and in the server's union_id.
        tap(safe, R.id.wechat_tv);
        waitUntil(() -> "已绑定".equals(text(safe, R.id.wechat_tv)));
        assertEquals("绑定成功", toast());
        assertEquals("wx-standin-uid", me().union_id);
    }

    @Test
    public void setLoginPasswordThenLogInWithIt() throws Exception {
        signIn(PHONE);
        SettingActivity settings = settings();
        tap(settings, R.id.account_safe_layout);
        AccountSafeActivity safe = follow(settings, AccountSafeActivity.class);
        tap(safe, R.id.setting_login_pwd_layout);
        SettingLoginPwdActivity pwd = follow(safe, SettingLoginPwdActivity.class);
        type(pwd, R.id.pwd_et, "secret88");
        type(pwd, R.id.confirm_pwd_et, "secret88");
        tap(pwd, R.id.finish_tv);
        waitUntil(pwd::isFinishing);
        assertEquals("设置成功", toast());

        // Logging out leads to the login screen. From there the password set above must sign the
        // same user in, with the same serial stored locally.
        tap(settings, R.id.exit_layout);
        LoginActivity login = follow(settings, LoginActivity.class);
        tap(login, R.id.pwd_login_tv);
        PwdLoginActivity pwdLogin = follow(login, PwdLoginActivity.class);
        type(pwdLogin, R.id.phone_number_et, PHONE);
        type(pwdLogin, R.id.pwd_et, "secret88");
        tap(pwdLogin, R.id.login_btn);
        waitUntil(pwdLogin::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(me().user_serial, ProfileManager.getInstance().getUserSerial(pwdLogin));
        follow(pwdLogin, MainActivity.class);
    }

    @Test
    public void authorisationCodeMakesAnAppraiser() throws Exception {
        signIn(PHONE);
        SettingActivity settings = settings();
        tap(settings, R.id.appraiser_login_layout);
        // A code the server never issued is refused with a toast, and no screen starts.
        confirmDialog("00000000x");
        waitForToast("授权码无效");
        assertNull(shadowOf(settings).getNextStartedActivity());

        tap(settings, R.id.appraiser_login_layout);
        // issueAppCode gives a valid code. Using it opens the appraiser home and sets the server
        // role to "2".
        confirmDialog(server.issueAppCode());
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        follow(settings, AppraiserHomeActivity.class);
        assertEquals("2", me().role_id);

        // The role is kept: opening the login screen again goes straight to the appraiser home.
        Activity relaunch = open(LoginActivity.class);
        follow(relaunch, AppraiserHomeActivity.class);
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        signIn(PHONE);
        SettingActivity settings = settings();
        tap(settings, R.id.feedback_layout);
        FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
        type(feedback, R.id.feedback_et, "鉴定结果出得很快");
        tap(feedback, R.id.feedback_tv);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("鉴定结果出得很快", server.feedback().get(0).user_report);
        assertEquals(me().user_serial, server.feedback().get(0).user_serial);
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        signIn(PHONE);
        SettingActivity settings = settings();
        tap(settings, R.id.check_update_layout);
        waitForToast("已是最新版本");

        // The server now offers version code 2, named 1.1.0. The app's own version is 1.0.0, as
        // the about screen shows, so this version is newer. Before this step the check only
        // reports that the app is current.
        server.setAppVersion(2, "1.1.0", "https://download.appraisal.example/knowingidentify-1.1.0.apk");
        tap(settings, R.id.check_update_layout);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "发现新版本 1.1.0"));
        // Accepting the dialog starts an intent whose data is the download url the server gave.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://download.appraisal.example/knowingidentify-1.1.0.apk", download.getDataString());
    }

    @Test
    public void aboutShowsVersionAndSettingsShowCacheSize() throws Exception {
        signIn(PHONE);
        // 2048 bytes are written into the external alarms directory. The settings screen shows
        // this as 2048 / 1024 = 2.0KB.
        write(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_ALARMS), "cached.bin", 2048);
        SettingActivity settings = settings();
        assertEquals("2.0KB", text(settings, R.id.cache_size_tv));
        tap(settings, R.id.about_us_layout);
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("版本号 1.0.0", text(about, R.id.version_tv));
    }

    @Test
    public void emptyNicknameAndEmptyAuthorisationCodeAreRefusedInTheDialog() throws Exception {
        named("旧名", "1");
        card().findViewById(R.id.head_layout).performClick();
        UserInfoActivity info = follow(main.get(), UserInfoActivity.class);
        tap(info, R.id.nick_name_layout);
        // An empty nickname keeps the dialog open and shows the empty-nickname message inside it.
        // No request is sent.
        Dialog d = confirmDialog("");
        assertTrue(d.isShowing());
        assertTrue(shows(d.getWindow().getDecorView(), "昵称不能为空"));

        SettingActivity settings = settings();
        tap(settings, R.id.appraiser_login_layout);
        d = confirmDialog("");
        assertTrue(d.isShowing());
        assertTrue(shows(d.getWindow().getDecorView(), "鉴定员码不能为空"));
        // Neither refusal reached the server: the nickname is unchanged and the role is still "0".
        assertEquals("旧名", me().nickName);
        assertEquals("0", me().role_id);
    }

    @Test
    public void emptyOrMismatchedPasswordsAreRefused() throws Exception {
        signIn(PHONE);
        SettingLoginPwdActivity pwd = open(SettingLoginPwdActivity.class);
        // The three cases are an empty password, a confirmation of a single space, and two values
        // that differ. The space case shows that input made only of whitespace counts as empty.
        String[][] cases = {{"", "abc123", "设置密码不能为空"}, {"abc123", " ", "确认密码不能为空"},
                {"abc123", "abc124", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(pwd, R.id.pwd_et, c[0]);
            type(pwd, R.id.confirm_pwd_et, c[1]);
            tap(pwd, R.id.finish_tv);
            assertEquals(c[2], toast());
        }
        assertFalse(pwd.isFinishing());
        // Every case was refused on the screen, so no password was stored on the server.
        assertNull(me().user_pass);
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        signIn(PHONE);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        tap(feedback, R.id.feedback_tv);
        assertEquals("反馈内容不能为空", toast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void phoneBindingRefusesBadNumberAndEmptyOrWrongCode() throws Exception {
        SetPhoneNumberActivity bind = open(SetPhoneNumberActivity.class);
        // A ten-digit number is refused before any code is requested. Finishing with an empty code
        // is refused next.
        type(bind, R.id.phone_number_et, "1380013800");
        tap(bind, R.id.get_code_tv);
        assertEquals("手机号不能为空或者格式不正确", toast());
        tap(bind, R.id.finish_tv);
        assertEquals("验证码不能为空", toast());
        getCode(bind, PHONE);
        // A wrong code, made by putting x in front of the real one, is refused by the server, and
        // the screen stays open.
        type(bind, R.id.code_et, "x" + server.lastSmsCode(PHONE));
        tap(bind, R.id.finish_tv);
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
    }
}
