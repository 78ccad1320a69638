/*
 * BaseActivity drives the flow: the constructor passes the layout, getIntentData reads the type,
 * and initViews sets the title and button and opens the picker at once. onActivityResult then
 * decodes the picked image and either moves on or shows a toast.
 */
package com.pribero.weiqunbao.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Scan.ScanResultsActivity;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * 扫一扫。这里没有摄像头（设备的替身）：画面来自用户从相册选的一张图片，二维码由ZXing从图片中读出。
 * 读到后打开扫码结果页，"data" = {type: 启动时传入的Integer, id: 二维码的内容}，并关闭本页；读不到时提示并留在本页。
 */
public class CaptureActivity extends BaseActivity {
    private static final int PICK_IMAGE = 1;
    private Integer type;

    public CaptureActivity() {
        super(R.layout.act_capture);
    }

    @Override
    public void getIntentData() {
        // Without the extra, type is null and is passed on as null.
        type = (Integer) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initViews() {
        initTitle("扫一扫");
        findViewById(R.id.tv_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // The picker opens as soon as the page is built; the button lets the user pick again after
        // cancelling or a failed read.
        pickImage();
    }

    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, leaving the page open without a message.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            String text = decode(data.getData());
            if (text == null) {
                JUtils.Toast("未识别到二维码");
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("id", text);
                startActivity(ScanResultsActivity.class, map);
                // Finishing here means back from the result page skips this page.
                finish();
            }
        }
    }

    private String decode(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // The whole image is decoded at full size; an unreadable image gives null, and
            // getWidth then throws, which is caught and treated as no code.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource turns the ARGB pixels into brightness, and HybridBinarizer
            // thresholds them in local blocks for the reader.
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // TRY_HARDER spends more time searching; not found, checksum and format errors all end
            // in the catch as null.
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
