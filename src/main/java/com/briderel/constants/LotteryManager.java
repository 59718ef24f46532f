package com.briderel.constants;

/**
 * The lotteries' names and settings.
 */
public class LotteryManager {
}
