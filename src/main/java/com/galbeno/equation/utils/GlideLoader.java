/*
 * Backs the image picker with Glide: thumbnails and previews load the same way, and clearing the
 * cache goes through the application instance.
 */
package com.galbeno.equation.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galbeno.equation.App;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Loads the image picker's thumbnails and previews with Glide.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide's memory cache is app-wide, so the application instance is enough and no activity
        // is needed.
        Glide.get(App.getInstance()).clearMemory();
    }
}
