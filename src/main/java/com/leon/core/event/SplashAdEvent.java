package com.leon.core.event;

/**
 * 开屏广告结束（关闭或失败）
 */
public class SplashAdEvent {
}
