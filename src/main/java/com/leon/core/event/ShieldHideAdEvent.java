/*
 * Has no fields or methods; an instance signals only by type.
 */
package com.leon.core.event;

public class ShieldHideAdEvent {
}
