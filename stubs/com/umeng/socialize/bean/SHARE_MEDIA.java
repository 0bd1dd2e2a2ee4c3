// Stand-in for the UMeng share SDK: the platforms the app signs in with or shares to.
package com.umeng.socialize.bean;

/**
 * A sign-in or share platform.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
