/*
 * Shows either the user's personal QR card (type 1) or a group's QR card (type 2), chosen by a
 * serialized map in the launching intent. getIntentData reads that map into fields and registers
 * with EventBus; initViews reads those fields to fill the title, name and avatars, then encodes
 * the QR payload with ZXing on a background thread and posts the bitmap to iv_code. The title
 * bar's right button captures the window below the status and title bars and saves it as a jpg
 * named after groupId. Group-dissolved and member-removed events for hxgroudId close the screen,
 * and onDestroy unregisters from EventBus.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hyphenate.easeui.widget.EaseImageView;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.BitmapUtil;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QRcodeActivity extends BaseActivity {
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.iv_mine_head)
    EaseImageView iv_mine_head;
    @Bind(R.id.iv_headimg)
    EaseImageView iv_heading;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    /**
     * 1 shows the personal card and 2 the group card; it stays 1 when the intent has no extras.
     */
    private int type = 1;
    private String groupId;
    /**
     * For type 1 this is the avatar URL; for type 2 it arrives as a rank digit and initViews
     * rewrites it to "v0" to "v5".
     */
    private String headUrl;
    private String qunName;
    private String qunNum;
    /**
     * Drawable id of the group rank badge; it stays 0 unless headUrl is a digit from 0 to 5.
     */
    private int level;

    private Bitmap lastBitmap;
    /**
     * Its existence decides whether the download button writes a new screenshot or only shows the
     * saved toast.
     */
    private File file;
    private String filePath;

    /**
     * Replaced by the dim608 dimension in initViews before the QR thread starts.
     */
    private int QR_WIDTH = 200, QR_HEIGHT = 200;
    /**
     * Only set for type 2, so for a personal card neither event handler ever matches.
     */
    private String hxgroudId;

    public QRcodeActivity() {
        super(R.layout.act_qr_code);
    }

    @Override
    public void getIntentData() {
        // The two onEvent methods below are the subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            groupId = (String) map.get("groupId");
            type = (int) map.get("type");
            if (type == 2) {
                // The result is OK as soon as a group card opens, whatever the user does next.
                setResult(RESULT_OK);
                headUrl = (String) map.get("headUrl");
                qunName = (String) map.get("qunName");
                qunNum = (String) map.get("qunNum");
                hxgroudId = (String) map.get("hxgroudId");
            }
        }
    }

    @Override
    public void initViews() {
        // Both the existence check and the save path are this root plus "/" + groupId + ".jpg".
        filePath = Environment.getExternalStorageDirectory().getPath();
        switch (type) {
            case 1:
                initTitle("我的二维码");
                tv_tip.setText("扫一扫二维码加我");
                // The base comes from the pribero.server system property with a built-in fallback,
                // then "manager/" and the user's headimg path.
                headUrl = System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "manager/" + getUserData().getHeadimg();
                file = new File(filePath + "/" + groupId + ".jpg");
                Glide.with(this).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_heading);
                tv_name.setText(getUserData().getNickname());
                iv_bg.setVisibility(View.VISIBLE);
                break;
            case 2:
                initTitle("群二维码");
                tv_tip.setText("微群宝 专为微商团队培训设计的群聊APP 扫二维码下载 再扫一次进群");
                iv_bg.setVisibility(View.GONE);
                tv_name.setText(qunName);
                // A qunNum of "12" is shown as （12人）.
                tv_num.setText("（" + qunNum + "人）");
                // Runs after both texts are set so the measurement uses the final strings.
                computeWidth();
                // Maps the rank digit to its badge, e.g. "3" sets level to ic_qun_rank_v3 and
                // headUrl to "v3".
                switch (headUrl) {
                    case "0":
                        level = R.drawable.ic_qun_rank_v0;
                        headUrl = "v0";
                        break;
                    case "1":
                        level = R.drawable.ic_qun_rank_v1;
                        headUrl = "v1";
                        break;
                    case "2":
                        level = R.drawable.ic_qun_rank_v2;
                        headUrl = "v2";
                        break;
                    case "3":
                        level = R.drawable.ic_qun_rank_v3;
                        headUrl = "v3";
                        break;
                    case "4":
                        level = R.drawable.ic_qun_rank_v4;
                        headUrl = "v4";
                        break;
                    case "5":
                        level = R.drawable.ic_qun_rank_v5;
                        headUrl = "v5";
                        break;
                }
                file = new File(filePath + "/" + groupId + ".jpg");
                iv_heading.setImageBitmap(BitmapFactory.decodeResource(getResources(), level));
                break;
        }
        // If the jpg exists only a toast is shown; otherwise the window is captured, written, and
        // a media-scan broadcast lets galleries list the new file.
        mTitle.setIv_right(R.drawable.ic_right_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.exists() && file.isFile()) {
                    JUtils.Toast("已保存到本地");
                } else {
                    lastBitmap = shot(QRcodeActivity.this);
                    BitmapUtil.saveBitmap2file(lastBitmap, filePath + "/" + groupId + ".jpg");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath + "/" + groupId + ".jpg"))));
                    JUtils.Toast("已保存到本地");
                }

            }
        });
        // Both sides use dim608, so the QR bitmap is square.
        QR_WIDTH = (int) getResources().getDimension(R.dimen.dim608);
        QR_HEIGHT = (int) getResources().getDimension(R.dimen.dim608);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The payload is a prefix, the current user's id and groupId, e.g. user 7 with
                // group 42 gives "p,7,42" for a personal card and "g,7,42" for a group card.
                String url = "";
                if (type == 1) {
                    url = "p," + getUserData().getId() + "," + groupId;
                } else {
                    url = "g," + getUserData().getId() + "," + groupId;
                }
                final Bitmap bitmap = createQRImage(url);
                // Views may only be changed on the UI thread; bitmap is null if encoding threw.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_code.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();

        if (type == 1) {
            Glide.with(this).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "manager/" + getUserData().getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_mine_head);
        } else {
            iv_mine_head.setImageBitmap(BitmapFactory.decodeResource(getResources(), level));
        }

    }

    /**
     * 计算群二维码群名称的长度
     */
    private void computeWidth() {
        // An UNSPECIFIED spec lets each TextView report its natural width without a parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv_name.measure(spec, spec);
        tv_num.measure(spec, spec);
        int nameWidth = tv_name.getMeasuredWidth();
        int numWidth = tv_num.getMeasuredWidth();
        int length = (int) getResources().getDimension(R.dimen.dim553);
        // If name plus count exceed dim553, the name is narrowed to the rest, e.g. limit 500,
        // count 80, name 470 gives a name width of 420.
        if (nameWidth + numWidth > length) {
            ViewGroup.LayoutParams params = tv_name.getLayoutParams();
            params.width = length - numWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_name.setLayoutParams(params);
        }
    }

    private Bitmap createQRImage(String url) {
        Bitmap bitmap = null;
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // UTF-8 lets non-ASCII payloads encode, level H gives the highest error correction, and
        // margin 0 removes the quiet zone so the code fills the bitmap.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H + "");
        hints.put(EncodeHintType.MARGIN, "0");
        try {
            //参数分别为需要转换成二维码的字符串，二维码格式的标示，二维码的宽，二维码的高
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Row-major buffer indexed y * QR_WIDTH + x; dark modules become 0, which is fully
            // transparent, and light ones opaque white.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];//用于存储这个图片的每个像素点
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }//双循环生成二维码的数据矩阵
            // The stride equals QR_WIDTH because rows are packed with no padding.
            bitmap = Bitmap.createBitmap(pixels, 0, QR_WIDTH, QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);//创建图片
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap shot(Activity activity) {
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        // The top of the visible frame is used as the status bar height.
        view.getWindowVisibleDisplayFrame(frame);
        int stautsHeight = frame.top;
        // 获取屏幕长和高
        int width = PribeRoApplication.getInstance().getDeviceWidth();
        int height = PribeRoApplication.getInstance().getDeviceHeight();

        // The title bar height is taken as dim130 in pixels.
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.dim130);
        // 去掉状态栏和标题栏
        return Bitmap.createBitmap(cache, 0, stautsHeight + titleHeight, width, height - stautsHeight - titleHeight);
    }

    /**
     * 群主解散群
     */
    public void onEvent(OwnerExitQroupEvent event) {
        // The toast appears only when the event names this class, but a matching group id closes
        // the screen either way.
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(QRcodeActivity.class.getName())) {
                JUtils.Toast("群主解散了该群");
            }
            finish();
        }
    }

    /**
     * 群成员被退出群
     */
    public void onEvent(RemoveMenberEvent event) {
        // Same matching as the dissolve handler, with a removed-member message.
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(QRcodeActivity.class.getName())) {
                JUtils.Toast("您已不是该群的成员");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getIntentData.
        EventBus.getDefault().unregister(this);
    }
}
