/*
 * Robolectric tests that drive the account screens by tapping and typing: SMS-code, password and
 * WeChat login, registration with profile completion, password reset, logout and refused input.
 * They run against the StandInServer that the JobTest base holds as server. Each test first puts
 * the server user and the ProfileManager singleton into the state it needs. It then checks which
 * activity a screen starts or finishes into, the toasts and dialogs shown, and what ends up stored
 * on the device and on the server user.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.obnevia.know.knowingidentify.activity.AddUserInfoActivity;
import com.obnevia.know.knowingidentify.activity.ForgetPwdActivity;
import com.obnevia.know.knowingidentify.activity.LoginActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.PwdLoginActivity;
import com.obnevia.know.knowingidentify.activity.RegisterActivity;
import com.obnevia.know.knowingidentify.activity.SetNewPwdActivity;
import com.obnevia.know.knowingidentify.activity.SettingActivity;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.fragment.MyFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.util.SystemUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class AccountJobsTest extends JobTest {

    /**
     * Eleven digits; the refusal test uses a ten-digit number, one digit short of it.
     */
    private static final String PHONE = "13800000001";

    private static ProfileManager profile() {
        return ProfileManager.getInstance();
    }

    /** A user registered on the server only: the device keeps no login. */
    private StandInServer.User registered(String phone) throws Exception {
        register(phone);
        return server.userByPhone(phone);
    }

    /**
     * MD5 of the password followed by its String.hashCode in decimal. For "ab", hashCode is
     * 97*31+98 = 3105, so the text hashed is "ab3105"; a negative hashCode adds a minus sign.
     * Tests set user_pass to this value for a password login and compare against it after a reset.
     */
    private static String hash(String pwd) {
        return SystemUtils.toMD5Code(pwd + pwd.hashCode());
    }

    /**
     * The serial the device keeps for the logged-in user. Tests compare it with the server user's
     * serial to prove a login, and expect it to be empty after logout.
     */
    private static String serial() {
        return profile().getUserSerial(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchOpensTheFormOrTheStoredLoginsHome() throws Exception {
        Activity form = open(LoginActivity.class);
        assertFalse(form.isFinishing());
        // With no stored login, the form stays open and starts nothing.
        assertNull(shadowOf(form).getNextStartedActivity());

        signIn(PHONE);
        Activity login = open(LoginActivity.class);
        // A stored login makes the launch screen finish at once and go on to MainActivity.
        assertTrue(login.isFinishing());
        follow(login, MainActivity.class);

        // Only the device's stored role changes here; the server user keeps its own.
        profile().setRoleId(RuntimeEnvironment.getApplication(), "2");
        AppraiserHomeActivity home = follow(open(LoginActivity.class), AppraiserHomeActivity.class);
        // the server still says role "0": the appraiser home hands back to the main screen
        waitUntil(home::isFinishing);
        follow(home, MainActivity.class);
        // The stored role ends up overwritten by the server's.
        assertEquals("0", profile().getRoleId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void mainScreenRoutesAppraisersAndStopsFrozenAccounts() throws Exception {
        signIn(PHONE);
        // Changing role_id on the server alone is enough: MainActivity finishes into the appraiser
        // home and copies the role to the device.
        server.userByPhone(PHONE).role_id = "2";
        MainActivity main = open(MainActivity.class);
        waitUntil(main::isFinishing);
        follow(main, AppraiserHomeActivity.class);
        assertEquals("2", profile().getRoleId(RuntimeEnvironment.getApplication()));

        server.userByPhone(PHONE).role_id = "0";
        // A user_status of "0" makes MainActivity show the frozen-account dialog and stay open
        // until its positive button is pressed.
        server.userByPhone(PHONE).user_status = "0";
        MainActivity frozen = open(MainActivity.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账户被冻结，请联系官方客服，旺旺号：示例客服", shadowOf(dialog).getMessage().toString());
        assertFalse(frozen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work the click posted happens before the check that the
        // screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frozen.isFinishing());
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        StandInServer.User user = registered(PHONE);
        LoginActivity login = open(LoginActivity.class);
        getCode(login, PHONE);
        // Once a code is requested, the code button shows a countdown in place of its label.
        assertTrue(text(login, R.id.get_code_tv).endsWith("秒后重发"));
        // lastSmsCode is the code the server sent, so this is the correct one.
        type(login, R.id.code_et, server.lastSmsCode(PHONE));
        tap(login, R.id.code_login_btn);
        waitUntil(login::isFinishing);
        follow(login, MainActivity.class);
        assertEquals(user.user_serial, serial());
        assertTrue(profile().getIsLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        StandInServer.User user = registered(PHONE);
        // Stores the hashed form directly on the server user, so a password login with "secret88"
        // can match it.
        user.user_pass = hash("secret88");
        PwdLoginActivity pwd = follow(tapped(open(LoginActivity.class), R.id.pwd_login_tv), PwdLoginActivity.class);
        type(pwd, R.id.phone_number_et, PHONE);
        type(pwd, R.id.pwd_et, "secret88");
        // The eye icon switches the field to showing its characters, which is what
        // HideReturnsTransformationMethod does.
        tap(pwd, R.id.eye_iv);
        EditText pwdEt = pwd.findViewById(R.id.pwd_et);
        assertTrue(pwdEt.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(pwd, R.id.login_btn);
        waitUntil(pwd::isFinishing);
        follow(pwd, MainActivity.class);
        assertEquals(user.user_serial, serial());
    }

    @Test
    public void logInWithWeChat() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.wx_login_iv);
        waitUntil(login::isFinishing);
        follow(login, MainActivity.class);
        // Queries the server directly for the WeChat data of the serial now stored, to check that
        // the account was made from the WeChat profile.
        JsonObject info = call("app/getWxInfo", "{\"user_serial\":\"" + serial() + "\"}").getAsJsonObject("data");
        assertEquals("1", info.get("is_wechat").getAsString());
        assertEquals("微信用户", info.get("nickName").getAsString());
        assertEquals("1", info.get("gender").getAsString());
    }

    @Test
    public void registerThenCompleteTheProfile() throws Exception {
        // The picture and the storage permission must be in place before the picker is opened
        // below.
        picture("me.png");
        grantStorage();

        RegisterActivity register = follow(tapped(open(LoginActivity.class), R.id.code_register_tv), RegisterActivity.class);
        getCode(register, PHONE);
        type(register, R.id.code_et, server.lastSmsCode(PHONE));
        tap(register, R.id.code_login_btn);
        // Waits for both the server user and the next started activity, since registration
        // completes after the tap returns.
        waitUntil(() -> server.userByPhone(PHONE) != null && shadowOf(register).peekNextStartedActivity() != null);
        AddUserInfoActivity info = follow(register, AddUserInfoActivity.class);
        settle();

        tap(info, R.id.item_comment_head_iv);
        // Picking the first picture makes the picker finish and hands its result back to the
        // profile screen.
        assertTrue(pickFirst(info, startedForResult(info, EasyPhotosActivity.class)).isFinishing());
        // The progress dialog closing marks the end of the avatar upload.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        type(info, R.id.nick_name_et, "小鞋迷");
        tap(info, R.id.woman_gender_iv);
        tap(info, R.id.code_login_btn);
        waitUntil(info::isFinishing);
        follow(info, MainActivity.class);
        StandInServer.User user = server.userByPhone(PHONE);
        assertEquals(user.user_serial, serial());
        assertEquals("小鞋迷", user.nickName);
        // The woman icon is stored as gender "2".
        assertEquals("2", user.gender);
        // The URL is the failure message, so a wrong one shows in the report.
        assertTrue(user.avatarUrl, user.avatarUrl.startsWith("https://") && user.avatarUrl.endsWith("_source.jpg"));
        assertTrue(profile().getIsLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anAvatarPickedBeforeTheStorageKeysAsksForThemAgain() throws Exception {
        StandInServer.User user = registered(PHONE);
        // Stores only the serial, without the login flag, so the profile screen has a user to
        // update.
        profile().setUserSerial(RuntimeEnvironment.getApplication(), user.user_serial);
        picture("me.png");
        grantStorage();
        // The screen opens while offline, so what it requests on opening fails; the network is
        // back before the first pick.
        offline();
        AddUserInfoActivity info = open(AddUserInfoActivity.class);
        online();
        tap(info, R.id.item_comment_head_iv);
        pickFirst(info, startedForResult(info, EasyPhotosActivity.class));
        // The first upload fails with the upload-failed toast. The second pick below then succeeds
        // without reopening the screen.
        assertEquals("图片上传失败，请重新上传", toast());
        settle();

        tap(info, R.id.item_comment_head_iv);
        pickFirst(info, startedForResult(info, EasyPhotosActivity.class));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(info, R.id.nick_name_et, "小鞋迷");
        tap(info, R.id.code_login_btn);
        waitUntil(info::isFinishing);
        // user is the server's own object, so its avatarUrl shows that the second upload reached
        // the server.
        assertTrue(user.avatarUrl, user.avatarUrl.endsWith("_source.jpg"));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        StandInServer.User user = registered(PHONE);
        PwdLoginActivity pwdLogin = follow(tapped(open(LoginActivity.class), R.id.pwd_login_tv), PwdLoginActivity.class);
        ForgetPwdActivity forget = follow(tapped(pwdLogin, R.id.forget_pwd_tv), ForgetPwdActivity.class);
        getCode(forget, PHONE);
        type(forget, R.id.code_et, server.lastSmsCode(PHONE));
        tap(forget, R.id.code_login_btn);
        // Waits for a started activity, which is the sign that the code was accepted.
        waitUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetNewPwdActivity set = follow(forget, SetNewPwdActivity.class);
        type(set, R.id.pwd_et, "newpass66");
        tap(set, R.id.code_login_btn);
        waitUntil(set::isFinishing);
        follow(set, MainActivity.class);
        // The server now holds the hashed form of the new password.
        assertEquals(hash("newpass66"), user.user_pass);

        // Clearing the login flag lets PwdLoginActivity show its form, so the second login proves
        // the new password works.
        profile().setIsLogin(RuntimeEnvironment.getApplication(), false);
        PwdLoginActivity again = open(PwdLoginActivity.class);
        type(again, R.id.phone_number_et, PHONE);
        type(again, R.id.pwd_et, "newpass66");
        tap(again, R.id.login_btn);
        waitUntil(again::isFinishing);
        follow(again, MainActivity.class);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        signIn(PHONE);
        MainActivity main = open(MainActivity.class);
        // The settings icon is in MyFragment's view, not in the activity's own layout.
        fragment(main, MyFragment.class).getView().findViewById(R.id.setting_iv).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        tap(settings, R.id.exit_layout);
        // Clear-task together with new-task starts the login screen in a fresh task, leaving no
        // older screen to go back to.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                shadowOf(settings).peekNextStartedActivity().getFlags());
        LoginActivity login = follow(settings, LoginActivity.class);
        // The new login screen stays open because the stored login is gone.
        assertFalse(login.isFinishing());
        assertFalse(profile().getIsLogin(RuntimeEnvironment.getApplication()));
        // Both the serial and the role are cleared to empty strings.
        assertEquals("", serial());
        assertEquals("", profile().getRoleId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void phoneOfWrongLengthIsRefused() throws Exception {
        for (Class<? extends Activity> screen : new Class[] {LoginActivity.class, RegisterActivity.class, ForgetPwdActivity.class}) {
            // An empty number and a ten-digit number are both refused before any request is made.
            for (String phone : new String[] {"", "1380000000"}) {
                Activity s = open(screen);
                type(s, R.id.phone_number_et, phone);
                assertEquals(screen.getSimpleName(), "手机号不能为空或者格式不正确", toastOf(s, R.id.get_code_tv));
                // The code button keeps its label, so no countdown started.
                assertEquals("获取验证码", text(s, R.id.get_code_tv));
            }
        }
        PwdLoginActivity pwd = open(PwdLoginActivity.class);
        type(pwd, R.id.phone_number_et, "1380000000");
        type(pwd, R.id.pwd_et, "secret88");
        // The password screen refuses on its login button with its own message, and stays open.
        assertEquals("手机号格式不正确", toastOf(pwd, R.id.login_btn));
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void emptyCodeOrPasswordIsRefused() throws Exception {
        registered(PHONE);
        for (Class<? extends Activity> screen : new Class[] {LoginActivity.class, RegisterActivity.class, ForgetPwdActivity.class}) {
            Activity s = open(screen);
            // A code is requested, but the code field is left empty.
            getCode(s, PHONE);
            assertEquals(screen.getSimpleName(), "验证码不能为空", toastOf(s, R.id.code_login_btn));
            assertNull(shadowOf(s).getNextStartedActivity());
        }
        PwdLoginActivity pwd = open(PwdLoginActivity.class);
        type(pwd, R.id.phone_number_et, PHONE);
        // A password of only spaces counts as empty.
        type(pwd, R.id.pwd_et, "   ");
        assertEquals("密码不能为空", toastOf(pwd, R.id.login_btn));
        SetNewPwdActivity set = open(SetNewPwdActivity.class);
        // The new-password screen refuses both an empty password and a short one padded with
        // spaces.
        for (String bad : new String[] {"", "  12345  "}) {
            type(set, R.id.pwd_et, bad);
            assertEquals("密码格式不正确", toastOf(set, R.id.code_login_btn));
        }
        // Registration leaves user_pass null, and it stays null: none of the refused inputs
        // changed the server.
        assertNull(server.userByPhone(PHONE).user_pass);
    }

    @Test
    public void wrongCodeOrPasswordIsAnsweredByTheServer() throws Exception {
        StandInServer.User user = registered(PHONE);
        user.user_pass = hash("secret88");
        for (Class<? extends Activity> screen : new Class[] {LoginActivity.class, ForgetPwdActivity.class}) {
            Activity s = open(screen);
            getCode(s, PHONE);
            // Any six digits other than the sent code: "000000", unless that was the code, in
            // which case "111111".
            type(s, R.id.code_et, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
            tap(s, R.id.code_login_btn);
            waitForToast("验证码错误");
            assertFalse(s.isFinishing());
            assertNull(shadowOf(s).getNextStartedActivity());
        }
        PwdLoginActivity pwd = open(PwdLoginActivity.class);
        type(pwd, R.id.phone_number_et, PHONE);
        // One character off the stored password.
        type(pwd, R.id.pwd_et, "secret89");
        tap(pwd, R.id.login_btn);
        waitForToast("密码错误");
        assertFalse(pwd.isFinishing());
        assertFalse(profile().getIsLogin(RuntimeEnvironment.getApplication()));

        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        // The server has no user for this number, so the refusal comes from the server after the
        // tap.
        type(forget, R.id.phone_number_et, "13900000000");
        tap(forget, R.id.get_code_tv);
        waitForToast("该手机号未注册");
    }

    /** Taps and returns the toast the tap showed at once, or null. */
    private static String toastOf(Activity screen, int id) {
        // Clears earlier toasts, so that only a toast shown by this tap is returned.
        ShadowToast.reset();
        tap(screen, id);
        return toast();
    }

    private static Activity tapped(Activity screen, int id) {
        tap(screen, id);
        return screen;
    }

    /** Waits until screen has started target for a result, skipping what it started before. */
    private static Intent startedForResult(Activity screen, Class<?> target) {
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the queued for-result starts in order, dropping those for other screens, and
            // stops at the first match. A later call resumes from where this one stopped.
            while (found[0] == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
                // Matches the target's class name against the intent's component.
                if (target.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
