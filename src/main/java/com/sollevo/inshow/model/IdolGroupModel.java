/*
 * A group tag plus two fields kept only on the client: line, the parent category id, and checked,
 * the selection flag. Every field has a setter, so screens can mark groups or build them by hand.
 * The class is Serializable, so groups can go into an Intent or Bundle.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

/**
 * 分组（标签）
 */
public class IdolGroupModel implements Serializable {

    private String id;
    private String name;
    /**
     * Client side: the id of the parent category.
     */
    private int line;
    /**
     * Client side selection state.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
