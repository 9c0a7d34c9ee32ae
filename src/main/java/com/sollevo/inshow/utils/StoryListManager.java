/*
 * Keeps one process-wide list of story models, created lazily by the holder class on the first
 * getInstance call. setStoryList replaces the contents by copying, while getStoryInfoModelList
 * hands out the live internal list, so changes made through it reach every caller.
 */
package com.sollevo.inshow.utils;

import com.sollevo.inshow.model.StoryInfoModel;

import java.util.ArrayList;
import java.util.List;

public class StoryListManager {
    
    private final List<StoryInfoModel> storyInfoModelList = new ArrayList<>();

    public static StoryListManager getInstance() {
        return StoryListHolder.instance;
    }
    
    private StoryListManager() {
        
    }

    private static class StoryListHolder {
        private static final StoryListManager instance = new StoryListManager();
    }
    
    public void setStoryList(List<StoryInfoModel> storyInfoModels) {
        // Clears before adding, so a null argument throws at addAll and leaves the list empty.
        storyInfoModelList.clear();
        storyInfoModelList.addAll(storyInfoModels);
    }
    
    public void clearStoryList() {
        storyInfoModelList.clear();
    }

    public List<StoryInfoModel> getStoryInfoModelList() {
        return storyInfoModelList;
    }
}
