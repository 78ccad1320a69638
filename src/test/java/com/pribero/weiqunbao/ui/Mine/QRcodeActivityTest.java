/*
 * Checks the QR code screen opened from the Mine tab for a newly signed-up user. It decodes the
 * bitmap the screen shows and compares the payload with the user's id and username. It then saves
 * the code with the right-hand title button and checks that a second save leaves an existing
 * file's bytes alone.
 */
package com.pribero.weiqunbao.ui.Mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import standin.server.Store;

public class QRcodeActivityTest extends AppTest {

    @Test
    public void myCodeDecodesToMeAndIsSavedOnce() throws Exception {
        Store.User user = newUser();
        MineFragmentTest.mineTab(user).findViewById(R.id.ll_qr_code).performClick();
        QRcodeActivity qr = next(QRcodeActivity.class);
        assertEquals(user.nickname, ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        ImageView code = (ImageView) qr.findViewById(R.id.iv_code);
        // The code image is set after the screen appears, so reading the drawable before this wait
        // could give null.
        idleUntil("QR code", () -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row after row, with a stride of the width, which
        // is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white, and QRCodeReader throws if it
        // finds no code, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The payload is "p", the id and the username joined by commas; for id 12 and username
        // alice it is "p,12,alice".
        assertEquals("p," + user.id + "," + user.username, text);

        // The saved file sits in the external storage root and is named after the username with a
        // .jpg suffix.
        File saved = new File(Environment.getExternalStorageDirectory(), user.username + ".jpg");
        qr.findViewById(R.id.iv_right).performClick();
        assertEquals("已保存到本地", lastToast());
        assertTrue(saved.length() > 0);
        idle();
        // Three known bytes overwrite the saved image, so if the second click rewrote the file the
        // read-back below would differ.
        byte[] mark = {1, 2, 3};
        Files.write(saved.toPath(), mark);
        qr.findViewById(R.id.iv_right).performClick();
        assertArrayEquals(mark, Files.readAllBytes(saved.toPath()));
    }
}
