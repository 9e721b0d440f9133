package com.dalveren.sz.mediasdk.util;

/**
 * The business that a job belongs to. The media SDK keeps no jobs (README.md, "Stand-ins"), so
 * every job counts as business 0.
 */
public class JobUtils {

    public static int getBusinessId(String jobId) {
        return 0;
    }

    public static int getBusinessType(String jobId) {
        return getBusinessId(jobId);
    }
}
