/*
 * Builds share requests for the WeChat and Weibo SDKs, and prepares the text, paths and images
 * that go into them. initWxSdk and initWbSdk create and register the API handles that the share
 * methods take as arguments, so they must run first. Each WeChat request gets a transaction tag
 * from buildTransaction. The bitmap helpers fetch an image (downloadBitmap), cap its memory size
 * (handleBitmap) or compress it under a byte limit for the mini-program path. The class has no
 * fields, so calls share no state.
 */
package com.sollevo.inshow.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.zendador.android.base_lib.utils.LogUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollevo.inshow.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareHelper {
    /**
     * Downloads and decodes the image to share. The stream is closed and the connection released
     * also when the download fails.
     */
    public static Bitmap downloadBitmap(URL url) throws IOException {
        // This is blocking network I/O, which Android rejects on the main thread, so call it from
        // a worker. An IOException from connect or getInputStream propagates after both finally
        // blocks run. decodeStream returns null instead of throwing when the bytes are not a
        // decodable image, so callers must check for null.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 初始化微信sdk
     *
     * @param context
     * @return
     */
    public static IWXAPI initWxSdk(Context context) {
        // Returns a handle that is already registered with the app id; shareToWx, shareToWxDetail
        // and shareImageToWx all send through the handle returned here.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        return iwxapi;
    }

    /**
     * 初始化微博sdk
     *
     * @param context
     * @return
     */
    public static IWBAPI initWbSdk(Context context) {
        // The AuthInfo carries the app key, the redirect address and the scope. registerApp binds
        // it to the handle that the shareToWb overloads later use.
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WB_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
        IWBAPI iwbapi = WBAPIFactory.createWBAPI(context);
        iwbapi.registerApp(context, authInfo);
        return iwbapi;
    }

    /*********************************** wx ***********************************/
    public static void shareToWx(Context context, IWXAPI iwxapi, int scene) {
        // Shares the app's fixed web page: the address, title and description come from string
        // resources and the thumbnail from the launcher icon, so only scene changes between calls.
        // scene takes a SendMessageToWX.Req scene constant and picks where the message goes.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = context.getString(R.string.wx_web_share_url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getString(R.string.wx_web_share_title);
        msg.description = context.getString(R.string.wx_web_share_description);
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = WxUtil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    /**
     * The same web-page share as shareToWx, but the link, title, description and optional
     * thumbnail come from the caller. A null bitmap sends the message with no thumbData.
     */
    public static void shareToWxDetail(Context context, IWXAPI iwxapi, int scene, String title, String desc, Bitmap bitmap, String shareTo) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareTo;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = desc;
        if (null != bitmap){
            // Forces a 150x150 thumbnail whatever the aspect ratio, so a 300x150 image is squeezed
            // to half its width. createScaledBitmap can return the same instance when no scaling
            // is needed, hence the identity check before recycling. Either way the caller's bitmap
            // ends up recycled, here or after compression, so it must not be used after this call.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            if (thumbBitmap != bitmap) {
                bitmap.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG ignores the quality argument. The bytes are read out before the thumbnail is
            // recycled, because a recycled bitmap cannot be compressed.
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            msg.thumbData = output.toByteArray(); // 缩略图
            thumbBitmap.recycle();
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }


    /**
     * Sends the bitmap itself as image content, with no scaling or size check here, so its size is
     * left to the caller.
     */
    public static void shareImageToWx(Context context, IWXAPI iwxapi, int scene, Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }


    /*********************************** wb ***********************************/
    public static void shareToWb(Activity context, IWBAPI iwbapi, String content){
        // Text-only Weibo share; the handle must come from initWbSdk.
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        message.textObject = textObject;

        iwbapi.shareMessage(context, message, false);
    }

    /**
     * Like the text-only overload, but also attaches the bitmap as image data next to the text.
     */
    public static void shareToWb(Activity context, IWBAPI iwbapi, String content, Bitmap bitmap){
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        message.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        message.imageObject = imageObject;

        iwbapi.shareMessage(context, message, false);
    }

    private void shareWebPage(Activity context, IWBAPI iwbapi, String content, Bitmap bitmap) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        message.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        message.imageObject = imageObject;

        iwbapi.shareMessage(context, message, false);
    }

    /*********************************** utils ***********************************/
    /**
     * 构造一个唯一标志
     *
     * @param type
     * @return
     */
    public static String buildTransaction(final String type) {
        // A null type gives only the millisecond count; otherwise the type is put in front of it,
        // for example "img" followed by the current millis. Two calls with the same type in the
        // same millisecond return equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a relative page path with a query: ig_id "7" and media_id "42" give
     * pagesA/pageDetailInfo/index?ig_id=7&media_id=42&from=android. Values are appended as they
     * are, without URL encoding, and a null becomes the text "null".
     */
    public static String getWxMiniProgramPath(String ig_id, String media_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("pagesA/pageDetailInfo/index?");
        sb.append("ig_id=");
        sb.append(ig_id);
        sb.append("&media_id=");
        sb.append(media_id);
        sb.append("&from=android");
        return sb.toString();
    }

    /**
     * Composes the Weibo share text: user name, a shortened excerpt of the post, the media share
     * address built from ig_id, and a fixed download trailer. A null post_content throws at trim.
     */
    public static String getWbShareContent(String user_name, String post_content, int post_type, String ig_name, String ig_id) {
        String spread_url = "https://api.sample-host.example/api/share/media/" + ig_id;
        // Trims, keeps at most 20 characters plus "......", then turns every @ into a space. For
        // example, "  Hello @fans, new photo today " becomes "Hello  fans, new pho......".
        // Truncation runs first, so the cut is measured on the original text; the one-for-one
        // replacement leaves the length unchanged.
        post_content = post_content.trim();
        if (!TextUtils.isEmpty(post_content)) {
            if (post_content.length() > 20) {
                post_content = post_content.substring(0, 20) + "......";
            }

            if (post_content.contains("@")) {
                post_content = post_content.replaceAll("@", " ");
            }
        }
        String string;
        string = user_name + "的动态：" + post_content + "阅读全文:" + spread_url
                + "，更多爱豆新鲜资讯,尽在inshow APP ~~下载戳: https://www.sample-host.example/download.html (分享自 @sample_APP)";
        return string;
    }

    /**
     * Builds the same text as getWbShareContent, except that the read-more address uses the story
     * share path; the excerpt rules are identical.
     */
    public static String getWbShareStory(String user_name, String post_content, int post_type, String ig_name, String ig_id) {
        String spread_url = "https://api.sample-host.example/api/share/story/" + ig_id;
        post_content = post_content.trim();
        if (!TextUtils.isEmpty(post_content)) {
            if (post_content.length() > 20) {
                post_content = post_content.substring(0, 20) + "......";
            }

            if (post_content.contains("@")) {
                post_content = post_content.replaceAll("@", " ");
            }
        }
        String string = user_name + "的动态：" + post_content + "阅读全文:" + spread_url
                + "，更多爱豆新鲜资讯,尽在inshow APP ~~下载戳: https://www.sample-host.example/download.html (分享自 @sample_APP)";
        return string;
    }


    /**
     * Quality runs 80, 65, 50, 35, 20, 5. options drops after each pass and the loop stops once it
     * reaches 0 or below, so the pass at quality 5 is the last one and its result is returned even
     * if still over the limit. For example, 200,000 bytes at 80 and 120,000 at 65 returns the 65
     * result after two passes. Any exception, including one from a null bitmap, returns null.
     */
    public static byte[] bmpToByteArrayForWxWxMiniProgram(Bitmap paramBitmap) {
        // 逐步降低 JPEG 质量，直到结果不超过 130048 字节
        byte[] result = null;
        int options = 80;
        while (true) {
            try {
                ByteArrayOutputStream localByteBuffer = new ByteArrayOutputStream();
                paramBitmap.compress(Bitmap.CompressFormat.JPEG, options, localByteBuffer);
                result = localByteBuffer.toByteArray();
                localByteBuffer.close();
                LogUtil.i("ShareHelper", "result: " + result.length);
                options -= 15;
                if (options > 0 && result.length > 130048) {
                    continue;
                } else {
                    break;
                }
            } catch (Exception localException) {
                localException.printStackTrace();
                return null;
            }
        }
        return result;
    }

    /**
     * 获取动态的分享地址
     *
     * @param igName 发布动态的艺人
     * @param mediaId 动态id
     * @return
     */
    public static String getPostUrl(String igName, String mediaId) {
        // The address is the media share path followed by mediaId, the same form getWbShareContent
        // builds from its ig_id.
        String url = "https://api.sample-host.example/api/share/media/" + mediaId;
        return url;
    }

    /**
     * 将 bitmap 大小限制在 5M 以内
     *
     * @param _bitmap
     * @return
     */
    public static Bitmap handleBitmap(Bitmap _bitmap) {
        LogUtil.i("PostHelper", "handleBitmap -- _bitmap size -- " + _bitmap.getByteCount());
        int b = 5 * 1024 * 1024;        // 5M 上限
        int bitmapSize = _bitmap.getByteCount();
        // A bitmap strictly under 5 MiB is returned as the same instance; one of exactly 5 MiB or
        // more is scaled.
        if (bitmapSize < b) {
            return _bitmap;
        }
        // Both axes get the same factor, so the byte count shrinks by scale squared, hence the
        // square root; the target 5033164.8 lies below the 5 MiB cap. Example: a 4000x3000
        // ARGB_8888 bitmap is 48,000,000 bytes, scale is about 0.3238, and the result is about
        // 1295x971, or 5,029,780 bytes.
        float scale = (float) Math.sqrt(5033164.8 / bitmapSize);
        LogUtil.i("PostHelper: ", "scale: " + scale);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // With a scale below 1 this returns a new bitmap and leaves the input unrecycled, so the
        // caller holds both.
        Bitmap bitmap2 = Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, true);
        LogUtil.i("PostHelper", "tv_qq onLoadSuccess -- bitmap2 size -- " + bitmap2.getByteCount());
        return bitmap2;
    }
}
