/*
 * Follows the AsyncTask order. onPreExecute shows the spinner on the UI thread, doInBackground
 * decodes off it, and onPostExecute hides the spinner and sets the image. Decoding reads the same
 * file twice: first for its bounds only, then at a power-of-two sample size. Successful results go
 * into EaseImageCache under the path, the same key EaseImageCache.get reads.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

/**
 * 在后台把本地大图按请求的宽高缩小解码，显示并放入缓存；解码失败时显示默认图
 */
public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private final String path;
    private final EasePhotoView photoView;
    private final ProgressBar pb;
    private final int width;
    private final int height;

    public EaseLoadLocalBigImgTask(Context context, String path, EasePhotoView photoView, ProgressBar pb, int width, int height) {
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels. When the file
        // cannot be decoded they are set to -1, so with a positive width and height the loop below
        // stops at once.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps doubling while one more halving would still reach the target in either dimension.
        // For example, a 4000x3000 file with a 1080x1920 target: 4000/2 = 2000 reaches 1080, so
        // the sample becomes 2. Then 4000/4 = 1000 and 3000/4 = 750 both fall short, so the image
        // decodes at 2000x1500.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // Must be cleared, or the second decode would again return bounds only and a null bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        pb.setVisibility(View.GONE);
        // A null decode, from a missing or corrupt file, shows the default image and is not
        // cached.
        if (bitmap == null) {
            photoView.setImageResource(R.drawable.ease_default_image);
        } else {
            EaseImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
