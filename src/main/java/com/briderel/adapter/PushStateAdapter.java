package com.briderel.adapter;

/**
 * The type of PushSettingActivity's unused pushStateAdapter field; nothing creates one.
 */
public class PushStateAdapter {
}
