package com.briderel.adapter;

/**
 * Type of a field of the basketball analysis screen that nothing fills.
 */
public class OddsMainAdapter {
}
