package com.qihoo.freewifi.plugin.widget;

/**
 * Result of checking whether the current network reaches the internet.
 */
public enum PortalState {
    CHECKING, // 正在检查
    ACCESS, // 已登录
    NEEDLOGIN, // 待认证
    NOINTERNET // 无网络
}
