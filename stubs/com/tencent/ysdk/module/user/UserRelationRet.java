// Stand-in for Tencent YSDK's UserRelationRet (YSDK is not served here): a relation query result.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
