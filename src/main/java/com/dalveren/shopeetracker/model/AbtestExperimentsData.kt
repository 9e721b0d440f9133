package com.dalveren.shopeetracker.model

/** The experiment groups an event belongs to, and the experiment config's version. */
class AbtestExperimentsData(val groupId: List<Long>?, val version: Long?)
