package com.playhaven.src.publishersdk.content;

/** Stand-in for the PlayHaven SDK's PHReward type. */
public class PHReward {
}
