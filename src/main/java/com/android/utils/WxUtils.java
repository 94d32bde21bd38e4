/*
 * Wraps the WeChat OpenSDK for sharing web pages, text and images to a chat or to Moments.
 * Building an instance creates an IWXAPI with the app id from AppConfigManager, registers it and
 * stores it in the static api field, which every share method then uses, so an instance must be
 * built with a non-null context before any static share call. The instance methods pick the scene
 * by comparing with SHARE_TO_WX_PYQ, while the static ones treat 0 as a chat and anything else as
 * Moments. Two helpers turn bitmaps into byte arrays, one as full-quality PNG, one as JPEG shrunk
 * under a size bound.
 */
package com.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.BaseApplication;
import com.android.appconfig.AppConfigManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WxUtils {
    /**
     * Only SHARE_TO_WX_PYQ is ever compared, so any other int, including SHARE_TO_WX_FRIEND,
     * selects a chat session.
     */
    public static final int SHARE_TO_WX_PYQ=0x10001;
    public static final int SHARE_TO_WX_FRIEND=0x10002;
    /**
     * Shared by all instances; each constructor call with a non-null context replaces it with a
     * newly registered client.
     */
    public static IWXAPI api;

    /**
     * Returns a fresh object on every call, so each call also recreates and re-registers the
     * static api.
     */
    public static WxUtils getInstance(Context context) {
        return new WxUtils(context);
    }

    public WxUtils(Context context) {
        // With a null context api keeps whatever an earlier instance set, or stays null if none
        // did.
        if (context==null){
            return;
        }
        // The third argument true asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, AppConfigManager.getInstance().getWXID(), true);
        api.registerApp(AppConfigManager.getInstance().getWXID());
    }

    public IWXAPI getApi(){
        return api;
    }

    /**
     *
     * @param type 分享的微信类型，是朋友圈还是微信好友
     */
    public void shareToWx(int type) {
        // Sends a web-page message with no title, description or thumbnail; when sendReq returns
        // false a short toast is shown through the application context.
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        //初始化一个 WXWebpageObject 对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = "";
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);

        //构造一个Req
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{-96, 23, 68, 122, -22, 120, -24, 98, 89, 15, 87, 94, -92, 59, 84, -21, -3, 34, 101, 8, -64, 125, 124, -110, 86, 74, 116}, new byte[]{33, -88})); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = type== SHARE_TO_WX_PYQ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送消息到微信
        if (!api.sendReq(req)){
            Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{3, -113, -76, 63, -11, -35, 62, -17, 23, -119}, new byte[]{-84, 65}),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the static methods, this does not check whether WeChat is installed first and relies
     * only on the sendReq result for its toast.
     */
    public void shareToWx(int type,String url,String title,String content) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // The thumbnail always comes from the share_img_red_pack drawable, whatever the url.
        Bitmap thumb = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.drawable.share_img_red_pack);
        // With size 128 the loop stops once output.size() / 1024 drops below 128, that is under
        // 131072 bytes; true recycles thumb, so it must not be used afterwards.
        msg.thumbData = bmpToByteArray(thumb, true, 128);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{-87, -93, -34, 7, 24, 93, 93, 31, -66, -76, -61, 18, 1, 105, 76, 85, -65, -25, -51, 36, -3, 6, -99, -89, -73, -41, -47}, new byte[]{-35, -59})); //transaction字段用于唯一标识一个请求
        req.scene = type== SHARE_TO_WX_PYQ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送消息到微信
        if (!api.sendReq(req)){
            Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{37, -85, 6, -59, 22, -109, -45, -33, 48, -48}, new byte[]{67, -60}),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将资源文件地址url分享到微信
     * @param type 分享到微信朋友圈还是微信好友。0：微信好友，1：朋友圈
     * @param url 资源文件在服务器的位置
     * @param title 标题
     * @param content 文件内容
     * @param thumb 展示图片
     */
    public static void shareWeb(int type,Context context,String url,String title,String content,Bitmap thumb){
        // When WeChat is not installed a toast is shown on the given context and nothing is built
        // or sent.
        boolean isWx=api.isWXAppInstalled();
        if(!isWx){
            Toast.makeText(context, StringFog.decrypt(new byte[]{-98, 60, 70, -121, -68, -105, 13, 83, 106, 60, 83, -125, -50, -15, 82, 119, -9, 73}, new byte[]{-31, -87}), Toast.LENGTH_SHORT).show();
            return;
        }
        //初始化WXWebpageObject对象
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl=url;
        //用WXWebpageObject对象初始化一个WXMediaMessage(消息)对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title=title;
        msg.description=content;
        // setThumbImage leaves encoding the thumbnail to the SDK, unlike the other methods, which
        // fill thumbData by hand.
        msg.setThumbImage(thumb);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Here the transaction is a fixed string with no timestamp, so every call to shareWeb
        // carries the same id.
        req.transaction=StringFog.decrypt(new byte[]{70, -92, -30, 120}, new byte[]{108, -63});
        req.message=msg;
        // 0 picks a chat and any other value picks Moments, the reverse of comparing against
        // SHARE_TO_WX_PYQ in the instance methods.
        req.scene = type==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送消息到微信
        api.sendReq(req);
    }


    /**
     * 分享文本到微信
     * @param type 分享到微信朋友圈还是微信好友。0：微信好友，1：朋友圈
     * @param text 需要分享的文本
     * @param content 文本内容
     */
    public static void shareText(int type,Context context,String text,String content){
        boolean isWx=api.isWXAppInstalled();
        if(!isWx){
            Toast.makeText(context, StringFog.decrypt(new byte[]{-100, -106, -85, -92, -34, 51, -94, -42, -95, -90, -60, -33, -53, 87, 53, -37, 12, -89}, new byte[]{-52, -60}), Toast.LENGTH_SHORT).show();
            return;
        }
        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject object = new WXTextObject();
        // The shared text goes in the media object, while content only fills the message
        // description.
        object.text=text;
        //用WXTextObject对象初始化一个WXMediaMessage（消息）对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject=object;
        msg.description=content;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{-67, 58, -16, 38, -53, -34, -9, 105, -71, 67, -26, 61, -60, -69, 122, 84, -2, 86}, new byte[]{125, -24}));
        req.message=msg;
        req.scene=type==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送消息到微信
        api.sendReq(req);
    }


    /**
     * 分享图片到微信
     * @param type 分享到微信朋友圈还是微信好友。0：微信好友，1：朋友圈
     * @param imgUrl 需要分享的图片地址
     */
    public static void shareImg(int type,Context context,String imgUrl){
        boolean isWx=api.isWXAppInstalled();
        if(!isWx){
            Toast.makeText(context, StringFog.decrypt(new byte[]{81, -13, 85, 0, 17, 82, 93, -30, 1, -6, 28, 0, 45, 83, 29, 94, -44, 55}, new byte[]{-73, 112}), Toast.LENGTH_SHORT).show();
            return;
        }

        //创建一个WXImageObject对象
        WXImageObject object = new  WXImageObject();
        //用WXImageObject对象初始化一个WXMediaMessage(消息)对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject=object;
        //配置缩略图
        Bitmap bmp = null;
        // The image is fetched on the calling thread, which blocks until the stream is read;
        // try-with-resources closes the stream on both paths.
        try (InputStream in = new URL(imgUrl).openStream()) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed download or undecodable data leaves bmp null, and the method returns without a
        // toast or a send.
        if (bmp == null) {
            return;
        }
        //设置图片的数据
        object.imageData = bitmapToByteArray(bmp, false);
        // The thumbnail is always 120 by 150 with filtering, whatever the source's aspect ratio;
        // the original is recycled only after both uses.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,120,150,true);
        bmp.recycle();
        // true makes the helper recycle thumbBmp once its bytes are written.
        msg.thumbData=bitmapToByteArray(thumbBmp,true);

        //构造一个Req
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction=buildTransaction(StringFog.decrypt(new byte[]{-36, 28, 41, 93, -104, -101, 64, -21, -40, 61, 62, 33, -11, -84, 87}, new byte[]{-8, -17}));
        req.message=msg;
        req.scene= type==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }



    /**
     * 将bitmap转换为PNG格式的byte数组
     *
     * @param isNeedRecycled 是否回收
     */
    private static byte[] bitmapToByteArray(final Bitmap bitmap,
                                            final boolean isNeedRecycled) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling is safe only after compress, because the pixels are already copied into the
        // stream.
        if (isNeedRecycled) {
            bitmap.recycle();
        }
        final byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch is not expected to run.
            output.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将bitmap压缩成指定大小的byte数组
     * @param bitmap 压缩图片
     * @param isNeedRecycle 是否需要回收
     * @param size 指定图片大小
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean isNeedRecycle, int size) {
        // Starts at JPEG quality 100 and drops by 5 on each pass while the size in whole KB is
        // still at least size; integer division means 131071 bytes counts as 127 KB and passes for
        // size 128.
        int options = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        while (output.size() / 1024 >= size) {  //循环判断如果压缩后图片是否大于size kb,大于继续压缩
            // The stream must be cleared before each retry, or the new JPEG would be appended to
            // the old bytes.
            output.reset(); //重置output即清空output
            options -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
        }
        if(isNeedRecycle){
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    private static String buildTransaction(String type){
        // A null type yields only the millisecond clock as text; otherwise it is appended, e.g.
        // "abc" at 1234 ms gives "abc1234".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
