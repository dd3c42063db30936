// Stand-in for the sign-in SDK's token (see IAMOAuth2SDK.kt).
package com.zoho.accounts.zohoaccounts

class IAMToken(val token: String)
