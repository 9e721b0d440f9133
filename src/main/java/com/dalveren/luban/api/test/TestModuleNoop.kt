package com.dalveren.luban.api.test

/** The no-op that stands for the Test module where a build does not deploy it. */
class TestModuleNoop
