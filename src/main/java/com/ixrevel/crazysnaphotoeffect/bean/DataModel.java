package com.ixrevel.crazysnaphotoeffect.bean;

/**
 * One poster of the collage strip: its path in assets.
 */
public class DataModel {
    String dirName;

    public DataModel(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
