package com.briderel.constants;

/**
 * The cache files' names under the name the local flavour's personal page gives them: the same
 * names as FileConstants.
 */
public class SerializeConstants extends FileConstants {
}
