/*
 * Plain holder that pairs a retry task's info with an int conversion status; toString prints both
 * fields, writing "null" when taskInfo is missing.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

public final class RetryTaskResult {
    public UnionRetryTaskInfo taskInfo;
    public int conversionStatus;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UnionRetryTaskResult{");
        sb.append("taskInfo=").append(taskInfo != null ? taskInfo.toString() : "null");
        sb.append(", conversionStatus=").append(conversionStatus);
        sb.append('}');
        return sb.toString();
    }
}
