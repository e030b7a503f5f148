package com.bridato.syncdrive.android.model.gui.description.local;


public class LocalDescriptionChecker {
    public LocalContentsInfo getLocalContentsInfo(String arg0) {
        return null;
    }

    public static class LocalContentsInfo {
        public LocalContentsInfo() {
        }
        public LocalContentsInfo(String arg0) {
        }
        public void setNewCount(int arg0) {
            
        }
        public void setNewSize(long arg0) {
            
        }
        public void setTotalSize(long arg0) {
            
        }
        public void setTotalCount(int arg0) {
            
        }
        public int getCount() {
            return 0;
        }
        public int getSize() {
            return 0;
        }
    }
}
