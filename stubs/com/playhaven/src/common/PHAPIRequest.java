package com.playhaven.src.common;

/** Stand-in for the PlayHaven SDK's base request type. */
public class PHAPIRequest {
}
