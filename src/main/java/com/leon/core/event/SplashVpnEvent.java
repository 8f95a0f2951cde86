package com.leon.core.event;

/**
 * VPN 与双点上报结束
 */
public class SplashVpnEvent {
}
