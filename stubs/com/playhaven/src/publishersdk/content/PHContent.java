package com.playhaven.src.publishersdk.content;

/** Stand-in for the PlayHaven SDK's PHContent type. */
public class PHContent {
}
