// Stand-in for UMeng's platform list; only WeChat is referred to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
