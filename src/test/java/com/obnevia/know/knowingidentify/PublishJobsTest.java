/*
 * Drives the publish tab through Robolectric against the test server that JobTest provides.
 * openPublishTab signs in, grants permissions and returns the photo grid. tapCell, shoot and
 * captureSixSlots each replay a screen by hand: they open the started Intent, act on it and pass
 * its result back to the caller, because Robolectric does not deliver results between activities.
 * The first test follows the whole path from capture to a paid release. The other two check the
 * tab's refusals and the pay screen's error messages.
 */
package com.obnevia.know.knowingidentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obnevia.know.knowingidentify.activity.BrandActivity;
import com.obnevia.know.knowingidentify.activity.CameraActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.ModelSelectActivity;
import com.obnevia.know.knowingidentify.activity.MyIndentifyActivity;
import com.obnevia.know.knowingidentify.activity.PublishPayActivity;
import com.obnevia.know.knowingidentify.activity.ShowPicActivity;
import com.obnevia.know.knowingidentify.fragment.PublishFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The publish tab: guided capture, album photo, brand and model, then the pay screen, which stays
 * until WeChat reports the payment.
 */
public class PublishJobsTest extends JobTest {

    /**
     * Set by openPublishTab. tapCell and captureSixSlots read started activities from it, so a
     * test must call openPublishTab before using them.
     */
    private MainActivity main;

    private GridView openPublishTab() throws Exception {
        signIn("13800000011");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = openMain();
        main.setTab();
        return fragment(main, PublishFragment.class).getView().findViewById(R.id.icon_gv);
    }

    /** Taps a grid cell and opens the screen it asks for a result. */
    private Intent tapCell(GridView grid, int position) {
        // A null view is accepted, and position doubles as the row id. The start may happen after
        // the click returns, so it is awaited. Taking it also removes it from the queue, so later
        // peeks see only newer starts.
        grid.performItemClick(null, position, position);
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Takes the picture of the current slot, then keeps it or asks to retake it. */
    private static void shoot(CameraActivity camera, boolean keep) {
        tap(camera, R.id.take_pic_btn);
        // Taking the picture starts the preview for a result. The preview is opened from that
        // Intent, and the file at IMG_PATH must already exist when it opens.
        Intent show = shadowOf(camera).getNextStartedActivityForResult().intent;
        ShowPicActivity preview = open(ShowPicActivity.class, show);
        assertTrue(new File(show.getStringExtra("IMG_PATH")).exists());
        tap(preview, keep ? R.id.use_pic_tv : R.id.re_take_pic_tv);
        // The preview's result is handed back to the camera by hand. keep chooses which of the two
        // buttons set that result.
        shadowOf(camera).receiveResult(show, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** Captures the six guided slots from slot 0 and hands them back to the tab. */
    private void captureSixSlots(GridView grid) {
        Intent start = tapCell(grid, 0);
        CameraActivity camera = open(CameraActivity.class, start);
        assertEquals("球鞋外观", text(camera, R.id.title_tv));
        // Keeping moves the title on to the second slot; the retake below leaves it there. Trace:
        // 1 keep + 1 retake + 5 keeps gives 6 pictures.
        shoot(camera, true);
        assertEquals("球鞋鞋标", text(camera, R.id.title_tv));
        shoot(camera, false);
        assertEquals("球鞋鞋标", text(camera, R.id.title_tv));
        for (int i = 1; i < 6; i++) {
            shoot(camera, true);
        }
        // The camera finishes by itself after the sixth kept picture. Its result list must hold
        // six paths and no empty one.
        assertTrue(camera.isFinishing());
        ArrayList<String> photos = shadowOf(camera).getResultIntent().getStringArrayListExtra("picList");
        assertEquals(6, photos.size());
        assertFalse(photos.contains(""));
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
    }

    @Test
    public void publishFromTheTabCreatesTheRelease() throws Exception {
        GridView grid = openPublishTab();
        // Six guided slots plus one album cell, which is tapped below as cell 6.
        assertEquals(7, grid.getAdapter().getCount());
        captureSixSlots(grid);

        // The file is written before the album opens, so the album has it to list.
        picture("extra.jpg");
        pickFirst(main, tapCell(grid, 6));
        assertEquals(8, grid.getAdapter().getCount());

        tap(main, R.id.brand_layout);
        Intent brandStart = shadowOf(main).getNextStartedActivityForResult().intent;
        BrandActivity brands = open(BrandActivity.class, brandStart);
        View brandList = brands.getWindow().getDecorView();
        // Rows load asynchronously from the server, so the list is polled until it is non-empty.
        waitUntil(() -> items(brandList) > 0);
        row(brandList, 0).performClick();
        Intent modelStart = shadowOf(brands).getNextStartedActivityForResult().intent;
        ModelSelectActivity models = open(ModelSelectActivity.class, modelStart);
        View modelList = models.findViewById(R.id.rv_contacts);
        waitUntil(() -> items(modelList) > 0);
        row(modelList, 0).findViewById(R.id.tv_name).performClick();
        // The model choice goes back to the brand screen, which must then finish. Its own result
        // carries brandName and modelName to the tab.
        shadowOf(brands).receiveResult(modelStart, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        assertTrue(brands.isFinishing());
        shadowOf(main).receiveResult(brandStart, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        String brand = shadowOf(brands).getResultIntent().getStringExtra("brandName");
        String model = shadowOf(brands).getResultIntent().getStringExtra("modelName");
        // The label joins brand and model with one space.
        assertEquals(brand + " " + model, text(main, R.id.brand_tv));

        type(main, R.id.buy_url_et, "https://shop.example/item/1");
        // Empties the started-activity queue, so the next read after next_btn returns the pay
        // screen's start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens already opened
        }
        tap(main, R.id.next_btn);
        Intent payStart = shadowOf(main).getNextStartedActivity();
        ArrayList<String> picList = payStart.getStringArrayListExtra("picList");
        assertEquals(8, picList.size());
        // 8 entries for 7 photos; the last is an empty string.
        assertEquals("", picList.get(7));
        assertEquals(1, payStart.getIntExtra("isPublic", 0));
        assertEquals("https://shop.example/item/1", payStart.getStringExtra("buy_url"));

        // Built with a controller rather than open, because the test later drives pause and resume
        // on this same instance.
        ActivityController<PublishPayActivity> pay = Robolectric.buildActivity(PublishPayActivity.class, payStart).setup();
        settle();
        tap(pay.get(), R.id.publish_btn);
        // Waits until the server holds a release with a prepay id, meaning the order was created.
        waitUntil(() -> !server.releases().isEmpty() && server.releases().get(0).prepayid != null);
        StandInServer.Release release = server.releases().get(0);
        assertEquals(brand, release.brand);
        assertEquals(model, release.model);
        assertTrue(release.appearance_pic.contains(".cos."));
        assertTrue(release.other1_pic.contains(".cos."));
        assertFalse(release.paid);
        // A resume with no payment recorded must leave the screen open.
        pay.pause().resume();
        assertFalse("unpaid, the pay screen stays", pay.get().isFinishing());

        // The server is notified first, then a success response (errCode 0) reaches the payment
        // entry screen. Only on the next resume does the pay screen move on to the identification
        // list.
        server.payNotify(release.id);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        open(WXPayEntryActivity.class).onResp(paid);
        pay.pause().resume();
        MyIndentifyActivity mine = follow(pay.get(), MyIndentifyActivity.class);
        waitUntil(() -> items(mine.getWindow().getDecorView()) >= 1);
        // Opening the same pay Intent again does not finish at once, because the earlier resume
        // consumed the paid flag.
        assertFalse("the paid flag is used up", open(PublishPayActivity.class, payStart).isFinishing());
    }

    @Test
    public void theTabAsksForTheSixPhotosThenTheBrand() throws Exception {
        GridView grid = openPublishTab();
        tap(main, R.id.next_btn);
        // Pressing next with no photos is refused first; after the six photos, the refusal changes
        // to asking for the brand and model.
        assertEquals("请先拍摄6张必拍照片", toast());
        captureSixSlots(grid);
        tap(main, R.id.next_btn);
        assertEquals("请选择品牌型号", toast());
        // Drains every start and checks that none of them was the pay screen.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().equals(PublishPayActivity.class.getName()));
        }
    }

    @Test
    public void payScreenWaitsForTheStorageKeysAndShowsARefusal() throws Exception {
        signIn("13800000012");
        openMain();
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            photos.add(picture("slot" + i + ".jpg").getPath());
        }
        photos.add("");
        Intent start = new Intent().putStringArrayListExtra("picList", photos).putExtra("brandName", "Nike").putExtra("modelName", "M");
        // Offline only while the screen opens, so its first attempt to fetch the storage keys
        // fails. Publishing without them shows the upload-failure message.
        offline();
        PublishPayActivity pay = open(PublishPayActivity.class, start);
        online();
        tap(pay, R.id.publish_btn);
        assertEquals("图片上传失败，请重新上传", snackbar(pay));
        settle();

        // An unknown user serial makes the server reply with a not-found message. The dialog must
        // be closed by then, and no release may exist.
        ProfileManager.getInstance().setUserSerial(pay, "nobody");
        tap(pay, R.id.publish_btn);
        waitUntil(() -> "用户不存在".equals(snackbar(pay)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.releases().isEmpty());
    }
}
