/*
 * In the default mode, shows my head picture; the user can pick a new image from the gallery,
 * which is read into bytes, uploaded, and then saved as my head picture on the server, locally and
 * in a UserInfoEvent. In the member-card mode, set by a member map extra, the replace button is
 * hidden, tapping the picture opens BigPhotoActivity, and group dissolve or removal events close
 * the screen. The logining flag is shared across picking, upload and update so only one
 * replacement runs at a time.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.model.UserModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.finals.ProjectConstant;
import com.pribero.weiqunbao.model.BigPicObj;
import com.pribero.weiqunbao.model.codeModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.News.group.look.BigPhotoActivity;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;
import com.pribero.weiqunbao.widgets.eventbus.UserInfoEvent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Without extras: my head picture, replaced by an image picked from the gallery (uploaded, then
 * saved as my head picture). With the group screen's map (type "2"): a member's card, whose
 * picture opens the big-picture viewer.
 */
public class ReplacePictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path segment placed between the server base and a picture's relative path.
     */
    private static final String IMAGE_BASE = "pribero_manager/";
    private ImageView iv_picture;
    /**
     * Null means my own head picture; non-null holds the keys name, imgUrl and hxgroudId read
     * below.
     */
    private HashMap<String, String> member;
    /**
     * True from the start of the upload until updateHeadimg answers or either step fails.
     */
    private boolean logining = false;

    public ReplacePictureActivity() {
        super(R.layout.act_replace_picture);
    }

    @Override
    public void getIntentData() {
        // The cast trusts the caller to pass a HashMap<String, String> under FROM_TAG.
        member = (HashMap<String, String>) getIntent().getSerializableExtra(ProjectConstant.FROM_TAG);
        // Only the card mode listens for group events, and onDestroy unregisters under the same
        // condition.
        if (member != null) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        TextView tv_replace = (TextView) findViewById(R.id.tv_replace);
        iv_picture.setOnClickListener(this);
        tv_replace.setOnClickListener(this);
        // The map's name labels the card, and its imgUrl is the picture path.
        if (member != null) {
            initTitle("名片");
            ((TextView) findViewById(R.id.tv_name)).setText(member.get("name"));
            tv_replace.setVisibility(View.GONE);
            show(member.get("imgUrl"));
        } else {
            initTitle("个人头像");
            // Expects a saved user, since it reads the head picture from getUserData.
            show(getUserData().getHeadimg());
        }
    }

    private String imageUrl(String headimg) {
        // The pribero.server system property overrides the default base; with the default, a path
        // a.jpg becomes the base plus pribero_manager/a.jpg.
        return System.getProperty("pribero.server", "http://203.0.113.10:8080/") + IMAGE_BASE + headimg;
    }

    private void show(String headimg) {
        // All sizes are cached on disk, and ic_default_head shows until the load finishes.
        Glide.with(this).load(imageUrl(headimg)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_picture);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_replace) {
            // The gallery's answer comes back in onActivityResult under PHOTO_PICKED_WITH_DATA.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), ProjectConstant.PHOTO_PICKED_WITH_DATA);
        } else if (member != null && !TextUtils.isEmpty(member.get("imgUrl"))) {
            // BigPhotoActivity receives a one-item list holding the full URL built from the
            // member's imgUrl.
            ArrayList<BigPicObj> pictures = new ArrayList<>();
            BigPicObj picture = new BigPicObj();
            picture.setUrl(imageUrl(member.get("imgUrl")));
            pictures.add(picture);
            startActivity(BigPhotoActivity.class, pictures);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data, or an upload still running all skip reading.
        if (requestCode == ProjectConstant.PHOTO_PICKED_WITH_DATA && resultCode == RESULT_OK && data != null && data.getData() != null && !logining) {
            // try-with-resources closes the stream even when reading fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Reads until read returns -1 at end of stream; 8192-byte chunks keep any image
                // size from needing one big buffer.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                // The whole image goes up as one byte array, labelled image/jpeg whatever the
                // picked format.
                upload(bytes.toByteArray());
            } catch (Exception e) {
                JUtils.Toast("读取图片失败");
            }
        }
    }

    /** Uploads the picture, then makes the answered path my head picture. */
    private void upload(byte[] picture) {
        // Set before the request so a second pick is refused while the first is uploading.
        logining = true;
        ApiImpl.getUserInfo("doFileUpload.action").doFileUpload(RequestBody.create(MediaType.parse("image/jpeg"), picture))
                .enqueue(new ResultCallback<ResultResponse<codeModel>>() {
                    @Override
                    public void onSuc(Response<ResultResponse<codeModel>> response) {
                        // The upload's content field is the stored path, used in the second call;
                        // logining stays true until that call answers.
                        updateHeadimg(response.body().getResult().getContent());
                    }

                    @Override
                    public void onFail(String message) {
                        JUtils.Toast(message);
                        // A failed upload clears the flag, so the user can pick again.
                        logining = false;
                    }
                });
    }

    private void updateHeadimg(final String headimg) {
        ApiImpl.getUserInfo("updateHeadimg.action").updateHeadimg(headimg).enqueue(new ResultCallback<ResultResponse<codeModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<codeModel>> response) {
                // The server's msg is shown as is; then the flag is cleared.
                JUtils.Toast(response.body().getMsg());
                logining = false;
                // The saved user is updated so later getUserData reads return the new picture.
                UserModel mUser = getUserData();
                mUser.setHeadimg(headimg);
                setUserData(mUser);
                // Type "1" with the new path lets other subscribed screens update my picture.
                UserInfoEvent mUserInfo = new UserInfoEvent();
                mUserInfo.setType("1");
                mUserInfo.setHeadimg(headimg);
                EventBus.getDefault().post(mUserInfo);
                // Reloads the picture from the new path through the same URL rule as imageUrl.
                show(headimg);
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
                logining = false;
            }
        });
    }

    /**
     * 群主解散群
     */
    public void onEvent(OwnerExitQroupEvent event) {
        // Runs only in card mode, since only then is this screen registered; the null check covers
        // maps without hxgroudId.
        if (member.get("hxgroudId") != null && member.get("hxgroudId").equals(event.getHxid())) {
            // The event's class name selects which screen shows the toast; every matching screen
            // still closes.
            if (event.getClassName().equals(ReplacePictureActivity.class.getName())) {
                JUtils.Toast("群主解散了该群");
            }
            finish();
        }
    }

    /**
     * 群成员被退出群
     */
    public void onEvent(RemoveMenberEvent event) {
        if (member.get("hxgroudId") != null && member.get("hxgroudId").equals(event.getHxid())) {
            if (event.getClassName().equals(ReplacePictureActivity.class.getName())) {
                JUtils.Toast("您已不是该群的成员");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in getIntentData, which happens only when a member map came in.
        if (member != null) {
            EventBus.getDefault().unregister(this);
        }
    }
}
