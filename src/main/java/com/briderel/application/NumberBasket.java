package com.briderel.application;

import com.google.inject.Singleton;

/**
 * The bet basket shared by the betting screens.
 */
@Singleton
public class NumberBasket {
}
