// Stand-in for the sign-in SDK's token callback (see IAMOAuth2SDK.kt).
package com.zoho.accounts.zohoaccounts

abstract class IAMTokenCallback {
    abstract fun onTokenFetchComplete(iamToken: IAMToken?)
    abstract fun onTokenFetchFailed(errorCode: IAMErrorCodes?)
    abstract fun onTokenFetchInitiated()
}
