/*
 * Process-wide LRU cache of decoded bitmaps keyed by file path. Sizes are counted in bytes, so the
 * least recently used entries are evicted once the total passes the byte budget given to the
 * LruCache.
 */
package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 已解码大图的内存缓存（按文件路径），最多占用八分之一的可用内存
 */
public class EaseImageCache {
    private static final EaseImageCache instance = new EaseImageCache();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Pixel data size in bytes: for example, a 1000 by 800 ARGB_8888 bitmap has 4000-byte
            // rows, giving 4000 * 800 = 3,200,000, in the same unit as the maxSize above.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public static EaseImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String path) {
        return cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
