/*
 * Renders text as a QR code bitmap with ZXing and composes images onto it. createQRCodeBitmap
 * encodes content into a BitMatrix, colors each pixel from it, and, when a logo is given, hands
 * the result to addLogo, which draws the logo scaled about the center. addQRCode works on its own:
 * it pastes a finished code image into the lower right of a poster and writes three text lines on
 * the left, the first built from the current user's nickname.
 */
package com.nordalor.dsedu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.UserItem;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * Returns null for empty content, a negative size or a WriterException; a zero size is not
     * rejected by this guard. logoPercent only matters when logoBitmap is non-null.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,String character_set, String error_correction,
                                            String margin, int color_black, int color_white,Bitmap logoBitmap,float logoPercent,
                                            Bitmap logoBackGroundBitmap) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {

            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when non-empty, so ZXing defaults apply otherwise; ZXing
            // parses these values from text, so error_correction must name a level such as "H" and
            // margin must be an integer.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin); // 空白边距
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            
            // Scaling the background to the code's exact size keeps getPixel(x, y) in range for
            // every pixel the loop below visits.
            if(logoBackGroundBitmap!=null){
                logoBackGroundBitmap = Bitmap.createScaledBitmap(logoBackGroundBitmap,width,height,false);
            }
       
            /** 2.设置像素数组 */
            int[] pixels = new int[width * height];
            // Pixels are row-major at y * width + x, so with width 200 the point x 3, y 2 lands at
            // index 403. Dark modules take the background pixel at that spot when one is given,
            // else color_black; light modules take color_white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) { //二维生成部分区域
                        if(logoBackGroundBitmap!=null){
                            pixels[y * width + x] = logoBackGroundBitmap.getPixel(x, y);
                        }else{
                            pixels[y * width + x] = color_black;
                        }
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            /** 3.生成Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap,logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap,float logoPercent) {
        // Returns a new bitmap rather than drawing into srcBitmap; a null logo returns the source
        // unchanged.
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }
        //传值不合法时使用默认值
        if (logoPercent < 0 || logoPercent > 1) {
            // Out-of-range values fall back to a logo one fifth of the code's size.
            logoPercent = 0.2f;
        }
        /** 1.获取原图片和Logo图片各自的宽、高值 */
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        Logger.d("srcWidth:"+srcWidth+",srcHeight:"+srcHeight);
        Logger.d("logoWidth:"+logoWidth+",logoHeight:"+logoHeight);
        /** 2.计算画布缩放的宽高比 */
        float scaleWidth = srcWidth*logoPercent/logoWidth;
        // Each factor makes the logo span logoPercent of the code on that axis: a 500 px code, a
        // 100 px logo and 0.2 give 500 * 0.2 / 100 = 1.0, while a 50 px logo gives 2.0. The axes
        // scale separately, so the logo takes on the code's aspect ratio.
        float scaleHeight = srcHeight*logoPercent/logoHeight;
        Logger.d("scaleWidth:"+scaleWidth+",scaleHeight:"+scaleHeight);
        /**3. 使用Canvas绘制,sx、sy为依据中心缩放的比例*/
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // The code is drawn before scaling so only the logo is scaled; scaling about the center
        // and then drawing the logo centered in unscaled coordinates keeps it centered.
        canvas.scale(scaleWidth, scaleHeight, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logoBitmap, srcWidth / 2-logoWidth/2, srcHeight / 2-logoHeight/2, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

  
    /**
     * 海报添加二维码
     */
    public static Bitmap addQRCode(Bitmap srcBitmap,Bitmap logoBitmap,float logoPercent){
        // Here logoBitmap is the finished code image, drawn at its own size without scaling.
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }
        //logoPercent在此不生效
        if (logoPercent < 0 || logoPercent > 1) {
        }
        /** 1.获取原图片和Logo图片各自的宽、高值 */
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        /**2. 使用Canvas绘制*/
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // Puts the code 31 px from the right edge and 87 px above the bottom; these offsets and
        // all text positions below are fixed pixels that do not follow the poster's size.
        canvas.drawBitmap(logoBitmap, srcWidth -logoWidth - 31, srcHeight -logoHeight - 87, null);

        //用户昵称
        Typeface mSans = Typeface.create("微软雅黑", Typeface.NORMAL);
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xFF222222);
        mTextPaint.setTypeface(mSans);
        MainApplication.getInstance();
        mTextPaint.setTextSize(36);

        // The first line is the user's nickname after a fixed prefix, or a fixed text when no user
        // is returned.
        UserItem currentUser = AccountUtils.getUser();
        String userNameStr = "";
        if(currentUser != null){
            userNameStr = "我是"+currentUser.getNickName();
        }else{
            userNameStr = "我是星光书院";
        }
        Rect userNameBounds = new Rect();
        mTextPaint.getTextBounds(userNameStr, 0,userNameStr.length(), userNameBounds);
        // Baselines stack downward: each later line sits the previous line's measured height plus
        // 29 px, then 19 px, below it, so a 1334 px poster with a 30 px tall first line gives
        // baselines 1124 and 1183.
        int userNameY = srcHeight - 210;
        canvas.drawText(userNameStr, 38, userNameY, mTextPaint);

        //学习提示
        mTextPaint.setColor(0xFF022222);
        mTextPaint.setTextSize(32);
        Rect nickNameBounds = new Rect();
        // The 12 characters measured are the whole second line.
        mTextPaint.getTextBounds("正在星光书院学习家庭教育", 0, 12, nickNameBounds);
        int nickNameY = userNameY + userNameBounds.height() + 29;
        canvas.drawText("正在星光书院学习家庭教育", 38, nickNameY, mTextPaint);

        //长按扫码，加入我们一起学习
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(28);
        canvas.drawText("长按扫码，加入我们一起学习", 38, nickNameY+nickNameBounds.height() + 19, mTextPaint);

        canvas.save();
        canvas.restore();
        return bitmap;
    }
}
