package com.leon.core.event;

/**
 * 应用配置请求结束
 */
public class SplashAppInterfaceEvent {
}
