package com.playhaven.src.publishersdk.content;

/** Stand-in for the PlayHaven SDK's PHPurchase type. */
public class PHPurchase {
}
