package com.brimeto.util;

/**
 * Map helper of the line screen; only its accessor names it.
 */
public class MapHelper {
}
