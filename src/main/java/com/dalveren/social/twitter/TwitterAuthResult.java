package com.dalveren.social.twitter;

/** Stand-in (see TwitterManager): a finished Twitter sign-in, which never happens here. */
public class TwitterAuthResult {
}
