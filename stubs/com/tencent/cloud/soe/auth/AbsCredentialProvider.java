// Stand-in for the Tencent SOE SDK's credential provider (the SDK is not available here): the
// source of cloud credentials for signing; nothing is signed in this stand-in.
package com.tencent.cloud.soe.auth;

public abstract class AbsCredentialProvider {
}
