package com.dalveren.luban.api.data

/** The data of a monitoring event, as a report carries it. */
interface IEventData
