package com.lannevel.union.sdk;

/**
 * One retried ad task, as RetryTaskResult reports it.
 */
public class UnionRetryTaskInfo {
}
