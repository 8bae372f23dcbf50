package com.lorneren.bean;

import com.lorneren.open.ShareConfig;

/**
 * 分享数据: the share content the server chose (platform 0 web, 2 Twitter), in the fields the
 * channel shares.
 */
public class ShareData extends ShareConfig {
}
