/*
 * Drives picture uploads through the app's screens and upload views under Robolectric, then
 * downloads each stored object from the bucket base URL and compares its bytes with the local file
 * that was picked. Before each test, fresh() and Steps.login() run. The picture to pick comes from
 * the takephoto.file system property and the token behaviour from backend.oss.token, and both are
 * cleared after each test. picture() makes a random PNG, host() gives an activity whose uploader
 * is initialised against the token endpoint, and get() fetches an uploaded object's bytes for the
 * comparisons.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.eldetec.android.oss.OSSUpload;
import com.eldetec.android.oss.views.UploadGridLayout;
import com.eldetec.android.oss.views.UploadImageView;
import com.eldetec.android.oss.views.UploadSingleView;
import com.manggeek.android.geek.GeekActivity;
import com.taldelix.yangrenmatou.activity.user.PersonalAcitivty;
import com.taldelix.yangrenmatou.activity.user.order.CommentActivty;
import com.taldelix.yangrenmatou.entity.Personal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Issue 16: image upload (com.eldetec.android.oss) through the served OSS SDK to the token and object-store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Base URL that stored object keys are appended to when a test downloads an upload; the keys
     * themselves are relative, such as jxyunzhe/comment/...
     */
    private static final String STORE = "https://example-bucket.oss-cn-hangzhou.aliyuncs.com/";

    @Before
    public void login() {
        fresh();
        Steps.login();
    }

    @After
    public void clear() {
        // Both properties are set only by some tests, so clearing them keeps one test's token mode
        // or picked file from reaching the next.
        System.clearProperty("backend.oss.token");
        System.clearProperty("takephoto.file");
    }

    @Test
    public void avatarIsUploadedSavedAndShownFromItsUrl() throws Exception {
        // The photo flow picks this file instead of asking the user, so the bytes later downloaded
        // can be checked against it.
        System.setProperty("takephoto.file", picture().getPath());
        PersonalAcitivty p = Robolectric.setupActivity(PersonalAcitivty.class);
        p.findViewById(R.id.rl_palphoto).performClick();
        // The camera and storage permissions are granted after the tap, so the dialog with the
        // local-picture option is only reached once they are in place.
        grant(p, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.ban_local_layout).performClick();
        waitFor(() -> "头像保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar URL lives on the activity's mPersonal field; String.valueOf turns a
        // still-null URL into "null", which fails startsWith instead of throwing.
        waitFor(() -> String.valueOf(Steps.<Personal>field(p, "mPersonal").getAvatarUrl()).startsWith(STORE + "jxyunzhe/avatar/"));
        // The external temp directory must hold exactly one file, the one that was sent, and its
        // bytes must equal what the store returns for the saved avatar URL.
        File[] sent = new File(Environment.getExternalStorageDirectory(), "temp").listFiles();
        assertEquals(1, sent.length);
        assertArrayEquals(Files.readAllBytes(sent[0].toPath()), get(Steps.<Personal>field(p, "mPersonal").getAvatarUrl()));
        ImageView photo = p.findViewById(R.id.iv_photo);
        // The avatar counts as shown only once the ImageView's current drawable is a Glide bitmap
        // loaded from that URL.
        waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void commentPicturesUpToTheLimitEachUploadedOneRemoved() throws Exception {
        // Two goods rows, ids 1 and 2; only row 0 gets pictures, so row 1 serves as a row with
        // none.
        Intent data = new Intent().putExtra("data", "[{\"orderItemId\":1,\"goodsName\":\"围巾\"},{\"orderItemId\":2,\"goodsName\":\"手套\"}]");
        CommentActivty c = Robolectric.buildActivity(CommentActivty.class, data).setup().get();
        ListView goods = c.findViewById(R.id.lv_comment);
        System.setProperty("takephoto.file", picture().getPath());
        // Six picks on the same row; each waits until the number of shown dialogs equals the pick
        // count, so pick i has started its upload before pick i+1.
        for (int i = 1; i <= 6; i++) {
            goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_evlat_add).performClick();
            int picked = i;
            waitFor(() -> ShadowDialog.getShownDialogs().size() == picked); // each upload shows its wait dialog
            Thread.sleep(2); // the picture's file is named by the millisecond
        }
        View item = goods.getAdapter().getView(0, null, goods);
        ViewGroup photos = item.findViewById(R.id.photo_layout);
        // After six picks the row's photo layout has 7 children and the add button is hidden, so
        // no further picture can be added.
        assertEquals(7, photos.getChildCount());
        assertEquals(View.GONE, item.findViewById(R.id.item_evlat_add).getVisibility());
        // Row 1 is rendered into row 0's full view; its add button must be visible again, so the
        // adapter resets the button for a row with no pictures.
        View reused = goods.getAdapter().getView(1, goods.getAdapter().getView(0, null, goods), goods); // a full row reused for goods without pictures
        assertEquals(View.VISIBLE, reused.findViewById(R.id.item_evlat_add).getVisibility());
        // Closing the first picture makes the add button visible again and leaves the photo layout
        // with 6 children.
        photos.getChildAt(0).findViewById(R.id.close).performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_evlat_add).getVisibility());
        assertEquals(6, ((ViewGroup) goods.getAdapter().getView(0, null, goods).findViewById(R.id.photo_layout)).getChildCount());

        // The activity's uploads map, keyed by local file path, still holds 6 entries; each must
        // finish (isUpload false) with a key under jxyunzhe/comment/ whose stored bytes equal the
        // local file.
        Map<String, UploadImageView> uploads = field(c, "uploads");
        assertEquals(6, uploads.size());
        waitFor(() -> uploads.values().stream().noneMatch(UploadImageView::isUpload));
        for (Map.Entry<String, UploadImageView> u : uploads.entrySet()) {
            assertTrue(u.getValue().getImageUrl().startsWith("jxyunzhe/comment/"));
            assertArrayEquals(Files.readAllBytes(new File(u.getKey()).toPath()), get(STORE + u.getValue().getImageUrl()));
        }
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));   // dismissed from the upload's thread
    }

    @Test
    public void singleViewShowsItsProgressAndHandsOnTheKey() throws Exception {
        GeekActivity host = host();
        UploadSingleView single = new UploadSingleView(host);
        host.setContentView(single);
        List<String> keys = new ArrayList<>();
        single.setUploadCallBack(keys::add);
        File pic = picture();
        single.upload("test/single", pic.getPath());
        waitFor(() -> !keys.isEmpty());
        TextView pct = single.findViewById(R.id.pct);
        assertEquals("100%", pct.getText().toString());
        assertEquals(View.GONE, pct.getVisibility());
        // A key is the given prefix, a yyyy/MM/dd date path, a 36-character UUID and .png, for
        // example test/single/<year>/<month>/<day>/<uuid>.png.
        assertTrue(keys.get(0), keys.get(0).matches("test/single/\\d{4}/\\d\\d/\\d\\d/[0-9a-f-]{36}\\.png"));
        assertEquals(keys.get(0), single.getImageUrl());
        // The same key is handed to the callback and kept as the view's image URL, and it points
        // at the uploaded bytes.
        assertArrayEquals(Files.readAllBytes(pic.toPath()), get(STORE + keys.get(0)));
    }

    @Test
    public void gridUploadsEachPictureAndDropsARemovedOne() throws Exception {
        GeekActivity host = host();
        UploadGridLayout grid = new UploadGridLayout(host);
        host.setContentView(grid);
        File a = picture(), b = picture();
        grid.addUploadView("test/grid", a.getPath());
        grid.addUploadView("test/grid", b.getPath());
        // Right after the two adds, neither upload has finished, so isUploads is still false; it
        // turns true only once both are done.
        assertFalse(grid.isUploads());
        waitFor(grid::isUploads);
        // Keys come back in the order the views were added, so keys[0] is a's object and keys[1]
        // is b's.
        String[] keys = grid.getImageUrl();
        assertArrayEquals(Files.readAllBytes(a.toPath()), get(STORE + keys[0]));
        assertArrayEquals(Files.readAllBytes(b.toPath()), get(STORE + keys[1]));
        // Closing the first child drops a's key, leaving only b's.
        grid.getChildAt(0).findViewById(R.id.close).performClick();
        assertArrayEquals(new String[]{keys[1]}, grid.getImageUrl());
    }

    @Test
    public void expiredOrRefusedTokenFailsTheUpload() throws Exception {
        // Each token mode runs from a cleared uploader, so the token is fetched again and fails
        // instead of reusing one from an earlier test.
        for (String token : new String[]{"expired", "refused"}) {
            set(OSSUpload.class, "ossUpload", null); // a new start of the app: no token in hand yet
            System.setProperty("backend.oss.token", token);
            GeekActivity host = host();
            UploadGridLayout grid = new UploadGridLayout(host);
            host.setContentView(grid);
            grid.addUploadView("test/fail", picture().getPath());
            // A failed upload shows the failure toast, closes its wait dialog and leaves the grid
            // with isUploads false.
            waitFor(() -> "上传图片失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(grid.isUploads());
            // Without the reset, the second loop's wait would match the toast left by the first
            // and pass too early.
            ShadowToast.reset();
        }
    }

    private static GeekActivity host() {
        GeekActivity host = Robolectric.setupActivity(GeekActivity.class);
        // Each host initialises the shared uploader with the token endpoint before any upload view
        // uses it.
        OSSUpload.getUpload().init(host, "https://api.shop.example/common/alioss/distribute_token.htm");
        return host;
    }

    private static File picture() throws Exception {
        // Random 40x40 RGB pixels make each PNG's bytes differ from the others, so a byte
        // comparison can tell two uploaded pictures apart.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Random r = new Random();
        for (int i = 0; i < 40 * 40; i++) img.setRGB(i % 40, i / 40, r.nextInt());
        // A new temp file per call, so two pictures never share a path or a uploads-map key.
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body; any HTTP or I/O failure propagates as an exception and
        // fails the test.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
