/*
 * Runs once when the app process starts, keeping the application context and this instance in
 * static fields and having the database adapter create its database.
 */
package com.ixrevel.crazysnaphotoeffect;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.ixrevel.crazysnaphotoeffect.adapter.DatabaseAdapter;

public class GlobalApplication extends Application{

    private static GlobalApplication mInstance;
    private static Context mContext;
    private RequestQueue mRequestQueue;
    DatabaseAdapter objDb;
    @Override
    public void onCreate() {
        super.onCreate();


        // Any failure here, database creation included, is only printed, so startup continues.
        try {
            mContext = getApplicationContext();
            mInstance = this;
            objDb = new DatabaseAdapter(getApplicationContext());
            objDb.createDatabase();

        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
