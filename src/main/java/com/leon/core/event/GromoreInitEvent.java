package com.leon.core.event;

/**
 * 广告SDK初始化完成
 */
public class GromoreInitEvent {
}
