/*
 * Stand-in for the ad service SDK's load types.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
