package com.leon.core.event;

/**
 * OAID 已获取
 */
public class SplashOaidEvent {
}
