// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): only the members the app calls; it never fills an ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * The mediation side of a splash ad.
 */
public interface MediationSplashManager {
    void destroy();
}
