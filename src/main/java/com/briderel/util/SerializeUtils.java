package com.briderel.util;

/**
 * SerializationUtils under the name the local flavour's personal page gives it.
 */
public class SerializeUtils extends SerializationUtils {
}
