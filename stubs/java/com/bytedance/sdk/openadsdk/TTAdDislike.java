// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): only the members the app calls; it never fills an ad.
package com.bytedance.sdk.openadsdk;

/**
 * The "not interested" choice a user can make on an ad.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
