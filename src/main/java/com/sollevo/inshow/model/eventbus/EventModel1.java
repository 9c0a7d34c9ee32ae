/*
 * Carries two int positions, each set on its own; a position never set stays at 0, the int
 * default.
 */
package com.sollevo.inshow.model.eventbus;

/**
 * EventBus payload carrying positions (events 250 and 2001).
 */
public class EventModel1 {

    private int position0;
    private int position1;

    public void setPosition0(int position0) {
        this.position0 = position0;
    }

    public void setPosition1(int position1) {
        this.position1 = position1;
    }
}
