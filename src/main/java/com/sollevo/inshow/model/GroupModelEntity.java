/*
 * Serializable wrapper around a results list of MyGroupModel. The list's elements must also be
 * serializable for the whole object to serialize.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;
import java.util.List;

public class GroupModelEntity implements Serializable {


    private List<MyGroupModel> results;

    public List<MyGroupModel> getResults() {
        return results;
    }

    public void setResults(List<MyGroupModel> results) {
        this.results = results;
    }
}
