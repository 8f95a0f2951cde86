package com.leon.core.shield;

/**
 * 设备风控命中，关闭广告
 */
public class ShieldCloseAdEvent {
}
