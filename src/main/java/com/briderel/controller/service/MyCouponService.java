package com.briderel.controller.service;

/**
 * The user's coupons.
 */
public class MyCouponService {
}
