package com.sollevo.inshow.utils;

/**
 * Helper for RecyclerView. PostAdapter only creates and keeps an instance of it.
 */
public class RecyclerViewUtil {
}
