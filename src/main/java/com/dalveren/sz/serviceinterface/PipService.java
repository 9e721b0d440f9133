package com.dalveren.sz.serviceinterface;

/** The host's picture-in-picture service (found through ServiceRouter): told when a PiP room is reopened full size. */
public interface PipService {

    void onPipReopen();
}
