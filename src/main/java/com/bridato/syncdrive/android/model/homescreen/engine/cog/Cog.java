package com.bridato.syncdrive.android.model.homescreen.engine.cog;


public class Cog {

    public static interface Callback {
        void onLoaded();
        void onItemProcessed();
    }
}
