/*
 * Builds two fixed catalogs of theme entries. Constructing an ArrayDataList fills the static
 * arrayListShapeBeens with 39 ShapeBeen records, and the static add_mask_Lefticon fills
 * Editor.frameBeens with 30 frameBeen records. Both methods assign a brand-new list before adding,
 * so repeated calls replace the catalog rather than growing it. Any code still holding an old list
 * keeps the old entries.
 */
package com.ixrevel.crazysnaphotoeffect.Utils;

import android.content.Context;

import com.ixrevel.crazysnaphotoeffect.MirrorEffect.activities.Editor;
import com.ixrevel.crazysnaphotoeffect.bean.ShapeBeen;
import com.ixrevel.crazysnaphotoeffect.bean.frameBeen;

import java.util.ArrayList;

public class ArrayDataList {


    /**
     * Null until the first ArrayDataList is constructed, so readers must not run before that.
     */
    public static ArrayList<ShapeBeen> arrayListShapeBeens = null;

    Context context;

    /**
     * Beyond storing the context, the constructor only refills the static list, so creating an
     * instance is what loads the shapes.
     */
    public ArrayDataList(Context cntx) {
        this.context = cntx;
        shapeData();
    }

    /**
     * Calling this again yields a fresh list of 39 entries, not 78, because the field is
     * reassigned first.
     */
    public void shapeData() {
        arrayListShapeBeens = new ArrayList<>();
        // Only the first argument changes between entries. The entry at index i is named
        // Theme(i+1), so index 0 is Theme1 and index 38 is Theme39, and every entry shares the
        // same frame.png and m1.png names.
        arrayListShapeBeens.add(new ShapeBeen("Theme1", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme2", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme3", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme4", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme5", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme6", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme7", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme8", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme9", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme10", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme11", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme12", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme13", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme14", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme15", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme16", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme17", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme18", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme19", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme20", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme21", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme22", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme23", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme24", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme25", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme26", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme27", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme28", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme29", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme30", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme31", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme32", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme33", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme34", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme35", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme36", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme37", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new ShapeBeen("Theme38", "frame.png", "m1.png"));
        // This is the last entry, making the size 39; a new theme goes after this line with the
        // next number.
        arrayListShapeBeens.add(new ShapeBeen("Theme39", "frame.png", "m1.png"));
    }

    /**
     * Static, so it needs no instance. It writes into Editor's static field, replacing whatever
     * list Editor held.
     */
    public static void add_mask_Lefticon() {
        // A new list is created each time, so two calls leave 30 entries, not 60.
        Editor.frameBeens = new ArrayList<frameBeen>();

        // Entries differ only in the theme folder path and the last file name, both numbered from
        // list position. Index 0 holds All_them/Theme1 and t1.png, and index 29 holds
        // All_them/Theme30 and t30.png. Unlike the ShapeBeen names above, these paths carry the
        // All_them/ prefix.
        Editor.frameBeens.add(new frameBeen("All_them/Theme1", "frame.png", "m1.png", "m2.png", "t1.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme2", "frame.png", "m1.png", "m2.png", "t2.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme3", "frame.png", "m1.png", "m2.png", "t3.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme4", "frame.png", "m1.png", "m2.png", "t4.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme5", "frame.png", "m1.png", "m2.png", "t5.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme6", "frame.png", "m1.png", "m2.png", "t6.png"));

        // The blank-line groups have no effect in code; insertion order alone decides each entry's
        // index.
        Editor.frameBeens.add(new frameBeen("All_them/Theme7", "frame.png", "m1.png", "m2.png", "t7.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme8", "frame.png", "m1.png", "m2.png", "t8.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme9", "frame.png", "m1.png", "m2.png", "t9.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme10", "frame.png", "m1.png", "m2.png", "t10.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme11", "frame.png", "m1.png", "m2.png", "t11.png"));

        // Index 11 here is Theme12 with t12.png, matching the position rule.
        Editor.frameBeens.add(new frameBeen("All_them/Theme12", "frame.png", "m1.png", "m2.png", "t12.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme13", "frame.png", "m1.png", "m2.png", "t13.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme14", "frame.png", "m1.png", "m2.png", "t14.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme15", "frame.png", "m1.png", "m2.png", "t15.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme16", "frame.png", "m1.png", "m2.png", "t16.png"));

        Editor.frameBeens.add(new frameBeen("All_them/Theme17", "frame.png", "m1.png", "m2.png", "t17.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme18", "frame.png", "m1.png", "m2.png", "t18.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme19", "frame.png", "m1.png", "m2.png", "t19.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme20", "frame.png", "m1.png", "m2.png", "t20.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme21", "frame.png", "m1.png", "m2.png", "t21.png"));

        Editor.frameBeens.add(new frameBeen("All_them/Theme22", "frame.png", "m1.png", "m2.png", "t22.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme23", "frame.png", "m1.png", "m2.png", "t23.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme24", "frame.png", "m1.png", "m2.png", "t24.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme25", "frame.png", "m1.png", "m2.png", "t25.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme26", "frame.png", "m1.png", "m2.png", "t26.png"));

        Editor.frameBeens.add(new frameBeen("All_them/Theme27", "frame.png", "m1.png", "m2.png", "t27.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme28", "frame.png", "m1.png", "m2.png", "t28.png"));
        Editor.frameBeens.add(new frameBeen("All_them/Theme29", "frame.png", "m1.png", "m2.png", "t29.png"));
        // Last of the 30 entries; this catalog stops at Theme30, while the ShapeBeen list above
        // goes to Theme39.
        Editor.frameBeens.add(new frameBeen("All_them/Theme30", "frame.png", "m1.png", "m2.png", "t30.png"));

    }

}
