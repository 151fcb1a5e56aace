package com.drabetro.client.ui.login

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.drabetro.client.R
import com.drabetro.client.data.LoginRequest
import com.drabetro.client.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * State of the forgot-password screen. The phone and SMS code are checked and the code verified
 * for a ticket; then the same two fields hold the new password and its confirmation, and the
 * change sends them with that ticket. Requests run in [scope], so cancelAllCoroutines drops
 * answers still on their way.
 */
class ForgetPasswordViewModel : ViewModel() {

    /** 验证码重新发送倒计时时长 */
    val COUNT_DOWN_TIME = 60100L

    /** 计时间隔 */
    val COUNT_DOWN_INTERVAL = 1000L

    /** Set and cancelled by the screen; kept here so it outlives a single view callback. */
    var countDownTimer: CountDownTimer? = null

    /** Progress dialog the screen shows while a request runs. */
    var loginView: Dialog? = null

    /** The phone number; after the switch, the new password. */
    val phoneNumber = MutableLiveData("")

    /** The SMS code; after the switch, the confirmed password. */
    val code = MutableLiveData("")

    /** True once the code is verified and the fields hold the new password. */
    val changePassword = MutableLiveData(false)

    /**
     * No value until the switch sets both to false: a starting value would reach the observers
     * at once and mask the phone field. The eyes stay hidden until then.
     */
    val firstPasswordOpen = MutableLiveData<Boolean>()
    val secondPasswordOpen = MutableLiveData<Boolean>()

    /** Answer to verifyCode; on success its message is the ticket. */
    val sendCodeResult = MutableLiveData<LoginResult>()

    /** Answer to sendSMSCode. */
    val requestCodeResult = MutableLiveData<LoginResult>()

    /** Answer to changePassword(). */
    val changePasswordResult = MutableLiveData<LoginResult>()

    /** Set after a successful change. */
    val success = MutableLiveData<Boolean>()

    private var ticket: String? = null
    private lateinit var context: Context
    private lateinit var request: LoginRequest
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun initLoginRequestAndLoadDialog(activity: ForgetPasswordActivity) {
        context = activity.applicationContext
        request = LoginRequest.getInstance(activity)
        loginView = DialogUtils.getInstance(activity).createProgressDialog("")
    }

    fun updatePhoneNumber(value: String) { phoneNumber.value = value }

    fun updateCode(value: String) { code.value = value }

    fun updateChangePassword(value: Boolean) { changePassword.value = value }

    fun updateTicket(value: String) { ticket = value }

    fun updateSuccess() { success.value = true }

    fun updateFirstPasswordVisibility(open: Boolean) { firstPasswordOpen.value = open }

    fun updateSecondPasswordVisibility(open: Boolean) { secondPasswordOpen.value = open }

    /** A mainland mobile number: 11 digits, starting with 1. */
    fun checkoutPhoneNum(): Boolean = PHONE.matches(phoneNumber.value ?: "")

    fun sendSMSCode() = launchRequest({ request.sendSMSCode(SMS_TYPE_PASSWORD, phoneNumber.value, it) }) {
        requestCodeResult.value = LoginResult.fromJson(context, it)
    }

    fun verifyCode() = launchRequest({ request.verifyCode(phoneNumber.value, code.value, it) }) {
        val result = LoginResult.fromJson(context, it)
        val newTicket = runCatching { JSON.parseObject(it).getJSONObject("data").getString("ticket") }.getOrNull()
        sendCodeResult.value = when {
            !result.success -> result
            newTicket.isNullOrEmpty() -> LoginResult(false, context.getString(R.string.requestfail))
            else -> LoginResult(true, newTicket)
        }
    }

    /** Sends the new password (phoneNumber), the ticket and the confirmation (code). */
    fun changePassword() = launchRequest({ request.changePassword(phoneNumber.value, ticket, code.value, it) }) {
        changePasswordResult.value = LoginResult.fromJson(context, it)
    }

    fun cancelAllCoroutines() = scope.coroutineContext.cancelChildren()

    override fun onCleared() = scope.cancel()

    /** Runs one callback request in [scope]; a cancelled request never calls onAnswer. */
    private fun launchRequest(call: (LoginPresent.LoginCallback) -> Unit, onAnswer: (String?) -> Unit) {
        scope.launch {
            onAnswer(suspendCancellableCoroutine { c ->
                call(LoginPresent.LoginCallback { body -> if (c.isActive) c.resume(body) })
            })
        }
    }

    companion object {
        /** SMS code type of the password retrieval, as the other password screens send it. */
        const val SMS_TYPE_PASSWORD = 6
        val PHONE = Regex("^1[3-9]\\d{9}$")
    }
}

/** After a successful change the success toast stays a moment, then the screen closes. */
suspend fun afterInitViewCoroutine(activity: ForgetPasswordActivity) {
    delay(1500)
    activity.finish()
}
