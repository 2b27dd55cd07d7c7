/*
 * Takes the invite link from the data extra and puts it in the text view. It then draws the link
 * as a 400 by 400 QR bitmap, one setPixel per matrix cell. If encoding fails, a toast is shown and
 * no image is set.
 */
package com.galbeno.equation.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.cg.baseproject.base.BaseActivity;
import com.galbeno.equation.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the invite link of the "data" extra as a QR code and as text.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void setScreenManager() {
    }

    @Override
    protected void initViews() {
        setTitle("邀请好友");
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("data");
        ((TextView) findViewById(R.id.tv_link)).setText(url);
        try {
            // An empty link makes encode throw IllegalArgumentException, which the catch below
            // turns into the toast.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 400, 400);
            // RGB_565 has no alpha, which is enough for black and white; the matrix's own size
            // sets the bitmap size.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            showToast("二维码生成失败");
        }
    }
}
