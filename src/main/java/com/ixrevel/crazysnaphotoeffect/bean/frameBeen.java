package com.ixrevel.crazysnaphotoeffect.bean;

/**
 * One mirror theme: its assets folder and the names of its frame, left and right masks and
 * thumbnail in that folder.
 */
public class frameBeen {
    String dirName, frame, mask1, mask2, thumb;

    public frameBeen(String dirName, String frame, String mask1, String mask2, String thumb) {
        this.dirName = dirName;
        this.frame = frame;
        this.mask1 = mask1;
        this.mask2 = mask2;
        this.thumb = thumb;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFrame() {
        return frame;
    }

    public String getMask1() {
        return mask1;
    }

    public String getMask2() {
        return mask2;
    }

    public String getThumb() {
        return thumb;
    }
}
