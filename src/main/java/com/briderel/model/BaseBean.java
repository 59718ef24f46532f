package com.briderel.model;

import java.io.Serializable;

/**
 * Supertype of the beans that the backend's replies are parsed into.
 */
public class BaseBean implements Serializable {
}
