/*
 * Encodes a string as a QR code with ZXing at high error correction and no margin, and paints it
 * into an ARGB bitmap pixel by pixel, black or grey on white. If a logo is given, it is drawn over
 * the center at one eighth of the code's width, and the result is written as a PNG file.
 * createQRImage returns true only when the PNG write succeeds; encoding and file errors are
 * printed and give false.
 */
package com.velleria.libtalk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /*
     *  @param context
     *  @param color  "black" 为黑色，其他为灰色
     *  @param url  传入的URL地址二维码，为空时直接返回 false
     *  @param mw  设置二维码宽度
     *  @param mh  设置二维码高度
     *  @param logoBitmap  设置logo
     *  @param savePath  PNG 文件保存路径
     */
    public static boolean createQRImage(Context context,String color, String url, final int mw, final int mh, Bitmap logoBitmap, String savePath) {
        // Null or empty text returns false before any encoding happens.
        if (url == null || "".equals(url)) {
            return false;
        }
        try {
            // 判断URL合法性
            if (null == url || "".equals(url) || url.length() < 1) {
                Toast.makeText(context, "URL不合法", Toast.LENGTH_SHORT).show();
                return false;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符编码
            // Level H keeps the code readable with part of it covered, which leaves room for the
            // logo drawn in the middle.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //容错级别
            hst.put(EncodeHintType.MARGIN, 0);//设置空白边距的宽度
            // With a requested size, ZXing scales the modules so the matrix is at least mw by mh,
            // so every (x, y) read below is inside it.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    mw, mh, hst);//生成二维矩阵，编码时指定大小

            //二维矩阵转为二维像素数组,也就是一直横着排了
            int width = mw;
            int height = mh;
            // Row-major layout: pixel (x, y) sits at y * width + x, so with width 200 the point x
            // = 3, y = 2 is index 403; a very large mw * mh overflows int.
            int[] pixels = new int[width * height];

            //循环遍历所有二维码像素点，制作像素点
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {//该线判断这个点是黑点还是白点（是否二维码有颜色的像素）
                        // Any color other than exactly "black" gives grey, and a null color throws
                        // NullPointerException, which the catch below does not handle.
                        if (color.equals("black")) {
                            pixels[y * width + x] = 0xff000000;//如果有二维码的点则进行染色，这里为黑色
                        } else {
                            pixels[y * width + x] = 0xff999999;//如果有二维码的点则进行染色，这里为灰色
                        }
                    } else {
                        pixels[y * width + x] = 0xffffffff;//没有则填白色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height); //将像素点图片渲染到创建的位图中

            if (logoBitmap != null) {//如果用来填充二维码的图片不为空的话
                // addLogo returns null when drawing fails, and the null check on the save then
                // returns false.
                bitmap = addLogo(bitmap, logoBitmap);//通过缩放图片填充二维码，
            }

            //将二维码以PNG格式保存到文件
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(savePath));
        } catch (WriterException | IOException e) {
            // Only WriterException and IOException are caught here; other exceptions propagate to
            // the caller.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null for a missing or zero-sized code and the code unchanged for a missing or
     * zero-sized logo; otherwise it draws both onto a new bitmap.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        int qrBitmapWidth = 0;//二维码的宽度
        int qrBitmapHeight = 0;//二维码的高度
        int logoBitmapWidth = 0;//logo的宽度
        int logoBitmapHeight = 0;//logo的高度

        //生成的原始二维码不为空才继续处理
        if (qrBitmap == null) {
            return null;
        }

        //没有logo的话，就直接返回二维码
        if (logoBitmap == null) {
            return qrBitmap;
        }

        qrBitmapWidth = qrBitmap.getWidth();//获取二维码的宽度
        qrBitmapHeight = qrBitmap.getHeight();//获取二维码的高度
        logoBitmapWidth = logoBitmap.getWidth();//获取logo的宽度
        logoBitmapHeight = logoBitmap.getHeight();//获取logo的高度

        //必须强制要求传入的二维码和logo都有宽高
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }
        //这里是对logo进行缩放的
        float scaleFactor = qrBitmapWidth * 1.0f / 8 / logoBitmapWidth;//缩放系数，使logo宽度为二维码宽度的1/8
        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(blankBitmap);
            // The code is drawn before the canvas is scaled, so it stays full size.
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Drawing at ((W - w) / 2, (H - h) / 2) after scaling about the center puts the logo's
            // center on the pivot, so it lands in the middle at any scale; with W = 400 and w =
            // 100 it starts at x = 150 in scaled space.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);//放大缩小
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2,
                    (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();//保存
            canvas.restore();//存储
        } catch (Exception e) {
            // Any drawing failure gives null, which createQRImage turns into false.
            blankBitmap = null;
            e.getStackTrace();
        }
        return blankBitmap;
    }
}
