// Stand-in for the Meiqia chat SDK: how a conversation is routed when a group is named.
package com.meiqia.core;

public enum MQScheduleRule {
    /** Send the visitor to the named group's agents. */
    REDIRECT_GROUP
}
