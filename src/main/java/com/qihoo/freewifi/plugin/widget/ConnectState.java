package com.qihoo.freewifi.plugin.widget;

/**
 * WiFi connection phase shown by the card.
 */
public enum ConnectState {
    Idle,   // 闲置状态，非任何操作
    Disabled,   // WiFi服务已关闭
    Disconnected, //  WiFi未连接
    Connecting, // 正在连接
    Connected, // 网络已连接
    ConnectTimeout // 连接超时
}
