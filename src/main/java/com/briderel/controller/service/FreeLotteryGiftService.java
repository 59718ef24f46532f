package com.briderel.controller.service;

import callback.FreeLotteryCallback;

/**
 * The free-bet gift offered on the personal page.
 */
public class FreeLotteryGiftService extends QmcService<FreeLotteryCallback> {
}
