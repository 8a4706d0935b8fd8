/*
 * Named playback quality levels from small to highres, plus auto.
 */
package com.pelnotra.free.service;

public enum PlayerPlaybackQuality {
    small, medium, large, hd720, hd1080, highres, auto
}
