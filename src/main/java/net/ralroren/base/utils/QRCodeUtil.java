/*
 * Renders text as a QR code bitmap using ZXing's QRCodeWriter. The short overload fills in
 * defaults and delegates to the full one. The full one checks its input, passes the non-empty
 * hints to the encoder, copies the bit matrix into an ARGB pixel array and builds the bitmap from
 * it. Invalid input, or a WriterException from the encoder, gives null rather than an exception.
 */
package net.ralroren.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public class QRCodeUtil {

    /**
     * 生成二维码 Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @return 生成的二维码的Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        // Defaults are UTF-8 text, error correction level H, a margin of 2 modules, and black
        // modules on a white background.
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码 Bitmap
     *
     * @param content                   内容
     * @param widthPix                  图片宽度
     * @param heightPix                 图片高度
     * @param characterSet              字符集/字符转码格式 （支持格式:{@link CharacterSetECI}）
     * @param errorCorrectionLevel      容错级别 （支持级别:{@link ErrorCorrectionLevel}）
     * @param margin                    空白边距 （可修改，要求:整型且大于等于0）
     * @param colorBlack                黑色色块
     * @param colorWhite                白色色块
     * @return 生成的二维码的Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, @Nullable String characterSet, @Nullable String errorCorrectionLevel, @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Null or empty content gives null before any encoding.
            return null;
        }
        // 宽和高>0
        if (widthPix <= 0 || heightPix <= 0) {
            // A width or height of zero or below gives null.
            return null;
        }

        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when it is non-empty. An omitted hint leaves the encoder's
            // own default in place.
            if (!TextUtils.isEmpty(characterSet)) {
                hashtable.put(EncodeHintType.CHARACTER_SET, characterSet); // 字符转码格式设置
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel); // 容错级别设置
            }
            if (!TextUtils.isEmpty(margin)) {
                hashtable.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }
            // The writer scales the code by whole-module multiples to fill the requested size and
            // centers it inside the margin.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);

            /** 2.将BitMatrix(位矩阵)对象转为二维码像素数组 */
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Pixels are stored row by row at y * widthPix + x, so with width 300 the
                    // point (5, 2) lands at index 605.
                    if (bitMatrix.get(x, y)) {
                        // 二维码中有像素点存在，设为黑色
                        pixels[y * widthPix + x] = colorBlack;
                    } else {
                        // 二维码中无像素点存在，设为白色
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }

            /** 3.生成QRCodeBitmap */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix, which matches the row-major layout filled above.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
