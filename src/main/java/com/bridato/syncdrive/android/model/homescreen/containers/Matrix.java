package com.bridato.syncdrive.android.model.homescreen.containers;

import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import java.util.List;
import java.util.Map;

public class Matrix {
    public boolean getGroupspaces() {
        return false;
    }
    public void setCounts(Map<TimeInterval,List<Count>> arg0) {
        
    }
    public Map<TimeInterval,List<Playlist>> getPlaylists() {
        return null;
    }
    public void setPlaylists(Map<TimeInterval,List<Playlist>> arg0) {
        
    }
    public boolean merge(Matrix arg0, boolean arg1) {
        return false;
    }
    public boolean mergeFrom(Matrix arg0) {
        return false;
    }
    public void setAlbums(Map<TimeInterval,List<Album>> arg0) {
        
    }
    public OrderedIntervals getOrderedIntervals() {
        return null;
    }
    public Map<TimeInterval,List<Album>> getAlbums() {
        return null;
    }
    public Map<TimeInterval,List<Count>> getCounts() {
        return null;
    }
    public Object getShares() {
        return null;
    }
    public void clear() {
        
    }
    public OrderedIntervals getIntervals() {
        return null;
    }
    public void setShares(Object arg0) {
        
    }
    public void setGroupspaces(boolean arg0) {
        
    }
}
