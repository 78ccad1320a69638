/*
 * Runs the add-friend screen, which shows the user's own ID and offers four routes: a QR card, a
 * user search, the phone contacts list and a QR scanner. Clicks on the screen, and on the search
 * popup's cancel button, all arrive at onClick, which dispatches by view id. The QR card dialog
 * and the search popup are each built on first use and then kept in fields for reuse. The QR
 * bitmap is drawn on a worker thread and posted back to the UI thread, while search and add-friend
 * requests run through asynchronous Retrofit callbacks that update the shared result list or show
 * a toast.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pribero.weiqunbao.adapter.AddHaoyouAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.model.SearchUserModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.utils.DeviceUtil;
import com.pribero.weiqunbao.utils.DialogUtil;
import com.pribero.weiqunbao.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AddHaoyouActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_mine_id)
    TextView tv_mine_id;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_contacts)
    LinearLayout ll_contacts;
    @Bind(R.id.ll_scan_code)
    LinearLayout ll_scan_code;
    /**
     * Card dialog holding the user's QR code; null until the first tap on the QR icon, then reused
     * on later taps.
     */
    private Dialog dia_code;
    /**
     * Full-screen search popup; it, rv_search, et_enter_search and searchAdapter are all created
     * together on the first showPop call and stay null before it.
     */
    private PopupWindow pop_search;
    private RecyclerView rv_search;
    private EditText et_enter_search;
    /**
     * Backing list shared with searchAdapter; each change to it is followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<SearchUserModel> search_data = new ArrayList<>();
    private AddHaoyouAdapter searchAdapter;

    /**
     * Row index of the last user whose add button was tapped; -1 until a tap happens.
     */
    private int selete = -1;

    /**
     * Bitmap size in pixels read by createQRImage; showDialog replaces both with a dimension
     * resource before encoding starts, so 200 applies only if encoding ran before that.
     */
    private int QR_WIDTH = 200;
    private int QR_HEIGHT = 200;

    public AddHaoyouActivity() {
        super(R.layout.act_add_haoyou);
    }

    @Override
    public void initViews() {
        initTitle("添加好友");
        tv_mine_id.setText("我的用户ID：" + getUserData().getUsername());
        initEvent();
    }

    private void initEvent() {
        ll_search.setOnClickListener(this);
        ll_contacts.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        ll_scan_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles every view wired in initEvent plus the popup's cancel button, which showPop also
        // points at this listener.
        switch (v.getId()) {
            case R.id.ll_search:
                showPop();
                break;
            case R.id.iv_code:
                showDialog();
                break;
            case R.id.tv_enter_cancel:
                pop_search.dismiss();
                break;
            case R.id.ll_scan_code:
                // The scanner opens only when the camera check passes; this screen passes 2 and
                // request code 101 to BaseActivity's helper, where the join-group screen passes 1.
                if (DeviceUtil.isCameraCanUse()) {
                    startActivityForResult(CaptureActivity.class, 2, 101);
                } else {
                    Toast.makeText(this, "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_contacts:
                // Probes for readable contacts: hasContacts is true only when a cursor comes back
                // with at least one phone row, so a null cursor and an empty address book both
                // lead to the settings prompt below.
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                boolean hasContacts = cursor != null && cursor.moveToNext();
                // Only the first row matters to the probe, so the cursor is closed right away.
                if (cursor != null) {
                    cursor.close();
                }
                if (hasContacts) {
                    startActivity(ContactFriendActivity.class);
                } else {
                    DialogUtil.getAlertDialog(this, "", "通讯录权限获取失败", "前往开启", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Starts a chain of settings screens, each step falling back to the
                            // next when its intent cannot be started.
                            gotoMiuiPermission(AddHaoyouActivity.this);
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Builds the QR card on the first call and shows the cached dialog on later calls. The first
     * call fills in the nickname and both head images, then encodes a comma-separated payload of
     * "p", the user id and the username.
     */
    private void showDialog() {
        if (dia_code == null) {
            View view = LayoutInflater.from(AddHaoyouActivity.this).inflate(R.layout.dia_add_haoyou, null);
            EaseImageView iv_headimg = (EaseImageView) view.findViewById(R.id.iv_headimg);
            // This local iv_code is the image inside the dialog and shadows the activity's bound
            // iv_code field.
            final ImageView iv_code = (ImageView) view.findViewById(R.id.iv_code);
            EaseImageView iv_mine_head = (EaseImageView) view.findViewById(R.id.iv_mine_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            LinearLayout ll_code = (LinearLayout) view.findViewById(R.id.ll_code);
            tv_name.setText(getUserData().getNickname());
            // Both head images load the same server path with full disk caching and the default
            // head as placeholder.
            Glide.with(this).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pic_manager/" + getUserData().getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_headimg);
            Glide.with(this).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pic_manager/" + getUserData().getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_mine_head);
            // The size must be set before the worker thread starts, because createQRImage reads
            // QR_WIDTH and QR_HEIGHT while it runs.
            QR_WIDTH = (int) getResources().getDimension(R.dimen.dim608);
            QR_HEIGHT = (int) getResources().getDimension(R.dimen.dim608);
            // Encoding fills a width-times-height pixel array, so it runs off the UI thread; the
            // bitmap comes back through runOnUiThread because views may be changed only on the
            // main thread. If encoding fails the bitmap is null and the image is cleared.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = "p," + getUserData().getId() + "," + getUserData().getUsername();
                    final Bitmap bitmap = createQRImage(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_code.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
            // Tapping the card closes it; dia_code is read only when the click happens, after the
            // assignment below has run.
            ll_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia_code.dismiss();
                }
            });
            dia_code = DialogUtil.getDialogCenter(this, view);
            dia_code.setCanceledOnTouchOutside(true);
        } else {
            dia_code.show();
        }
    }

    /**
     * Clears old results, builds the search popup once, then empties the query box, shows the
     * popup at the top-left of the window and raises the keyboard.
     */
    private void showPop() {
        search_data.clear();
        if (pop_search == null) {
            View v_search = LayoutInflater.from(this).inflate(R.layout.dia_add_friend_search, null);
            rv_search = (RecyclerView) v_search.findViewById(R.id.rv_search);
            et_enter_search = (EditText) v_search.findViewById(R.id.et_enter_search);
            TextView tv_enter_cancel = (TextView) v_search.findViewById(R.id.tv_enter_cancel);
            // Routes the cancel button to this activity's onClick, which dismisses the popup.
            tv_enter_cancel.setOnClickListener(this);
            et_enter_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Searches on the keyboard's search action or on a hardware Enter key; event
                    // can be null for IME actions, so it is checked before use.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // Old rows are cleared and shown as empty before the request goes out, so
                        // stale results do not linger while it runs.
                        search_data.clear();
                        searchAdapter.notifyDataSetChanged();
                        searchUsers();
                        return true;
                    }
                    return false;
                }
            });
            // Only a row's add button is handled: its position is stored in selete and that row's
            // user id is sent as a friend request.
            searchAdapter = new AddHaoyouAdapter(this, search_data, new OnCustomListener() {
                @Override
                public void onCustomerListener(View v, int position) {
                    switch (v.getId()) {
                        case R.id.tv_add:
                            selete = position;
                            addFriend(search_data.get(selete).getUserid());
                            break;
                    }
                }
            });
            rv_search.setLayoutManager(new LinearLayoutManager(this));
            rv_search.setAdapter(searchAdapter);
            // The popup spans the full device width and height reported by the application object.
            pop_search = new PopupWindow(v_search, PribeRoApplication.getInstance().getDeviceWidth(), PribeRoApplication.getInstance().getDeviceHeight());
            // Outside touches together with a non-null background let a tap outside dismiss the
            // popup, and focusable lets the EditText receive keyboard input.
            pop_search.setOutsideTouchable(true);
            pop_search.setFocusable(true);
            pop_search.setBackgroundDrawable(new BitmapDrawable());
            pop_search.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        et_enter_search.setText("");
        pop_search.showAtLocation(ll_search, Gravity.NO_GRAVITY, 0, 0);
        // A zero-delay post queues the keyboard toggle behind the work already on the main thread,
        // so it runs after the popup is shown.
        ll_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 跳转到miui的权限管理页面
     */
    public void gotoMiuiPermission(Context context) {
        // First step of the fallback chain: asks a vendor permission editor for this package; if
        // no such activity exists, startActivity throws and the next step is tried.
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        i.setComponent(componentName);
        i.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            gotoMeizuPermission(context);
        }
    }

    /**
     * Second step: another vendor's security screen, keyed by a fixed package name rather than
     * context.getPackageName(); any failure moves on to the third step.
     */
    private void gotoMeizuPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", "com.pribero.weiqunbao");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoHuaweiPermission(context);
        }
    }

    /**
     * Third step: an explicit vendor permission-manager activity; if that fails too, the
     * platform's app-details page for this package is opened.
     */
    private void gotoHuaweiPermission(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * On API 9 and above the intent targets the app-details settings action with a package URI
     * such as package: plus this app's package name; on 8 and below it names the
     * installed-app-details activity directly.
     */
    private Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * Encodes the text as a QR code of QR_WIDTH by QR_HEIGHT with UTF-8, the highest
     * error-correction level and no margin, then copies the matrix into an ARGB bitmap; returns
     * null if encoding fails.
     */
    private Bitmap createQRImage(String url) {
        Bitmap bitmap = null;
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H + "");
        hints.put(EncodeHintType.MARGIN, "0");
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Pixels are stored row by row, so (x, y) sits at y * QR_WIDTH + x; with a width of
            // 200, pixel (3, 1) is index 203.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become fully transparent pixels and unset ones become opaque
                    // white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0x00000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // The stride equals QR_WIDTH because the rows are packed with no padding.
            bitmap = Bitmap.createBitmap(pixels, 0, QR_WIDTH,
                    QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sends the trimmed query to the user search endpoint; on success the shared list is replaced
     * with the returned users and the adapter refreshed, and on failure the message is toasted.
     */
    private void searchUsers() {
        Call<ResultListResponse<SearchUserModel>> searchUser = ApiImpl.getContactsApi("doSearchUser.action").getSearchUser(et_enter_search.getText().toString().trim());
        searchUser.enqueue(new ResultCallback<ResultListResponse<SearchUserModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<SearchUserModel>> response) {
                ResultListResponse<SearchUserModel> result = response.body();
                search_data.clear();
                search_data.addAll(result.getResult());
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    /**
     * Sends a friend request for the given user id and toasts either a submitted notice or the
     * failure message; the result list is left unchanged.
     */
    private void addFriend(String userId){
        Call<ResultResponse> addFriend = ApiImpl.getContactsApi("doAddFriend.action").doAddFriend(userId);
        addFriend.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("好友申请已提交");
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }
}
