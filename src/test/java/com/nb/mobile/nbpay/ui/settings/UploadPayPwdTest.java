/*
 * Checks the upload screen used for pay-password recovery, from the image pick to the server.
 * pickAndUpload builds UploadFilesActivity, which asks for an image picker as soon as it is set
 * up, answers that request with a file Uri and waits for the toast that reports the upload. The
 * test writes a small file to the app's cache directory, uploads it while logged in and compares
 * the bytes the server's account record holds. It then clears NetworkManager's cookie store and
 * checks that a second upload fails and stores nothing.
 */
package com.nb.mobile.nbpay.ui.settings;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.upload.UploadFilesActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Pay-password recovery upload: the picked image goes to the server under the session, or the failure shows. */
@RunWith(RobolectricTestRunner.class)
public class UploadPayPwdTest {
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void thePickedImageIsKeptForTheUserAndWithoutASessionTheUploadFails() throws Exception {
        Store.Account account = logIn(server, "13920000041", PASSWORD);
        byte[] image = "\u0089PNG id card photo".getBytes(StandardCharsets.ISO_8859_1);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        Files.write(file.toPath(), image);

        assertEquals("上传成功!", pickAndUpload(file));
        assertEquals(1, account.uploads.size());
        assertArrayEquals(image, account.uploads.get(0));

        NetworkManager.getInstance().getCookieStore().clear();
        assertEquals("上传失败!", pickAndUpload(file));
        assertEquals(1, account.uploads.size());
    }

    /** Starts the upload screen, answers its image picker with the file and returns the toast that follows. */
    private static String pickAndUpload(File file) {
        Activity activity = Robolectric.buildActivity(UploadFilesActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Cleared first so that a toast left from an earlier call cannot satisfy the wait below at
        // once.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue("no upload result", TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }
}
