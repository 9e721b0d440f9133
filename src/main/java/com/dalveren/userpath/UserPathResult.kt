package com.dalveren.userpath

import com.dalveren.ubt.model.PathSnapshot

/** An event's place in the path: the step before (lvId), its own step (vId), and where it came from. */
class UserPathResult(val lvId: String, val isBack: Boolean, val vId: String, val preState: PathSnapshot?)
