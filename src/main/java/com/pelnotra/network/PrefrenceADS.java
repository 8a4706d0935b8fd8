package com.pelnotra.network;

/**
 * Declared as a field of the main screen; it holds nothing yet.
 */
public class PrefrenceADS {
}
