/*
 * Shows a payment QR code for an order, styled for WeChat when type is 1 and for Alipay otherwise,
 * and lets the user save it as an image. getIntentData reads the type and the OrderInfoModel, and
 * initViews relies on both. initViews sets the labels, registers the download action, fixes the
 * target file and renders the order's qr_code into iv_code through createQRImage. The download
 * action captures the window with shot, writes a JPEG named after the terminal id to external
 * storage and broadcasts a media scan.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.model.OrderInfoModel;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * 扫码支付（微信/支付宝）
 */

public class ScanPayCodeActivity extends BaseActivity {

    private Bitmap lastBitmap;
    private String filePath;
    private File file;
    /**
     * 1 selects the WeChat texts and icon in initViews, and any other value selects Alipay. It
     * stays 1 when the intent carries no extras.
     */
    private int type = 1;
    private OrderInfoModel orderInfoModel;

    @Bind(R.id.iv_headimg)
    ImageView iv_headimg;
    @Bind(R.id.ll_sm_pay)
    LinearLayout ll_sm_pay;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Both start at 200, but initViews replaces them with the pixel size of dim608 before the code
     * is drawn. This way the code is encoded at its display size rather than scaled.
     */
    private int QR_WIDTH = 200;
    private int QR_HEIGHT = 200;

    public ScanPayCodeActivity() {
        super(R.layout.act_scan_pay_code);

    }

    @Override
    public void getIntentData() {
        // Set first and unconditionally, so the caller receives RESULT_OK even when no data
        // arrives.
        setResult(RESULT_OK);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Expects a serializable HashMap under "data", with an int "type" and an
            // OrderInfoModel "model".
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            type = (int) map.get("type");
            orderInfoModel = (OrderInfoModel) map.get("model");
        }
    }

    @Override
    public void initViews() {
        initTitle("扫码支付");

        filePath = Environment.getExternalStorageDirectory().getPath();

        iv_headimg.setImageResource(type == 1 ? R.drawable.ic_wechat_pay_info : R.drawable.ic_alipay);
        tv_tip.setText(type == 1 ? "微信扫码，向我付款" : "支付宝扫码，向我付款");
        tv_name.setText(type == 1 ? "微信扫码支付" : "支付宝扫码支付");
        ll_sm_pay.setSelected(type == 1 ? false : true);

        mTitle.setIv_right(R.drawable.ic_right_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // file points at the same path the save below writes. After one save, each later
                // click only shows the toast instead of capturing again, and a file left from an
                // earlier run counts too.
                if (file.exists() && file.isFile()) {
                    JUtils.Toast("已保存到本地");
                } else {
                    lastBitmap = shot(ScanPayCodeActivity.this);
                    BitmapUtil.saveBitmap2file(lastBitmap, filePath + "/" + orderInfoModel.getTerminal_id() + ".jpg");

                    // Asks the media scanner to index the new JPEG so it can show up in the
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath + "/" + orderInfoModel.getTerminal_id() + ".jpg")));
                    sendBroadcast(intent);
                    JUtils.Toast("已保存到本地");
                }
            }
        });

        file = new File(filePath + "/" + orderInfoModel.getTerminal_id() + ".jpg");
        QR_WIDTH = getResources().getDimensionPixelOffset(R.dimen.dim608);
        QR_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.dim608);


        // createQRImage returns null for an empty code or an encoding failure, which leaves
        // iv_code without an image.
        iv_code.setImageBitmap(createQRImage(orderInfoModel.getQr_code()));//为图片生成二维码
    }

    private Bitmap createQRImage(String url) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 asks the writer for no extra quiet-zone border around the modules.
            hints.put(EncodeHintType.MARGIN, "0");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            //二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // Copies the matrix row by row: pixel (x, y) goes to index y * QR_WIDTH + x. With a
            // width of 200, the module at x 3, y 2 lands at 403.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);

            // The stride equals QR_WIDTH because the array holds the rows back to back with no
            // padding.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    //截屏
    private Bitmap shot(Activity activity) {
        // 获取屏幕
        View dView = activity.getWindow().getDecorView();
        // Enabling and building the drawing cache gives a bitmap of the whole decor view, status
        // bar included, which the crop below trims.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        Rect frame = new Rect();
        dView.getWindowVisibleDisplayFrame(frame);
        int stautsHeight = frame.top;

        int width = PribeRoApplication.getInstance().getDeviceWidth();
        int height = PribeRoApplication.getInstance().getDeviceHeight();

        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.dim130);

        // Crops off the status bar plus a further dim130 band. With a status bar of 72, titleHeight
        // of 130 and a device height of 1920, the crop starts at y 202 and is 1718 high. createBitmap
        // throws if the cache is smaller than the device size.
        return Bitmap.createBitmap(bmp, 0, stautsHeight + titleHeight, width, height
                - stautsHeight - titleHeight);
    }
}
