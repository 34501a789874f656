package com.raltanex.xinxinapp.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Opens the Umeng share board for a link. */
public class UmengShareUtil {

    /** The platforms offered when a share is for WeChat only. */
    public static final SHARE_MEDIA[] wxOnly = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    private static final SHARE_MEDIA[] all = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    public static void share(Activity activity, String title, String content, String url, String imgUrl) {
        share(activity, title, content, url, imgUrl, null);
    }

    /**
     * Shares the page at url with its title, text and image (imgUrl, none when empty); with
     * shareWXOnly "1" only WeChat is offered.
     */
    public static void share(Activity activity, String title, String content, String url, String imgUrl, String shareWXOnly) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        new ShareAction(activity)
                .setDisplayList("1".equals(shareWXOnly) ? wxOnly : all)
                .withMedia(web)
                .open();
    }
}
