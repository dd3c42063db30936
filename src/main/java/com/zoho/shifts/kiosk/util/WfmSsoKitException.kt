/*
 * An exception that carries an IAMErrorCodes value from the accounts library.
 */
package com.zoho.shifts.kiosk.util

import com.zoho.accounts.zohoaccounts.IAMErrorCodes

class WfmSsoKitException constructor(val errorCode: IAMErrorCodes) : Exception() {
}
