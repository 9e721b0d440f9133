/*
 * Test module whose init logs startup and registers the test broadcast from PortalTestDemo.
 */
package com.dalveren.demoluban.portal

import com.dalveren.luban.api.test.TestModuleApi
import com.dalveren.luban.base.logger.LLog

class TestModule : TestModuleApi {

    override fun init() {
        LLog.d("TestModule", "TestModule init")
        // 测试代码
        PortalTestDemo().registerTestBroadcast()
    }
}
