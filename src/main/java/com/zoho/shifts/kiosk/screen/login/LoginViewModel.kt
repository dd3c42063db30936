/*
 * Drives the kiosk login screen: it signs a user in through the IAM SDK, fetches the organizations
 * that user can reach, and exposes Compose state that the UI observes for pickers, a spinner and
 * error alerts. After schedules are chosen, it pairs the device through an init, verify and poll
 * sequence against the accounts and shifts servers. It then stores the returned refresh token and
 * client credentials in encrypted storage, saves the organization, schedules and location, signs
 * the interactive user out and replaces the screen with Home. selectedOrg is shared state set by
 * the picker steps and read on schedule submission, so an organization must be chosen first.
 */
package com.zoho.shifts.kiosk.screen.login

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.AppDataModel
import com.zoho.shifts.kiosk.model.Init
import com.zoho.shifts.kiosk.model.Message
import com.zoho.shifts.kiosk.model.Organization
import com.zoho.shifts.kiosk.model.OrganizationsWrapper
import com.zoho.shifts.kiosk.model.Poll
import com.zoho.shifts.kiosk.model.PollPost
import com.zoho.shifts.kiosk.model.PollResponse
import com.zoho.shifts.kiosk.model.Schedule
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.model.TokenSecretsPollPost
import com.zoho.shifts.kiosk.model.TokenStorageModel
import com.zoho.shifts.kiosk.model.UserCodeModel
import com.zoho.shifts.kiosk.model.VerifyuserPost
import com.zoho.shifts.kiosk.util.EncryptedStorage
import com.zoho.shifts.kiosk.util.EnvConfig
import com.zoho.shifts.kiosk.util.IamUtil
import com.zoho.shifts.kiosk.util.WfmException
import com.zoho.shifts.kiosk.util.WfmSsoKitException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.RequestBody.Companion.toRequestBody

class LoginViewModel : ViewModel() {
	val orgs = mutableStateOf<List<Organization>?>(null)
	val schedules = mutableStateOf<List<Schedule>?>(null)
	val isLoading = mutableStateOf(false)
	val showOrganizationPicker = mutableStateOf(false)
	val showSchedulePicker = mutableStateOf(false)
	val showSsoErrorAlert = mutableStateOf(false)
	val ssoError = mutableStateOf("")
	val canShowLogoutAlert: MutableState<Boolean> = mutableStateOf(false)
	/**
	 * Set only by showOrgOrSchedulePicker or onSelectOrganization; onSelectSchedules reads it for
	 * the verify path and the saved AppDataModel.
	 */
	private var selectedOrg: Organization? = null
	val schedulePickerError = mutableStateOf<String?>(null)
	/**
	 * Stays false until checkIfUserLoggedInAndNavigate finds no stored user, so the login UI stays
	 * hidden while the stored-data check runs.
	 */
	val canShowLogin: MutableState<Boolean> = mutableStateOf(false)

	fun login(activityContext: AppCompatActivity) {
		viewModelScope.launch(Dispatchers.Main) {
			try {
				// Any leftover SDK session is cleared first, so IamUtil.login starts a fresh
				// sign-in.
				checkAndSignOut()
				isLoading.value = true
				IamUtil.login(activityContext)
				val organizationsWrapper = fetchOrganization()
				orgs.value = organizationsWrapper.organizations
				showOrgOrSchedulePicker(organizationsWrapper)
			}
			catch (ex: Exception) {
				// A WfmSsoKitException with user_cancelled is swallowed silently; every other
				// failure, including one from fetchOrganization, fills ssoError and raises the
				// alert.
				if (!isUserCancelled(ex)) {
					val errorMessage = ErrorManager.exceptionMessage(ex)
					ssoError.value = errorMessage
					showSsoErrorAlert.value = true
				}
			}
			finally {
				// Runs on success, error and cancel alike, so the spinner never stays on.
				isLoading.value = false
			}
		}
	}

	private fun isUserCancelled(ex: Exception): Boolean {
		return (ex is WfmSsoKitException) && (ex.errorCode == IAMErrorCodes.user_cancelled)
	}

	suspend fun checkIfUserLoggedInAndNavigate(
		fromLogout: Boolean,
		navigator: Navigator<Screen>,
	) {
		// Migration runs before load, so data moved from the older storage is seen by load.
		AppDataManager.migrateAsyncStorageToDataStore()
		if (fromLogout) {
			// Short pause after a logout before the stored data is loaded
			delay(1000)
		}
		AppDataManager.load()
		val userData = AppDataManager.userData
		if (userData != null) {
			navigator.replace(Screen.Home)
		}
		else {
			canShowLogin.value = true
		}
	}

	fun showLogoutAlert() {
		canShowLogoutAlert.value = true
	}

	fun onLogout() {
		viewModelScope.launch(Dispatchers.Main) {
			// Both pickers are closed before sign-out, so no half-finished pairing stays on
			// screen.
			showSchedulePicker.value = false
			showOrganizationPicker.value = false
			checkAndSignOut()
		}
	}

	private suspend fun fetchOrganization(): OrganizationsWrapper {
		return NetworkManager.make(
			RequestData(
				path = "${IAMOAuth2SDK.getInstance(ContextManager.context).transformURL(EnvConfig.shiftsBaseUrl)}/api/organizations/kiosk",
				header = userTokenHeader(),
				isFullPathUrl = true,
			), OrganizationsWrapper::class.java
		)
	}

	private fun showOrgOrSchedulePicker(organizationInfo: OrganizationsWrapper) {
		// Example: one organization with can_setup_kiosk true skips straight to its schedules. Two
		// organizations, or one whose flag is false or null, open the organization picker. An
		// empty list also opens it, with nothing to pick.
		if (organizationInfo.organizations.size == 1 && organizationInfo.organizations[0].can_setup_kiosk == true) {
			selectedOrg = organizationInfo.organizations[0]
			schedules.value = organizationInfo.organizations[0].schedules
			showSchedulePicker.value = true
		}
		else {
			showOrganizationPicker.value = true
		}
	}

	fun onSelectOrganization(organization: Organization) {
		selectedOrg = organization
		schedules.value = organization.schedules
		showSchedulePicker.value = true
	}

	fun onSelectSchedules(
		schedules: List<Schedule>,
		navigator: Navigator<Screen>,
	) {
		viewModelScope.launch(Dispatchers.Main) {
			try {
				isLoading.value = true
				val data = fetchUserCode()
				// The user_code from init goes to the shifts verify endpoint for the selected
				// organization with the user's token; the device_code from the same init is then
				// polled for the secrets.
				verifyUserCode(selectedOrg?.id, data.user_code)
				val tokenSecrets = fetchTokenSecrets(data.device_code)
				EncryptedStorage.putSecret(
					MoshiUtil.toJson(
						TokenStorageModel::class.java,
						TokenStorageModel(
							refresh_token = tokenSecrets.refresh_token,
							client_secret = tokenSecrets.client_secret,
							client_id = tokenSecrets.client_id,
						)
					)
				)
				// If any earlier step throws, control jumps to the catch before AppDataManager is
				// updated.
				AppDataManager.update(
					AppDataModel(
						selectedOrg!!, schedules, IamUtil.getLocation()!!
					)
				)
				// The signed-in user's session is ended only after the kiosk secrets and app data
				// are stored.
				checkAndSignOut()
				navigator.replace(Screen.Home)
			}
			catch (ex: Exception) {
				// Errors show inside the schedule picker rather than the SSO alert, and
				// showSchedulePicker is left unchanged.
				schedulePickerError.value = ErrorManager.exceptionMessage(ex)
			}
			finally {
				isLoading.value = false
			}
		}
	}

	private suspend fun fetchUserCode(): Init {
		return (NetworkManager.make(
			RequestData(
				method = HttpMethod.POST,
				path = "${IAMOAuth2SDK.getInstance(ContextManager.context).transformURL(EnvConfig.accountsBaseUrl)}/oauthapp/v1/verify/APP_ID_PLACEHOLDER/init",
				header = emptyHeader(),
				isFullPathUrl = true,
			), UserCodeModel::class.java
		).let {
			// A 2xx status_code returns the first init entry; any other status throws WfmException
			// with a fixed key, which onSelectSchedules catches.
			if (isStatusCodeSuccess(it.status_code)) it.init!![0]
			else throw WfmException("Fetch_User_Code_Error")
		})
	}

	private suspend fun verifyUserCode(
		selectedOrgId: String?,
		userCode: String,
	) {
		// The Message result is discarded; only an exception thrown by NetworkManager.make stops
		// the pairing flow.
		NetworkManager.make(
			RequestData(
				method = HttpMethod.POST,
				path = "${IAMOAuth2SDK.getInstance(ContextManager.context).transformURL(EnvConfig.shiftsBaseUrl)}/api/v1/$selectedOrgId/kiosk/verify",
				body = MoshiUtil.toJson(
					VerifyuserPost::class.java, VerifyuserPost(
						user_code = userCode
					)
				).toRequestBody(),
				header = userTokenHeader(),
				isFullPathUrl = true,
			), Message::class.java
		)
	}

	/**
	 * Sends one poll request with no retry, so a non-2xx status fails the whole pairing attempt.
	 */
	private suspend fun fetchTokenSecrets(deviceCode: String): Poll {
		return (NetworkManager.make(
			RequestData(
				method = HttpMethod.POST,
				path = "${IAMOAuth2SDK.getInstance(ContextManager.context).transformURL(EnvConfig.accountsBaseUrl)}/oauthapp/v1/verify/APP_ID_PLACEHOLDER/poll",
				header = emptyHeader(),
				body = MoshiUtil.toJson(
					PollPost::class.java, PollPost(
						poll = TokenSecretsPollPost(
							code = deviceCode
						)
					)
				).toRequestBody(),
				isFullPathUrl = true,
			), PollResponse::class.java
		).let {
			if (isStatusCodeSuccess(it.status_code)) it.poll!!
			else throw WfmException("Fetch_Token_Secrets_Error")
		})
	}

	/**
	 * The accounts-server init and poll calls carry no headers, unlike the shifts-server calls.
	 */
	private fun emptyHeader(): Headers {
		return Headers.Builder().build()
	}

	/**
	 * Builds headers for shifts-server calls. The access token is fetched from IamUtil.getToken
	 * each time this runs, so every request uses the token current at that moment.
	 */
	private suspend fun userTokenHeader(): Headers {
		return Headers.Builder()
			.add("X-ZohoShifts-Device", "kiosk")
			.add("X-ZohoShifts-Client", "app_version=1.26,os=android")
			.add("content-type", "text/plain")
			.add("Authorization", "Zoho-oauthtoken ${IamUtil.getToken()}")
			.add("X-ZohoShifts-API-Version", "2025-05-05")
			.build()
	}

	private suspend fun checkAndSignOut() {
		// Checks the SDK's signed-in flag so that signOut is called only when a session exists;
		// login, onLogout and onSelectSchedules all rely on this.
		if (IAMOAuth2SDK.getInstance(ContextManager.context).isUserSignedIn) {
			IamUtil.signOut()
		}
	}

	fun privacyPolicyUrlIntent() {
		// The activity is started from ContextManager.context, which may not be an Activity.
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context.
		val browserIntent = Intent(
			Intent.ACTION_VIEW, Uri.parse("https://www.company.example/privacy.html?src=zc_mobile_device")
		).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		ContextCompat.startActivity(
			ContextManager.context, browserIntent, null
		)
	}

	private fun isStatusCodeSuccess(statusCode: Int): Boolean {
		// The range is inclusive: 200 and 299 pass, while 300 fails.
		return statusCode in 200..299
	}
}
