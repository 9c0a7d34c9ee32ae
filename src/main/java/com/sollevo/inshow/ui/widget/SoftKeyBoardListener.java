package com.sollevo.inshow.ui.widget;

/**
 * Soft keyboard show/hide listener. PostAdapter only declares a field of this type.
 */
public class SoftKeyBoardListener {
}
