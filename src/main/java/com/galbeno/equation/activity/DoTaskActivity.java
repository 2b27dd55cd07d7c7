/*
 * Submits proof for a task. task_id comes from the intent. Tapping the photo opens a one-image
 * picker, and its result is compressed with Luban and uploaded as multipart. The returned url is
 * kept in photo_data and previewed in ivPhoto. Tapping tv_ok refuses until photo_data is set, then
 * sends the task id and photo url and closes the screen when the server replies.
 */
package com.galbeno.equation.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.ClickUtils;
import com.galbeno.equation.AppConfig;
import com.galbeno.equation.Bean.UpImage;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.galbeno.equation.utils.GlideLoader;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DoTaskActivity extends BaseActivity {

    ImageView ivPhoto;
    TextView tvOk;
    /**
     * Replaced with the picker's list on each result, and only the first path is used.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * task_id comes from the intent. photo_data holds the url returned by the last successful
     * upload and stays empty until then, which blocks submission.
     */
    private String task_id,photo_data;

    @Override
    protected void initViews() {
        setTitle("提交任务");
    }

    @Override
    protected void initData() {
        // This is null if the starting intent has no "task_id" extra.
        task_id = getIntent().getStringExtra("task_id");
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_do_task;
    }

    @Override
    protected void setScreenManager() {

    }

    public void onViewClicked(View view) {
        // Fast repeat taps on the same view id are ignored before any action.
        if (ClickUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_photo:
                // setMaxCount(1) limits the result to one path, and request code 2 matches the
                // check in onActivityResult.
                ImagePicker.getInstance()
                        .setTitle("图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setMaxCount(1)
                        .setSingleType(true)
                        .setImageLoader(new GlideLoader())
                        .start(this, 2);
                break;
            case R.id.tv_ok:
                // An image must be uploaded before the task can be submitted.
                if (TextUtils.isEmpty(photo_data)){
                    showToast("请上传任务图片");
                    return;
                }
                // Sends the token, the task id and the uploaded image's url, and closes the screen
                // on success.
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().doTask(getToken(), task_id, photo_data),
                        new ProgressSubscriber(new SubscriberOnNextListener<Object>() {
                            @Override
                            public void onNext(Object o) {
                                finish();
                            }
                        }, this),true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择回调结果
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            mImagePaths.clear();
            // The picker's list replaces the field, so the clear on the line before only empties
            // the old list.
            mImagePaths = data.getStringArrayListExtra("selectItems");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("当前选中路径：\n\n");
            for (int i = 0; i < mImagePaths.size(); i++) {
                stringBuffer.append(mImagePaths.get(i) + "\n\n");
            }
            Log.e("~~~", stringBuffer.toString());
            Log.e("~~~mImagePaths", mImagePaths.get(0));
            // Only the first selected file is compressed and uploaded.
            File newFile = new File(mImagePaths.get(0));
            // ignoreBy(100) leaves files under 100 KB uncompressed. The result arrives later
            // through compressListener, not in this method.
            Luban.with(this)
                    .load(newFile)
                    .ignoreBy(100)
                    .setCompressListener(compressListener)
                    .launch();
        }
    }

    /**
     * Receives Luban's outcome. Success starts the upload, and an error only shows a toast,
     * leaving any earlier photo_data in place.
     */
    private OnCompressListener compressListener = new OnCompressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            upload(file);
        }

        @Override
        public void onError(Throwable e) {
            showToast("选择图片失败,请重新选择");
        }
    };

    /**
     * Whole seconds since the epoch, zero-padded to at least 10 digits, so 123,456 ms gives
     * "0000000123".
     */
    private String getTime() {
        return String.format("%010d", System.currentTimeMillis() / 1000);
    }

    /**
     * Sends the image as part "file" under its own file name, along with text parts "type" =
     * "card" and "timestamp" from getTime.
     */
    private void upload(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("type", RequestBody.create(MediaType.parse("text/plain"), "card"));
        bodyMap.put("timestamp", RequestBody.create(MediaType.parse("text/plain"), getTime()));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().uploadImage(getToken(), bodyMap, body),
                new ProgressSubscriber(new SubscriberOnNextListener<UpImage>() {
                    @Override
                    public void onNext(UpImage image) {
                        // An empty url counts as a failed upload, so photo_data keeps its old
                        // value.
                        if (!TextUtils.isEmpty(image.getUrl())) {
                            Log.d("!!!!!", "uploadFile + " + image.getUrl());
                            showToast("上传成功");
                            photo_data=image.getUrl();
                            // The preview joins AppConfig.IMG_URL to the returned url and skips
                            // the memory and disk caches, so the uploaded file is fetched fresh.
                            Glide.with(DoTaskActivity.this)
                                    .load(AppConfig.IMG_URL + image.getUrl())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPhoto);
                        } else {
                            showToast("上传图片失败");
                        }
                    }
                }, this));
    }
}
