package com.purplebrain.adbuddiz.sdk;

/** Plain stand-in for the AdBuddiz ad service's error. */
public class AdBuddizError {
}
