package com.qihoo.freewifi.plugin.widget;

/**
 * Whether the current network has been shared, skipped or blocked from sharing.
 */
public enum ShareState {
    DEFAULT,  // 默认
    SHARED, // 已成功分享
    HOLDED, // 跳过了分享的情况
    DISABLED // 已禁用
}
