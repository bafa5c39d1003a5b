/*
 * Holds app-wide constants: two server endpoints, string keys (several naming ad slots), the
 * action and codes for the video wallpaper sound broadcast, and keys for third-party app ids. All
 * but the four broadcast values are non-final public statics, so any code can reassign them.
 */
package cn.norterex.fanpic.base;

/**
 * <pre>
 *     desc   : Constant
 * </pre>
 */

public class Constant {

    public static String BASE_URL = "http://203.0.113.10:8011/api.aspx";
    public static String BASE_URL2 = "http://203.0.113.11:8023/api/do.aspx";
    /**
     * From TOKEN through KEY_WORD, each value is the field's own name.
     */
    public static String TOKEN = "TOKEN";
    public static String UID = "UID";
    public static String IEMI = "IEMI";
    public static String IMSI = "IMSI";
    public static String CONFIG = "CONFIG";

    public static String QQ = "QQ";
    public static String QGROUP = "QGROUP";

    public static String LOVE_HEAD_AD = "LOVE_HEAD_AD";
    public static String LOVE_HEAD_BOTTOM_AD = "LOVE_HEAD_BOTTOM_AD";
    public static String LOVE_BG_AD = "LOVE_BG_AD";
    public static String WECHAT_BG_AD = "WECHAT_BG_AD";
    public static String CHAT_BG_AD = "CHAT_BG_AD";
    public static String HEAD_AD = "HEAD_AD";
    public static String ARTICLE_HEAD_AD = "ARTICLE_HEAD_AD";
    public static String MOOD_AD = "MOOD_AD";
    public static String ARTICLE_AD = "ARTICLE_AD";
    public static String HOME_AD = "HOME_AD";
    public static String SPLASH_AD = "SPLASH_AD";
    public static String GROUP_AD = "GROUP_AD";
    public static String GROUP_BOTTOM_AD = "GROUP_BOTTOM_AD";
    public static String CARD_AD = "CARD_AD";
    public static String SEARCH_HEAD_AD = "SEARCH_HEAD_AD";

    public static String SP_TYPE_AD = "SP_TYPE_AD";


    public static String IMG_DETAIL = "IMG_DETAIL";
    /**
     * BaseFragment uses USER_INFO as the preferences file name, with UID as the key read inside
     * it.
     */
    public static String USER_INFO = "USER_INFO";
    public static String LOGIN_TYPE = "LOGIN_TYPE";
    public static String USER_HEAD = "USER_HEAD";

    public static String USER_NAME = "USER_NAME";
    public static String ABOUT = "ABOUT";
    public static String KEY_WORD = "KEY_WORD";

    // 系统声音控制-静音/普通
    public static final String ACTION = "action";
    // 广播名字
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "cn.norterex.fanpic.service.videowallpager";
    // 静音
    public static final int ACTION_VOICE_SILENCE = 0x101;
    // 普通
    public static final int ACTION_VOICE_NORMAL = 0x102;

    /**
     * Unlike the keys above, AD_APPID's value differs from its field name, so refer to it through
     * the field.
     */
    public static String AD_APPID = "AD_APP_ID";
    public static String WEIXIN_APP_ID = "WEIXIN_APP_ID";
    public static String WEIXIN_ORIGINAL_ID = "WEIXIN_ORIGINAL_ID";
}
