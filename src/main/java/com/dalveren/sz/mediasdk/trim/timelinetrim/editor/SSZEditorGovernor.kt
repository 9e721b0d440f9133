package com.dalveren.sz.mediasdk.trim.timelinetrim.editor

/** The trim editor's governor, which the timeline's view models are made with; its members are declared as their callers come in. */
class SSZEditorGovernor
