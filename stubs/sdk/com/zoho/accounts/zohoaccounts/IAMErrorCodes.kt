// Stand-in for the sign-in SDK's error codes (see IAMOAuth2SDK.kt).
package com.zoho.accounts.zohoaccounts

@Suppress("EnumEntryName")
enum class IAMErrorCodes {
    user_cancelled,
    general_error,
    no_user,
}
