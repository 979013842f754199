package com.ixrevel.crazysnaphotoeffect.bean;

/**
 * One shape theme: its folder and the names of its frame and mask files.
 */
public class ShapeBeen {
    String dirName, frame, mask;

    public ShapeBeen(String dirName, String frame, String mask) {
        this.dirName = dirName;
        this.frame = frame;
        this.mask = mask;
    }
}
