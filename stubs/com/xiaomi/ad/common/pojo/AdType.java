package com.xiaomi.ad.common.pojo;

/** Stand-in for the Mimo ad SDK's ad types (the SDK is on no registry). */
public enum AdType {
    AD_INTERSTITIAL, AD_BANNER, AD_REWARDED_VIDEO
}
